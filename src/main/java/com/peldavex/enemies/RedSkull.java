/*
 * Runs a flying skull that patrols horizontally without gravity, reverses at walls and turns
 * toward the hero after touching it. Stomps bounce the hero, and death restores gravity with a
 * vertical speed of 200.
 */
package com.peldavex.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.peldavex.Bullet;
import com.peldavex.Hero;
import com.peldavex.PeldaVex;
import com.peldavex.MyEntity;

public class RedSkull extends Enemy {
    private int maxY;
    private int startY;
    private boolean lookingRight;

    public RedSkull() {

        clip = new Clip(new TextureRegion(PeldaVex.redSkull), 80, 80);
        setSize(80, 80);
        setOrigin(40, 40);
        setClip(clip);

        clip.setFPS(10);
        // No gravity, so height stays fixed while alive.
        noGravity = true;
        walkFrames = new int[]{0, 1, 2, 3, 4, 5, 6};
        dieFrame = 7;
        speed = 200;

        chState(WALK);
    }

    @Override
    public void update(float delta) {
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
        // A stomp is a flagged step or a falling hero whose bottom is above the skull's y, giving
        // a 700 bounce.
        if (step || hero.v.y < 0 && hero.getBottom() > getY()) {
            hero.stepEnemy(0, 700);
            // Silent for a rival hero or one holding a star.
            if(!hero.isRival && !hero.isWithStar())
                PeldaVex.playSound(PeldaVex.redSkullSound);
        }
        super.attackedByHero(hero, damageMultiplier, step);
    }

    @Override
    public void attackedBy(Hero hero, Bullet bullet) {
        if(!hero.isRival)
            PeldaVex.playSound(PeldaVex.redSkullSound);
        super.attackedBy(hero, bullet);
    }
    public void attackedBy(Turtle slidingEnemy) {
        super.attackedBy(slidingEnemy);
        die();
    }

    @Override
    public void attackHero(Hero hero) {
        super.attackHero(hero);
        // ATTACK_HERO has no case in chState, so the default branch leaves the state unchanged.
        chState(ATTACK_HERO);
        if (hero.getX() > getX()) {
            isMoveRight = true;
        } else {
            isMoveRight = false;
        }
    }

    @Override
    protected void die() {
        // Gravity returns before dying so the skull falls.
        noGravity = false;
        chState(DIE);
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
                case DIE:
                    clip.singleFrame(dieFrame);
                    break;
                // Restores the previous state for anything but WALK or DIE.
                default:
                    state = oldState;
                    break;
            }
        }
    }
}
