/*
 * Boss that walks toward the hero, sometimes breaks into a fast dash, and attacks when a dash
 * brings it close. update runs a set of timers: goForHeroTime re-aims at the hero, waitTime pauses
 * walking after attacks and hits, and justMadeAMovementTime delays the next dash. A dash saves fps
 * and speed in fpsAux and speedAux and sets restartPosition, so the next update with no pause left
 * restores them. The clip listener turns a dash into an attack once the hero is within one hero
 * width. attackedByHero lands damage only outside the one-second hitTime window and when the hero
 * is not on the side the yeti faces.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

import java.util.Random;

public class Yeti extends Boss {
	private int fpsAux;
	private float hitTime; 
	/**
	 * Seconds until the yeti next turns toward the hero; after the first 4 seconds it is reset to
	 * 2, 3 or 4.
	 */
	private float goForHeroTime = 4f;
	public boolean isMoveRight;
	public boolean isRunning = false;
	public static final int ATTACK_ABOVE = 10;
	public static final int ATTACK_HERO2 = 11;
	private int state = -1;
	private int fps = 10;
	/**
	 * Cooldown before a dash may start. It counts down only while walking, and a landed hit or a
	 * close-range attack sets it to 0.
	 */
	private float justMadeAMovementTime = 5f;
	
	/**
	 * While positive, walking and dash rolls are paused; attacks and hits set it to between 0.35
	 * and 0.5 seconds.
	 */
	private float waitTime;
	
	private Random random = new Random();
	
	private boolean isAttacking = false;
	private boolean restartPosition = false;
	/**
	 * Set by HIT_BY_BULLET; until onComplete clears it, only forced state changes go through.
	 */
	private boolean waitingOnComplete;
	
	private int[] attackAboveFrames;
	private int[] restartPositionFrames;
	
	private float speedAux;
	private float speed;

	public Yeti() {
		setSize(250, 260);
		setOrigin(125, 130);
		
		clip = new Clip(new TextureRegion(PeldaVex.texture("images/yeti.png")), 225, 181);
		
		// The Y scale of 1.5 and the X scale of ±2 stretch the 225×181 frames, and the sign of the
		// X scale gives the facing.
		setScaleY(1.5f);
		
		setClip(clip);			
		clip.setFPS(fps);
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
				// While dashing, each frame reported by the clip checks whether the hero's X is
				// within one hero width. If it is, the dash becomes an attack and the dash
				// cooldown is cleared.
				if (isRunning) {
					if (Math.abs(hero.getX() - getX()) < hero.getWidth()) {
						isRunning = false;
						isAttacking = true;
						chState(ATTACK_HERO);
						justMadeAMovementTime = 0;	
					}
				}
			}
			
			@Override
			public void onComplete() {				
				// Clears the bullet-hit lock and the attack flag when the clip reports completion.
				waitingOnComplete = false;
				if (isAttacking) {
					isAttacking = false;
				}
			}
		});

		walkFrames = new int[]{8, 7, 6, 5, 4, 3, 2, 1, 0};
		attackedFrames = new int[]{16, 16, 16, 16};
		attackAboveFrames = new int[]{14, 13, 14};
		attackHeroFrames = new int[]{12, 11, 10};
		restartPositionFrames = new int[]{11, 12};
		dieFrames = new int[]{19, 19, 19, 18, 18, 17};

		edgeUpdateLimRatio = 0f;
		score = 5000;
		
		speed = 200;
		fullHealth = 5;
		health = fullHealth;
	}
		
	@Override
	public void update(float delta) {
		if (!hasDied) {
			// Falling below Y 0 kills the boss outright.
			if (getY() < 0) {
				die();
			} else {
				// distX runs from the yeti's X to the hero's origin point; its sign chooses which
				// side to face.
				float distX = hero.getX() + hero.getOriginX() - getX();

				if (goForHeroTime > 0) {
					goForHeroTime -= delta;
				} else if (goForHeroTime <= 0 && !hero.isDied()) {
					if (distX > 0 )	isMoveRight = true;
					else isMoveRight = false;
					// nextInt(3) returns 0 to 2, so the next re-aim is 2, 3 or 4 seconds away.
					goForHeroTime = random.nextInt(3) + 2f;
				}				
				
				// A dash keeps moving at the boosted speed; it is ended by the listener,
				// attackHero or attackedByHero, not here.
				if (isRunning) {
					if (isMoveRight) {
						setScaleX(-2);
						setVX(speed);
					} else {
						setScaleX(2);
						setVX(-speed);
					}
				} else {
					if (waitTime <= 0) {
						// The first update after a dash with no pause left restores the saved fps
						// and speed, then waits another 0.5 seconds before walking.
						if (restartPosition) {
							restartPosition = false;
							
							fps = fpsAux;
							clip.setFPS(fps);
							
							speed = speedAux;
							
							if (isAttacking) isAttacking = false;
							if (isRunning) isRunning = false;
							waitTime = 0.5f;
						} else {
							chState(WALK);
							if (isRunning) isRunning = false;
							
							if (isMoveRight) {
								setScaleX(-2);
								setVX(speed);
							} else {
								setScaleX(2);
								setVX(-speed);
							}
							
							if (justMadeAMovementTime > 0) justMadeAMovementTime -= delta;
							else if (!isRunning && Math.abs(distX) > xCoordinateThreshold && !hero.isDied() && random.nextInt(12) < 1) {
								fpsAux = fps;
								fps += 30;
								clip.setFPS(fps);
								
								speedAux = speed;
								speed += 300;
								
								// Played directly because state is already WALK and chState would
								// skip it; this restarts the loop at the new fps.
								clip.playFrames(walkFrames, true);

								if (distX > 0) isMoveRight = true;
								else isMoveRight = false;
								
								isRunning = true;
								restartPosition = true;
							}
						}
					} else {
						waitTime -= delta;
					}
				}
			
				if (hitTime > 0) hitTime -= delta;
				
				super.update(delta);
			}
		}
	}
	
	@Override
	public void attackHero(Hero hero) {
		PeldaVex.playSound(PeldaVex.hit3);

		if (hero.getX() + hero.getOriginX() - getX() > 0) {
			setScaleX(-2);
			isMoveRight = true;
		} else {
			setScaleX(2);
			isMoveRight = false;
		}
		
		if (isRunning) isRunning = false;
		
		// The attack clip starts once and is forced past a bullet-hit lock; onComplete clears
		// isAttacking so the next contact can replay it. The hero is hit on every call.
		if (!isAttacking) {
			chState(ATTACK_HERO, true);
			waitTime = 0.5f;
			isAttacking = true;
		}
		
		hero.attackedBy(this);
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		// Blocked when recently hit or when the hero is on the side the yeti faces: the hero is
		// knocked away with a random impulse (facing right, X 0 to 499 and Y 500 to 1499) and no
		// damage is dealt.
		if (hitTime > 0 || (isMoveRight && hero.getX() > getX()) || (!isMoveRight && hero.getX() < getX())) {
			PeldaVex.playSound(PeldaVex.hit3);

			chState(ATTACK_ABOVE);
			waitTime = 0.35f;
			if (isMoveRight) hero.stepEnemy(random.nextInt(500), random.nextInt(1000) + 500);
			else hero.stepEnemy(-random.nextInt(500), 1000);
		} else {
			PeldaVex.hit.play();
			
			hero.stepEnemy(0, 500);

			// Damage goes through the superclass. Each landed hit then adds 50 speed and 1 FPS,
			// for example 200 to 250, until a dash restore overwrites them with the saved values.
			super.attackedByHero(hero, damageMultiplier);
			
			if (health > 0) {
				chState(ATTACKED);
				waitTime = 0.4f;
			} else {
				die();
			}
			
			setHealthBarValue(health);
			
			speed += 50f;
			
			fps += 1;
			clip.setFPS(fps);
			
			// With the cooldown at zero, a dash can start as soon as the hit pause ends.
			justMadeAMovementTime = 0f;
		}
		
		if (isRunning) isRunning = false;
		
		// Every call, blocked or not, stops a dash and opens the one-second block window.
		hitTime = 1f;
	}
		
	@Override 
	public void flip() {
		if (isMoveRight) { 
			isMoveRight = false; 
			setScaleX(2);
		}
		else {
			isMoveRight = true;
			setScaleX(-2);
		}
	}
	
	@Override
	public void hitWall(MyEntity ent) {
		flip();
	}
	
	private void chState(int newstate) {
		chState(newstate, false);
	}
	
	/**
	 * Does nothing when the state repeats or, unless forced, while waitingOnComplete is held.
	 * Unknown values roll back to the old state.
	 */
	private void chState(int newstate, boolean forceChange) {
		if (state != newstate) {
			if (waitingOnComplete) {
				if (forceChange) waitingOnComplete = false;
				else return;
			}
			int old = state;
			state = newstate;
			
			switch (state) {
				case JUMP: 		clip.singleFrame(0); break;
				case WALK: 			clip.playFrames(walkFrames, true); break;
				case ATTACKED: 		clip.playFrames(attackedFrames, false); break;
				case HIT_BY_BULLET: 	clip.playFrames(attackedFrames, false); waitingOnComplete = true; break;
				case ATTACK_ABOVE: 	clip.playFrames(attackAboveFrames, false); break;
				case ATTACK_HERO: 		clip.playFrames(attackHeroFrames, false); break;
				case ATTACK_HERO2: 		clip.playFrames(restartPositionFrames, false); break;
				case DIE: 			clip.playFrames(dieFrames, false); break;
				default: 	
					state = old;
					break;
			}
		}
	}

	@Override
	protected void die() {
		// Set before the forced DIE change, so update skips all behaviour from this point.
		hasDied = true;
		
		chState(DIE, true);
		super.die();
	}
}
