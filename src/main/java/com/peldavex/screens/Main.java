/*
 * Builds the title menu screen once, in the constructor: a stretched background, a title kept to
 * its aspect ratio, a slowly spinning globe, a settings button, a play button and a credits
 * button, each wired to click listeners. Every listener plays click1 on press and click2 on
 * release, and most do their work on release. The settings panel toggles music, sound effects,
 * control size and joystick side, writing each choice straight to PeldaVex.data and swapping the
 * on/off images to match. Play and back/escape leave through call with the codes declared below,
 * while the credits panel slides down from above the screen and back.
 */
package com.peldavex.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.StageGame;
import com.peldavex.Credits;
import com.peldavex.PeldaVex;

public class Main extends StageGame {

    /**
     * Codes passed to call so the owner knows how the user leaves this screen: play sends PLAY or
     * MENU depending on whether the intro was seen, and back/escape sends EXIT.
     */
    public static final int MENU = 1;
    public static final int PLAY = 2;
    public static final int MULTIPLAYER = 3;
    public static final int ON_BACK = 4;
    public static final int EXIT = 5;

    /**
     * True while the settings panel is open; the settings button's listener reads and flips it to
     * decide whether a press opens or closes the panel.
     */
    private boolean configShown = false;
    private boolean playingShown = false;

    public String selectedHero;
    public int selectedLevelId;

    public Main() {
        Image background = new Image(PeldaVex.background);
        background.setSize(getWidth(), getHeight());
        addChild(background);

        Image title = new Image(PeldaVex.title);
        title.setHeight(getHeight());
        // Width follows the texture's aspect ratio so the title fills the screen height
        // undistorted; e.g. height 480 with an 800×400 texture gives width 960, centred either way
        // even if wider than the screen.
        title.setWidth(title.getHeight() * PeldaVex.title.getWidth() / PeldaVex.title.getHeight());
        title.setPosition((getWidth() - title.getWidth()) / 2, (getHeight() - title.getHeight()) / 2);
        addChild(title);

        // world animation
        Image world = new Image(PeldaVex.introScreen.findRegion("world"));
        // The globe is 70% of the title height, and the buttons below are sized from it, so their
        // sizes follow screen height; e.g. height 480 gives a 336-unit globe.
        float size = title.getHeight() * 0.7f;
        world.setWidth(size);
        world.setHeight(size);
        // Origin at the centre so the rotation spins the globe in place rather than around its
        // corner.
        world.setOrigin(world.getWidth()/2, world.getHeight()/2);
        world.setX((getWidth()-size)/2);
        world.setY((getHeight()-size)/2);
        addChild(world);
        RotateByAction rotate = new RotateByAction();
        rotate.setAmount(360);
        // One full turn every 100 seconds, repeated without end.
        rotate.setDuration(100);
        RepeatAction repeat = new RepeatAction();
        repeat.setCount(RepeatAction.FOREVER);
        repeat.setAction(rotate);
        world.addAction(repeat);
        

        float currentSize;

        //config button
        currentSize = size * 0.33f;
        // The settings button is a third of the globe size (336 gives about 111), centred on the
        // point 15% across and set 10% of the height up from the bottom; the play button later
        // copies its size and height.
        Image button =  new Image(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("config")));
        button.setWidth(currentSize);
        button.setHeight(currentSize);
        button.setX(getWidth() * 0.15f - (0.5f * currentSize));
        button.setY((int) (getHeight() * 0.1));
        addChild(button);

        // config window
        int sizeConfig = (int) (getHeight() - button.getY() - button.getHeight());
        Table table = new Table();
        // Hidden until the settings button opens it.
        table.setVisible(false);
        // The panel is a square filling the space from the top of the settings button to the top
        // of the screen; e.g. 480 − 48 − 111 truncates to 321.
        table.setWidth(sizeConfig);
        table.setHeight(sizeConfig);
        // Sits at x 10 and at 90% of the button's height, so it slightly overlaps the top of the
        // button.
        table.setPosition(10, (int) (button.getY() + (button.getHeight() * 0.9)));
        table.right();
        table.setBackground(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("config_window")));

        // music
        Image sound = new Image();
        // The starting image follows the saved mute flag so the toggle shows the current state
        // from the first frame.
        if (PeldaVex.data.isMusicMuted()) sound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("music_off")));
        else sound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("music_on")));
        // Each option is 30% of the panel side; the table lays them out two per row in three rows:
        // music and effects, then control sizes, then joystick sides.
        float configSize = (float) (sizeConfig * 0.3);
        table.add(sound).width(configSize).height(configSize).expand();
        final Image finalSound = sound;
        sound.addListener(new ClickListener() {
            // Returning true claims the touch so touchUp fires on release, which is where the
            // toggle happens.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // Flips the saved flag and the image together, and starts or stops the menu music
                // at once.
                if (PeldaVex.data.isMusicMuted()) {
                    finalSound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("music_on")));
                    PeldaVex.data.setMusicMute(false);
                    PeldaVex.menuMusic.play();
                } else {
                    finalSound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("music_off")));
                    PeldaVex.data.setMusicMute(true);
                    PeldaVex.menuMusic.stop();
                }
            }
        });

        // sound fx
        sound = new Image();
        // The variable is reused for the effects toggle; the music image stays reachable through
        // the finalSound copy its listener captured.
        if (PeldaVex.data.isSoundMuted()) sound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("fx_off")));
        else sound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("fx_on")));
        table.add(sound).width(configSize).height(configSize).expand();
        final Image finalFXSound = sound;
        // Ends the first row so the control-size pair starts a new one.
        table.row();
        sound.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // Unlike the music toggle, only the saved flag and the image change here; nothing
                // is played or stopped.
                if (PeldaVex.data.isSoundMuted()) {
                    finalFXSound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("fx_on")));
                    PeldaVex.data.setSoundMute(false);
                } else {
                    finalFXSound.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("fx_off")));
                    PeldaVex.data.setSoundMute(true);
                }
            }
        });

        // controls
        Image controlsSmall = new Image(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_small_on")));
        // Origin at the centre so the 0.5 scale steps below shrink and grow the option around its
        // middle, inside its table cell.
        controlsSmall.setOrigin(configSize / 2, configSize / 2);
        table.add(controlsSmall).width(configSize).height(configSize).expand();
        final Image finalControlsSmall = controlsSmall;
        Image controlsBig = new Image(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_big_on")));
        controlsBig.setOrigin(configSize / 2, configSize / 2);
        table.add(controlsBig).width(configSize).height(configSize).expand();
        final Image finalControlsBig = controlsBig;
        table.row();
        controlsSmall.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // Acts only when switching away from the big option, so repeated taps on the
                // already selected one cannot keep growing it. Scale steps are relative: the
                // chosen option goes from 0.5 to 1.0 and the other from 1.0 to 0.5 over a quarter
                // second.
                if (!PeldaVex.data.controlsSizeNormal()) {
                    PeldaVex.data.controlsSizeNormal(true);
                    // Actions of their own: an option switched while another still scales
                    // must not take over its action.
                    finalControlsSmall.addAction(Actions.scaleBy(0.5f, 0.5f, 0.25f));
                    finalControlsBig.addAction(Actions.scaleBy(-0.5f, -0.5f, 0.25f));
                    finalControlsSmall.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_small_on")));
                    finalControlsBig.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_big_off")));
                }
            }
        });
        controlsBig.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // Mirror of the small option: runs only while normal size is the saved choice.
                if (PeldaVex.data.controlsSizeNormal()) {
                    PeldaVex.data.controlsSizeNormal(false);
                    finalControlsBig.addAction(Actions.scaleBy(0.5f, 0.5f, 0.25f));
                    finalControlsSmall.addAction(Actions.scaleBy(-0.5f, -0.5f, 0.25f));
                    finalControlsSmall.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_small_off")));
                    finalControlsBig.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_big_on")));
                }
            }
        });

        // joystick
        Image joystickLeft = new Image(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_left_on")));
        joystickLeft.setOrigin(configSize / 2, configSize / 2);
        table.add(joystickLeft).width(configSize).height(configSize).expand();
        final Image finalJoystickLeft = joystickLeft;
        Image joystickRigth = new Image(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_right_on")));
        joystickRigth.setOrigin(configSize / 2, configSize / 2);
        table.add(joystickRigth).width(configSize).height(configSize).expand();
        final Image finalJoystickRigth = joystickRigth;
        addChild(table);
        
        // add initial actions
        ScaleByAction scaleAux = new ScaleByAction();
        // A zero-duration ScaleByAction of −0.5 halves the unselected control option on its first
        // frame, giving the sizes the toggle listeners assume (selected 1.0, other 0.5).
        scaleAux.setAmount(-0.5f);
        scaleAux.setDuration(0f);
        if (PeldaVex.data.controlsSizeNormal()) {
            controlsBig.addAction(scaleAux);
            controlsSmall.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_small_on")));
            controlsBig.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_big_off")));
        } else {
            controlsSmall.addAction(scaleAux);
            controlsSmall.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_small_off")));
            controlsBig.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("controls_big_on")));
        }
        // A fresh instance for the joystick pair, since an action runs on one actor at a time and
        // the first one is already attached to a control image.
        scaleAux = new ScaleByAction();
        scaleAux.setAmount(-0.5f);
        scaleAux.setDuration(0f);
        if (PeldaVex.data.joystickLeft()) {
            joystickRigth.addAction(scaleAux);
            joystickLeft.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_left_on")));
            joystickRigth.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_right_off")));
        } else {
            joystickLeft.addAction(scaleAux);
            joystickLeft.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_left_off")));
            joystickRigth.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_right_on")));
        }
        // listeners
        joystickLeft.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // Same guard as the control options: only the currently unselected side responds,
                // so scales stay at 1.0 and 0.5.
                if (!PeldaVex.data.joystickLeft()) {
                    PeldaVex.data.joystickLeft(true);
                    finalJoystickLeft.addAction(Actions.scaleBy(0.5f, 0.5f, 0.25f));
                    finalJoystickRigth.addAction(Actions.scaleBy(-0.5f, -0.5f, 0.25f));
                    finalJoystickLeft.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_left_on")));
                    finalJoystickRigth.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_right_off")));
                }
            }
        });
        joystickRigth.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                if (PeldaVex.data.joystickLeft()) {
                    PeldaVex.data.joystickLeft(false);
                    finalJoystickRigth.addAction(Actions.scaleBy(0.5f, 0.5f, 0.25f));
                    finalJoystickLeft.addAction(Actions.scaleBy(-0.5f, -0.5f, 0.25f));
                    finalJoystickLeft.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_left_off")));
                    finalJoystickRigth.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("joystick_right_on")));
                }
            }
        });

        // configure table showing
        final Image finalButton = button;
        final Table finalTable = table;
        button.addListener(new ClickListener() {
            // Opening happens on press: with the panel hidden it shows it and returns false,
            // leaving that touch unclaimed so no touchUp follows. With the panel open it returns
            // true, and the release then closes it. So one press opens the panel and the next
            // press-and-release closes it.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                if (!configShown) {
                    configShown = true;
                    finalButton.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("config2")));
                    finalTable.setVisible(true);
                    return false;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                if (configShown) {
                    configShown = false;
                    finalButton.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("config")));
                    finalTable.setVisible(false);
                }
            }
        });

        // Play copies the settings button's size and height and sits mirrored at 85% across.
        int modeWidth = (int) (button.getWidth());
        final Image play = new Image();
        play.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("play")));
        play.setSize(modeWidth, modeWidth);
        play.setPosition(getWidth() * 0.85f - (modeWidth * 0.5f), button.getY());
        addChild(play);
        float playSize = (float) (modeWidth * 0.75);
        play.addListener(new ClickListener() {
            // The pressed image shows while the button is held; the release restores the normal
            // one.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                play.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("play2")));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                play.setDrawable(new TextureRegionDrawable(PeldaVex.introScreen.findRegion("play")));
                // Runs 0.1 s after release; if the saved intro flag is set it calls PLAY,
                // otherwise MENU.
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run() {

                        if (PeldaVex.data.introAlreadySeen())
                            call(PLAY);
                        else
                            call(MENU);
                    }
                }, (float) 0.1);
            }
        });

        // show credits button
        int creditsWidth = (int) (getHeight() * 0.08);
        // The credits button is a strip 8% of the screen height tall and three times as wide,
        // pinned to the top-right corner; e.g. height 480 gives 38 by 114.
        Image credits = new Image(PeldaVex.credits);
        credits.setSize(creditsWidth * 3, creditsWidth);
        credits.setPosition((int) (getWidth() - (credits.getWidth() * 1.f)), getHeight() - creditsWidth);
        addChild(credits);

        // credits window
        int creditsHeight = (int) getHeight();

        // creditsWidth is reused: from here on it is the panel width, two thirds of the screen,
        // while the panel height is the full screen height.
        creditsWidth = (int) (getWidth() * 0.66f);
        Group creditsPanel = new Group();
        Image creditsBackground = new Image(PeldaVex.creditsBackground);

        // The credits content is laid out to the panel width and scrolls inside a pane as tall as
        // the screen.
        Credits creditScreen = new Credits(creditsWidth);
        ScrollPane scrollPane = new ScrollPane(creditScreen);
        scrollPane.setSize(creditsWidth, creditsHeight);

        Image quit = new Image(PeldaVex.quit);
        // The close button is 15% of the screen height, placed in the panel's top-right corner.
        float quitSize = creditsHeight * 0.15f;
        quit.setSize(quitSize, quitSize);
        creditsPanel.setSize(creditsWidth, creditsHeight);
        // The panel starts parked above the top edge (y equals screen height), out of view.
        creditsPanel.setPosition(getWidth() - quitSize, creditsHeight);
        creditsBackground.setSize(creditsWidth, creditsHeight);
        creditsPanel.addActor(creditsBackground);
        creditsPanel.addActor(scrollPane);
        quit.setPosition(creditsWidth - quitSize, creditsHeight - quitSize);
        creditsPanel.addActor(quit);
        // appear brings the panel down to y 0, flush with the right edge, in 0.2 s; appear2 sends
        // it back to the parked position.
        MoveToAction appear = new MoveToAction();
        appear.setDuration(0.2f);
        appear.setPosition(getWidth() - creditsWidth, 0f);
        appear.setInterpolation(Interpolation.bounceIn);
        final MoveToAction appear2 = new MoveToAction();
        appear2.setDuration(0.2f);
        appear2.setPosition(getWidth() - quitSize, creditsHeight);
        appear2.setInterpolation(Interpolation.bounceIn);
        addChild(creditsPanel);

        // listeners
        quit.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                // Each tap reuses one action object; reset lets the same instance be added again
                // and run over from the start.
                appear2.reset();
                creditsPanel.addAction(appear2);
                credits.setVisible(true);
            }
        });
        credits.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PeldaVex.playSound(PeldaVex.click2);
                appear.reset();
                creditsPanel.addAction(appear);
                // The credits button hides while the panel is out and returns when quit sends it
                // away, so only one of the two can be tapped at a time.
                credits.setVisible(false);
            }
        });
    }

    /**
     * Back or escape asks the owner to exit and consumes the key; other keys go to the base
     * handling.
     */
    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            call(EXIT);
            return true;
        }
        return super.keyDown(keyCode);
    }
}
