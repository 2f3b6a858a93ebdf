/*
 * A flying bat that bobs up and down between startY and maxY at speed 100 and turns each frame to
 * face the hero; it sets no horizontal velocity of its own. setHero must be called before the
 * first update, which reads hero.getX(), and it also sets the first facing. Hero and bullet hits
 * go to the base handlers after a stomp bounce or sound, while a sliding-turtle hit calls die when
 * the bat is still alive.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;

public class DarkBat extends Enemy
{
	private int startY;
	private int maxY;
	
	/**
	 * Starting false means the bat first moves with positive VY toward maxY.
	 */
	private boolean flyingUp = false;
	
	public DarkBat()
	{
		clip = new Clip(new TextureRegion(PeldaVex.darkBat), 80, 80);
		setSize(80, 80);
		setOrigin(40, 40);
		setClip(clip);
		clip.setFPS(8);

		walkFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		dieFrame = 7;
		speed = 100;
		noGravity = true;
		
		chState(WALK);
	}
	
	@Override
	public void flip()
	{
		super.flip();
		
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
	public void update(float delta)
	{
		if (!hasDied)
		{
			// With startY 100 and maxY 300, VY is -100 until Y falls below 100, then +100 until Y
			// passes 300.
			if (flyingUp)
			{
				setVY(-speed);
				
				if (getY() < startY)
					flyingUp = false;
			}else
			{
				setVY(speed);
				
				if (getY() > maxY)
					flyingUp = true;
			}
			
			// Scale 1 means facing right; equal X makes it face left, and the scale only changes
			// when the side actually switches.
			if (getX() < hero.getX())
			{
				if (!isMoveRight)
				{
					isMoveRight = true;
					setScaleX(1);
				}
			}else
			{
				if (isMoveRight)
				{
					isMoveRight = false;
					setScaleX(-1);
				}
			}
		}

		super.update(delta);
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step)
	{
		if (step || (hero.v.y < 0 && hero.getBottom() > getY()))
		{
			// A stomp bounces the hero by 700 and plays the bat sound unless the hero is a rival
			// or has a star.
			hero.stepEnemy(0, 700);
			
			if (!hero.isRival && !hero.isWithStar())
				PeldaVex.playSound(PeldaVex.batSound);
		}
		
		// Whether this contact kills the bat is left to the base handler; no die() call is made
		// here.
		super.attackedByHero(hero, damageMultiplier, step);
	}
	
	@Override
	public void attackedBy(Hero hero, Bullet bullet)
	{
		if (!hero.isRival)
			PeldaVex.playSound(PeldaVex.batSound);
		super.attackedBy(hero, bullet);
	}
	
	@Override
	public void attackedBy(Turtle slidingEnemy)
	{
		super.attackedBy(slidingEnemy);
		// The hasDied check keeps die() from running a second time.
		if (!hasDied) die();
	}
	
	public void setStartY(int startY)
	{
		this.startY = startY;
	}
	
	public void setMaxY(int maxY)
	{
		this.maxY = maxY;
	}
	
	@Override
	public void setHero(Hero hero)
	{
		// The first facing toward the hero is set before the reference is stored.
		if (getX() < hero.getX())
		{
			isMoveRight = true;
			setScaleX(1);
		}else
		{
			isMoveRight = false;
			setScaleX(-1);
		}
		
		super.setHero(hero);
	}
	
	@Override
	protected void die()
	{
		// Gravity is restored so the dead bat drops.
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
		// Repeats are skipped, and any state other than WALK or DIE is reverted.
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
