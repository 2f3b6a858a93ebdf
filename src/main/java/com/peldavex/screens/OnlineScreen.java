/*
 * Turns app resume and the back key into tournament signals for its owner. onTournament(true) arms
 * a one-shot flag; the next resume clears it and calls START_TOURNAMENT, while a resume without
 * it, or back/escape, calls CANCEL_TOURNAMENT.
 */
package com.peldavex.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.StageGame;
import com.peldavex.PeldaVex;

public class OnlineScreen extends StageGame {

    public static final int START_TOURNAMENT = 1;
    public static final int CANCEL_TOURNAMENT = 2;

    private boolean onTournament = false;

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            PeldaVex.playSound(PeldaVex.click1);
            // The second click plays on a timer 0.2 s later, after call has already run.
            Timer.schedule(new Timer.Task(){
                @Override
                public void run() {
                    PeldaVex.playSound(PeldaVex.click2);
                }
            }, 0.2f);
            call(CANCEL_TOURNAMENT);
        }
        // The key still goes on to the base handling after the cancel.
        return super.keyDown(keyCode);
    }

    @Override
    public void resume() {
        if (onTournament) {
            onTournament = false;
            call(START_TOURNAMENT);
        } else {
            call(CANCEL_TOURNAMENT);
        }
        super.resume();
    }

    public void onTournament(boolean value) {
        onTournament = value;
    }
}
