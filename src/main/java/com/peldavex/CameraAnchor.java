/*
 * A 10x10 entity, origin at its center, exempt from gravity and collision.
 */
package com.peldavex;

public class CameraAnchor extends MyEntity {

	public CameraAnchor() {
		
		setSize(10, 10);
		setOrigin(5, 5);
		noGravity = true;
		noCollision = true;
		
	}
	
	
	
}
