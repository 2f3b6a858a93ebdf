/*
 * The largest walker variant, following Boombat's rules: it walks at 100 toward isMoveRight while
 * on land, turns at walls and heads toward the hero's side after touching it. Death shows the
 * single frame 9 once. It differs from the other walkers in its hit box and in getting no upward
 * push when hit by a sliding turtle.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Boombat3 extends Enemy
{
	
	public Boombat3()
	{
		TextureRegion texture = new TextureRegion(PeldaVex.boombat3);
		clip = new Clip(texture, 150, 150);
		// The hit box is 150 by 140, 10 shorter than the 150 by 150 frame cells.
		setSize(150, 140);
		setOrigin(75, 75);
		setClip(clip);
		clip.setFPS(12);
		walkFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		dieFrames = new int[] { 9 };
		
		speed = 100;
	}
	
	@Override
	public void update(float delta)
	{
		if (!hasDied)
		{
			if (!isInAir())
			{
				// chState ignores the repeated WALK, so the loop keeps running.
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
			PeldaVex.playSound(PeldaVex.boombat3Sound);
		// A stomp bounces the hero by 300 before the base handler, then die() always runs.
		if (step)
			hero.stepEnemy(0, 300);
		super.attackedByHero(hero, damageMultiplier, step);
		die();
	}
	
	@Override
	public void attackedBy(Hero hero, Bullet bullet)
	{
		super.attackedBy(hero, bullet);
		if (!hero.isRival)
			PeldaVex.playSound(PeldaVex.boombat3Sound);
		
		die();
	}
	
	@Override
	public void attackedBy(Turtle slidingEnemy)
	{
		super.attackedBy(slidingEnemy);
		// Unlike Boombat and Boombat2, no upward velocity is set after this hit.
		chState(DIE);
		die();
	}
	
	@Override
	public void attackHero(Hero hero)
	{
		super.attackHero(hero);
		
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
