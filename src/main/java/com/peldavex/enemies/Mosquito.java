/*
 * Runs a flying enemy that patrols left and right without gravity, reverses at walls and turns
 * toward the hero after touching it. A stomp bounces the hero, and death restores gravity so the
 * body falls.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class Mosquito extends Enemy {

    public Mosquito() {
        clip = new Clip(new TextureRegion(PeldaVex.mosquito), 80, 80);

        setSize(80, 80);
        setOrigin(40, 40);
        setClip(clip);

        clip.setFPS(8);

        walkFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        dieFrame = 7;
        speed = 200;
        // Without gravity, only the horizontal speed set in update moves it.
        noGravity = true;

        chState(WALK);
    }

    @Override
    public void update(float delta) {
        // Velocity is set before the base update so a direction change applies in the same frame.
        if (!hasDied) {
            if (isMoveRight) {
                setScaleX(1);
                setVX(speed);
            } else {
                setScaleX(-1);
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
            setScaleX(-1);
        } else {
            isMoveRight = true;
            setScaleX(1);
        }
    }

    @Override
    public void hitWall(MyEntity ent) {
        flip();
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier, boolean step) {
        // Counts as a stomp when flagged, or when the hero is falling with its bottom above the
        // mosquito's y; the hero then bounces with 700.
        if (step || hero.v.y < 0 && hero.getBottom() > getY()) {
            hero.stepEnemy(0, 700);
            // The sound is skipped for a rival hero and for a hero holding a star.
            if(!hero.isRival && !hero.isWithStar())
                PeldaVex.playSound(PeldaVex.mosquitoSound);
        }
        super.attackedByHero(hero, damageMultiplier, step);
    }

    @Override
    public void attackedBy(Hero hero, Bullet bullet) {
        if(!hero.isRival)
            PeldaVex.playSound(PeldaVex.mosquitoSound);
        super.attackedBy(hero, bullet);

    }
    public void attackedBy(Turtle slidingEnemy) {
        super.attackedBy(slidingEnemy);
        die();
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
    protected void die() {
        // Gravity comes back first so the dead mosquito drops.
        noGravity = false;
        chState(DIE);
        super.die();
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }


    protected void chState(int newstate, boolean forced) {
        // Only WALK and DIE are accepted; any other state is undone by the default branch, and the
        // forced flag is ignored.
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
}
