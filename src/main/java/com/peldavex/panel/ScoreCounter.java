/*
 * Shows centered score text in a fixed-size box; setScore builds a new label each time, using one
 * shared style.
 */
package com.peldavex.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peldavex.PeldaVex;

public class ScoreCounter extends Group {
	private final Label.LabelStyle style = new Label.LabelStyle();
	private Label label;
	
	public ScoreCounter(float localWidth, float messageHeight) {
		style.font = PeldaVex.font1;
		style.fontColor = new Color(Color.WHITE);
		// This label is never added, so the box shows nothing until the first setScore.
		label = new Label("0", style);
		this.setSize(localWidth, messageHeight);
	}
	
	public void setScore(int score) {
		this.removeActor(label);
		label = new Label("" + score, style);
		this.addActor(label);
		// Centering uses the new label's measured size, so text wider than the box gets a negative
		// x.
		label.setPosition((this.getWidth() - label.getWidth()) / 2, (this.getHeight() - label.getHeight()) / 2);
	}
}
