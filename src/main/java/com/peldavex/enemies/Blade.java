/*
 * A spinning hazard that can't be killed: it ignores gravity and land collision and starts an
 * endless 360 degree turn every 2 seconds on its first update. When speed is above zero it swings
 * between the two bounds from setTiles, along Y by default or along X after
 * setHorizontalMovement(true). A hero touch is turned into the blade attacking the hero, while
 * turtle hits and die do nothing.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;

public class Blade extends Enemy
{
	private boolean	startRotation	= true;
	private boolean	isMovingUp		= true;
	private int		startY;
	private int		endY;
	private int		speed;
	
	private boolean	moveHorizontally;
	
	public Blade()
	{
		setSize(125, 125);
		setRadius(62.5f);
		setOrigin(62.5f, 62.5f);
		
		noGravity = true;
		noLandCollision = true;
		alwaysUpdate = true;
		
		// The texture is loaded once into the shared PeldaVex.blade field and reused by every
		// later Blade.
		if (PeldaVex.blade == null)
		{
			PeldaVex.blade = new Texture("images/blade.png");
			PeldaVex.blade.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		Image img = new Image(PeldaVex.blade);
		img.setSize(getWidth(), getHeight());
		setImage(img);
	}
	
	@Override
	public void update(float delta)
	{
		if (startRotation)
		{
			startRotation = false;
			RotateByAction rotate = new RotateByAction();
			rotate.setAmount(360);
			rotate.setDuration(2);
			RepeatAction repeat = new RepeatAction();
			repeat.setCount(RepeatAction.FOREVER);
			repeat.setAction(rotate);
			addAction(repeat);
		}
		
		// Leave the blade still if speed is 0
		if (speed > 0)
		{
			if (moveHorizontally)
			{
				// In horizontal mode the startY and endY bounds are compared with X, and
				// isMovingUp means heading toward larger X; with setTiles(100, 400) and speed 50,
				// vx is +50 until X passes 400, then -50 until X drops below 100.
				if (isMovingUp)
				{
					setVX(speed);
					if (getX() > endY)
						isMovingUp = false;
				}else
				{
					setVX(-speed);
					if (getX() < startY)
						isMovingUp = true;
				}
			}else
			{
				if (isMovingUp)
				{
					// Vertically, isMovingUp gives negative VY until Y falls below startY, then
					// positive VY until Y passes endY.
					setVY(-speed);
					if (getY() < startY)
						isMovingUp = false;
				}else
				{
					setVY(speed);
					if (getY() > endY)
						isMovingUp = true;
				}
			}
		}
		
		super.update(delta);
	}
	
	
	public void setTiles(int startY, int endY)
	{
		this.startY = startY;
		this.endY = endY;
	}
	
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step)
	{
		// Contact is routed to attackHero, so the hero is hurt instead of the blade.
		super.attackHero(hero);
	}
	
	@Override
	public void attackedBy(Turtle slidingEnemy)
	{}
	
	@Override
	protected void die()
	{}
	public void setHorizontalMovement(boolean horizontally)
	{
		moveHorizontally = horizontally;
	}
}
