/*
 * Flying enemy that moves up and down between two Y bounds at a fixed speed and keeps its sprite
 * turned toward the hero. update sets the vertical velocity and facing each frame, then hands off
 * to the superclass update. chState maps only WALK and DIE to clip frames. A hero contact that
 * passes the stomp test bounces the hero with a vertical impulse of 700 and plays the wasp sound.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;

//VESPA
public class Wasp extends Enemy {

	private int startY;
	private int maxY;

	/**
	 * False makes the first leg use positive vertical velocity until Y rises above maxY.
	 */
	private boolean flyingUp = false;

	public Wasp () {
		TextureRegion texture = new TextureRegion(PeldaVex.wasp);
		clip = new Clip(texture, 81, 83);
		setSize(81, 83);
		setOrigin(81/2f, 83/2f);
		setClip(clip);
		clip.setFPS(12);

		// The walk cycle plays the sheet in reverse, frames 7 down to 0, looping at 12 FPS.
		walkFrames = new int[]{7, 6, 5, 4, 3, 2, 1, 0};
		dieFrame = 13;
		speed = 100f;

		chState(WALK);
	}
	
	@Override
	public void flip () {
		super.flip();
		// On this sheet, moving right pairs with scale -1 and moving left with scale 1; every
		// facing change in the class keeps that pairing.
		if (isMoveRight) { 
			isMoveRight = false; 
			setScaleX(1);
		}
		else {
			isMoveRight = true;
			setScaleX(-1);
		}
	}

	@Override
	public void update(float delta) {
		if (!hasDied) {
			// MUDA DE DIREÇÃO
			if (flyingUp) { 
				setVY(-speed);
				if (getY() < startY) flyingUp = false;
			} else {
				setVY(speed);
				if (getY() > maxY) flyingUp = true;
			}
			
			// FLIP
			if (getX() < hero.getX()) { 
				if (!isMoveRight) {
					isMoveRight = true;
					setScaleX(-1);	
				}
			} else {
				if (isMoveRight) {
					isMoveRight = false;
					setScaleX(1);
				}
			}
		}
		// Runs even after death, so the superclass keeps updating the body.
		super.update(delta);
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step) {
		// The hero bounces only on a stomp, or when its vertical velocity is negative
		// and its bottom is past the wasp's Y.
		if (step || (hero.v.y < 0 && hero.getBottom() > getY())) {
			hero.stepEnemy(0, 700);
			if (!hero.isRival && !hero.isWithStar()) PeldaVex.playSound(PeldaVex.waspSound);
		}
		super.attackedByHero(hero, damageMultiplier, step);
	}
	
	@Override
	public void attackedBy(Hero hero, Bullet bullet) {
		if (!hero.isRival) PeldaVex.playSound(PeldaVex.waspSound);
		super.attackedBy(hero, bullet);
	}

	@Override
	protected void die() {
		chState(DIE);
		super.die();
	}
	
	protected void chState(int newstate) {
		chState(newstate, false);
	}
	
	/**
	 * Only WALK and DIE are accepted; any other value rolls back to the old state and leaves the
	 * clip unchanged. Repeating the current state does nothing, so the walk loop is never
	 * restarted by it.
	 */
	protected void chState(int newstate, boolean force) {
		if (state != newstate) {
			
			int old = state;
			state = newstate;
			
			switch (state) {
			case WALK: clip.playFrames(walkFrames, true); break;
			case DIE:		clip.singleFrame(dieFrame); break;
			
			default: 
				state = old;
				break;
			}
		}
	}
	
	public void setStartY(int startY) {
		this.startY = startY;
	}
	
	public void setMaxY(int maxY) {
		this.maxY = maxY;
	}

	@Override
	public void setHero(Hero hero) {
		if (getX() < hero.getX()) {
			isMoveRight = true;
			setScaleX(-1);
		} else {
			isMoveRight = false;
			setScaleX(1);
		}
		super.setHero(hero);		
	}

}
