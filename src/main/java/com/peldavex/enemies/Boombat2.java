/*
 * A larger walking enemy with the same ground walk, wall turn and face-the-hero rules as Boombat.
 * It uses its own texture and sound, and its death animation is the single frame 9 played once.
 * While on land each update sets WALK and a horizontal velocity of 100 toward isMoveRight, and
 * scale -1 means moving right.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Boombat2 extends Enemy
{
	public Boombat2()
	{
		TextureRegion texture = new TextureRegion(PeldaVex.boombat2);
		
		clip = new Clip(texture, 125, 125);
		setSize(125, 125);
		setOrigin(62.5f, 62.5f);
		setClip(clip);
		clip.setFPS(12);

		walkFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		dieFrames = new int[] { 9 };
		// setClip is given the same clip a second time after the frame lists are set.
		setClip(clip);
		speed = 100;
	}
	
	@Override
	public void update(float delta)
	{
		if (!hasDied)
		{
			if (!isInAir())
			{
				// The repeated WALK request is ignored by chState, so the walk loop runs without
				// restarting.
				chState(WALK);
				
				if (isMoveRight)
				{
					setScaleX(-1);
					setVX(speed);
				}else
				{
					setScaleX(1);
					setVX(-speed);
				}
			}else
				chState(JUMP);
		}

		super.update(delta);
	}
	
	@Override
	public void flip()
	{
		super.flip();
		
		if (isMoveRight)
		{
			isMoveRight = false;
			setScaleX(1);
		}else
		{
			isMoveRight = true;
			setScaleX(-1);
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
		if (!hero.isRival && !hero.isWithStar())
			PeldaVex.playSound(PeldaVex.boombat2Sound);
		
		if (step)
			hero.stepEnemy(0, 300);
		// Here die() runs before the base handler, so the DIE state is already set when the base
		// handler runs.
		die();
		super.attackedByHero(hero, damageMultiplier, step);
	}
	
	@Override
	public void attackedBy(Hero hero, Bullet bullet)
	{
		super.attackedBy(hero, bullet);
		
		if (!hero.isRival)
			PeldaVex.playSound(PeldaVex.boombat2Sound);
		die();
	}
	
	@Override
	public void attackedBy(Turtle slidingEnemy)
	{
		super.attackedBy(slidingEnemy);
		// chState(DIE) first makes die's own DIE request a no-op, and the 200 upward velocity
		// follows.
		chState(DIE);
		die();
		setVY(200);
	}
	
	@Override
	public void attackHero(Hero hero)
	{
		super.attackHero(hero);
		
		// Equal X counts as "not right", so it then walks left.
		if (hero.getX() > getX())
			isMoveRight = true;
		else
			isMoveRight = false;
	}
	
	@Override
	protected void die()
	{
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
					clip.playFrames(dieFrames, false);
					break;
				default:
					state = oldState;
			}
		}
	}
}
