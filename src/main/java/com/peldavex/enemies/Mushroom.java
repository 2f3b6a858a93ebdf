/*
 * Runs a ground enemy in a blue or orange variant that walks until it hits a wall, then turns. Any
 * stomp, bullet or sliding turtle kills it, and death plays a one-shot frame sequence.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Mushroom extends Enemy {

    public Mushroom(boolean isBlue) {
        // Blue is larger and faster: a 120 by 90 frame at 15 fps and speed 180, against 70 by 50
        // at 12 fps and speed 100 for orange.
        if (isBlue) {
            clip = new Clip(new TextureRegion(PeldaVex.blueMushroom), 120, 90);
            setSize(120, 90);
            setOrigin(60, 45);
            setClip(clip);
            clip.setFPS(15);
            speed = 180;
            // Frames run in reverse order, 7 down to 0.
            walkFrames = new int[]{7, 6, 5, 4, 3, 2, 1, 0};
            dieFrames = new int[]{11, 10, 9, 8};
        } else {
            clip = new Clip(new TextureRegion(PeldaVex.orangeMushroom), 70, 50);
            setSize(70, 50);
            setOrigin(35, 25);
            setClip(clip);
            clip.setFPS(12);
            speed = 100;
            walkFrames = new int[]{7, 6, 5, 4, 3, 2, 1, 0};
            dieFrames = new int[]{11, 10, 9, 8};
        }

        chState(WALK);

    }

    @Override
    public void update(float delta) {
        if (!hasDied) {
            // Moving right uses scale -1, the opposite of the mosquito.
            if (isMoveRight) {
                setScaleX(-1);
                setVX(speed);
            } else {
                setScaleX(1);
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
            PeldaVex.playSound(PeldaVex.mushroomSound);
        // Only a stomp bounces the hero, but every hero attack ends in die below, so one hit
        // always kills.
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
            PeldaVex.playSound(PeldaVex.mushroomSound);
        die();
    }
    public void attackedBy(Turtle slidingEnemy) {
        super.attackedBy(slidingEnemy);
        die();
    }

    @Override
    protected void die() {
        chState(DIE);
        // Sets vertical speed 100 before the base die runs.
        setVY(100);
        super.die();
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }


    /**
     * The guard avoids restarting an animation already playing; states other than WALK and DIE
     * revert.
     */
    protected void chState(int newstate, boolean forced) {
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
