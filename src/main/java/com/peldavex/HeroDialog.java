/*
 * Hero picker: a background 1.5 times as wide as tall holds a boy icon centred in its left half
 * and a girl icon centred in its right half. Choosing either stores a hero name and fires
 * ON_RESUME for the owner, which reads the choice through getSelectedHero.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrivio.base.MessageEvent;

public class HeroDialog extends Group
{
	private String selectedHero;

	public final static int ON_RESUME = 1;
	public final static int ON_QUIT = 2;

	public HeroDialog(int height)
	{
		int width = (int)(height * 1.5);
		setSize(width, height);
		setOrigin(width/2, height/2);

		// Kept if nothing is chosen; Hero.changeHero treats any name other than "heroboy", this
		// one included, as the girl.
		selectedHero = "hero";

		Image bg = new Image(PeldaVex.backgroundHero);
		bg.setSize(getWidth(), getHeight());
		addActor(bg);

		// For height 300: width 450, icons 180 square, the boy at (22, 60) and the girl at (247,
		// 60).
		int iconWidth = (int)(height / 1.66);
		Image boy = new Image(PeldaVex.iconBoyBig);
		boy.setSize(iconWidth, iconWidth);
		boy.setPosition(width / 4 - iconWidth / 2, (height - iconWidth) / 2);
		addActor(boy);
		boy.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				PeldaVex.playSound(PeldaVex.click1);
				// Returning true claims the touch so that touchUp is delivered.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				PeldaVex.playSound(PeldaVex.click2);
				// Only a release over the boy chooses him, as a click on the girl does.
				if (isOver(event.getListenerActor(), x, y)) {
					selectedHero = "heroboy";
					fire(new MessageEvent(ON_RESUME));
				}
			}
		});

		Image girl = new Image(PeldaVex.iconGirlBig);
		girl.setSize(iconWidth, iconWidth);
		girl.setPosition(boy.getX() + width / 2, boy.getY());
		addActor(girl);
		girl.addListener(new ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				selectedHero = "herogirl";
				fire(new MessageEvent(ON_RESUME));
			}
		});
	}

	public String getSelectedHero() { return selectedHero; }
}
