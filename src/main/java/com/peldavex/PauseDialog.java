/*
 * A square pause panel made of a background image that fills the group and a quarter-width home
 * button drawn over its lower part. Each touch plays one sound when pressed and another when
 * released. Releasing the home button swaps back its normal drawable and, a quarter second later,
 * fires a MessageEvent carrying ON_QUIT. Releasing on the background fires ON_RESUME instead. Both
 * events are fired from this group, so scene2d delivers them to listeners on the group and its
 * ancestors.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.MessageEvent;

public class PauseDialog extends Group {

    public static final int ON_RESUME = 1;
    public static final int ON_QUIT = 2;
    public PauseDialog(int width) {
        setSize(width, width);
        // Centring the origin makes any scale or rotation applied to the dialog pivot around its
        // middle.
        setOrigin(width / 2, width / 2);

        final Image bg = new Image(PeldaVex.pauseBackground);
        bg.setSize(width, width);
        addActor(bg);
        // Button side length, for example 100 pixels when the width is 400.
        int b = width / 4;
        
        final TextureRegionDrawable back1 = new TextureRegionDrawable(PeldaVex.buttons.findRegion("menu"));
        final TextureRegionDrawable back2 = new TextureRegionDrawable(PeldaVex.buttons.findRegion("menu2"));
        final Image home = new Image(back1);
        home.setSize(b,b);
        // Centred horizontally plus 5 pixels, and lowered below one third of the height; with
        // width 400 this gives x = 155 and y ≈ 133.3 − 112.5 = 20.8.
        home.setPosition((getWidth() - b) / 2f + 5, getHeight() / 3f - b * 9 / 8f);
        addActor(home);
        home.addListener(new ClickListener(){
           
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                home.setDrawable(back2);
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                home.setDrawable(back1);
                // The quit event is delayed by 0.25 seconds, after the button has already shown
                // its released drawable again.
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run() {
                        fire(new MessageEvent(ON_QUIT));
                    }
                },0.25f);
            }
        });

        

        // The home button is added after the background, so it lies on top and is hit first. A tap
        // on the button bubbles to this group, not to its sibling background, and so never
        // triggers resume.
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // A zero delay still defers the event to the Timer's next run, outside this touch
                // handler.
                Timer.schedule  (new Timer.Task() {
                    @Override
                    public void run() {
                        fire(new MessageEvent(ON_RESUME));
                              
                    }
                }, 0f);
            }
        });
    }
    
    
}
