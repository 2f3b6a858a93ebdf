/*
 * A flying enemy that patrols sideways without gravity, turns back at walls and, after touching
 * the hero, heads toward the hero's side. Each update, while alive, sets the facing scale and
 * horizontal velocity from isMoveRight before the base update runs. A hero, bullet or sliding
 * turtle kills it, and die restores gravity and shows one still frame through chState.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class BatMosquito extends Enemy
{
	public BatMosquito()
	{
		clip = new Clip(new TextureRegion(PeldaVex.batMosquito), 80, 80);
		setSize(80, 80);
		setOrigin(40, 40);
		setClip(clip);
		clip.setFPS(8);
		walkFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		dieFrame = 7;
		speed = 200;
		// Gravity stays off until die() clears it, so the bat only falls once dead.
		noGravity = true;
		
		chState(WALK);
	}
	
	@Override
	public void update(float delta)
	{
		if (!hasDied)
		{
			if (isMoveRight)
			{
				setScaleX(1);
				setVX(speed);
			}
			else
			{
				setScaleX(-1);
				setVX(-speed);
			}
		}

		super.update(delta);
	}
	
	@Override
	public void flip()
	{
		if (isMoveRight)
		{
			isMoveRight = false;
			setScaleX(-1);
		}else
		{
			isMoveRight = true;
			setScaleX(1);
		}
	}
	
	@Override
	public void hitWall(MyEntity ent)
	{
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step)
	{
		// A stomp counts when step is set, or when the hero's vertical velocity is negative and
		// its bottom is greater than this bat's Y; the hero then gets a 700 bounce, silent for a
		// rival or a hero with a star.
		if (step || (hero.v.y < 0 && hero.getBottom() > getY()))
		{
			hero.stepEnemy(0, 700);
			
			if (!hero.isRival && !hero.isWithStar())
				PeldaVex.playSound(PeldaVex.mosquitoSound);
		}
		
		super.attackedByHero(hero, damageMultiplier, step);
		// die() runs after the base handler whether or not it was a stomp, so every hero contact
		// kills the bat.
		die();
	}
	
	@Override
	public void attackedBy(Hero hero, Bullet bullet)
	{
		super.attackedBy(hero, bullet);
		
		if (!hero.isRival)
			PeldaVex.playSound(PeldaVex.mosquitoSound);
		
		setVY(200);
		die();
	}
	
	@Override
	public void attackedBy(Turtle slidingEnemy)
	{
		super.attackedBy(slidingEnemy);
		chState(DIE);
		die();
		setVY(200);
	}
	
	@Override
	public void attackHero(Hero hero)
	{
		super.attackHero(hero);
		
		// Equal X counts as "not right", so the bat then moves left.
		if (hero.getX() > getX())
			isMoveRight = true;
		else
			isMoveRight = false;
	}
	
	@Override
	protected void die()
	{
		noGravity = false;
		
		chState(DIE);
		super.die();
	}
	
	//****************************
	// STATE METHODS
	//****************************
	protected void chState(int newstate)
	{
		chState(newstate, false);
	}
	
	protected void chState(int newstate, boolean forced)
	{
		// A repeat of the current state is ignored so the walk loop isn't restarted, and a state
		// with no case here, such as JUMP, is undone by restoring oldState.
		if (state != newstate)
		{
			int oldState = state;
			state = newstate;
			
			switch (state)
			{
				case WALK:
					clip.playFrames(walkFrames, true);
					break;
				case DIE:
					clip.singleFrame(dieFrame);
					break;
				default:
					state = oldState;
			}
		}
	}
}
