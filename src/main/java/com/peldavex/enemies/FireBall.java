/*
 * Projectile enemy in two styles, both with zero friction and rebound on. Style 0 is an animated
 * rolling stone with restitution .75 that asks to be removed, by firing REMOVE, when it hits a
 * wall. Style 1 is a donut image spinning forever with full restitution. launch gives it its
 * signed horizontal speed. Hero contact either bounces the hero or damages it, and stepping on it
 * never hurts it.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

import java.util.Random;

public class FireBall extends Enemy {

  public static final int REMOVE = 1;

  private Random random = new Random();
  private int style;

  public FireBall(int style, boolean isMoveRight) {
    // With friction and air friction at zero, the speed set in launch stays until something
    // collides.
    edgeUpdateLimRatio = .1f;
    airFriction = 0;
    friction = 0;
    rebound = true;
    this.style = style;
    switch (style) {
    case 0: {
      restitution = .75f;
      clip = new Clip(new TextureRegion(PeldaVex.stone), 90, 80);
      setScale(1.25f);
      setSize(100, 100);
      setOrigin(50, 50);
      setClip(clip);
      clip.playFrames(new int[] {6, 5, 4, 3, 2, 1, 0}, true);
      break;
    }
    case 1:
      restitution = 1f;
      setSize(50, 50);
      setOrigin(25, 25);
      Image image = new Image(PeldaVex.donut);
      setImage(image);
      RotateByAction rotate = new RotateByAction();
      // The donut turns one full circle each second, against the direction of travel: -360 when
      // moving right.
      rotate.setAmount(isMoveRight ? -360 : 360);
      rotate.setDuration(1);
      RepeatAction repeat = new RepeatAction();
      repeat.setCount(RepeatAction.FOREVER);
      repeat.setAction(rotate);
      addAction(repeat);
      break;
    }
  }

  /**
   * speed carries the direction: xVelocity 300 to the left gives -300. The animation rate is
   * xVelocity/15 in integer division, so 300 gives 20 FPS and anything under 15 gives 0. Only
   * style 0 has a clip to change.
   */
  public void launch(boolean isXToRight, int xVelocity) {
    if (isXToRight) {
      speed = xVelocity;
    } else {
      speed = -xVelocity;
    }
    if (clip != null) {
      clip.setFPS(xVelocity/15);
    }
    setVX(speed);
  }
  
  public void fireRemove() {
    fire(new MessageEvent(REMOVE));
  }

  @Override
  public void hitWall(MyEntity block) {
    if (style == 0) {
      fireRemove();
    }
  }

  @Override
  public void attackedByHero(Hero hero, float hitRatio, boolean step) {
    // Bounces the hero up by 1000 to 1499 and leaves the fireball untouched.
    hero.stepEnemy(0, random.nextInt(500) + 1000);
  }

  @Override
  public void attackHero(Hero hero) {
    // If the hero's bottom is at or past this y, the hero only bounces; otherwise it takes the
    // damage and the hit sound plays.
    if (hero.getBottom() >= getY()) {
      hero.stepEnemy(0, random.nextInt(500) + 1000);
    } else {
      super.attackHero(hero);
      PeldaVex.playSound(PeldaVex.hit);
    }
  }

  public float speed() {
    return speed;
  }
}
