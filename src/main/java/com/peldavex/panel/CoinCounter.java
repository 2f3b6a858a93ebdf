/*
 * Shows a coin icon with a count label beside it; setCount changes only the text and leaves the
 * size and position the constructor set.
 */
package com.peldavex.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peldavex.PeldaVex;

public class CoinCounter extends Group {
	private Label label;
	
	public CoinCounter(float barHeight){
		Image coin = new Image(PeldaVex.coinTexture);
		coin.setSize(barHeight, barHeight);
		this.addActor(coin);
		
		Label.LabelStyle style = new Label.LabelStyle();		
		style.font = PeldaVex.font1;
		style.fontColor = new Color(Color.WHITE);
		
		
		// "555" is used only to measure width: the label is still at x 0, so the group becomes
		// that width plus 30 before the label is moved and set to show "0".
		label = new Label("555", style);
		this.setSize(label.getRight()+30, coin.getHeight());
		this.addActor(label);
		// The label sits 3 units right of the coin and is centered on it vertically.
		label.setPosition(coin.getWidth()+3, (coin.getHeight()-label.getHeight())/2);
		label.setText("0");
	}
	
	public void setCount(int i){
		label.setText(String.valueOf(i));
	}
}
