/*
 * A walking snail enemy that moves left or right at a constant speed of 40, turns around at walls,
 * and dies from any hero attack, bullet or sliding turtle. The constructor picks the blue or pink
 * sprite sheet, which decides the frame size and which frames the walk and die animations use.
 * Each update sets only the horizontal velocity from isMoveRight before the base update runs.
 * Every kill path goes through die, which switches to the dying frames and gives a small upward
 * push of 100.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Snail extends Enemy{
  	
	public Snail(boolean blue){
		if (blue){
			clip = new Clip(new TextureRegion(PeldaVex.blueSnail), 75, 45);
			setSize(75, 45);
			setOrigin(37.5f, 22.5f);
			walkFrames= new int[] {11,10,9,8,7,6};//blueSnail
			dieFrames= new int[] {17,16,15};
		} else {
			clip = new Clip(new TextureRegion(PeldaVex.pinkSnail), 70, 46);
			setSize(70, 46);
			setOrigin(35, 23);
			walkFrames= new int[] {5,4,3,2,1,0};//pinkSnail
			dieFrames= new int[] {8,7,6};
		}
		setClip(clip);
		clip.setFPS(12);
		speed = 40;
		chState(WALK);
	}
	
	/**
	 * Once hasDied is set, the horizontal velocity is no longer set here, but the base update
	 * still runs every frame.
	 */
	public void update(float delta){
		if (!hasDied){
			if (isMoveRight){
				// A scale of -1 mirrors the sprite while it moves right; moving left uses the
				// unmirrored frames.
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
		if (!(hero.isRival || hero.isWithStar())) PeldaVex.playSound(PeldaVex.snailSound);
		if (step) hero.stepEnemy(0, 300);
		super.attackedByHero(hero, damageMultiplier, step);
		die();
	}
	
	public void attackedBy(Hero hero, Bullet bullet){
		super.attackedBy(hero, bullet);
		if (!hero.isRival) PeldaVex.playSound(PeldaVex.snailSound);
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
		// Asking for the current state again does nothing, so calling chState(WALK) repeatedly
		// never restarts the walk loop. A state without a case is rejected by putting the old
		// value back.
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
