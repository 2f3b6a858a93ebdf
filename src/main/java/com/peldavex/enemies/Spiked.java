/*
 * A spiked walker that patrols at speed 50, turns at walls and loops eight walk frames. Touching
 * it kills it only when the hero has a star. Otherwise the hero is thrown up and onward at 500 and
 * takes damage from it. Bullets and a sliding turtle always kill it. Dying flips the sprite upside
 * down instead of playing frames, and adds an upward push of 100.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Spiked extends Enemy{
	
	public Spiked(){
			clip = new Clip(new TextureRegion(PeldaVex.spiked), 91, 70);
			setSize(91, 70);
			setOrigin(91/2f, 70/2f);
			setClip(clip);
			clip.setFPS(12);
			walkFrames = new int[]{7,6,5,4,3,2,1,0};
			speed = 50;
			chState(WALK);
	}
	
	public void update(float delta){
		if (!hasDied){
			if (isMoveRight){
				setScaleX(-1);
				setVX(speed);//vertical speed should be left unchanged.
			} else {
				setScaleX(1);
				setVX(-speed);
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
	
	public void attackedByHero(Hero hero, float damageMultiplier, boolean step){
		// only a hero with a star can kill it by touching it
		if (hero.isWithStar())
			die();
		else {
			// The knockback keeps the hero's own direction: a hero moving right gets velocity
			// (500, 500), otherwise (-500, 500).
			if (hero.movingRight()) hero.setV(500, 500);
			else hero.setV(-500, 500);
			hero.attackedBy(this);
		}
	}
	
	public void attackedBy(Hero hero, Bullet bullet){
		super.attackedBy(hero, bullet);
		die();
	}
	
	public void attackedBy(Turtle slidingEnemy){
		super.attackedBy(slidingEnemy);
		die();
	}
	
	protected void die(){
		chState(DIE);
		setVY(100);
		super.die();
	}
	
	public void attackHero(Hero hero){
		super.attackHero(hero);
	}
	
	protected void chState(int newstate){
		chState(newstate, false);
	}
	
	protected void chState(int newstate, boolean forced){
		if (state != newstate){
			int oldState = state;
			state = newstate;
			switch (state){
				case WALK:
					clip.playFrames(walkFrames, true);
					break;
				case DIE:
					// No die frames are set, so death is shown by flipping the current frame
					// vertically.
					setScaleY(-1);
					break;
				default:
					state = oldState;
					break;
			}
		}
	}
}
