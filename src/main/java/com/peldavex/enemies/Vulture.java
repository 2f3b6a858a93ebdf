/*
 * A flying vulture that ignores gravity and patrols horizontally at speed 200, turning at walls. A
 * stomp bounces the hero up by 700 before the base class handles the hit. Touching the hero turns
 * the vulture toward it. Death, including by a sliding turtle, turns gravity back on and adds an
 * upward push of 200.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Vulture extends Enemy{
	
	public Vulture(){
			clip = new Clip(new TextureRegion(PeldaVex.vulture), 210, 130);
			setSize(210, 130);
			setOrigin(210/2f, 130/2f);
			setClip(clip);
			clip.setFPS(8);
			walkFrames = new int[]{2,1,0,1};
			dieFrames = new int[]{5};
			speed = 200;
			noGravity = true;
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
		// It counts as a stomp when step is set, or when the hero is falling (negative y velocity)
		// with its bottom above the vulture's y.
		if (step || hero.v.y < 0 && hero.getBottom() > this.getY()){
			hero.stepEnemy(0, 700);// jump up a little.
			if (!hero.isRival && !hero.isWithStar()) PeldaVex.playSound(PeldaVex.vultureSound);
		}
		super.attackedByHero(hero, damageMultiplier, step);
	}
	
	public void attackedBy(Hero hero, Bullet bullet){
		if (!hero.isRival) PeldaVex.playSound(PeldaVex.vultureSound);
		super.attackedBy(hero, bullet);
	}
	
	public void attackedBy(Turtle slidingEnemy){
		super.attackedBy(slidingEnemy);
		die();
	}
	
	public void attackHero(Hero hero){
		super.attackHero(hero);
		// ATTACK_HERO has no case in chState, so the state stays as it was; only the facing flag
		// changes here.
		chState(ATTACK_HERO);
		if (hero.getX() > this.getX())
			isMoveRight = true;
		else
			isMoveRight = false;
	}
	
	protected void die(){
		// Gravity is turned back on so the dead vulture can fall.
		noGravity = false;
		chState(DIE);
		setVY(200);
		super.die();
	}
	
	protected void chState(int newstate){
		chState(newstate, false);
	}
	
	protected void chState(int newstate, boolean forced){
		// A request for the current state is ignored, and a state without a case is rejected by
		// putting the old value back.
		if (state != newstate){
			int oldState = state;
			state = newstate;
			switch (state){
				case WALK:
					clip.playFrames(walkFrames, true);
					break;
				case DIE:
					clip.playFrames(dieFrames, false);
					break;
				default:
					state = oldState;
					break;
			}
		}
	}
	
}
