package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BulletStock extends MyEntity {

	// Bullet amount
	private int amount;
	
	/**
	 * A 60x60 pickup carrying amount bullets. It floats until setFloating(false) turns gravity on.
	 */
	public BulletStock(int amount) {
		
		// Set amount
		this.amount = amount;
		
		// Set not affected by gravity
		noGravity = true;
		
		// Set size of the sprite
		setSize(60, 60);
		setOrigin(30, 30);
		
		Image img = new Image(PeldaVex.bulletStock);
		setImage(img);
		img.setSize(60, 60);
		
	}
	
	public int getAmount() {
		return amount;
	}
	
	public void setFloating(boolean floating) {
		this.noGravity = floating;
	}
	
	
}
