/*
 * A floating text label. After init it moves up at 100 pixels per second for the given time and
 * then fires REMOVE once. A negative time marks it as idle.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixrivio.base.MessageEvent;

public class ToastLabel extends Group {

    final public static int REMOVE = 1;
    private float time = -1;
    private Label.LabelStyle style = new Label.LabelStyle();
    private Label label;

    public ToastLabel() {
        style.font = PeldaVex.font1;
        // The colour is given as a packed RGBA8888 value.
        style.fontColor = new Color(0xfeed8eff);
        label = new Label("", style);
        addActor(label);
    }

    public void init(String txt, float time) {
        label.setText(txt);
        // A duration of zero is replaced by 0.3 seconds. A negative duration leaves the label
        // idle, so no REMOVE is fired.
        this.time = time == 0 ? 0.3f : time;
    }

    @Override
    public void act(float delta) {

        if (time > 0) {
            time -= delta;
            moveBy(0, 100 * delta);
            if (time <= 0) {
                // Resetting time to −1 stops further movement and any repeat event until init is
                // called again.
                time = -1;
                fire(new MessageEvent(REMOVE));
            }
        }
        super.act(delta);
    }

}
