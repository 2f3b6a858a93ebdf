/*
 * Runs a fast ground enemy that walks while grounded, shows a jump frame in the air, and turns at
 * walls or toward the hero after touching it. A single stomp, bullet or sliding turtle kills it.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Rat extends Enemy {

    public Rat() {
        clip = new Clip(new TextureRegion(PeldaVex.rat), 80, 35);
        setSize(80, 35);
        setOrigin(40, 17.5f);
        setClip(clip);

        clip.setFPS(18);
        speed = 300;
        // Starts at -1 so the first chState(WALK) from update is not skipped by the equality
        // guard.
        state = -1;

        walkFrames = new int[]{19, 18, 17, 16, 15, 14, 13, 12, 11, 10};
        dieFrame = 26;
    }

    @Override
    public void update(float delta) {
        if (!hasDied) {
            // chState is called every frame; the state != newstate guard keeps the walk loop from
            // restarting each frame.
            if (!isInAir()) {
                chState(WALK);

                if (isMoveRight) {
                    // Velocity is only driven on the ground, so a jump keeps the horizontal speed
                    // it had at takeoff.
                    setScaleX(-1);
                    setVX(speed);
                } else {
                    setScaleX(1);
                    setVX(-speed);
                }

            } else {
                chState(JUMP);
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
        if (hero.getX() > getX()) {
            isMoveRight = true;
        } else {
            isMoveRight = false;
        }
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier, boolean step) {
        if(!hero.isRival && !hero.isWithStar())
            PeldaVex.playSound(PeldaVex.ratSound);
        // Every hero attack kills; only a stomp adds the 300 bounce.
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
            PeldaVex.playSound(PeldaVex.ratSound);
        die();
    }
    public void attackedBy(Turtle slidingEnemy) {
        super.attackedBy(slidingEnemy);
        die();
    }

    @Override
    protected void die() {
        chState(DIE);
        // Death frame plus vertical speed 200 before the base die.
        setVY(200);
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
                case JUMP:
                    // Airborne rats show fixed frame 9.
                    clip.singleFrame(9);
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
}
