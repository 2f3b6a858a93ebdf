/*
 * Shows a centered bullet count in a box whose size is fixed once, from the width and height of
 * the text "00".
 */
package com.peldavex.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peldavex.PeldaVex;

public class BulletCounter extends Group {
	private Label label;
	
	public BulletCounter(float barHeight){
		
		label = new Label("00", PeldaVex.bulletCounterStyle);
		this.addActor(label);
		
		this.setSize(label.getWidth(), label.getHeight());
		
	
	}
	
	/**
	 * Replaces the label instead of reusing it, then recenters it in the fixed box; a count wider
	 * than "00", such as 100, gets a negative x and spills to the left.
	 */
	public void setCount(int i){
		this.removeActor(label);
		label = new Label(""+Integer.toString(i), PeldaVex.bulletCounterStyle);
		this.addActor(label);
		label.setText(String.valueOf(i));
		label.setPosition((this.getWidth()-label.getWidth())*0.5f, (this.getHeight()-label.getHeight())*0.5f);
	}
	
}
