/*
 * Flying enemy that moves up and down between startY and maxY and keeps facing the hero, using the
 * opposite scale sign from the wasp. update sets the vertical velocity and facing before the
 * superclass update. chState only starts the walk loop, or on death mirrors the sprite with a Y
 * scale of -1 instead of switching frames. A qualifying hero contact bounces the hero with an
 * impulse of 700 and plays the monster's sound.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;

public class YellowMonster extends Enemy {

	private int startY;
	private int maxY;

	/**
	 * False makes the first leg use positive vertical velocity until Y passes maxY.
	 */
	private boolean flyingUp = false;

	public YellowMonster () {
		clip = new Clip(new TextureRegion(PeldaVex.yellowMonster), 80, 80);
		setSize(80, 80);
		setOrigin(40, 40);
		setClip(clip);
		clip.setFPS(10);
		// Eight frames at 10 FPS give a loop of 0.8 seconds.
		walkFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7}; 
		speed = 100f;

		chState(WALK);
	}
	
	@Override
	public void flip () {
		super.flip();
		// Moving right pairs with scale 1 and moving left with -1 on this sheet.
		if (isMoveRight) { 
			isMoveRight = false; 
			setScaleX(-1);
		}
		else {
			isMoveRight = true;
			setScaleX(1);
		}
	}

	@Override
	public void update(float delta) {
		if (!hasDied) {
			// SOBE E DESCE ENTRE startY E maxY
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
					setScaleX(1);	
				}
			} else {
				if (isMoveRight) {
					isMoveRight = false;
					setScaleX(-1);
				}
			}
		}
		super.update(delta);
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step) {
		// The bounce and sound need a stomp, or a negative hero vertical velocity with its
		// bottom past this monster's Y.
		if (step || (hero.v.y < 0 && hero.getBottom() > getY())) {
			hero.stepEnemy(0, 700);
			if (!hero.isRival && !hero.isWithStar()) PeldaVex.playSound(PeldaVex.yellowMonsterSound);
		}
		super.attackedByHero(hero, damageMultiplier, step);
	}
	
	@Override
	public void attackedBy(Hero hero, Bullet bullet) {
		if (!hero.isRival) PeldaVex.playSound(PeldaVex.yellowMonsterSound);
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
	 * DIE keeps the current frames and only mirrors the sprite vertically; any value other than
	 * WALK or DIE rolls back to the old state.
	 */
	protected void chState(int newstate, boolean force) {
		if (state != newstate) {
			
			int old = state;
			state = newstate;
			
			switch (state) {
			case WALK: 	clip.playFrames(walkFrames, true); break;
			case DIE:			setScaleY(-1); break;
			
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
			setScaleX(1);
		} else {
			isMoveRight = false;
			setScaleX(-1);
		}
		super.setHero(hero);		
	}

}
