/*
 * Base class for every enemy: it keeps health, score, contact damage, animation state and the hero
 * reference, and turns hits into deaths. Hits from the hero, bullets, explosions and a sliding
 * Turtle all lead to die(). die() marks the enemy dead, turns off collision and fires a
 * MessageEvent carrying DIE to listeners. Subclasses override flip, die and the hit handlers.
 */
package com.peldavex.enemies;

import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.MyEntity;

public abstract class Enemy extends MyEntity {

  /**
   * Codes passed to chState in subclasses; DIE is also the message code that die() fires.
   */
  public static final int
    WALK = 1,
    JUMP = 2,
    ATTACK_HERO = 4,
    DIE = 6;

  protected int[] walkFrames, attackedFrames, dieFrames, attackHeroFrames;
  protected int dieFrame;
  protected Hero hero;
  protected Clip clip;
  protected boolean hasDied;
  protected int health;
  
  protected int score = 100;
  protected float damage = 1f;

  /**
   * -1 matches no code, so the first chState call in a subclass always takes effect.
   */
  protected int state = -1;
  public boolean synchronize = false;
  /**
   * Counts update ticks while synchronize is on and the enemy is alive, and stops at 50.
   */
  private int synchronizeCounter = 0;
  protected float speed;

  protected boolean isMoveRight;
  
  public Enemy() {
    restitution = 0;
    edgeUpdateLimRatio = .2f;
  }

  /**
   * this is called when the enemy is attacked by hero
   * by default, it decreases health and dies if health is
   * 0 or less.
   */
  public void attackedByHero(Hero hero, float hitRatio, boolean step) {
    // Each hero hit costs one health, whatever hitRatio and step are. A subclass that never sets
    // health starts at 0, so its first hit takes health to -1 and kills it.
    health--;
    if (health <=0) {
      die();
    }
  }
  
  public void attackHero(Hero hero) {
    hero.attackedBy(this);
  }

  public boolean isHasDied() {
    return hasDied;
  }
  
  public int getScore() {
    return score;
  }

  public void setHero(Hero hero) {
    this.hero = hero;
  }

  public void synchronize(int x, int y, boolean isMoveRight) {
    setPosition(x, y);
    // The base flip does nothing, so this turns the enemy only when a subclass's flip toggles
    // isMoveRight.
    if (this.isMoveRight != isMoveRight) {
      flip();
    }
  }
  
  public void flip() {}
  
  private int index;
  
  public void setIndex(int index) {
    this.index = index;
  }
  
  public int getIndex() {
    return index;
  }
  
  @Override
  public void update(float delta) {
    super.update(delta);
    if (!alwaysUpdate) {
      alwaysUpdate = true;
    }
      if (synchronize && !hasDied && synchronizeCounter < 50) {
        synchronizeCounter++;
      }
  }

  protected void die() {
    hasDied = true;
    noCollision = true;
    fire(new MessageEvent(DIE));
  }
  
  public void dieByExplosion() {
    die();
  }

  public void attackedBy(Hero hero, Bullet bullet) {
    // Unlike a hero hit, a bullet hit costs its own damage value, so one strong bullet can kill
    // outright.
    health -= bullet.getDamage();
    if (health<=0) {
      die();
    }
  }
  
  /**
   * A sliding Turtle kills at once, whatever health is left.
   */
  public void attackedBy(Turtle slidingEnemy) {
    die();
  }
  
  public float getDamage() {
    return damage;
  }
  
}
