/*
 * Runs a boss that burrows in and out of the ground. It surfaces at a random x between minX and
 * maxX, throws a donut, hides, and repeats. A clip listener drives the loop: the appear,
 * throwDonut and hide flags record which one-shot animation is playing, so onComplete knows which
 * chState call to schedule next on the libGDX Timer. The donut is announced by firing a
 * THROW_DONUT MessageEvent once per surfacing, and every damaging hit speeds later animations up.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.panel.BossHealthBar;

import java.util.Random;

public class Mole extends Boss {
    public static final int APPEAR = 10;
    public static final int THROW_DONUT = 11;
    public static final int HIDE = 12;

    /**
     * Surfacing range; chState(APPEAR) needs maxX greater than minX, since Random.nextInt throws
     * on a bound of zero or less.
     */
    public int minX, maxX;
    public boolean lookingRight;


    private Random random = new Random();

    private boolean appear;
    private boolean hide;

    private int[] appearFrames;
    private int[] throwDonutFrames;
    private int[] hideFrames;

    private boolean throwDonut;
    private boolean donutThrown;

    /**
     * Seconds until the mole can be hurt again; starting at 1 also shields the first second, and
     * update counts it down.
     */
    private float hitTime = 1;
    /**
     * Base playback rate, raised by one per damaging hit and restored after each throw so a 30 fps
     * rush does not stick.
     */
    private int fps;
    /**
     * Set by the first contact or hit and never cleared in this class, so the instant fast throw
     * happens only once.
     */
    private boolean skipHit;
    private int frameShown;
    private boolean hasBeenHit;

    @Override
    public void setHealthBar(BossHealthBar healthBar) {
        this.healthBar = healthBar;
        // Pushes the current health at once so the bar is correct before any hit.
        setHealthBarValue(health);
    }

    @Override
    protected void die() {
        super.die();
        clip.singleFrame(3);
        setScaleY(-1);
    }

    public Mole() {
        setSize(75, 110);
        setOrigin(55, 55);

        Texture texture = PeldaVex.texture("images/mole.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        clip = new Clip(new TextureRegion(texture), 110, 110);
        setClip(clip);

        fps = 8;
        clip.setFPS(fps);

        clip.addListener(new Clip.ClipListener() {

            @Override
            public void onFrame(int num) {
                frameShown = num;
                // Frame 10 is the fifth throw frame; donutThrown limits the event to one per
                // surfacing until APPEAR clears it.
                if (donutThrown || num != 10 || !throwDonut) return;
                donutThrown = true;
                fire(new MessageEvent(THROW_DONUT));

            }

            @Override
            public void onComplete() {
                if (appear) {
                    appear = false;
                    hasBeenHit = false;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (donutThrown || hasBeenHit) return;
                            chState(THROW_DONUT);
                        }
                    }, (int) Math.abs((hero.getX() - getX())*0.002));
                }

                // After a throw the mole hides within a random 0 to 1 second unless it died or was
                // hit meanwhile.
                if (throwDonut) {
                    clip.setFPS(fps);
                    throwDonut = false;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (hasDied || hasBeenHit) return;
                            chState(HIDE);
                        }
                    }, random.nextFloat());

                }
                if (hide) {
                    setVisible(false);
                    hide = false;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            chState(APPEAR);
                        }
                    }, random.nextInt(2) + 1);

                }
            }
        });
        appearFrames = new int[]{7, 6, 7, 6, 7, 2, 1, 0, 15};
        throwDonutFrames = new int[]{14, 13, 12, 11, 10, 9, 8};
        hideFrames = new int[]{3, 4, 5, 6, 7};

        score = 5000;
        speed = 100;
        fullHealth = 10;
        health = fullHealth;

        // Shows one frame, then hides after half a second, so the first APPEAR follows that hide's
        // completion.
        clip.singleFrame(3);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                chState(HIDE);
            }
        }, 0.5f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (!hasDied) {
            if (!hide) {
                int distX = (int) (hero.getX() - getX());

                if (distX < 0) {
                    if (lookingRight) {
                        lookingRight = false;
                        setScaleX(1);
                    }
                } else if (!lookingRight) {
                    lookingRight = true;
                    setScaleX(-1);
                }
            }
            if (hitTime > 0) {
                hitTime -= delta;
            }
        }
    }

    @Override
    public void attackHero(Hero hero) {
        if (hide) return;
        // Contact hurts the hero except while frames 6, 7, 2 or 1 show; a first contact before a
        // throw also makes the mole throw at 30 fps.
        if (frameShown != 6 && frameShown != 7 && frameShown != 2 && frameShown != 1) {
            hero.attackedBy(this);
            PeldaVex.hit.play();
        }
        if (!donutThrown && !skipHit) {
            skipHit = true;
            clip.setFPS(30);
            chState(THROW_DONUT);
        }

    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        if (hitTime > 0) return;
        PeldaVex.hit.play();

        hitTime=1;

        if (!donutThrown && !skipHit) {
            skipHit = true;
            hero.stepEnemy(0, 500);
            clip.setFPS(30);
            chState(THROW_DONUT);
        } else {
            // Later hits cancel pending timers, hide, deal damage with multiplier 1 whatever was
            // passed, and raise fps: three hits take it from 8 to 11.
            hasBeenHit = true;
            chState(HIDE);
            hero.stepEnemy(0, 500);
            super.attackedByHero(hero, 1);
            setHealthBarValue(health);
            fps++;
            clip.setFPS(fps);
        }

    }

    private void chState(int state) {
        switch (state) {
            case APPEAR:
                setX(random.nextInt(maxX - minX) + minX);
                clip.playFrames(appearFrames, false);
                setVisible(true);
                appear = true;

                donutThrown = false;

                break;
            case THROW_DONUT:
                clip.playFrames(throwDonutFrames, false);
                throwDonut = true;

                break;
            case HIDE:
                clip.playFrames(hideFrames, false);
                hide = true;

                break;
        }
    }
}
