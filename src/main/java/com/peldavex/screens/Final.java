/*
 * Shows a closing story screen: a framed background, one picture that fades in from transparent,
 * and a caption in English or Spanish, chosen by PeldaVex.languageTag, while looping music plays.
 * A click on the picture or the caption releases both textures and the music, then calls call(2).
 * Escape or Back calls call(1). render clears to black and lets the stage act and draw each frame,
 * which is what advances the fade.
 */
package com.peldavex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrivio.base.StageGame;
import com.peldavex.PeldaVex;

public class Final extends StageGame {
	public Final() {
		//Create sound
		final Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/tale.mp3"));
		music.setLooping(true);
		//Play music
		music.play();
		/*BACKGROUND SET*/
		int background_height = (int) (getHeight() * 0.95);
		// The background is 95% of the stage height, and its width is 0.8 of that height; with an
		// 800-unit stage it is 760 tall and 608 wide, centred at y 20.
		int background_width = (int) (background_height * 0.8);
		//BG creation
		Texture bgTex = new Texture("images/tale_background.jpg");
		bgTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image background = new Image(bgTex);
		background.setSize(background_width, background_height);
		background.setPosition((getWidth() - background_width) / 2, (getHeight() - background_height) / 2);
		addChild(background);


		/*Creating texture*/
		final Texture texture;
			texture = new Texture("images/h11.jpg");
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		//Image creation
		final int tale_size=(int) (background_height * 0.75);
		final Image image = new Image(texture);
		image.setSize(tale_size, tale_size);
		// The picture is a square 75% of the background height, 570 in the example. Its y is the
		// background height minus that size, 190, counted from the stage bottom rather than from
		// the background's own y.
		image.setPosition((getWidth() - tale_size)/2, background.getHeight()-tale_size);
		
		/*Fade in action*/
		final AlphaAction fadeIn = new AlphaAction();
		fadeIn.setAlpha(1);
		fadeIn.setDuration(1);
		final AlphaAction fadeOut = new AlphaAction();
		fadeOut.setAlpha(0);
		// A zero duration makes fadeOut finish on its first act, setting alpha straight to 0.
		fadeOut.setDuration(0);
		/*Add to stage*/
		addChild(image);
		// From transparent, so the picture fades in.
		image.addAction(fadeOut);
		// Actions run in the order they were added, so in the first frame fadeOut drops alpha to 0
		// before fadeIn records its starting alpha; fadeIn then rises to 1 over one second.
		image.addAction(fadeIn);
		
		//Text creation
		//Style creation
		Label.LabelStyle textstyle = new Label.LabelStyle();
		textstyle.font = PeldaVex.introFont;
		textstyle.fontColor = new Color(Color.BLACK);
		Label txt;
		// Any tag other than "es" gets the English caption.
		if(PeldaVex.languageTag.equals("es"))
			txt = new Label("El Reino recuperÃ³ la calma."+"\n\n" +
					"Â¡Leo y Lia se coviertieron en"+"\n" +
					"los nuevos hÃ©roes!",textstyle);
		else
			txt = new Label("\nThe Kingdom regained calm"+"\n\n" +
					"Leo and Lia became the new"+"\n" +
					"heroes!",textstyle);      
		// Centres the caption horizontally, and vertically inside a band that starts at the
		// background's bottom edge and is as tall as the background minus the picture size.
		txt.setPosition((getWidth() - txt.getWidth()) / 2,background.getY()+((background.getHeight()-tale_size)-txt.getHeight()) / 2);
		addChild(txt);
		/*Listener*/
		ClickListener listener = new ClickListener() {
			// The picture and the caption share this listener, so a click on either releases the
			// textures and music before leaving through call(2).
			public void clicked(InputEvent e, float x, float y){
				texture.dispose();
				bgTex.dispose();
				//Stop and dispose music
				music.stop();
				music.dispose();
				call(2); }};
		image.addListener(listener);
		txt.addListener(listener);
	}
	
	@Override
	public void render(float delta) {
		
		//Paint all in black: Erase graphycal screen buffer
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//Make the screen
		stage.act();
		stage.draw();
	}
	
	public boolean keyDown(int k) {
		// Leaves through call(1) but still passes the key to the base class and returns its
		// result.
		if (k == Keys.ESCAPE || k == Keys.BACK) call (1);
		return super.keyDown(k);
	}

}
