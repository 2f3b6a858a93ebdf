package com.ixrivio.base;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * An event carrying one int, fired on an actor and bubbling up through its parents.
 */
public class MessageEvent extends Event {

	final int message;

	public MessageEvent(int message) {
		this.message = message;
	}
}
