/*
 * A tiny 3×3 debris piece that shows one frame of the broken-stone images. Calling start gives it
 * a random lifetime between 1.5 and 3 seconds and a random velocity. Each update moves it first,
 * then counts the lifetime down and fires ON_FINISHED once the lifetime expires.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.ixrivio.base.MessageEvent;

public class Stones extends MyEntity implements Pool.Poolable {

    public static int ON_FINISHED = 1;
    private float time, speed;

    public Stones(int nFrame, float speed) {
        setImage(new Image(PeldaVex.brokenStones[nFrame]));
        setSize(3,3);
        this.speed = speed;
        airFriction = 0;
        aFriction = 0.2f;
        reset();
    }

    public void start() {
        time = (float) (Math.random()*1.5+1.5) ;
        setV(0, 0);
        // Horizontal speed is always leftward, anywhere from 0 up to speed.
        setVX((float) - (Math.random() * speed));
        // With probability 0.6 the piece starts moving downward, otherwise upward, in both cases
        // at up to speed.
        setVY((float) (Math.random() > 0.4f ? -Math.random() * speed : Math.random() * speed));

    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (time > 0) {
            time -= delta;

           
            // This fires once per start, because afterwards time is no longer positive.
            if (time <= 0) {
                fire(new MessageEvent(ON_FINISHED));
            }
        }
    }


    @Override
    public void reset() {
        
    }

}
