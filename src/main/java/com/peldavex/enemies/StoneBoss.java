/*
 * A boss that charges back and forth, re-aims at the hero from time to time, and starts with a
 * health of 5. Three flags link the update loop, the hit handlers and the clip listener. While
 * isAttacking is set, update stops driving the boss, and attacked and restore cover the
 * hit-and-recover sequence. The listener's onComplete moves each sequence on when its non-looping
 * frames finish. Each hit from behind raises the speed by 10 and the frame rate by 2. The health
 * bar is attached through setHealthBar.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.Clip;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;
import com.peldavex.panel.BossHealthBar;

import java.util.Random;

public class StoneBoss extends Boss {

    private float waitTime;
    /**
     * These are the seconds left until the next re-aim; after the first 4 seconds it is reset to a
     * random 2, 3 or 4.
     */
    private float goForHeroTime = 4;
    /**
     * This starts at -1, which matches no state, so the first chState(WALK) always plays the walk
     * frames.
     */
    private int state = -1;
    private int fps = 12;

    //states
    private boolean attacked = false;
    private boolean restore = false;
    private boolean isAttacking = false;

    private Random random = new Random();

    private int[] restoreFrames;

    public boolean isMoveRight;
    private float speed;

    public StoneBoss() {
        //initialize animation frames;
        setSize(300, 350);           //<----TODO: maybe loose a little bit; it has very wide bounding box in air.
        setOrigin(150, 150);
        clip = new Clip(new TextureRegion(PeldaVex.texture("images/stone_boss.png")), 225, 240); //depends on width and height of rendered image
        setScaleY(1.5f);
        setClip(clip);
        clip.setFPS(fps);
        clip.addListener(new Clip.ClipListener() {
            public void onFrame(int num) {
            }

            // An attack returns to walking, forced because state may still be WALK. A hit
            // schedules the restore frames after a random delay under one second. When the restore
            // frames end, restore is cleared so update resumes.
            public void onComplete() {
                if (isAttacking) {
                    isAttacking = false;
                    chState(WALK, true);
                } else if (attacked) {
                    attacked = false;
                    Timer.schedule(new Timer.Task() {

                        @Override
                        public void run() {
                            clip.playFrames(restoreFrames, false);
                        }

                    }, random.nextFloat());    //after a random amount of time, the boss plays the restore frames
                } else if (restore){
                    restore = false;
                }

            }
        });
        walkFrames = new int[]{6, 5, 4, 3, 2, 1, 0};
        attackHeroFrames = new int[]{16, 15, 14, 13, 12, 11, 10, 11};
        attackedFrames = new int[]{26, 25, 24, 23, 22};
        restoreFrames = new int[]{23, 24, 25, 26};
        edgeUpdateLimRatio = 0;
        score = 5000;
        speed = 300;
        fullHealth = 5;
        health = fullHealth;
    }

    @Override
    public void update(float delta) {
        // While it recovers from a hit or attacks, update sets no velocity and skips super.update
        // as well.
        if (!hasDied && !restore && !isAttacking) {
            // This is the horizontal offset from the boss's x to the hero's origin point; a
            // positive value means the hero is to the right.
            float distX = (hero.getX() + hero.getOriginX()) - (this.getX());
            if (goForHeroTime > 0)
                goForHeroTime -= delta;
            else if (goForHeroTime <= 0 && !hero.isDied()) {
                if (distX > 0)
                    isMoveRight = true;
                else
                    isMoveRight = false;
                goForHeroTime = random.nextInt(3) + 2;
            }

            // After a hit, waitTime holds the boss for 0.4 s; while it counts down, no walk
            // velocity is set.
            if (waitTime <= 0) {
                chState(WALK);
                if (isMoveRight) {
                    // A scale of ±2 doubles the width, and the sign gives the facing, as in flip.
                    setScaleX(-2);
                    setVX(+speed);
                } else {
                    setScaleX(2);
                    setVX(-speed);
                }
            } else
                waitTime -= delta;
            super.update(delta);
        }
    }

    public void attackHero(Hero hero) {
        if (!restore) {
            if ((hero.getX() + hero.getOriginX()) - (this.getX()) > 0) {
                setScaleX(-2);
                isMoveRight = true;
            } else {
                setScaleX(2);
                isMoveRight = false;
            }
            PeldaVex.playSound(PeldaVex.hit3);
            hero.attackedBy(this);
            if (!isAttacking) {
                isAttacking = true;
                clip.playFrames(attackHeroFrames, false);
            }
        }
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        if (!restore) {
            // If the hero is on the side the boss faces, the blow is blocked. The attack animation
            // starts, and the hero is pushed away by up to 4999 horizontally and by -500 to -1499
            // vertically.
            if ((isMoveRight && hero.getX() > this.getX()) || (!isMoveRight && hero.getX() < this.getX())) {
                if (!isAttacking) {
                    isAttacking = true;
                    clip.playFrames(attackHeroFrames, false);
                }
                //Boss knocks the hero back
                if (isMoveRight)
                    hero.stepEnemy(random.nextInt(5000), -500 - random.nextInt(1000));
                else
                    hero.stepEnemy(-random.nextInt(5000), -500 - random.nextInt(1000));
            } else {
                PeldaVex.playSound(PeldaVex.hit);
                hero.stepEnemy(0, 500);
                // A hit ends a running attack: the clip's next completion is that of the hit's frames.
                isAttacking = false;
                super.attackedByHero(hero, damageMultiplier);
                // With health left, the boss enters ATTACKED and waits 0.4 s; at zero it dies
                // instead.
                if (health > 0) {
                    chState(ATTACKED);
                    waitTime = .4f;
                } else
                    die();
                setHealthBarValue(health);
                // The boss speeds up with each hit: after two hits, speed is 320 and the frame
                // rate is 16.
                speed += 10;
                fps += 2;
                clip.setFPS(fps);
            }
        }
    }

    public void flip() {
        if (isMoveRight) {
            isMoveRight = false;
            setScaleX(2);
        } else {
            isMoveRight = true;
            setScaleX(-2);
        }
    }

    public void hitWall(MyEntity ent) {
        flip();            //flip when hit a wall.
    }

    private void chState(int newstate) {
        chState(newstate, false);
    }

    private void chState(int newstate, boolean forced) {
        // The forced flag lets the same state replay; it restarts the walk after an attack and
        // makes sure the death frames play.
        if (forced || state != newstate) {
            int oldState = state;
            state = newstate;
            switch (state) {
                case WALK:
                    clip.playFrames(walkFrames, true);
                    break;
                case ATTACK_HERO:
                    clip.playFrames(attackHeroFrames, false);
                    break;
                case ATTACKED:
                    attacked = true;
                    restore = true;
                    clip.playFrames(attackedFrames, false);
                    break;
                case DIE:
                    // Death reuses the hit frames.
                    clip.playFrames(attackedFrames, false);
                    break;
                default:
                    state = oldState;
                    break;
            }
        }
    }

    public void setHealthBar(BossHealthBar healthBar) {
        this.healthBar = healthBar;
        setHealthBarValue(health);
    }

    @Override
    protected void die() {
        // hasDied is set first, so update stops driving the boss right away.
        hasDied = true;
        chState(DIE, true);
        super.die();
    }

}
