/*
 * Builds an entity sized to the given rectangle, drawn with the first shared brick image.
 */
package com.peldavex;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Brick extends MyEntity {
	
	public Brick(Rectangle rect) {
	
		// Set size
		setSize(rect.width, rect.height);
		
		// Set image
		Image img = new Image(PeldaVex.brick[0]);
		setImage(img);
		
	}

}
