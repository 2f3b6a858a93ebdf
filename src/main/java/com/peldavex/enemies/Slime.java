/*
 * Runs a slime enemy in green, pink or blue that hops along in bursts, turning at walls. A clip
 * listener sets isMoving on particular walk frames, and update only pushes horizontal speed while
 * that flag is set. Any hit plays a one-shot death sequence.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Slime extends Enemy {
    /**
     * Written by the clip listener on each frame and read by update.
     */
    private boolean isMoving= false;
    public Slime(String color) {

        // Only "green", "pink" and "blue" assign clip; the listener and setClip calls below depend
        // on one of them matching.
        if (color.equals("green")) {
            clip = new Clip(new TextureRegion(PeldaVex.greenSlime), 86, 46);
            // Green alone sets the clip color to white.
            clip.setColor(Color.WHITE);
            setSize(86, 46);
            setOrigin(43, 23);
            // Green runs at 8 fps and speed 100, pink at 10 fps and 80, blue at 12 fps and 100
            // with a shorter 43 px frame.
            clip.setFPS(8);
            speed = 100;
        }
        if (color.equals("pink")) {
            clip = new Clip(new TextureRegion(PeldaVex.pinkSlime), 86, 46);
            setSize(86, 46);
            setOrigin(43, 23);
            clip.setFPS(10);
            speed = 80;
        }
        if (color.equals("blue")) {
            clip = new Clip(new TextureRegion(PeldaVex.blueSlime), 86, 43);
            setSize(86, 43);
            setOrigin(43, 21.5f);
            clip.setFPS(12);
            speed = 100;
        }


        walkFrames = new int[]{0, 1, 2, 3};


        // Death frames 4 to 7 also reach onFrame, which then reports not moving.
        dieFrames = new int[]{4, 5, 6, 7};

        clip.addListener(new Clip.ClipListener() {

            // the slime only moves on frames 1 and 2 of its walk cycle
            @Override
            public void onFrame(int num) {
                if(num==1 || num==2) {
                    isMoving= true;
                }else{
                    isMoving = false;
                }

            }

            @Override
            public void onComplete() {

            }
        });

        setClip(clip);

        chState(WALK);
    }

    @Override
    public void update(float delta) {
        if (!hasDied) {
            if (isMoveRight) {
                setScaleX(-1);
                // On frames other than 1 and 2 the horizontal velocity is not written here, so the
                // slime moves in pulses.
                if (isMoving)
                setVX(speed);
            } else {
                setScaleX(1);
                if (isMoving)
                setVX(-speed);
            }
        }
        super.update(delta);
    }

    @Override
    public void flip() {
        super.flip();
        if (isMoveRight) {
            isMoveRight = false;
            setScaleX(1);
        } else {
            isMoveRight = true;
            setScaleX(-1);
        }
    }

    @Override
    public void hitWall(MyEntity ent) {
        flip();
    }

    @Override
    public void attackHero(Hero hero) {
        super.attackHero(hero);

    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier, boolean step) {
        if(!hero.isRival && !hero.isWithStar())
            PeldaVex.playSound(PeldaVex.slimeSound);
        // Only a stomp bounces the hero by 300, but every hero attack ends in die.
        if (step) {
            hero.stepEnemy(0, 300);
        }
        super.attackedByHero(hero, damageMultiplier, step);
        die();
    }

    @Override
    public void attackedBy(Hero hero, Bullet bullet) {
        super.attackedBy(hero, bullet);
        if(!hero.isRival)
            PeldaVex.playSound(PeldaVex.slimeSound);
        die();
    }
    public void attackedBy(Turtle slidingEnemy) {
        super.attackedBy(slidingEnemy);
        die();
    }

    @Override
    protected void die() {
        chState(DIE);
        // Sets vertical speed 100 before the base die.
        setVY(100);
        super.die();
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    protected void chState(int newstate, boolean forced) {
        // The guard keeps an active animation from restarting; states other than WALK and DIE
        // revert to the old one.
        if (state != newstate) {
            int oldState = state;
            state = newstate;
            switch (state) {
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
