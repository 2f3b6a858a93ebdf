/*
 * Plays a timed intro from Timer tasks scheduled in the constructor, then hands off. The
 * background fades in over 0.75 s, the icon appears with a quick pulse at 0.5 s, the author strip
 * rises from below the bottom edge at 1 s, and the loading label slides to the centre at 1.15 s.
 * At 2.75 s it loads the shared assets through PeldaVex.loadAssets and then passes 1 to call. The
 * delays fix the order; the last animation ends at 1.4 s, well before loading starts.
 */
package com.peldavex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.StageGame;
import com.peldavex.PeldaVex;

public class SplashScreen extends StageGame {

    public SplashScreen() {
        int width = (int) getWidth();
        int height = (int) getHeight();

        Texture texture = new Texture("images/background_splash.jpg");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image background = new Image(texture);
        background.setSize(width, height);
        addChild(background);
        // Alpha is set to 0 first so the fade always starts from invisible.
        background.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.75f)));

        texture = new Texture("images/loading2.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The icon side is height / 1.75, e.g. 480 gives 274, centred horizontally with its middle
        // at 66% of the height; the origin at its centre makes the pulse grow evenly.
        int size = (int) (height / 1.75f);
        final Image icon = new Image(texture);
        icon.setSize(size, size);
        icon.setOrigin(size / 2, size / 2);
        icon.setPosition((width - size) / 2, height * 0.66f - size / 2);
        icon.setVisible(false);
        addChild(icon);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Pulse: scale up by 0.1, then back down by 0.1, 0.1 s each, ending at the
                // original size.
                ScaleByAction scale1 = new ScaleByAction();
                scale1.setAmount(0.1f);
                scale1.setDuration(0.1f);
                ScaleByAction scale2 = new ScaleByAction();
                scale2.setAmount(-0.1f);
                scale2.setDuration(0.1f);
                scale2.setTime(scale1.getTime());
                icon.setVisible(true);
                icon.addAction(Actions.sequence(scale1, scale2));
            }
        }, 0.5f);

        int barWidth = (int) (width * 0.75);
        // The style is filled in by an instance initializer on an anonymous LabelStyle; the colour
        // is a new Color, so the shared Color.WHITE is never changed through it.
        final Label loading = new Label("loading...", new Label.LabelStyle() {{
            font = PeldaVex.font2;
            fontColor = new Color(Color.WHITE);
        }});
        loading.setVisible(false);
        // Starts at the left edge with its middle at 25% of the height; the later move changes
        // only x.
        loading.setPosition(0, getHeight() * 0.25f - loading.getHeight() / 2);
        addChild(loading);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                loading.setVisible(true);
                MoveToAction action = Actions.action(MoveToAction.class);
                // The target x centres the label using the width it took from its text.
                action.setPosition((getWidth() - loading.getWidth()) / 2, loading.getY());
                action.setDuration(0.25f);
                action.setInterpolation(Interpolation.bounceOut);
                loading.addAction(action);
            }
        }, 1.15f);

        // authorship
        texture = new Texture("images/author" + PeldaVex.sizeTag + ".png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The strip height is height / 15 in integer division, e.g. 480 gives 32; its width keeps
        // the texture's aspect ratio, also truncated, e.g. a 600×60 texture gives 320.
        int letter = height / 15;
        final Image author = new Image(texture);
        author.setSize(texture.getWidth() * letter / texture.getHeight(), letter);
        // Starts just below the bottom edge (y = −letter) and later rises to y 5.
        author.setPosition((getWidth() - author.getWidth()) / 2, -letter);
        author.setVisible(false);
        addChild(author);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                author.setVisible(true);
                MoveToAction action = Actions.action(MoveToAction.class);
                action.setPosition(author.getX(), 5);
                action.setDuration(0.25f);
                action.setInterpolation(Interpolation.bounceOut);
                author.addAction(action);
            }
        }, 1f);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Assets load only after the animations have run; call receives 1 once loading
                // returns.
                PeldaVex.loadAssets();
                call(1);
            }
        }, 2.75f);
    }

}
