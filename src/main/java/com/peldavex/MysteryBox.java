package com.peldavex;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.MessageEvent;

/**
 * Solid box that gives its content on head bumps: one coin per bump while coins are left, or
 * all its bullets, or a star, at once. It shows full, then hit while coins remain, then empty.
 */
public class MysteryBox extends MyEntity {

	// Messages
	public static final int COIN = 2;
	public static final int BULLETS = 3;
	public static final int STAR = 5;

	private int coins;
	private int bullets;
	private boolean star;
	private boolean empty;
	private Image imgFull, imgHit, imgEmpty;

	/**
	 * Only the size comes from rect; its position is not applied here.
	 */
	public MysteryBox(Rectangle rect) {

		setSize(rect.width, rect.height);

		imgFull = new Image(PeldaVex.mysteryBox[0]);
		imgHit = new Image(PeldaVex.mysteryBox[1]);
		imgEmpty = new Image(PeldaVex.mysteryBox[2]);
		imgFull.setSize(rect.width, rect.height);
		imgHit.setSize(rect.width, rect.height);
		imgEmpty.setSize(rect.width, rect.height);
		setImage(imgFull);

	}

	public void setCoin(int n) {
		coins = n;
	}

	public void setBullet(int n) {
		bullets = n;
	}

	public int getBullets() {
		return bullets;
	}

	public void setStar() {
		star = true;
	}

	/**
	 * Called on every head bump; does nothing once the box is empty.
	 */
	public void hit() {

		if (empty) {
			return;
		}
		if (coins > 0) {
			coins--;
			fire(new MessageEvent(COIN));
			if (coins > 0) {
				setImage(imgHit);
				return;
			}
		} else if (bullets > 0) {
			fire(new MessageEvent(BULLETS));
		} else if (star) {
			fire(new MessageEvent(STAR));
		}
		empty = true;
		setImage(imgEmpty);

	}

}
