/*
 * A 60×60 star that pulses its opacity and walks sideways at 150, reversing each time it hits a
 * wall. It fires REMOVE once its 10-second lifetime runs out.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.MessageEvent;

public class Star extends MyEntity {

    private float alpha = 1;
    private boolean alphaUP = false;
    private float speed = 150;
    private boolean moveRight = true;
    final public static int REMOVE = 1;
    private float time = 10;
    private Image img;
    public Star() {
        setSize(60, 60);
        alwaysUpdate = true;
        img = new Image(PeldaVex.star);
        setImage(img);
        img.setSize(getWidth(), getHeight());
        restitution = 1;

    }

    @Override
    public void hitWall(MyEntity ent) {
        // This simply inverts the direction; the next update applies the new sign to the
        // horizontal velocity.
        moveRight = moveRight ? false : true;
    }

    @Override
    public void update(float delta) {
        if (alphaUP) {
            // Alpha changes by 3 per second between 0.5 and 1, so each half of the pulse takes
            // about 0.17 seconds.
            alpha += 3 * delta;
            if (alpha > 1) {
                alpha = 1;
                alphaUP = false;
            }
        } else {
            alpha -= 3 * delta;
            if (alpha < 0.5) {
                alpha = 0.5f;
                alphaUP = true;
            }

        }
        img.setColor(1, 1, 1, alpha);
        if (moveRight) {
            setVX(speed);
        } else {
            setVX(-speed);
        }
        // Only upward speed is capped, at 200; downward speed is left unbounded.
        if (v.y > 200) {
            v.y = 200;
        }
        // After time drops to zero or below, this branch is skipped, so REMOVE fires only once.
        if (time > 0) {
            time -= delta;
            if (time <= 0) {
                fire(new MessageEvent(REMOVE));
            }
        }
        super.update(delta);
    }
}
