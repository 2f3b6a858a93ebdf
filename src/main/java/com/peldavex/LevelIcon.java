/*
 * Level selection tile built from a 1-based id: it shows the level's picture, then either the
 * level label and star rating for finished levels, a pulsing hilite for the next level to play, or
 * a chain for locked ones. press and unpress give touch feedback, and act animates the hilite
 * while it is not pressed.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LevelIcon extends Group
{
	private boolean locked = false;
	private int id;
	private boolean hilited;
	private boolean pressed = false;
	private float alpha = 1;
	private boolean alphaUp;
	private Image hiliteImg;

	public LevelIcon(int _id, float size, Label.LabelStyle labelStyle)
	{
		id = _id;
		int starsHeight = (int)(size * 0.31);
		// Six levels per world: id 7 gives world 2 level 1, and id 12 gives world 2 level 6.
		int world = (id + 5) / 6;
		int level = id - (world - 1) * 6;
		Image bg;
		// A world's sixth level uses a size-tagged image and a larger frame.
		if (level == 6)
		{
			bg = new Image(PeldaVex.texture("images/" + Integer.toString(world) + "-" + Integer.toString(level)+ PeldaVex.sizeTag + ".png"));
		} else
		{
			bg = new Image(PeldaVex.texture("images/" + Integer.toString(world) + "-" + Integer.toString(level)+ ".png"));
		}
		addActor(bg);

		if (level == 6)
		{
			// size grows by 1.2 first, so the image is 1.44 times the original wide and 2.4 times
			// tall while the group keeps the grown width; for size 100 the image is 144 by 240 and
			// the group 120 by 240.
			size = (float)(size * 1.2);
			bg.setSize(size*1.2f, size*2);
			bg.setPosition(0, starsHeight);
			setSize(size, bg.getHeight());
		} else
		{
			bg.setSize(size, size);
			bg.setPosition(0, starsHeight);
			setSize(size, size + starsHeight);
		}

		hiliteImg = new Image(PeldaVex.texture("images/hilite.png"));
		hiliteImg.setSize(bg.getWidth(), bg.getHeight());
		hiliteImg.setPosition(0, starsHeight);
		hiliteImg.setVisible(false);
		addActor(hiliteImg);

		// Levels up to one past the saved progress are open; id - 1 equal to progress marks the
		// next to play.
		if (id - 1 <= PeldaVex.data.getLevelProgress())
		{
			if (level != 6)
			{
				Label levelIndex = new Label(world + "-" + level, labelStyle);
				levelIndex.setPosition((size - levelIndex.getWidth()) / 2, starsHeight + (size - levelIndex.getHeight()) / 2);
				addActor(levelIndex);
			}

			if (id - 1 == PeldaVex.data.getLevelProgress())
			{
				hilited = true;
				hiliteImg.setVisible(true);
			} else
			{
				if (level != 6)
				{
					// getStars is used as a 1-based index, so a finished level needs at least one
					// star.
					Image stars = new Image(PeldaVex.starsIcon[PeldaVex.data.getStars(id) - 1]);
					stars.setSize(size, starsHeight);
					stars.setPosition(0, 0);
					addActor(stars);
				}
			}
		} else
		{
			locked = true;
			Image lockImg = new Image(PeldaVex.chain);
			addActor(lockImg);
			// The chain is a square of the image width, centred vertically over the image.
			lockImg.setSize(bg.getWidth(), bg.getWidth());
			lockImg.setPosition(0, (bg.getHeight()-lockImg.getHeight())/2 + starsHeight);
		}
	}
	
	public boolean isLocked()
	{
		return locked;
	}
	public int getId() { return id; }
	
	/**
	 * On the hilited tile, pressing also pauses the pulse at its current alpha.
	 */
	public void press()
	{
		hiliteImg.setVisible(true);
		if (hilited)
			pressed = true;
	}
	
	/**
	 * Other tiles lose the hilite on release; the hilited one keeps it and resumes pulsing.
	 */
	public void unpress()
	{
		if (!hilited)
			hiliteImg.setVisible(false);
		else
			pressed = false;
	}

	@Override
	public void act(float delta)
	{
		// Alpha pulses between 0 and 1 at 4 per second, a full cycle every 0.5 seconds.
		if (!pressed && hilited)
		{
			if (alphaUp)
			{
				alpha += 4f * delta;
				if (alpha > 1)
				{
					alpha = 1;
					alphaUp = false;
				}
			} else
			{
				alpha -= 4f * delta;
				if (alpha < 0)
				{
					alpha = 0;
					alphaUp = true;
				}
			}
			hiliteImg.setColor(1, 1, 1, alpha);
		}
		super.act(delta);
	}
}
