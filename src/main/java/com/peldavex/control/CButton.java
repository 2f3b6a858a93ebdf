/*
 * Keeps the id of the one pointer holding it, or -1 when free. A touch-down claims it only when
 * free, only that same pointer's touch-up frees it, and each change swaps which of its two images
 * shows.
 */
package com.peldavex.control;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Square overlay button that reports whether it is held now, showing down while it is.
 */
public class CButton extends Group {

	private Image up, down;
	private int pointer = -1;

	public CButton(Image up, Image down, float size) {

		this.up = up;
		this.down = down;
		setSize(size, size);
		up.setSize(size, size);
		down.setSize(size, size);
		addActor(up);
		addActor(down);
		down.setVisible(false);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning false for a second finger leaves that touch unclaimed, so its later
				// touchUp never reaches this listener and cannot release the first.
				if (CButton.this.pointer != -1) {
					return false;
				}
				CButton.this.pointer = pointer;
				show();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == CButton.this.pointer) {
					CButton.this.pointer = -1;
					show();
				}
			}
		});

	}

	public boolean isPressed() {
		return pointer != -1;
	}

	private void show() {
		up.setVisible(!isPressed());
		down.setVisible(isPressed());
	}

}
