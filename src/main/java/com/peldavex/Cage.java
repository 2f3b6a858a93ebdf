/*
 * Shows a father and mother inside a cage as one group scaled from one width; breakFree fades the
 * cage out, then drops both parents with a bounce.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.ActorClip;
import com.ixrivio.base.Clip;

public class Cage extends Group {

	// Cage image
	private Image cage;
	
	private Father father;
	private Mother mother;
	
	public Cage(float width) {
		
		Texture texture = PeldaVex.texture("images/cage.png");
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		this.cage = new Image(texture);
		
		// Keeps the texture's aspect ratio: a 200x100 texture at width 400 gets height 200.
		cage.setSize(width, width * texture.getHeight() / texture.getWidth());
		cage.setPosition(0, 0);

		setSize(width, cage.getHeight());

		father = new Father(width * 0.25f);
		addActor(father);
		father.setPosition(width * 0.33f - father.getWidth()/2, cage.getHeight() * 0.49f);
		
		mother = new Mother(width * 0.25f);
		mother.setPosition(width * 0.66f - mother.getWidth()/2, cage.getHeight() * 0.465f);
		
		addActor(mother);
		
		// Added last so the cage draws over both parents.
		addActor(cage);
		
	}
	
	public void breakFree() {
	
		// The run step fires only after the 0.1 s fade, so the parents fall once the bars vanish.
		cage.addAction(Actions.sequence(Actions.alpha(0f, 0.1f), Actions.run(new Runnable() {
			
			@Override
			public void run() {

				MoveToAction move1 = new MoveToAction();
				// Father drops 10% of the cage height and mother 12.5%, both over 0.5 s.
				move1.setPosition(father.getX(), father.getY() - cage.getHeight() * 0.1f);
				move1.setDuration(0.5f);
				move1.setInterpolation(Interpolation.bounceOut);
				
				
				MoveToAction move2 = new MoveToAction();
				move2.setPosition(mother.getX(), mother.getY() - cage.getHeight() * 0.125f);
				move2.setDuration(move1.getDuration());
				move2.setInterpolation(Interpolation.bounceOut);
				
				father.addAction(move1);
				mother.addAction(move2);
				
				
				
			}
		}) ));
		
		
		// Runs at once rather than after the fade, since it sits outside the sequence.
		mother.stop();
		
		
	}
	
	public class Father extends ActorClip {
		
		private Clip clip;
		
		public Father(float w) {
			
			Texture texture = PeldaVex.texture("images/father.png");
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			clip = new Clip(new TextureRegion(texture), 90, 150);
			clip.setFPS(5);
			
			// w/90 maps the 90 px frame to width w, then 1.25 enlarges it; w = 100 gives about
			// 1.39.
			setScale(w/90f * 1.25f);
			setSize(clip.getWidth(), clip.getHeight());
			setClip(clip);
			
			// Five copies of frame 0 hold the rest pose one second at 5 FPS.
			clip.playFrames(new int[] {0,0,0,0,0,1,2,3,4}, true);
			
		}
		
		public void stop() {
			clip.singleFrame(0);
		}
		
	}
	
	
	public class Mother extends ActorClip {
		
		private Clip clip;
		
		public Mother(float w) {
			
			Texture texture = PeldaVex.texture("images/mother.png");
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			clip = new Clip(new TextureRegion(texture), 80, 150);
			clip.setFPS(5);
			
			setScale(w/80f);
			setSize(clip.getWidth(), clip.getHeight());
			setClip(clip);
			
			// Frame 0 is held for 0.6 s at 5 FPS before frames 1 to 5.
			clip.playFrames(new int[] {0,0,0,1,2,3,4,5}, true);
			
		}
		
		public void stop() {
			clip.singleFrame(0);
		}
		
	}
	
	
	
}
