/*
 * A pooled brick fragment that shows one of four random brick images. After start it flies off
 * with random speed and spin, and it fires ON_FINISHED once its random lifetime has run out.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.ixrivio.base.MessageEvent;

public class Debris extends MyEntity implements Pool.Poolable
{
	public static int	ON_FINISHED	= 1;
	private float		time;

	private Image		d1		= new Image(PeldaVex.brick[1]);
	private Image		d2		= new Image(PeldaVex.brick[2]);
	private Image		d3		= new Image(PeldaVex.brick[3]);
	private Image		d4		= new Image(PeldaVex.brick[4]);

	public Debris()
	{
		setSize(3, 3);
		airFriction = 0;
		aFriction = 0.2f;
		reset();
	}

	public void start()
	{
		// Lifetime runs from 1.5 to 3 seconds; vx is between -100 and 100, vy between 0 and 100,
		// and spin between -360 and 360.
		time = (float)(Math.random() * 1.5 + 1.5);
		setV(0, 0);
		setVX((float)(Math.random() * 200 - 100));
		setVY((float)(Math.random() * 100));
		setASpeed((float)(Math.random() * 720 - 360));
	}

	@Override
	public void reset()
	{
		// The value is always 0 to 3, so exactly one of the four branches sets the image.
		int rand = (int)(Math.random() * 4);
		if(rand == 0)
		{
			setImage(d1);
		}
		else if(rand == 1)
		{
			setImage(d2);
		}
		else if(rand == 2)
		{
			setImage(d3);
		}
		else if(rand == 3)
		{
			setImage(d4);
		}
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		// The time > 0 check makes the event fire once, on the frame when the countdown reaches
		// zero.
		if(time > 0)
		{
			time -= delta;
			if(time <= 0)
			{
				fire(new MessageEvent(ON_FINISHED));
			}
		}
	}

}
