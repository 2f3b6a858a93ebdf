/*
 * Cuts a blank 40x20 texture into 10x10 cells played at 10 fps, records listener calls in heard
 * and drawn cell origins in drawn, and checks frame order, sheet positions, completion and
 * looping.
 */
package com.peldavex;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Answers;
import org.mockito.MockMakers;

/** Sprite-sheet animation: which cell shows, what listeners hear and when. */
public class ClipTest {
	private final List<String> heard = new ArrayList<String>();
	private final List<String> drawn = new ArrayList<String>();
	private Clip clip;

	@Before
	public void setUp() {
		// Mock GL comes from the shared headless game, so the game boots first and the texture is
		// made on its loop thread.
		Harness.boot();
		// A sheet of 4 x 2 cells of 10 x 10
		Texture sheet = Harness.on(() -> new Texture(new Pixmap(40, 20, Pixmap.Format.RGBA8888)));
		clip = new Clip(new TextureRegion(sheet), 10, 10);
		clip.setFPS(10);
		clip.addListener(new Clip.ClipListener() {
			public void onFrame(int num) {
				heard.add("" + num);
			}

			public void onComplete() {
				heard.add("done");
			}
		});
	}

	/** Draws the clip and notes the cell drawn as "x,y". */
	private void draw() {
		// Every Batch call gets default answers except getColor, which returns a fresh white
		// Color, and any call with a region first, which logs that region's origin.
		Batch batch = mock(Batch.class, withSettings().stubOnly().mockMaker(MockMakers.PROXY).defaultAnswer(inv -> {
			if (inv.getMethod().getName().equals("getColor")) return new Color(Color.WHITE);
			if (inv.getArguments().length > 0 && inv.getArgument(0) instanceof TextureRegion) {
				TextureRegion r = inv.getArgument(0);
				drawn.add(r.getRegionX() + "," + r.getRegionY());
			}
			return Answers.RETURNS_DEFAULTS.answer(inv);
		}));
		clip.draw(batch, 0, 0, 0, 0, 1, 1, 0);
	}

	@Test
	public void framesShowInOrderFromTheSheetThenTheClipCompletesOnce() {
		draw();
		clip.playFrames(new int[] {5, 2, 7}, false);
		assertTrue("listeners hear nothing from inside playFrames", heard.isEmpty());
		for (int i = 0; i < 4; i++) {
			clip.update(i == 0 ? 0 : 0.1f);
			draw();
		}
		clip.update(1);
		assertEquals(Arrays.asList("5", "2", "7", "done"), heard);
		// Cell n lies at column n % 4, row n / 4: 5 gives 10,10, 2 gives 20,0 and 7 gives 30,10.
		// The draw before playing shows cell 0, and the last frame stays drawn.
		assertEquals(Arrays.asList("0,0", "10,10", "20,0", "30,10", "30,10"), drawn);
	}

	@Test
	public void aLoopRepeatsWithoutCompletingAndZeroFpsHoldsTheFrame() {
		clip.playFrames(new int[] {1, 3}, true);
		for (int i = 0; i < 4; i++) clip.update(i == 0 ? 0 : 0.1f);
		clip.setFPS(0);
		clip.update(1);
		// Two loops of 1,3 with no done; at zero fps a further second adds nothing.
		assertEquals(Arrays.asList("1", "3", "1", "3"), heard);
	}
}
