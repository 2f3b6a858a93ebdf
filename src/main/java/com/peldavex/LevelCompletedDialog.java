/*
 * Square win dialog layering a background, a caption, a star rating and an OK button; releasing OK
 * fires ON_CLOSE after a short delay.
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

public class LevelCompletedDialog extends Group
{
	public final static int ON_CLOSE = 1;

	public LevelCompletedDialog(int size, int nStars)
	{
		setSize(size, size);
		setOrigin(size/2, size/2);

		Image bg = new Image(PeldaVex.winBackground);
		bg.setSize(size, size);
		addActor(bg);
		Image text = new Image(PeldaVex.wellDone);
		text.setSize(size, size);
		addActor(text);

		int half = size / 2;

		// nStars is 1-based, so 1 selects stars[0]; it must be at least 1.
		Image stars = new Image(PeldaVex.stars[nStars - 1]);
		// The star band is half the dialog wide and 0.31 of that tall, centred; for size 400 it is
		// 200 by 62 at (100, 169).
		int height = (int)(half * 0.31);
		stars.setSize(half, height);
		stars.setPosition((getWidth() - half) / 2, (getHeight() - height) / 2);
		addActor(stars);

		int quarter = half / 2;
		final TextureRegionDrawable ok1 = new TextureRegionDrawable(new TextureRegion(PeldaVex.ok_green1));
		final TextureRegionDrawable ok2 = new TextureRegionDrawable(new TextureRegion(PeldaVex.ok_green2));
		final Image ok = new Image(ok1);
		// The button is a quarter of the dialog, nudged 5 right of centre; for size 400 it is 100
		// square at (155, about 20.8).
		ok.setSize(quarter, quarter);
		ok.setPosition((getWidth() - quarter) / 2 + 5, getHeight() / 3 - quarter * 1.125f);
		addActor(ok);
		ok.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				PeldaVex.playSound(PeldaVex.click1);
				// Shows the pressed image while held; touchUp restores it.
				ok.setDrawable(ok2);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				PeldaVex.playSound(PeldaVex.click2);
				ok.setDrawable(ok1);

				// The 0.25-second delay lets the restored button and click sound show before the
				// owner reacts.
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
