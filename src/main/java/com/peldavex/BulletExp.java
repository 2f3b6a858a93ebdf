package com.peldavex;

import com.ixrivio.base.Clip;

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
		
	}
	
	public void start() {
		
		
		
	}

}
