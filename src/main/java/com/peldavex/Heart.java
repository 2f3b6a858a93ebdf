/*
 * A heart pickup image that pulses its alpha between 0.6 and 1 every update; setFloating turns
 * gravity on or off.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Heart extends MyEntity
{
	private float	alpha	= 1;
	private boolean	alphaUP	= false;
	private Image	img;

	public Heart()
	{
		noGravity = true;
		img = new Image(PeldaVex.heart);
		img.setSize(50, 50);
		setImage(img);
		this.setSize(50, 50);
	}

	public void setFloating(boolean floating)
	{
		noGravity = floating;
	}

	@Override
	public void update(float delta)
	{
		/* HEART ALPHA EFFECT */
		if(alphaUP)
		{
			// Alpha changes by one unit per second, so going from 1 down to 0.6 and back takes 0.8
			// seconds.
			alpha += delta;
			if(alpha > 1)
			{
				alpha = 1;
				alphaUP = false;
			}
		}
		else
		{
			alpha -= delta;
			if(alpha < 0.6)
			{
				alpha = (float) 0.6;
				alphaUP = true;
			}
		}
		img.setColor(1, 1, 1, alpha);

		super.update(delta);
	}
}
