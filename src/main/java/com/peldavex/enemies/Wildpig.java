/*
 * Ground enemy that charges left or right at speed 300, turns around on walls and shows one fixed
 * frame while airborne. update picks the walk or jump state and sets the horizontal velocity from
 * isMoveRight before calling the superclass update. hitWall and attackHero only change
 * isMoveRight, and the next grounded update turns that into velocity and facing. Every hit from
 * the hero, a bullet or a sliding Turtle ends in die, which shows the death frame and sets a
 * vertical velocity of 200.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Wildpig extends Enemy {
	

	public Wildpig () {
		TextureRegion texture = new TextureRegion(PeldaVex.wildpig);
		clip = new Clip(texture, 100, 100);
		setSize(100, 100);
		setOrigin(50, 50);
		setClip(clip);
		clip.setFPS(17);

		// The walk cycle runs from frame 15 down to 8 and back up to 14, so the loop joins without
		// repeating a frame.
		walkFrames = new int[]{15, 14, 13, 12, 11, 10, 9, 8, 9, 10, 11, 12, 13, 14};
		attackHeroFrames = new int[]{4, 4, 4};
		attackedFrames = new int[]{23, 22, 21};
		
		dieFrame = 20;
		speed = 300f;
		
		// Starting at -1 makes the first chState call in update differ from the current state, so
		// a clip is actually started.
		state = -1;
		
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
			}
			
			@Override
			public void onComplete() {
			}
		});

	}
	
	
	@Override
	public void update(float delta) {
		if (!hasDied) {
			// MOVE ATRAVÉS DO CHÃO
			if (!isInAir()) {
				chState(WALK);				
				if (isMoveRight) {
					setScaleX(-1);
					setVX(speed);
				} else {
					setScaleX(1);
					setVX(-speed);
				}
			} else {
				// While airborne the pig holds frame 4 and keeps its current horizontal velocity.
				chState(JUMP);
			}
		}		
		super.update(delta);
	}
	
	@Override 
	public void flip() {
		super.flip();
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
	public void hitWall (MyEntity ent) {
		// Only reverses the direction here; the new velocity is applied on the next grounded
		// update.
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step) {
		if (!hero.isRival && !hero.isWithStar()) PeldaVex.playSound(PeldaVex.wildpigSound);

		if (step) { 
			// Only a stomp bounces the hero, with a smaller impulse than the flyers use.
			hero.stepEnemy(0, 300);
		}
		
		super.attackedByHero(hero, damageMultiplier, step);
		// Dies after every hero hit, stomp or not, once the superclass has handled it.
		die();
	}
	
	@Override 
	public void attackedBy(Hero hero, Bullet bullet) {
		super.attackedBy(hero, bullet);
		if (!hero.isRival) PeldaVex.playSound(PeldaVex.wildpigSound);
		die();
	}
		
	@Override
	public void attackedBy(Turtle slidingEnemy) {
		super.attackedBy(slidingEnemy);
		die();
	}
		
	@Override
	public void attackHero(Hero hero) {
		super.attackHero(hero);
		// Turns toward the hero after hitting it; velocity and scale follow on the next grounded
		// update.
		if (hero.getX() > getX())
			isMoveRight = true;
		else
			isMoveRight = false;
	}
		
	@Override
	protected void die() {
		chState(DIE);
		// Set after the DIE frame is chosen, so the dying pig starts with a vertical velocity of
		// 200.
		setVY(200);
		super.die();
	}
	
	protected void chState(int newstate) {
		chState(newstate, false);
	}
	
	/**
	 * Accepts WALK, ATTACK_HERO, JUMP and DIE; any other value rolls back to the old state. JUMP
	 * shows frame 4, the same frame that attackHeroFrames repeats.
	 */
	protected void chState(int newstate, boolean force) {
		if (state != newstate) {
			
			int old = state;
			state = newstate;
			
			switch (state) {
			case WALK: 	clip.playFrames(walkFrames, true); break;
			case ATTACK_HERO: clip.playFrames(attackHeroFrames, false); break;
			case JUMP: 		clip.singleFrame(4); break;
			case DIE:			clip.singleFrame(dieFrame); break;
			
			default: 
				state = old;
				break;
			}
		}
	}

}
