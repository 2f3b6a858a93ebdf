/*
 * A bouncing bomb that starts rolling left at 150, with no friction and near-full bounces. A wall,
 * hero, bullet, sliding turtle or its own hit on the hero all go through flip. flip freezes it,
 * marks it dead and swaps in an 11-frame explosion clip, which fires EXPLODE on frame 0 and DIE
 * when the clip ends. While alive, each update turns alwaysUpdate on.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Bomb extends Enemy
{
	public static final int EXPLODE = 10;
	
	/**
	 * While set, chState refuses non-forced changes, and a forced change clears it.
	 */
	private boolean waitingOnComplete;
	
	private Clip clip2;
	
	public Bomb()
	{
		clip = new Clip(new TextureRegion(PeldaVex.bomb), 100, 80);
		setSize(90, 70);
		setOrigin(50, 40);
		setClip(clip);
		clip.setFPS(12);

		walkFrames = new int[] { 0, 1 };
		dieFrame = 2;
		
		chState(WALK);
		
		restitution = 0.95f;
		airFriction = 0;
		friction = 0;
		rebound = true;
		
		setV(0, 0);
		// The negative speed and scale -1 start the bomb moving and facing left.
		speed = -150;
		setScaleX(-1);
		setVX(speed);
		
		clip2 = new Clip(new TextureRegion(PeldaVex.explosion), 200, 150);
		// At 20 FPS the 11 explosion frames play once in about 0.55 s before DIE is fired.
		clip2.setFPS(20);
	}
	
	@Override
	public void update(float delta)
	{
		if (!hasDied)
		{
			if (!alwaysUpdate)
				alwaysUpdate = true;
		}
		
		super.update(delta);
	}
	
	@Override
	public void flip()
	{
		super.flip();
		// Bounce, speed, gravity and velocity are cleared so the bomb stays in place while
		// exploding; hasDied is set here directly, so die()'s DIE frame and upward push are not
		// applied.
		restitution = 0;
		
		speed = 0;
		noGravity = true;
		setV(0, 0);
		hasDied = true;
		setClip(clip2);
		
		clip2.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num)
			{
				if (num == 0)
					Bomb.super.fire(new MessageEvent(EXPLODE));
			}
			
			@Override
			public void onComplete()
			{
				Bomb.super.fire(new MessageEvent(DIE));
			}
		});
		clip2.playFrames(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, false);
	}
	
	@Override
	public void hitWall(MyEntity ent)
	{
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step)
	{
		flip();
	}
	@Override
	public void attackedBy(Hero hero, Bullet bullet)
	{
		flip();
	}
	@Override
	public void attackedBy(Turtle slidingEnemy)
	{
		flip();
	}
	@Override
	public void attackHero(Hero hero)
	{
		flip();
	}
	@Override
	protected void die()
	{
		chState(DIE);
		setVY(200);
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
			// While waitingOnComplete is set, only a forced call gets past this point.
			if (waitingOnComplete)
			{
				if (!forced) return;
				waitingOnComplete = false;
			}
			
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
