/*
 * Drives the player character: onKey turns each input poll into acceleration, friction, jumps and
 * shots, update advances physics and the star and knockback timers, and changeState picks the clip
 * frames for each animation state. Three shared flags gate state changes: justAttackedTime blocks
 * them during knockback, waitingOnComplete holds the one-shot FIRE animation until the clip
 * listener clears it, and hasDied freezes them once a death begins. Damage, pickups and scoring
 * update the public panel counters, which must be assigned before those methods run. A death
 * raises a HERO_DIE message unless the instance is a rival.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.enemies.Boss;
import com.peldavex.enemies.Enemy;
import com.peldavex.enemies.FireBall;
import com.peldavex.enemies.StoneBossJr;
import com.peldavex.panel.BulletCounter;
import com.peldavex.panel.CoinCounter;
import com.peldavex.panel.HealthBar;
import com.peldavex.panel.ScoreCounter;

public class Hero extends MyEntity
{
	public final static int IDLE = 0;
	public final static int WALK = 1;
	public final static int JUMP_UP = 2;
	public final static int JUMP_DOWN = 3;
	public final static int ATTACKED_BY_ENEMY = 4;
	public final static int FIRE = 5;
	public final static int DIE = 6;

	public final static int HERO_DIE = 1;

	private float ax = 100;
	/**
	 * Starts at -1 so that the constructor's first changeState(IDLE) differs from it and actually
	 * selects the idle frames.
	 */
	private int state = -1;
	private float damage = 1;
	/**
	 * Star power duration, counted down by delta in update; gotStar copies it into starTimer.
	 */
	private float starTime = 21;
	private float starTimer;
	private float hiliteAlpha = 1;
	private boolean hiliteUp = false;
	private boolean dying = false;
	private boolean hasDied;
	public boolean keyPressed = false;

	/**
	 * Left zero-filled, so the idle animation loops frame 0 four times.
	 */
	private int[] idleFrames = new int[4];
	private int[] walkFrames = {7,6,5,4};
	private int[] fireFrames = {11,11,11};
	private int[] dieFrames = {13,13,13,13,14};

	/**
	 * Set while the non-looping FIRE animation plays; changeState refuses unforced changes until
	 * the clip listener clears it on completion.
	 */
	private boolean waitingOnComplete;
	private boolean movingRight, fireKeyHasUp;
	/**
	 * Knockback countdown; while it is positive, onKey ignores movement and fire and changeState
	 * does nothing, even when forced.
	 */
	private float justAttackedTime;
	private Level level;
	private Clip clip;
	private Image starHilite;
	public boolean snowWorld = false;
	public boolean isRival = false;
	public float frictionRestore = 0.5f;
	public int health = 3;
	public int numCoins = 0;
	public int numBullets = 0;
	public int score = 0;
	public HealthBar healthBar;
	public BulletCounter bulletCounter;
	public CoinCounter coinCounter;
	public ScoreCounter scoreCounter;
	public boolean isBoy;

	private int jumpSpeed = Settings.JUMP_SPEED;

	public Hero(Level level)
	{
		this.level = level;
		setSize(40, 100);
		setOrigin(20, 56);

		clip = new Clip();
		setClip(clip);
	
		clip.setFPS(12);

		// Completion of a non-looping clip releases the FIRE lock.
		clip.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num)
			{
			}

			@Override
			public void onComplete()
			{
				waitingOnComplete = false;
			}
		});
		
		restitution = 0;
		dragWithLand = true;
		skipEdges = true;
		maxSpeedX = Settings.WALK_SPEED;
		
		changeState(IDLE);
	}

	/**
	 * Swaps in a sheet of 120-pixel frames: "heroboy" picks the first, any other name the second.
	 * The listener is added again because the clip is a new object; without it FIRE would never
	 * unlock.
	 */
	public void changeHero(String heroName)
	{
		if ("heroboy".equals(heroName))
		{
			isBoy = true;
			clip = new Clip(new TextureRegion(PeldaVex.hero[0]), 120, 120);
			starHilite = new Image(PeldaVex.heroStar);
			starHilite.setSize(120, 120);
		} else
		{
			isBoy = false;
			clip = new Clip(new TextureRegion(PeldaVex.hero[1]), 120, 120);
			starHilite = new Image(PeldaVex.heroStar);
			starHilite.setSize(120, 120);
		}
		setClip(clip);
		clip.setFPS(10);
		clip.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num)
			{
			}

			@Override
			public void onComplete()
			{
				waitingOnComplete = false;
			}
		});
	}
	
	public void onKey(boolean left, boolean right, boolean jump, boolean fire)
	{
		if (!hasDied)
		{
			// Acceleration is rebuilt on every poll, so releasing both keys stops driving the hero
			// and friction slows it.
			a.x = 0;

			boolean inAir = isInAir();

			// On snow the hero takes the friction of the land underfoot, falling back to 0.5 in
			// the air or off snow.
			if (snowWorld) //means on snow
			{
				MyEntity land = getStandOn();
				if (land != null)
				{
					friction = getStandOn().friction;
				}
				else
				{
					friction = 0.5f;
				}
			}
			else friction = 0.5f;

			if (justAttackedTime <= 0)
			{
				if (left)
				{
					if (movingRight) movingRight = false;
					a.x = -ax;
					friction = 0;
					if (!inAir)
						changeState(WALK);
				}
				// Right is applied after left, so holding both drives the hero right. A pressed
				// direction zeroes friction so it does not fight the acceleration.
				if (right)
				{
					if (!movingRight) movingRight = true;
					a.x = ax;
					friction = 0;
					if (!inAir)
						changeState(WALK);
				}
				// fireKeyHasUp makes each press shoot once; it resets only on a poll with fire
				// released.
				if (fire && fireKeyHasUp)
				{
					fireBullet();
					fireKeyHasUp = false;
				}
			}

			if (!fire) fireKeyHasUp = true;

			// While airborne the state is always JUMP_DOWN; JUMP_UP is never chosen here.
			if (inAir)
			{
				changeState(JUMP_DOWN);
			}
			else
			{
				if (!right && !left)
				{
					changeState(IDLE);
				}
			}

			if (jump)
			{
				if (!isInAir())
				{
					jump();
				}
			}

			// Facing follows the sign of velocity, so a stopped hero keeps its last facing.
			if (v.x > 0)
				setScaleX(1);
			else if (v.x < 0)
				setScaleX(-1);
		}
	}
	
	private void jump()
	{
		if (!isRival)
			PeldaVex.playSound(PeldaVex.jump);

		// On jumpControl land the hero is lifted 10 units and loses its horizontal speed before
		// the jump.
		if (getStandOn().jumpControl)
		{
			setY(getY() + 10);
			setVX(0);
		}

		setVY(jumpSpeed);
	}
	
	private void fireBullet()
	{
		// A rival fires whatever its count; others need a nonzero count. Each shot lowers the
		// count, updates the counter and shoots in the facing direction, scaleX 1 meaning right.
		if (isRival || numBullets != 0)
		{
			if (!isRival)
				PeldaVex.playSound(PeldaVex.shot);
			numBullets--;
			bulletCounter.setCount(numBullets);
			level.heroFireBullet(getScaleX() == 1);
			changeState(FIRE);
		}
	}
	
	@Override
	public void hitLand(MyEntity land)
	{
		super.hitLand(land);
		
		if (!isRival)
		{
			// Zero vertical speed with the top within 2 units of the land's bottom means the hero
			// struck it from below, so a brick or mystery box is handed to the level.
			if (v.y == 0)
			{
				if ((getTop() - 2) < land.getBottom())
				{
					if (land instanceof Brick)
						level.heroHitBrick((Brick)land);
					else if (land instanceof MysteryBox)
						level.heroHitMystery((MysteryBox)land);
				}
			}
		}
	}

	public void gotStar()
	{
		maxSpeedX = Settings.STAR_WALK_SPEED;
		starTimer = starTime;
		setImage(starHilite);
		if (!isRival)
		{
			if (!PeldaVex.data.isMusicMuted())
				PeldaVex.levelMusic[PeldaVex.currentLevelMusic].pause();
			PeldaVex.playStarMusic();
		}
	}

	public void cancelStar()
	{
		starTimer = 0;
		maxSpeedX = Settings.WALK_SPEED;
		setImage(null);
		if (!isRival)
		{
			PeldaVex.stopStarMusic();
			PeldaVex.playMusic(PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
		}
	}
	
	public boolean isWithStar()
	{
		return starTimer > 0;
	}
	
	public boolean isImmune()
	{
		return justAttackedTime > 0;
	}
	
	/**
	 * Runs while alive, and after a falling death only during the two-second dying window, so the
	 * body can tumble away.
	 */
	public void update(float delta)
	{
		if (!hasDied || dying)
		{
			super.update(delta);
			if (starTimer > 0)
			{
				starTimer -= delta;
				// The star overlay pulses between alpha 0 and 1 at 5 per second, a full pulse
				// every 0.4 seconds.
				if (hiliteUp)
				{
					hiliteAlpha += 5f*delta;
					if (hiliteAlpha > 1)
					{
						hiliteAlpha = 1;
						hiliteUp = false;
					}
				} else
				{
					hiliteAlpha -= 5f*delta;
					if (hiliteAlpha < 0)
					{
						hiliteAlpha = 0;
						hiliteUp = true;
					}
				}
				starHilite.setColor(1, 1, 1, hiliteAlpha);
				// When the star runs out this frame, speed, overlay and music revert much as in
				// cancelStar, but level music resumes only if not muted.
				if (starTimer <= 0)
				{
					maxSpeedX = Settings.WALK_SPEED;
					setImage(null);
					if (!isRival)
					{
						PeldaVex.stopStarMusic();
						if (!PeldaVex.data.isMusicMuted())
							PeldaVex.levelMusic[PeldaVex.currentLevelMusic].play();
					}
				}
		
			}
			
			if (justAttackedTime > 0)
			{
				justAttackedTime -= delta;
				// Air friction stays off during knockback so the push is not damped, and returns
				// to 0.1 when it ends.
				airFriction = 0;
				if (justAttackedTime <= 0)
				{
					airFriction = 0.1f;
				}
			}
		}
	}
	
	public void changeState(int newState)
	{
		changeState(newState, false);
	}
	
	
	public void changeState(int newState, boolean force)
	{
		if (state != newState)
		{
			if (!(justAttackedTime > 0) && (!waitingOnComplete || force))
			{
				waitingOnComplete = false;

				if (!hasDied)
				{
					state = newState;

					switch (state)
					{
						case IDLE:
							clip.playFrames(idleFrames, true);
							break;
						case WALK:
							clip.playFrames(walkFrames, true);
							break;
						case JUMP_UP:
							clip.singleFrame(8);
							break;
						case JUMP_DOWN:
							clip.singleFrame(8);
							break;
						case ATTACKED_BY_ENEMY:
							clip.singleFrame(10);
							break;
						case FIRE:
							clip.playFrames(fireFrames, false);
							// Locks out later unforced changes until this one-shot animation
							// finishes.
							waitingOnComplete = true;
							break;
						case DIE:
							clip.playFrames(dieFrames, false);
							break;
					}
				}
			}
		}
	}
	

	public float getDamage()
	{
		return damage;
	}


	public void stepEnemy(int stepX, int stepy)
	{
		setV(stepX, stepy);
	}

	public void playHitSound()
	{
		if (!isRival)
		{
			if (isBoy)
				PeldaVex.playSound(PeldaVex.heroHit1);
			else
				PeldaVex.playSound(PeldaVex.heroHit2);
		}
	}

	public void attackedBy(Enemy enemy)
	{
		// Hits during the 0.5-second immunity are ignored.
		if (!(justAttackedTime > 0))
		{
			int dx = 0;
			playHitSound();
			health--;
			healthBar.setValue(health);
			// Death comes only once health drops below zero, so from 3 the fourth hit kills.
			if (health < 0)
			{
				if (v.x > 0)
					setScaleX(1);
				else if (v.x < 0)
					setScaleX(-1);

				die(true);
			} else
			{
				// The state must be forced before justAttackedTime is set, since changeState
				// refuses any change while it is positive.
				changeState(ATTACKED_BY_ENEMY, true);
				justAttackedTime = 0.5f;
				// The extra sideways nudge applies only when the hero is below the enemy: 30 on
				// jumpControl land, otherwise (or before it has stood on any land) 10.
				if (getY() < enemy.getY()) {
					if (getStandOn() != null && getStandOn().jumpControl)
						dx = 30;
					else
						dx = 10;
				}
				// A fireball is removed and gives no knockback; other enemies push the hero 300
				// away from their side and 500 up, after the nudge dx.
				if (enemy instanceof FireBall) //means fire ball
				{
					((FireBall)enemy).fireRemove();
				}
				else if (getX() > enemy.getX())
				{
					setX(getX()+dx);
					setV(300, 500);
				}
				else
				{
					setX(getX()-dx);
					setV(-300, 500);
				}
			}
		}
	}

	public void attackedBy(Boss boss)
	{
		if (!(justAttackedTime > 0))
		{
			playHitSound();
			health--;
			healthBar.setValue(health);
			// Against a boss, reaching zero kills, so from 3 the third hit does.
			if (health <= 0)
			{
				if (v.x > 0)
					setScaleX(1);
				else if (v.x < 0)
					setScaleX(-1);

				die(true);
			}
			else
			{
				changeState(ATTACKED_BY_ENEMY, true);
				justAttackedTime = 0.5f;

				// A StoneBossJr always throws the hero left, whichever side it is on.
				if (boss instanceof StoneBossJr)
				{
					setV(-5000, 1000);
				}
				else if (getX() > boss.getX())
				{
					setV(500, 500);
				}
				else
				{
					setV(-500, 500);
				}
			}
		}
	}

	public boolean isDied() { return hasDied; }
	
	/**
	 * With fall true the body tumbles: dying stays true for 2 seconds to keep update running,
	 * restitution 0.2 lets it bounce, and it is thrown 1000 against its motion and 800 up.
	 * Otherwise it freezes on frame 14 with no gravity or collision.
	 */
	public void die(boolean fall)
	{
		if (!hasDied)
		{
			a.x = 0;
			if (fall)
			{
				dying = true;
				Timer.schedule(new Timer.Task()
				{
					@Override
					public void run()
					{
						dying = false;
					}
				}, 2);

				airFriction = 0.1f;

				// Must run before hasDied is set below, since changeState does nothing after
				// death.
				changeState(DIE, true);
				rebound = true;
				restitution = 0.2f;

				setV(v.x < 0? 1000 : -1000, 800);
			} else
			{
				clip.singleFrame(14);
				setV(0, 0);
				noGravity = true;
				noCollision = true;
			}
			hasDied = true;
			if (!isRival)
			{
				fire(new MessageEvent(HERO_DIE));
			}
		}
	}
	
	public void fall()
	{
		if (!hasDied)
		{
			// Zeroing vertical speed after die cancels the 800 upward launch, so the hero drops.
			die(true);
			setVY(0);
		}
	}

	public void setDead() { healthBar.setDead(); }

	public void justBeatBoss()
	{
		a.x = 0;
	}

	public void gotHeart()
	{
		health = 3;
		healthBar.reset();
		healthBar.setValue(health);
	}

	public boolean movingRight() { return movingRight; }

	public void score(int score)
	{
		this.score += score;
		scoreCounter.setScore(this.score);
	}

	public void health(int health)
	{
		this.health = health;
		healthBar.setValue(health);
	}

	public void coin()
	{
		numCoins++;
		coinCounter.setCount(numCoins);
	   	// Each coin is also worth 50 points.
	   	score+=50;
		scoreCounter.setScore(score);
	}

	public void bullets(int numBullets)
	{
		this.numBullets += numBullets;
		bulletCounter.setCount(this.numBullets);
	}

	public void forceVerticalRebound()
	{
		setVY(-500);
	}
}
