package com.peldavex;

import static com.peldavex.Harness.*;
import static org.junit.Assert.*;

import com.ixrivio.base.StageGame;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/** The rules PeldaVex keeps across levels: the retry counter and the music of a level. */
public class PeldaVexTest {

	@Before
	public void setUp() {
		reset();
	}

	/** Fails the current level as its failed dialog does; true if the level restarted. */
	private static boolean fail() {
		Level l = level();
		run(() -> l.call(Level.GAME_OVER));
		boolean restarted = screen() != l;
		if (restarted) assertTrue("the failed level is released", on(() -> {
			Field disposed = StageGame.class.getDeclaredField("disposed");
			disposed.setAccessible(true);
			return disposed.getBoolean(l);
		}));
		return restarted;
	}

	@Test
	public void retryCounterOffersTheUnlockOnEveryThirdFailureInARowOfOneLevel() {
		run(() -> game.startLevel(2, false));
		assertTrue(fail());
		// another level counts from zero
		run(() -> game.startLevel(3, false));
		assertTrue(fail());
		assertTrue(fail());
		assertFalse("the third failure offers the unlock", fail());
		// "no" on the unlock panel restarts, and three more tries follow
		Level l = level();
		tap("no1" + PeldaVex.sizeTag);
		waitFor("a restart", () -> game.getScreen() != l, 10);
		assertEquals(3, level().id);
		assertTrue(fail());
		assertTrue(fail());
		assertFalse(fail());
	}

	@Test
	public void aLevelPlaysItsWorldTrackOrTheBossTrack() {
		int[][] levelAndTrack = {{5, 0}, {6, 5}, {7, 1}, {29, 4}, {30, 5}};
		for (int[] c : levelAndTrack) {
			run(() -> game.startLevel(c[0], false));
			assertEquals("level " + c[0], c[1], PeldaVex.currentLevelMusic);
			assertNotNull(PeldaVex.levelMusic[c[1]]);
		}
	}
}
