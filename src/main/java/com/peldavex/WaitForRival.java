/*
 * Overlay group for the pre-match online handshake, driven by outside calls in order. It starts by
 * showing the waiting label. rivalFinishedLoading swaps that label for the ready prompt and OK
 * button after one second, and a press on OK fires ON_READY and hides both. rivalReady adds a
 * notice that the other side is ready. startCountDown replaces everything with a ticking number
 * that fires ON_START when it reaches zero. Both events are MessageEvents fired from this group,
 * so listeners on it or its ancestors receive them.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.MessageEvent;

public class WaitForRival extends Group {
	
	/**
	 * Message codes carried by the MessageEvents this group fires.
	 */
	public static final int ON_READY = 1;
	public static final int ON_START = 2;
	
	/**
	 * Countdown start value. Each timer tick decrements before displaying, so 4 shows 3, 2, 1, 0;
	 * it must stay one above the first number shown.
	 */
	private int second = 4;			// THIS HAVE TO BE +1
	
	private Label	waitingForRival;
	private Label	pressWhenReady;
	private Label	rivalReady;
	private Label	countDown;
	
	private Image	ok;
	
	public WaitForRival(int size) {
		setSize(size, size);
		setOrigin(size/2, size/2);

		Image bg = new Image(PeldaVex.onlineBackground);
		bg.setSize(size, size);
		addActor(bg);
		
		Label.LabelStyle style = new Label.LabelStyle(); 
		style.font = PeldaVex.font1;
		style.fontColor = new Color(Color.WHITE);
		
		// Only the waiting label is added here, so it is visible from construction. The other
		// labels are positioned now and added later by the state methods.
		if(PeldaVex.languageTag == "es")
			waitingForRival = new Label("ESPERANDO A RIVAL...", style);
		else
			waitingForRival = new Label("WAITING FOR RIVAL...", style);
		waitingForRival.setPosition(
				(size - waitingForRival.getWidth()) / 2, 
				(size - waitingForRival.getHeight()) / 2);
		addActor(waitingForRival);
		
		if(PeldaVex.languageTag == "es")
			pressWhenReady = new Label("PREPARADO?", style);
		else
			pressWhenReady = new Label("READY?", style); 
		pressWhenReady.setPosition(
				(size - pressWhenReady.getWidth()) / 2, 
				size * 0.75f - pressWhenReady.getHeight() / 2);
		
		if(PeldaVex.languageTag == "es")
			rivalReady = new Label("RIVAL ESPERANDO!", style);
		else
			rivalReady = new Label("RIVAL IS READY!", style);
		rivalReady.setPosition(
				(size - rivalReady.getWidth()) / 2, 
				size * 0.25f - rivalReady.getHeight() / 2);
		
		style = new Label.LabelStyle(); 
		style.font = PeldaVex.font2;
		style.fontColor = new Color(Color.WHITE);
		// The placeholder text only gives the label a size for centring; the first countdown tick
		// overwrites it.
		countDown = new Label("8", PeldaVex.bulletCounterStyle); 
		countDown.setPosition(
				(size - countDown.getWidth()) * 0.5f, 
				(size - countDown.getHeight()) * 0.5f);
		
		final int buttonSize = size / 4;
		
		final TextureRegionDrawable texture1 = new TextureRegionDrawable(new TextureRegion(PeldaVex.ok_yellow1));
		final TextureRegionDrawable texture2 = new TextureRegionDrawable(new TextureRegion(PeldaVex.ok_yellow2));
		
		ok = new Image(texture1);
		ok.setSize(buttonSize, buttonSize);
		ok.setPosition(
				size * 0.5f - (buttonSize * 0.45f),
				size * 0.5f - (buttonSize * 0.45f));
		// touchDown must return true for touchUp to be delivered. Touch down shows the pressed
		// texture. Touch up restores it and, a quarter second later, fires ON_READY and removes
		// the prompt and button so they cannot be pressed again.
		ok.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				PeldaVex.playSound(PeldaVex.click1);
				ok.setDrawable(texture2);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// SOUND
				PeldaVex.playSound(PeldaVex.click2);
				ok.setDrawable(texture1);
				
				// NOTIFY
				Timer.schedule(
				new Timer.Task(){
					@Override
					public void run() {
						fire(new MessageEvent(ON_READY));
						removeActor(pressWhenReady);
						removeActor(ok);
						
					}},
				0.25f);
			}
		});
	}
	
	public void waitingForRival() {
		addActor(waitingForRival);
	}

	/**
	 * The swap is delayed by one second, so until then the waiting label stays on screen.
	 */
	public void rivalFinishedLoading() {
		Timer.schedule(
				new Timer.Task(){
					@Override
					public void run() {
						removeActor(waitingForRival);
						addActor(pressWhenReady);
						addActor(ok);
						
					}},
				1f);
	}

	public void rivalReady() {
		addActor(rivalReady);
	}

	/**
	 * clearChildren drops every label and the button. The task runs at once and then repeats 3
	 * more times one second apart, four runs in all. This takes second from 4 to 0 and fires
	 * ON_START on the last run.
	 */
	public void startCountDown() {
		clearChildren();
		addActor(countDown);
		
		Timer.schedule(
			new Timer.Task(){
				@Override
				public void run() {
					second--;
					countDown.setText(Integer.toString(second));
					
					if(second == 0)
						fire(new MessageEvent(ON_START));
				}},
			0f,
			1f,
			8 - 5);
	}
}
