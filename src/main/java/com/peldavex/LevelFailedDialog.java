/*
 * Square loss dialog with a background, a caption and a red OK button that swaps to its pressed
 * image while held and fires ON_CLOSE a quarter second after release.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.MessageEvent;

public class LevelFailedDialog extends Group
{
	public final static int ON_CLOSE = 1;

	public LevelFailedDialog(int size)
	{
		setSize(size, size);
		setOrigin(size / 2, size / 2);

		Image bg = new Image(PeldaVex.lossBackground);
		bg.setSize(size, size);
		addActor(bg);
		Image text = new Image(PeldaVex.levelFailed);
		text.setSize(size, size);
		addActor(text);

		// For size 400 the button is 100 square at (155, about 20.8), 5 right of centre.
		int quarter = size / 4;
		final TextureRegionDrawable ok1 = new TextureRegionDrawable(new TextureRegion(PeldaVex.ok_red1));
		final TextureRegionDrawable ok2 = new TextureRegionDrawable(new TextureRegion(PeldaVex.ok_red2));
		final Image ok = new Image(ok1);
		ok.setSize(quarter, quarter);
		ok.setPosition((getWidth() - quarter) / 2 + 5, getHeight() / 3 - quarter * 1.125f);
		addActor(ok);
		ok.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				PeldaVex.playSound(PeldaVex.click1);
				ok.setDrawable(ok2);
				// Returning true claims the touch so that touchUp is delivered.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				PeldaVex.playSound(PeldaVex.click2);
				ok.setDrawable(ok1);

				// The delay lets the released image and click sound show before the owner closes
				// the dialog.
				Timer.schedule(new Timer.Task()
				{
					@Override
					public void run()
					{
						fire(new MessageEvent(ON_CLOSE));
					}
				}, 0.25f);
			}
		});
	}
}
