/*
 * A gravity-free explosion effect that plays a short clip at 20 frames per second and fires
 * COMPELTED when the clip completes.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;

public class FireballExp extends MyEntity
{
	public static final int	COMPELTED	= 1;

	private Clip			clip;

	public FireballExp()
	{
		this.noGravity = true;
		this.noCollision = true;
		
		// The fire explosion sheet: 11 frames of 200x150 in one row
		clip = new Clip(new TextureRegion(PeldaVex.explosion), 200, 150);
		clip.setFPS(20);
		setClip(clip);
		// The listener is attached once here, so start can be called without adding more
		// listeners.
		clip.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num)
			{
			}

			@Override
			public void onComplete()
			{
				FireballExp.this.fire(new MessageEvent(COMPELTED));
			}
		});
	}
	
	public void start()
	{
		// Plays the clip from frame 0 to frame 3 without looping.
		clip.playFrames(0,3,false);
	}
}
