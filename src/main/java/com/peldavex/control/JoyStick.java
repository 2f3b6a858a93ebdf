/*
 * Remembers the pressing pointer and its last local x. isLeft and isRight compare that x with half
 * the width while a pointer holds the pad, and show() runs after every touch-down, drag and
 * release so exactly one of idle, left or right is visible.
 */
package com.peldavex.control;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.PeldaVex;

/**
 * Square left/right pad for the overlay. It follows the one pointer that pressed it, so another
 * finger can hold a button meanwhile; the half under that pointer gives the direction.
 */
public class JoyStick extends Group {

	private Image idle, left, right;
	private int pointer = -1;
	/**
	 * Kept after release, when a pointer of -1 makes both directions read false.
	 */
	private float touchX;

	public JoyStick(float size) {

		setSize(size, size);
		idle = new Image(PeldaVex.joystickIdle);
		left = new Image(PeldaVex.joystickLeft);
		right = new Image(PeldaVex.joystickRight);
		idle.setSize(size, size);
		left.setSize(size, size);
		right.setSize(size, size);
		addActor(idle);
		addActor(left);
		addActor(right);
		show();

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (JoyStick.this.pointer != -1) {
					return false;
				}
				JoyStick.this.pointer = pointer;
				touchX = x;
				show();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Dragging past the pad's edge keeps steering: on a pad 100 wide, x=-20 reads left
				// and x=130 reads right.
				if (pointer == JoyStick.this.pointer) {
					touchX = x;
					show();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == JoyStick.this.pointer) {
					JoyStick.this.pointer = -1;
					show();
				}
			}
		});

	}

	public boolean isLeft() {
		return pointer != -1 && touchX < getWidth() / 2;
	}

	public boolean isRight() {
		// The midpoint counts as right: width 100, x=50 gives right.
		return pointer != -1 && touchX >= getWidth() / 2;
	}

	private void show() {
		left.setVisible(isLeft());
		right.setVisible(isRight());
		idle.setVisible(!isLeft() && !isRight());
	}

}
