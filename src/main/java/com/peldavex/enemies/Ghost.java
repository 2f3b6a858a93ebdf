/*
 * Flying enemy with two movement modes. In the default horizontalMove mode it patrols sideways
 * with a small vertical wobble and turns back at walls. In the other mode it moves between startY
 * and maxY and faces the hero. Any hero hit or any bullet kills it, whatever its health. The
 * vertical mode and setHero both read the hero, so setHero must come before update.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Ghost extends Enemy {


  public Ghost() {
    TextureRegion texture = new TextureRegion(PeldaVex.ghost);
    clip = new Clip(texture, 80, 80);
    setSize(80, 80);
    setOrigin(40, 40);
    setClip(clip);
    clip.setFPS(10);
    walkFrames = new int[] {0, 1, 2, 3, 4, 5, 6};
    dieFrame = 7;
    speed = 150;
    chState(WALK);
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
  /**
   * Vertical wobble speed: +50 or -50, depending on flyingUp.
   */
  private int flipVerticallyAmount = 50;
  /**
   * Seconds left before the wobble direction switches. Because the switching frame does not
   * subtract delta, each half-period lasts about 0.3 s plus one frame.
   */
  private float flipVerticallyTime = .3f;
  private boolean flyingUp = true;
  public boolean horizontalMove = true;
  
  @Override
  public void update(float delta) {
    if (!hasDied) {
      if (horizontalMove) {
        // Velocity and facing are set again every frame from isMoveRight, so a change made by
        // hitWall takes effect on the next update.
        if (isMoveRight) {
          setScaleX(1);
          setV(speed, flyingUp ? flipVerticallyAmount : -flipVerticallyAmount);
        } else {
          setScaleX(-1);
          setV(-speed, flyingUp ? flipVerticallyAmount : -flipVerticallyAmount);
        }
        if (flipVerticallyTime > 0) {
          flipVerticallyTime -= delta;
        } else {
          flipVerticallyTime = .3f;
          flyingUp = !flyingUp;
        }
        
      } else {
        // Same band movement as the vertical mode of other flyers: negative VY until y is below
        // startY, then positive until y is above maxY.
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
        // The ghost faces the hero only in vertical mode. In horizontal mode its facing follows
        // isMoveRight.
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
    }
    super.update(delta);
  }

  @Override
  public void hitWall(MyEntity ent) {
    // Only the horizontal patrol turns at walls; in vertical mode a wall contact does nothing.
    if (horizontalMove) {
      if (isMoveRight) {
        isMoveRight = false;
        setScaleX(-1);
      } else {
        isMoveRight = true;
        setScaleX(1);
      }
    }
  }
  
  @Override
  public void attackedByHero(Hero hero, float hitRatio, boolean step) {
    //here we step only if the hero hits from top
    if (step || hero.v.y < 0 && hero.getBottom()>getY()) {
      hero.stepEnemy(0, 500);
    }
    super.attackedByHero(hero, hitRatio, step);
    // Any hit kills the ghost, whatever health is left (once: the base may have killed it).
    if (!hasDied) die();
  }
  
  @Override
  public void attackedBy(Hero hero, Bullet bullet) {
    // A bullet too weak to drop health to 0 still kills, and die() runs once because of the
    // hasDied check.
    super.attackedBy(hero, bullet);
    if (!hasDied) die();
  }
  
  @Override
  protected void die() {
    // The die frame is set before the base die() fires DIE.
    chState(DIE);
    super.die();
  }
  
  protected void chState(int newstate) {
    chState(newstate, false);
  }
  
  protected void chState(int newstate, boolean forced) {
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
