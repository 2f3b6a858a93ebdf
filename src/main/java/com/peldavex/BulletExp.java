package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;

public class BulletExp extends MyEntity {
	
	// Bullet exp completed message
	public static final int COMPELTED = 1;
	
	// Clip 
	private Clip clip;
	
	/**
	 * The explosion is visual only: it neither falls nor collides.
	 */
	public BulletExp() {
		
		// Ignore gravity and collision
		noGravity = true;
		noCollision = true;
		
		// bullet2.png holds 6 frames of 64x64 in one row
		clip = new Clip(new TextureRegion(PeldaVex.bullet2), 64, 64);
		clip.setFPS(20);
		setClip(clip);
		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int num) {
			}

			@Override
			public void onComplete() {
				BulletExp.this.fire(new MessageEvent(COMPELTED));
			}
		});
		
	}
	
	public void start() {
		
		// Plays the 6 frames once, then COMPELTED returns it to Level's pool
		clip.playFrames(0, 5, false);
		
	}

}
