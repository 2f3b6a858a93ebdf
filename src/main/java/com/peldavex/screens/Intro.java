/*
 * Plays a ten-page illustrated intro. Each tap on the picture or caption advances pageShown, puts
 * up the next caption and cross-fades between two stacked Image actors that take turns showing the
 * next picture. Only two textures are held at once: each turn disposes the one behind the
 * currently transparent image and loads the next file into it, while the picture just shown fades
 * out. A tap on the last page, or on the quit button at any time, disposes the textures,
 * background and music and calls call(2); Escape or Back calls call(1). render clears to black and
 * runs the stage, which advances the fades.
 */
package com.peldavex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ixrivio.base.StageGame;
import com.peldavex.PeldaVex;

public class Intro extends StageGame {
	/**
	 * Slot 0 is drawn by image2 and slot 1 by image1; the click handler disposes and reloads a
	 * slot just before its image fades in.
	 */
	private Texture[] texture;
	/**
	 * The caption on screen; each page turn replaces it with a new Label, so the listener has to
	 * be added to every replacement.
	 */
	private Label txt;
	/**
	 * Index into displayed_text of the caption on screen, from 0 to 9; 9 is the last page.
	 */
	private int pageShown;

	public Intro() {
		//Create background music
		final Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/tale.mp3")); 
		music.setLooping(true);
		
		//Play music
		music.play();
		/*BACKGROUND SET*/
		final int background_height = (int) (getHeight() * 0.95);
		// Same layout as the closing screen: the background is 95% of the stage height with width
		// 0.8 of that, and the picture is a square 75% of the background height.
		final int background_width = (int) (background_height * 0.8);
		//BG creation
		Texture bgTex = new Texture("images/tale_background.jpg");
		bgTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image background = new Image(bgTex);
		background.setSize(background_width, background_height);
		background.setPosition((getWidth() - background_width) / 2, (getHeight() - background_height) / 2);
		addChild(background);
		/*Dynamic text creation*/
		/*Text management*/
		final String [] displayed_text= new String[10];
		//Spanish language text
		if("es".equals(PeldaVex.languageTag)){
			displayed_text[0]="Leyenda de Liberty Land"+"\n\n"+"TOCA PARA CONTINUAR...";
			displayed_text[1]="Todo era paz y armona"+"\n\n"+"en el Reino";
			displayed_text[2]="Pero un extrao ejercito"+"\n\n"+"liderado por el Rey Roca...";
			displayed_text[3]="LES INVADI!";
			displayed_text[4]="El Rey se enfrent a ellos.."; 
			displayed_text[5]="Pero no lo consigui";
			displayed_text[6]="La Reina intent ayudarle..";
			displayed_text[7]="Pero fueron capturados!";
			displayed_text[8]="Los enemigos tomaron el"+"\n\n"+"control de Liberty Land";
			displayed_text[9]="AYDALES A RECUPERAR"+"\n\n"+"LO QUE UNA VEZ FUE SUYO! ";
		}else{
			displayed_text[0]="Tale of Liberty Land"+"\n\n"+"TAP TO CONTINUE...";
			displayed_text[1]="All was peace and harmony"+"\n\n"+"in the Kingdom";
			displayed_text[2]="But one day, a strange"+"\n\n"+"army led by Stone Boss..";
			displayed_text[3]="CAME TO INVADE THEM!";
			displayed_text[4]="The King wanted to fight"+"\n\n"+"them..";
			displayed_text[5]="but he was not successful";
			displayed_text[6]="Queen came quickly to"+"\n\n"+"help him..";
			displayed_text[7]="but they were captured";
			displayed_text[8]="The enemies took control"+"\n\n"+"over Liberty Land";
			displayed_text[9]="HELP THEM TO RECOVER"+"\n\n"+"WHAT ONCE WAS THEIRS! ";			
		}
		
		/*Creating array of textures*/
		texture = new Texture[2];
		/*The two story pictures shown in turn*/
			texture[0] = new Texture("images/h1.jpg");
			texture[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			texture[1] = new Texture("images/h2.jpg");
			texture[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		//Image creation
		final int tale_size=(int) (background_height * 0.75);
		// image2 shows the first picture and image1 the second, so that each later page fades in
		// on the image that is hidden at the time.
		final Image image1 = new Image(texture[1]);
		image1.setSize(tale_size, tale_size);
		image1.setPosition((getWidth() - tale_size)/2, background.getHeight()-tale_size);
		final Image image2 = new Image(texture[0]);
		image2.setSize(tale_size, tale_size);
		image2.setPosition((getWidth() - tale_size)/2, background.getHeight()-tale_size);
		// Only image2 shows at first. image1 is made visible on the first tap and stays visible;
		// after that, only alpha hides it.
		image1.setVisible(false);
		 pageShown=0;
		/*Fade in action*/
		final AlphaAction fadeIn = new AlphaAction();
		fadeIn.setAlpha(1);
		fadeIn.setDuration(1);
		final AlphaAction fadeOut = new AlphaAction();
		fadeOut.setAlpha(0);
		fadeOut.setDuration(0);
		/*Add to stage*/
		addChild(image1);
		// image1 fades to alpha 0 while still invisible, so its first fade-in starts from
		// transparent.
		image1.addAction(fadeOut);
		addChild(image2);
		image2.addAction(fadeIn);
		// The stage has not acted yet, so this also makes the fade already queued on image1 last
		// one second. Every later page turn reuses fadeOut as a one-second fade.
		fadeOut.setDuration(1);
		
		//Text management
		//Style creation
		Label.LabelStyle textstyle = new Label.LabelStyle();
		textstyle.font = PeldaVex.introFont;
		textstyle.fontColor = new Color(Color.BLACK);
		txt = new Label(displayed_text[0],textstyle);
		// Centres the caption horizontally, and vertically in a band as tall as the background
		// minus the picture, starting at the background's bottom edge.
		txt.setPosition((getWidth() - txt.getWidth()) / 2,background.getY()+((background.getHeight()-tale_size)-txt.getHeight()) / 2);
		addChild(txt);
		txt.addAction(Actions.alpha(1));
		/*Listener*/
		//images listener
		ClickListener headerListener =new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				// Rewinds the shared pair so it can be queued again; page turns re-add it to the
				// image that is leaving and to the one arriving.
				fadeIn.reset();
				fadeOut.reset();
				// pageShown reaches 9 after nine taps, so the tenth tap leaves the screen instead
				// of turning the page.
				if(pageShown>=9){
					// Releases whichever two pictures are loaded, along with the background and
					// music, before call(2).
					for (int i=0;i<texture.length;i++)
						if (texture[i] != null) texture[i].dispose();
					bgTex.dispose();
					//Stop and dispose music
					music.stop();
					music.dispose();
					call(2); 
				}else {
					switch(pageShown){
					// The first turn loads nothing, because image1 already holds the second
					// picture and was only hidden.
					case 0: image1.setVisible(true); 
					image2.addAction(fadeOut);
					image1.addAction(fadeIn);
					break;
					// Odd pages load the next picture into slot 0 for image2, which is transparent
					// after the previous turn; even pages use slot 1 and image1. The file number
					// is two above the page being left, so leaving page 1 loads h3.
					case 1: texture[0].dispose();
					texture[0]=new Texture("images/h3.jpg");
					texture[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					// image2 now draws the new texture; the disposed one was behind an image at
					// alpha 0, so it was not on screen.
					image2.setDrawable(new SpriteDrawable(new Sprite(texture[0])));
					// This turn builds its own one-second actions instead of the shared pair,
					// fading image1 out and image2 in.
					AlphaAction fadeIn_ = new AlphaAction();
					fadeIn_.setAlpha(1);
					fadeIn_.setDuration(1);
					AlphaAction fadeOut_ = new AlphaAction();
					fadeOut_.setAlpha(0);
					fadeOut_.setDuration(1);
					image1.addAction(fadeOut_);
					image2.addAction(fadeIn_);
					break;
					// Leaving page 2 loads h4 into slot 1 for image1; then image2 fades out and
					// image1 fades in.
					case 2: texture[1].dispose();
					texture[1]=new Texture("images/h4.jpg");
					texture[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image1.setDrawable(new SpriteDrawable(new Sprite(texture[1])));
					image2.addAction(fadeOut);
					image1.addAction(fadeIn);
					break;
					case 3:texture[0].dispose();
					texture[0]=new Texture("images/h5.jpg");
					texture[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image2.setDrawable(new SpriteDrawable(new Sprite(texture[0])));
					image1.addAction(fadeOut);
					image2.addAction(fadeIn);
					break;
					case 4: texture[1].dispose();
					texture[1]=new Texture("images/h6.jpg");
					texture[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image1.setDrawable(new SpriteDrawable(new Sprite(texture[1])));
					image2.addAction(fadeOut);
					image1.addAction(fadeIn);
					break;
					case 5: texture[0].dispose();
					texture[0]=new Texture("images/h7.jpg");
					texture[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image2.setDrawable(new SpriteDrawable(new Sprite(texture[0])));
					image1.addAction(fadeOut);
					image2.addAction(fadeIn);
					break;
					case 6: texture[1].dispose();
					texture[1]=new Texture("images/h8.jpg");
					texture[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image1.setDrawable(new SpriteDrawable(new Sprite(texture[1])));
					image2.addAction(fadeOut);
					image1.addAction(fadeIn);
					break;
					case 7: texture[0].dispose();
					texture[0]=new Texture("images/h9.jpg");
					texture[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image2.setDrawable(new SpriteDrawable(new Sprite(texture[0])));
					image1.addAction(fadeOut);
					image2.addAction(fadeIn);
						break;
					case 8: texture[1].dispose();
					texture[1]=new Texture("images/h10.jpg");
					texture[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
					image1.setDrawable(new SpriteDrawable(new Sprite(texture[1])));
					image2.addAction(fadeOut);
					image1.addAction(fadeIn);
					break;
					}					
					// Incremented after the switch, so each case number is the page being left and
					// the new caption is the next one.
					pageShown++;
					//Text management
					removeChild(txt);
					txt=new Label(displayed_text[pageShown],textstyle);
					txt.setPosition((getWidth() - txt.getWidth()) / 2,background.getY()+((background.getHeight()-tale_size)-txt.getHeight()) / 2);
					addChild(txt);
					// this is the click handler itself, so each new caption stays clickable like
					// the first one.
					txt.addListener(this);
				}
			}};
			image1.addListener(headerListener);
			image2.addListener(headerListener);
			// Only the first label gets the handler here; each later label gets it inside the
			// handler.
			txt.addListener(headerListener);
			/*Put quit button*/
			int quit_size = background_height/5;
			final Image quit = new Image(PeldaVex.quit);
			quit.setSize(quit_size, quit_size);
			quit.setPosition(getWidth() - quit_size, getHeight() - quit_size);
			addChild(quit);
			// Skips the rest of the story, with the same releases as a tap on the last page.
			quit.addListener(new ClickListener(){
				
			public void clicked(InputEvent e, float x, float y){
				//Dispose textures
				for (int i=0;i<texture.length;i++)
				if (texture[i] != null) texture[i].dispose();
				bgTex.dispose();
				//Stop and dispose music
				music.stop();
				music.dispose();
				call(2); }});
	}
	
	@Override
	public void render(float delta) {
		//Paint all in black: Erase graphycal screen buffer
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//Make the screen
		stage.act();
		// act advances the fades that the click handler queues.
		stage.draw();
	}
	
	public boolean keyDown(int k) {
		// Leaves through call(1) but still passes the key to the base class and returns its
		// result.
		if (k == Keys.ESCAPE || k == Keys.BACK) call (1);
		return super.keyDown(k);
	}
}
