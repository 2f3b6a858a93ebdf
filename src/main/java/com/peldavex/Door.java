/*
 * A gravity-free door entity that animates its opening from a sprite sheet. It fires DOOR_OPEN
 * when the opening frames finish.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;

public class Door extends MyEntity
{
	public static int	DOOR_OPEN	= 1;
	
	private boolean		isOpen		= false;
	
	private Clip		clip;
	
	public Door(String style)
	{
		this.noGravity = true;
		// style must not be null. "style1" picks the first sheet with 150x200 frames; any other
		// string falls back to the second sheet.
		if(style.compareTo("style1") == 0)
		{
			clip = new Clip(new TextureRegion(PeldaVex.texture("images/door1.png")), 150, 200);
			this.setSize(50, 50);
			this.setPosition(50, 75);
		}
		else
		{
			clip = new Clip(new TextureRegion(PeldaVex.texture("images/door2.png")), 100, 64);
			this.setSize(60, 30);
			this.setPosition(20, 17);
		}
		setClip(clip);
		clip.setFPS(4);
	}

	public void openDoor()
	{
		// The isOpen guard means later calls play no sound and add no second completion listener.
		if(!isOpen)
		{
			PeldaVex.doorSound.play();
			isOpen = true;
			clip.addListener(new Clip.ClipListener()
			{
				@Override
				public void onFrame(int num)
				{
				}

				@Override
				public void onComplete()
				{
					Door.this.fire(new MessageEvent(DOOR_OPEN));
				}
			});
			clip.playFrames(new int[]{0,1,2,3,4}, false);
		}
	}
}
