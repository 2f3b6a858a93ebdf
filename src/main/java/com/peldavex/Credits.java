/*
 * Builds the credits screen as a group of centred labels. They are stacked upward from y = 0, so
 * the first label added sits at the bottom and the "CREDITS:" heading added last sits on top.
 * Plain names use white text and role headings use a second font. Blue labels act as links:
 * pressing one turns it black, and releasing it without a vertical drag opens a web address
 * through Gdx.net. The group's final height is the sum of the stacked label heights plus one unit
 * of spacing per label.
 */
package com.peldavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Credits extends Group
{
	/**
	 * Message codes declared on the group; nothing in this constructor fires either of them.
	 */
	public static final int	ON_RESUME	= 1;
	public static final int	ON_QUIT		= 2;

	/**
	 * Only the width is given; each label is centred within it, and the group's height comes out
	 * of the stacking below.
	 */
	public Credits(final float width)
	{
		// Bottom edge for the next label; scene2d's y axis points up, so each label is placed
		// above the one before it.
		int posY = 0;
		// Four styles: white names, blue links at rest, black links while pressed, and white
		// headings in the second font.
		Label.LabelStyle labelstyle1 = new Label.LabelStyle();
		Label.LabelStyle labelstyle2 = new Label.LabelStyle();
		Label.LabelStyle labelstyle3 = new Label.LabelStyle();
		Label.LabelStyle labelstyle4 = new Label.LabelStyle();
		labelstyle1.font = PeldaVex.introFont;
		labelstyle1.fontColor = new Color(Color.WHITE);
		labelstyle2.font = PeldaVex.introFont;
		labelstyle2.fontColor = new Color(Color.BLUE);
		labelstyle3.font = PeldaVex.introFont;
		labelstyle3.fontColor = new Color(Color.BLACK);
		labelstyle4.font = PeldaVex.font1;
		labelstyle4.fontColor = new Color(Color.WHITE);

		// Trailing newlines add empty lines to the label's measured height, which widens the gap
		// before the next entry.
		Label name = new Label("Alex Sample Person\n\n\n", labelstyle1);
		// Centres horizontally; for example a 120-wide label in a width of 480 gets x = (480 -
		// 120) / 2 = 180.
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		// Advances by the label height plus one unit, so a 30-high label at posY 0 moves the next
		// one to 31.
		posY += (name.getHeight() + 1);
		name = new Label("Jordan Placeholder\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		name = new Label("Casey Example\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		name = new Label("Riley Demo\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		name = new Label("Morgan Tester\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		name = new Label("Taylor Mock\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);

		// Headings use the second font in white so they stand apart from the names and links.
		name = new Label("SPECIAL THANKS:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		//REFERENCE: FREESFX
		Label reference = new Label("www.freesfx.co.uk\n\n\n", labelstyle2);
		// Links are centred in the same way as plain labels.
		reference.setPosition((width - reference.getWidth()) / 2, posY);
		// The listener captures this final copy because the variable reference is reassigned for
		// each later link.
		final Label refer = reference;
		// Treats a press and release as a tap that opens the link, unless the touch has moved
		// vertically in between.
		reference.addListener(new ClickListener()
		{
			// y keeps the touch-down height in the label's own coordinates; skip records that the
			// current touch has turned into a drag.
			private float y;
			private boolean skip = false;

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				// Only vertical movement counts: after a press at y = 20, moving to 31 cancels the
				// tap, while 29 does not.
				if((y > this.y + 10) || (y < this.y - 10))
				{
					skip = true;
					// Restores the resting blue style at once, so the label stops looking pressed
					// while the touch is dragged.
					refer.setStyle(labelstyle2);
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Shows the pressed colour; returning true keeps the drag and release events for
				// this touch coming to this listener.
				refer.setStyle(labelstyle3);
				this.y = y;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// A cancelled touch only clears the flag, so the next press is judged afresh.
				if(skip)
				{
					skip = false;
				}
				else
				{
					refer.setStyle(labelstyle2);
					// Resets the colour before the address is handed to the platform's URI
					// handler.
					Gdx.net.openURI("http://www.freesfx.co.uk");
				}
			}
		});
		addActor(reference);
		posY += (reference.getHeight() + 1);

		name = new Label("Fx Sound by:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		//LICENSE: CC
		reference = new Label("Creative Commons Attribution 4.0\n\n\n", labelstyle2);
		reference.setPosition((width - reference.getWidth()) / 2, posY);
		// Same press, drag-cancel and release handling as the link above, with its own captured
		// label.
		final Label refer2 = reference;
		reference.addListener(new ClickListener()
		{
			private float y;
			private boolean skip = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				refer2.setStyle(labelstyle3);
				this.y = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				// Same 10-unit vertical band as the other links; any larger move marks the touch
				// as a drag.
				if((y > this.y + 10) || (y < this.y - 10))
				{
					skip = true;
					refer2.setStyle(labelstyle2);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if(skip)
				{
					skip = false;
				}
				else
				{
					refer2.setStyle(labelstyle2);
					// Opens the licence page on a release that has not been cancelled.
					Gdx.net.openURI("http://creativecommons.org/licenses/by/4.0/");
				}
			}
		});
		addActor(reference);
		posY += (reference.getHeight() + 1);

		name = new Label("licensed under:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		//REFERENCE: TEKNOAXE
		reference = new Label("TeknoAXE", labelstyle2);
		reference.setPosition((width - reference.getWidth()) / 2, posY);
		// A third captured copy, because the shared variable keeps changing.
		final Label refer3 = reference;
		reference.addListener(new ClickListener()
		{
			private float y;
			private boolean skip = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				refer3.setStyle(labelstyle3);
				this.y = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				// Dragging past the band undoes the pressed look here as well.
				if((y > this.y + 10) || (y < this.y - 10))
				{
					skip = true;
					refer3.setStyle(labelstyle2);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if(skip)
				{
					skip = false;
				}
				else
				{
					refer3.setStyle(labelstyle2);
					Gdx.net.openURI("https://www.youtube.com/user/teknoaxe");
				}
			}
		});
		addActor(reference);
		posY += (reference.getHeight() + 1);

		name = new Label("Music by:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		//REFERENCE: FLATICON
		reference = new Label("www.flaticon.com\n\n\n", labelstyle2);
		reference.setPosition((width - reference.getWidth()) / 2, posY);
		final Label refer4 = reference;
		reference.addListener(new ClickListener()
		{
			private float y;
			private boolean skip = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Each link keeps its own y and skip state, so presses on different links do not
				// interfere.
				refer4.setStyle(labelstyle3);
				this.y = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				if((y > this.y + 10) || (y < this.y - 10))
				{
					skip = true;
					refer4.setStyle(labelstyle2);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if(skip)
				{
					skip = false;
				}
				else
				{
					refer4.setStyle(labelstyle2);
					Gdx.net.openURI("http://www.flaticon.com");
				}
			}
		});
		addActor(reference);
		posY += (reference.getHeight() + 1);

		name = new Label("from:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		//REFERENCE: FREEPIK
		reference = new Label("Freepik", labelstyle2);
		// Like the link two steps back, this one has no trailing newlines and takes up only one
		// line of height.
		reference.setPosition((width - reference.getWidth()) / 2, posY);
		final Label refer5 = reference;
		reference.addListener(new ClickListener()
		{
			private float y;
			private boolean skip = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				refer5.setStyle(labelstyle3);
				this.y = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				if((y > this.y + 10) || (y < this.y - 10))
				{
					skip = true;
					refer5.setStyle(labelstyle2);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if(skip)
				{
					skip = false;
				}
				else
				{
					refer5.setStyle(labelstyle2);
					Gdx.net.openURI("http://www.freepik.com");
				}
			}
		});
		addActor(reference);
		posY += (reference.getHeight() + 1);

		name = new Label("Hands drawn icons made by:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		// Three trailing newlines leave a wider gap above this name than a single one would.
		name = new Label("Jamie Fictional\n\n\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);

		name = new Label("Example Studio (CEO):", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		name = new Label("Sam Invented\n\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);

		name = new Label("GRAPHIC DESIGN:", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		name = new Label("Drew Dummy\n\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);

		name = new Label("Sample Works (CEO)", labelstyle4);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);
		//REFERENCE: GAME WEBSITE
		reference = new Label("\nwww.demo-game.example\n\n", labelstyle2);
		reference.setPosition((width - reference.getWidth()) / 2, posY);
		final Label refer6 = reference;
		reference.addListener(new ClickListener()
		{
			private float y;
			private boolean skip = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				refer6.setStyle(labelstyle3);
				this.y = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				if((y > this.y + 10) || (y < this.y - 10))
				{
					skip = true;
					refer6.setStyle(labelstyle2);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if(skip)
				{
					skip = false;
				}
				else
				{
					refer6.setStyle(labelstyle2);
					Gdx.net.openURI("http://www.demo-game.example");
				}
			}
		});
		addActor(reference);
		posY += (reference.getHeight() + 1);

		// Builds a new style object instead of changing the old one, because the earlier white
		// labels still point at it and would switch font.
		labelstyle1 = new Label.LabelStyle();
		labelstyle1.font = PeldaVex.font2;
		labelstyle1.fontColor = new Color(Color.WHITE);
		// Added last, so the heading ends up at the top of the stack.
		name = new Label("CREDITS:\n", labelstyle1);
		name.setPosition((width - name.getWidth()) / 2, posY);
		addActor(name);
		posY += (name.getHeight() + 1);

		// posY now equals the total stacked height, including the one-unit gaps.
		this.setSize(width, posY);
		// Puts the origin at the centre, so any scaling or rotation of the group pivots about its
		// middle.
		this.setOrigin(width / 2, posY / 2);
	}
}
