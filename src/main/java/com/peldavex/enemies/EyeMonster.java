/*
 * Flying enemy that moves up and down between startY and maxY at a fixed speed and turns each
 * frame to face the hero. It never sets health, so the first hero hit kills it and it bounces the
 * hero when stepped on. setHero must be called before update, because update reads the hero's
 * position. While the enemy is dead, update skips its own movement and runs only the base update.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;

public class EyeMonster extends Enemy {


  public EyeMonster() {
    clip = new Clip(new TextureRegion(PeldaVex.eyeMonster), 80, 80);
    setSize(80, 80);
    setOrigin(40, 40);
    setClip(clip);
    
    clip.setFPS(8);
    walkFrames = new int[] {0, 1, 2, 3, 4, 5};
    dieFrame = 7;

    speed = 150;
    chState(WALK);
    // Scale -1 mirrors the sprite to face left, matching the default isMoveRight of false.
    setScaleX(-1);
  }
  
  public void flip() {
    super.flip();
    if (isMoveRight) {
      isMoveRight = false;
      setScaleX(-1);
    } else {
      isMoveRight = true;
      setScaleX(1);
    }
  }


  
  private int maxY;
  private int startY;
  private boolean flyingUp = false;
  
  @Override
  public void update(float delta) {
    if (!hasDied) {
    
    // With speed 150, vertical velocity switches between -150 and +150. It turns when y drops
    // below startY or rises above maxY, so the enemy moves back and forth inside that band.
    if (flyingUp) {
      setVY(-speed);
      if (getY() < startY) {
        flyingUp = false;
      }
    } else {
      setVY(speed);
      if (getY() > maxY) {
        flyingUp = true;
      }
    }
    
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
  public void attackedByHero(Hero hero, float hitRatio, boolean step) {
    //here we step only if the hero hits from top
    if (step || hero.v.y < 0 && hero.getBottom()>getY()) {
      hero.stepEnemy(0, 700);
      if (!hero.isRival && !hero.isWithStar()) {
        PeldaVex.playSound(PeldaVex.eyedMonsterSound);
      }
    }
    super.attackedByHero(hero, hitRatio, step);
  }

  
  @Override
  protected void die() {
    // The die frame is set before super.die() fires DIE, so listeners see the final pose.
    chState(DIE);
    super.die();
  }
  
  protected void chState(int newstate) {
    chState(newstate, false);
  }
  
  protected void chState(int newstate, boolean forced) {
    // Repeat calls are ignored. Codes other than WALK and DIE, such as JUMP, put the old state
    // back and leave the animation as it was.
    if (state != newstate) {
      int oldState = state;
      state = newstate;
      switch (state) {
      case WALK:
        clip.playFrames(walkFrames, true);
        break;
      case DIE:
        clip.singleFrame(dieFrame);
        break;
      default:
        state = oldState;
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
  
  /**
   * Faces the hero as soon as the hero is attached, so there is no one-frame wrong-facing pose.
   */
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
