/*
 * A boss that repeatedly picks up and throws stones, starting with a health of 5. Its cycle is a
 * chain of non-looping animations linked by flags and Timer tasks. Update schedules a pick-up, and
 * when the pick-up ends, hasStone is set. Update then schedules the throw, and frame 17 of the
 * throw fires a THROW_STONE event for listeners. A hit from above plays the dying frames, then the
 * revive frames after 0.5 to 1.5 seconds, then a new pick-up. Each scheduled task checks attacked,
 * so a hit cancels any pending pick or throw.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;

import java.util.Random;

public class StoneBossJr extends Boss {

	private Random random = new Random();

	private boolean hasStone = false;
	private boolean pickStone = false;
	private boolean throwStone = false;
	private boolean attacked = false;
	private boolean revive = false;

	private boolean stoneThrown = false;

	public boolean isMoveRight = false;
	private boolean skip = false;
	private int fps;
	public static final int PICK_STONE = 11;
	public static final int THROW_STONE = 12;// stone thrown
	public static final int REVIVE = 13;
	
	private int[] pickStoneFrames, throwStoneFrames, reviveFrames;

	public int maxX, minX;
	
	public StoneBossJr() {
		setSize(120, 210);// <----TODO: maybe loose a little bit; it has very
							// wide bounding box in air.
		setOrigin(60, 120);
		clip = new Clip(new TextureRegion(PeldaVex.texture("images/stone_boss_jr.png")), 120, 120); // depends
																				// on
																				// width
																				// and
																				// height
																				// of
																				// rendered
																				// image
		setScaleY(2);
		setClip(clip);
		fps = 10;
		clip.setFPS(fps);
		clip.addListener(new Clip.ClipListener() {
			public void onFrame(int num) {
				// Frame 17 appears only in the throw frames, so this runs once per throw. The next
				// pick-up waits until the throw animation completes and clears skip.
				if (hasStone && num == 17) { // throw the stone
					hasStone = false;
					stoneThrown = false;
					throwStone = true;
					fire(new MessageEvent(THROW_STONE));
				}
			}

			public void onComplete() {
				if (!hasDied) {
					if (pickStone) {
						setScaleX(2);
						pickStone = false;
						hasStone = true;
						stoneThrown = false;
					} else if (attacked) { // stage flag
						attacked = false;
						revive = true;
						Timer.schedule(new Timer.Task() {
							@Override
							public void run() {
								chState(REVIVE);
							}
						}, 0.5f + random.nextFloat() * 1); // between 0.5 to 1.5 seconds
					} else if (revive) { // stage flag
						revive = false;
						pickStone = true;
						Timer.schedule(new Timer.Task() {
							@Override
							public void run() {
								if (!attacked)
									chState(PICK_STONE);
							}
						}, random.nextFloat());

					} else if (throwStone) {
						throwStone = false;
						skip = false;
					}
				}
			}
		});
		
		pickStoneFrames = new int[] { 20, 20, 20, 21, 21, 21 };
		throwStoneFrames = new int[] { 20, 19, 18, 17, 16, 15, 14 };
		dieFrames = new int[] { 32, 31, 30, 29, 28 };
		reviveFrames = new int[] { 28, 29, 30, 31, 32, 10 };

		speed = 200;
		fullHealth = 5;
		health = fullHealth;
	}

	public void update(float delta) {
		super.update(delta);
		if (!hasDied) {
			// stoneThrown stops a throw being scheduled again on every frame during the random
			// delay of under one second.
			if (hasStone) {
				if (!stoneThrown) {
					stoneThrown = true;
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							if (!attacked)
								chState(THROW_STONE);
						}
					}, random.nextFloat());
				}
			} else if (!skip && !pickStone) { // no stone and not picking up
				// a stone.
				skip = true;
				pickStone = true;
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						if (!attacked)
							chState(PICK_STONE);
					}
				}, random.nextFloat());
			}
		}
	}

	public void attackHero(Hero hero) {
		if (!hero.isImmune()) {
			PeldaVex.playSound(PeldaVex.hit3);
			hero.attackedBy(this);
		}
	}

	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		// Hits are ignored for the whole knockdown and revive sequence.
		if (!attacked && !revive) {
			// A hero below the boss's mid-height is hurt instead; only a hit from above counts,
			// and it knocks the hero back by (-50000, 1000).
			if (hero.getY() < this.getY() + this.getHeight() / 2){
				attackHero(hero);
			} else {
				PeldaVex.playSound(PeldaVex.hit);
				chState(ATTACKED);
				hero.stepEnemy(-50000, 1000);
				super.attackedByHero(hero, 1.0f);
				setHealthBarValue(health);
				// Each hit raises the frame rate by one, for example from 10 to 12 after two hits.
				fps++;
				clip.setFPS(fps);
			}
		}
	}

	private void chState(int state) {
		switch (state) {
		case PICK_STONE:
			setScaleX(-2);
			clip.playFrames(pickStoneFrames, false);
			break;
		case THROW_STONE:
			clip.playFrames(throwStoneFrames, false);
			break;
		case REVIVE:
			clip.playFrames(reviveFrames, false);
			break;
		case ATTACKED:
			if (pickStone)
				pickStone = false;
			// Setting attacked makes every pending Timer task skip its state change until the
			// knockdown completes.
			attacked = true;
			clip.playFrames(dieFrames, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void die() {
		// Death sets hasDied, so the listener stops moving the cycle on, and announces itself with
		// a DIE event.
		clip.playFrames(dieFrames, false);
		hasDied = true;
		fire(new MessageEvent(DIE));
	}

}
