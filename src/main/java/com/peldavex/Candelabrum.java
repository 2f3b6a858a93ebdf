/*
 * Loops a four-frame candelabrum animation on an entity exempt from gravity and collision.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;

public class Candelabrum extends MyEntity {

	public Candelabrum() {
		
		noGravity = true;
		noCollision = true;
		
		Clip clip = new Clip(new TextureRegion(PeldaVex.texture("images/candelabrum.png")), 300, 100);
		setClip(clip);
		
		// Six FPS over four frames repeats the loop about every 0.67 seconds.
		clip.setFPS(6);
		clip.playFrames(new int[]{0,1,2,3}, true);
		
	}
	
	
}
