/*
 * Builds a world's map as a group sized w by h: a background picked by world number, with the
 * world's level icons on top. Each unlocked icon gets a touch listener covering press, drag and
 * release. A completed tap stores the level id in selectedLevelId and then fires an
 * ON_ICON_SELECTED message event from this map, so listeners should read the id when that event
 * arrives.
 */
package com.peldavex.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.MessageEvent;
import com.peldavex.LevelIcon;
import com.peldavex.PeldaVex;

public class WorldMap extends Group {
	public static final int ON_ICON_SELECTED = 1;
	public int selectedLevelId;
	
	public WorldMap(WorldIcon worldIcon, float w, float h) {
		Group content = new Group();
		Image img = null;
		
		// World 0 shows the intro image, and worlds 1 to 5 show their own images.
		switch (worldIcon.world()) {
			case 0: 
				img = new Image(PeldaVex.intro);				
				break;
			case 1: 
				img = new Image(PeldaVex.world1);
				break;
			case 2: 
				img = new Image(PeldaVex.world2);
				break;
			case 3: 
				img = new Image(PeldaVex.world3);
				break;
			case 4: 
				img = new Image(PeldaVex.world4);
				break;
			case 5: 
				img = new Image(PeldaVex.world5);
				break;
		}
		img.setSize(w, h);
		content.setSize(w, h);
		this.setSize(w, h);
		
		// Adding the background first makes it draw beneath the level icons added after it.
		content.addActor(img);
		
		this.addActor(content);

		Array<LevelIcon> icons = worldIcon.getIcons();
		for (final LevelIcon levelIcon : icons) {
			content.addActor(levelIcon);

			// Locked icons get no listener, so touching them does nothing here.
			if (!levelIcon.isLocked()) {
				
				levelIcon.addListener(new ClickListener() {
					private float x1,y1;
					private boolean onClick = false;

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						PeldaVex.playSound(PeldaVex.click1);
						x1 = x;
						y1 = y;
						levelIcon.press();
						onClick = true;
						// Returning true claims the touch, so this listener also receives the drag
						// and release events that follow.
						return true;
					}

					// dragging too far cancels the click
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// Moving more than 10 units on either axis from the press point cancels
						// the tap, for example going from (5,5) to (16,5).
						if (Math.abs(x1 - x) > 10f || Math.abs(y1 - y) > 10f) {
							levelIcon.unpress();
							onClick = false;
						}
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (onClick) {
							levelIcon.unpress();

							LevelIcon icon = (LevelIcon) event.getTarget();
							if (!icon.isLocked()) {
								selectedLevelId = icon.getId();
								PeldaVex.playSound(PeldaVex.click2);
								
								// The event fires from a zero-delay timer task rather than inside
								// touchUp, and fire resolves to this WorldMap, so the map and its
								// ancestors receive it.
								Timer.schedule(new Timer.Task() {
									@Override
									public void run() {
										fire(new MessageEvent(ON_ICON_SELECTED));
									}
								}, 0f);
								
							}
						}
					}
				});
			}
		}
	}
}
