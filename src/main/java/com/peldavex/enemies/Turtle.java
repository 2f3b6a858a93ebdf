/*
 * A turtle that walks, hides in its shell when stomped, and can then be kicked into a fast slide.
 * Stomping a walking turtle hides it and stops it. Touching a hidden, still turtle starts a slide
 * at speed 400 away from the hero. Stomping a sliding turtle from the front stops it again.
 * hitControlTime opens a 0.2 second window after a kick, during which the turtle neither hurts the
 * hero nor can be kicked again; skipHit reports that window.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Turtle extends Enemy{
  	
	private static final int HIDE = 10;
	private boolean sliding, hiding = false;
	
	private int hideFrame;
	private float hitControlTime = 0;
	
	public Turtle(){
			setSize(75,50);
			setOrigin(75/2f, 50/2f);
			clip = new Clip(new TextureRegion(PeldaVex.turtle), 75, 50);
			setClip(clip);
			clip.setFPS(8);
			walkFrames = new int[]{1,2,3,4,5,6,7};
			attackedFrames = new int[]{0,8,9};
			hideFrame = 8;
			this.dieFrame = 9;
			
			score = 100;
			speed = 60;
			chState(WALK);
	}
	
	public void attackHero(Hero hero){
		if (hiding && !sliding){
			setSliding(hero);
		} else if (hitControlTime <= 0){
			super.attackHero(hero);
		}
	}
	
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step){
		if (hero.isWithStar())
			die();
		else {
			hero.stepEnemy(0, 800);
			if (sliding){
				// stop sliding unless the hero is behind the sliding turtle
				if (!(isMoveRight && hero.getX() < this.getX()
					|| !isMoveRight && hero.getX() > this.getX())){
					PeldaVex.playSound(PeldaVex.hit);
					stopSliding();
				}
			} else if (!hiding) {
				PeldaVex.playSound(PeldaVex.hit);
				hide();
			} else { // hiding but not moving
					setSliding(hero);
					
			}
		}
		
	}
	
	private void stopSliding(){
		sliding = false;
		// A stopped slide leaves speed at 0 while hiding stays true, so the next touch kicks the
		// shell again.
		speed = 0;
	}
	
	public void update(float delta){
		if (!hasDied){
			if (hitControlTime > 0)
				hitControlTime -= delta;
			// Horizontal velocity is set only on the ground; in the air it is left unchanged.
			if (!isInAir()){
				if (isMoveRight){
					setScaleX(-1);
					setVX(speed);//vertical speed should be left unchanged.
				} else {
					setScaleX(1);
					setVX(-speed);
				}
			} else {
				chState(JUMP);
			}
		}
		super.update(delta);
	}
	
	public void flip(){
		super.flip();
		if(isMoveRight){
			isMoveRight = false;
			setScaleX(1);
		}else{
			isMoveRight = true;
			setScaleX(-1);
		}
	}
	
	public void hitWall(MyEntity ent){
		flip(); //flip when hit a wall.
	}
	
	public void setSliding(Hero hero){
		if (!(hitControlTime > 0)){
			hitControlTime = 0.2f;
			setSliding(hero);
			sliding = true;
			speed = 400;
			// The slide goes away from the hero: a turtle to the right of the hero moves right.
			if (this.getX() > hero.getX())
				isMoveRight = true;
			else
				isMoveRight = false;
		}
	}
	
	protected void die(){
		chState(DIE);
		super.die();
	}
	
	private void hide(){
		chState(HIDE);
		hiding = true;
		speed = 0;
	}
	
	public boolean isHiding(){
		return hiding;
	}
	
	protected void chState(int newstate){
		chState(newstate, false);
	}
	
	protected void chState(int newstate, boolean forced){
		// A request for the current state is ignored, and JUMP or any other state without a case
		// falls back to the old state.
		if (state != newstate){
			int oldState = state;
			state = newstate;
			switch (state){
				case WALK:
					clip.playFrames(walkFrames, true);
					break;
				case DIE:
					clip.singleFrame(dieFrame);
					break;
				case HIDE:
					clip.singleFrame(hideFrame);
					break;
				default:
					state = oldState;
					break;
			}
		}
	}
	
	public boolean skipHit(){
		return hitControlTime > 0;
	}

	public boolean isSliding() {
		return sliding;
	}
}
