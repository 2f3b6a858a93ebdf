package com.ixrivio.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A sprite-sheet animation. The sheet is cut into frameW x frameH cells numbered row by row from
 * the top left. The owner calls update() to advance it and draw() to draw the current frame.
 */
public class Clip {

	public interface ClipListener {
		void onFrame(int num);

		void onComplete();
	}

	private TextureRegion[] frames = new TextureRegion[0];
	private float width, height;
	private final Color color = new Color(Color.WHITE);
	private final Array<ClipListener> listeners = new Array<ClipListener>();

	private int[] sequence;
	private boolean loop, playing;
	// Position in the sequence, and the sheet frame shown
	private int index, frame;
	// The frame set by playFrames/singleFrame is reported on the next update
	private boolean newFrame;
	// Changes on every playFrames/singleFrame, so update stops when a listener starts another
	private int version;
	private float fps, time;

	/** An empty clip: it accepts every call and draws nothing. */
	public Clip() {
	}

	public Clip(TextureRegion sheet, int frameW, int frameH) {
		width = frameW;
		height = frameH;
		TextureRegion[][] cells = sheet.split(frameW, frameH);
		Array<TextureRegion> list = new Array<TextureRegion>();
		for (TextureRegion[] row : cells) {
			list.addAll(row);
		}
		frames = list.toArray(TextureRegion.class);
	}

	public void setFPS(int fps) {
		this.fps = fps;
	}

	public void playFrames(int[] frames, boolean loop) {
		sequence = frames;
		this.loop = loop;
		index = 0;
		frame = frames[0];
		time = 0;
		playing = true;
		newFrame = true;
		version++;
	}

	public void playFrames(int first, int last, boolean loop) {
		int step = first <= last ? 1 : -1;
		int[] list = new int[Math.abs(last - first) + 1];
		for (int i = 0; i < list.length; i++) {
			list[i] = first + i * step;
		}
		playFrames(list, loop);
	}

	public void singleFrame(int frame) {
		this.frame = frame;
		playing = false;
		time = 0;
		newFrame = true;
		version++;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void update(float delta) {
		int v = version;
		if (newFrame) {
			// The frame starts showing now; time runs from the next update.
			newFrame = false;
			fireFrame(frame);
			return;
		}
		if (!playing || fps <= 0) return;
		time += delta;
		while (time >= 1f / fps) {
			time -= 1f / fps;
			if (index + 1 < sequence.length) {
				index++;
			} else if (loop) {
				index = 0;
			} else {
				playing = false;
				for (int i = 0, n = listeners.size; i < n; i++) {
					listeners.get(i).onComplete();
				}
				return;
			}
			frame = sequence[index];
			fireFrame(frame);
			if (v != version || !playing || fps <= 0) return;
		}
	}

	private void fireFrame(int num) {
		for (int i = 0, n = listeners.size; i < n; i++) {
			listeners.get(i).onFrame(num);
		}
	}

	public void draw(Batch batch, float x, float y, float originX, float originY, float scaleX,
			float scaleY, float rotation) {
		if (frame < 0 || frame >= frames.length) return;
		float old = batch.getPackedColor();
		Color c = batch.getColor();
		batch.setColor(c.r * color.r, c.g * color.g, c.b * color.b, c.a * color.a);
		batch.draw(frames[frame], x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		batch.setPackedColor(old);
	}
}
