/*
 * Boss enemy driven by timers and random choices. Every 2 to 4 seconds it turns toward the hero.
 * After each wait it walks, and when its cooldown expires it may pause in an attack pose if the
 * hero is close, or start a fast charge if the hero is far. The clip listener turns a charge into
 * an attack once the hero is within one hero width. Hits from the side it faces, or within a
 * second of the last hit, are blocked. Hits from behind cost health and make it faster. setHero
 * and setXThreshold2 must be called before update.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

import java.util.Random;

public class Gorilla extends Boss {

  /**
   * Seconds until the next retarget: 4 at first, then nextInt(3)+2, which is 2, 3 or 4.
   */
  private float goForHeroTime = 4;
  /**
   * These fields hide Boss's isMoveRight, state and speed; Boss's own copies stay unused here.
   */
  public boolean isMoveRight, isRunning = false;
  private int state = -1;
  private float waitTime, hitTime;
  private boolean waitingOnComplete;
  /**
   * fpsAux and speedAux hold the values from before a charge, so they can be put back when it
   * ends.
   */
  private int fpsAux;
  private int fps = 10;
  /**
   * Cooldown before the next random move; 5 seconds at first, and reset to 0 by a damaging hit.
   */
  private float justMadeAMovementTime = 5;
  private Random random = new Random();
  private boolean isAttacking = false, restartPosition = false;
  private int[] attackAboveFrames, restartPositionFrames;
  private float speed, speedAux;
  /**
   * If this is never set, it stays 0 and abs(distX) < 0 is never true, so only the charge branch
   * can be chosen.
   */
  private int xCoordinateThreshold2;

  public Gorilla() {
    setSize(200, 200);
    setOrigin(120, 100);
    clip = new Clip(new TextureRegion(PeldaVex.texture("images/gorilla.png")), 120, 100);
    setScale(2);
    setClip(clip);
    clip.setFPS(fps);
    
    clip.addListener(new Clip.ClipListener() {
      public void onFrame(int frameNumber) {
        // Checked on every clip frame: a charge ends in an attack when the horizontal gap is less
        // than the hero's width.
        if (isRunning && Math.abs(hero.getX() - getX()) < hero.getWidth()) {
          isRunning = false;
          isAttacking = true;
          chState(ATTACK_HERO);
          justMadeAMovementTime = 0f;
        }
      }
      public void onComplete() {
        // Clearing this lets a non-forced chState run again after a HIT_BY_BULLET animation.
        waitingOnComplete = false;
        if (isAttacking) {
          isAttacking = false;
        }
      }
    });
    walkFrames = new int[] {8, 7, 6, 5, 4, 3, 2, 1, 0};
    attackedFrames = new int[] {16, 16, 16, 16};
    attackAboveFrames = new int[] {14, 13, 14};
    attackHeroFrames = new int[] {12, 11, 10};
    restartPositionFrames = new int[] {11, 12};
    dieFrames = new int[] {19, 19, 19, 18, 18, 17};

    edgeUpdateLimRatio = 0;
    score = 5000;

    speed = 150;
    fullHealth = 5;
    health = fullHealth;
  }

  public void setXThreshold2(int xCoordinateThreshold2) {
    this.xCoordinateThreshold2 = xCoordinateThreshold2;
  }

  @Override
  public void update(float delta) {
    if (!hasDied) {
      // A positive value means the hero's origin is to the right of this x.
      float distX = hero.getX() + hero.getOriginX() - getX();
      if (goForHeroTime > 0) {
        goForHeroTime -= delta;
      } else {
        if (goForHeroTime <= 0 && !hero.isDied()) {
          if (distX > 0) {
            isMoveRight = true;
          } else {
            isMoveRight = false;
          }
          goForHeroTime = random.nextInt(3) + 2;
        }
      }
      if (isRunning) {
        if (isMoveRight) {
          // Negative x scale goes with moving right; the size stays at 2 either way.
          setScaleX(-2);
          setVX(speed);
        } else {
          setScaleX(2);
          setVX(-speed);
        }
      } else {
        if (waitTime <= 0) {
          // Ends a charge that has stopped: it puts back the saved FPS and speed, then waits half
          // a second.
          if (restartPosition) {
            restartPosition = false;
            fps = fpsAux;
            clip.setFPS(fps);
            speed = speedAux;
            if (isAttacking) {
              isAttacking = false;
            }
            if (isRunning) {
              isRunning = false;
            }
            waitTime = .5f;
          } else {
            chState(WALK);
            if (isRunning) {
              isRunning = false;
            }
            if (isMoveRight) {
              setScaleX(-2);
              setVX(speed);
            } else {
              setScaleX(2);
              setVX(-speed);
            }
            if (justMadeAMovementTime > 0) {
              justMadeAMovementTime -= delta;
            } else {
              if (Math.abs(distX) < xCoordinateThreshold2) {
                // nextInt(15) < 1 gives a 1 in 15 chance on each eligible frame.
                if (random.nextInt(15) < 1) {
                  clip.singleFrame(12);
                  // -1 makes the next chState(WALK) replay the walk frames after this single-frame
                  // pose.
                  state = -1;
                  if (distX > 0) {
                    setScaleX(-2);
                  } else {
                    setScaleX(2);
                  }
                  waitTime = 1;
                  justMadeAMovementTime = 3;
                }
              } else {
                // 1 in 7 chance per frame. The charge raises FPS from 10 to 40 and speed from 150
                // to 450.
                if (!isRunning && !hero.isDied() && random.nextInt(7) < 1) {
                  fpsAux = fps;
                  fps = fps + 30;
                  clip.setFPS(fps);
                  speedAux = speed;
                  speed = speed + 300;
                  clip.playFrames(walkFrames, true);
                  if (distX > 0) {
                    isMoveRight = true;
                  } else {
                    isMoveRight = false;
                  }
                  isRunning = true;
                  restartPosition = true;
                }
              }
            }
          }
        } else {
          waitTime -= delta;
        }
      }
      if (hitTime > 0) {
        hitTime -= delta;
      }
      // The parent update runs only while alive, so a dead gorilla stops moving.
      super.update(delta);
    }
  }

  @Override
  public void attackHero(Hero hero) {
    PeldaVex.playSound(PeldaVex.hit3);
    // The gorilla turns to face the hero and stops any charge. The attack animation is forced so
    // that a pending bullet animation cannot block it, and it is started only once per attack. The
    // hero is damaged on every contact.
    if (hero.getX() + hero.getOriginX() - getX() > 0) {
      setScaleX(-2);
      isMoveRight = true;
    } else {
      setScaleX(2);
      isMoveRight = false;
    }
    if (isRunning) {
      isRunning = false;
    }
    if (!isAttacking) {
      chState(ATTACK_HERO, true);
      waitTime = .5f;
      isAttacking = true;
    }
    hero.attackedBy(this);
  }

  @Override
  public void attackedByHero(Hero hero, float hitRatio) {
    // A hit is blocked if it comes within a second of the last one, or from the side the gorilla
    // faces: facing right with the hero at a larger x counts as in front. A blocked hit throws the
    // hero by x 0 to 499 and y 500 to 1499 when facing right, or by x -499 to 0 and y 1000 when
    // facing left.
    if (hitTime > 0 || (isMoveRight && hero.getX() > getX()) || (!isMoveRight && hero.getX() < getX())) {
      PeldaVex.playSound(PeldaVex.hit3);
      chState(ATTACK_ABOVE);
      waitTime = .35f;
      if (isMoveRight) {
        hero.stepEnemy(random.nextInt(500), random.nextInt(1000) + 500);
      } else{
        hero.stepEnemy(-random.nextInt(500), 1000);
      }
    } else {
      PeldaVex.playSound(PeldaVex.hit);
      hero.stepEnemy(0, 500);
      super.attackedByHero(hero, hitRatio);
      if (health > 0) {
        chState(ATTACKED);
        waitTime = .4f;
      } else {
        die();
      }
      setHealthBarValue(health);
      // Each damaging hit adds 50 to speed and 1 to FPS, and clears the cooldown so a new move can
      // be chosen at once.
      speed += 50;
      fps++;
      clip.setFPS(fps);
      justMadeAMovementTime = 0;
    }
    if (isRunning) {
      isRunning = false;
    }
    // The timer is set on every hit, blocked or not, so hits less than a second apart never do
    // damage.
    hitTime = 1;
  }

  @Override
  public void flip() {
    if (isMoveRight) {
      isMoveRight = false;
      setScaleX(2);
    } else {
      isMoveRight = true;
      setScaleX(-2);
    }
  }

  @Override
  public void hitWall(MyEntity block) {
    // A wall contact flips isMoveRight, so a charge that reaches a wall runs back the other way.
    flip();
  }

  private void chState(int newstate) {
    chState(newstate, false);
  }

  private void chState(int newstate, boolean forced) {
    if (state != newstate) {
      // waitingOnComplete is set only by HIT_BY_BULLET. While it is set, only a forced call can
      // change state, and that call clears it.
      if (waitingOnComplete) {
        if (!forced) {
          return;
        } else {
          waitingOnComplete = false;
        }
      }
      int oldState = state;
      state = newstate;
      switch (state) {
      case WALK:
        clip.playFrames(walkFrames, true);
        break;
      case JUMP:
        clip.singleFrame(0);
        break;
      case ATTACK_HERO:
        clip.playFrames(attackHeroFrames, false);
        break;
      case ATTACKED:
        clip.playFrames(attackedFrames, false);
        break;
      case HIT_BY_BULLET:
        clip.playFrames(attackedFrames, false);
        waitingOnComplete = true;
        break;
      case DIE:
        clip.playFrames(dieFrames, false);
        break;
      case ATTACK_ABOVE:
        clip.playFrames(attackAboveFrames, false);
        break;
      case ATTACK_HERO2:
        clip.playFrames(restartPositionFrames, false);
        break;
      default:
        // An unknown code puts the previous state back and leaves the animation as it was.
        state = oldState;
        break;
      }
    }
  }

  @Override
  protected void die() {
    // hasDied is set first, so update stops at once. DIE is forced so it overrides a pending
    // bullet animation.
    hasDied = true;
    chState(DIE, true);
    super.die();
  }

  /**
   * Kept apart from Boss's codes and from 3 and 5 so the switch cases stay distinct.
   */
  public static final int 
    ATTACK_ABOVE = 10,
    ATTACK_HERO2 = 11;
}
