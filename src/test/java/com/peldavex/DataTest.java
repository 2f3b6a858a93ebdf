/*
 * Each test starts from the preferences that Harness.reset clears, then checks Data's defaults,
 * that only the best star count is kept, and how hero names map to the saved choice.
 */
package com.peldavex;

import static org.junit.Assert.*;

import com.peldavex.data.Data;

import org.junit.Before;
import org.junit.Test;

/** The rules of the saved settings and progress. */
public class DataTest {
	private final Data data = new Data();

	@Before
	public void setUp() {
		Harness.reset();
	}

	@Test
	public void defaultsOfAFreshSave() {
		assertEquals("heroboy", data.getHero());
		assertFalse(data.introAlreadySeen());
		assertEquals(0, data.getLevelProgress());
		assertEquals(1, data.getCurrentWorld());
		assertEquals(1, data.getStars(7));
		assertFalse(data.isMusicMuted() || data.isSoundMuted() || data.controlsSizeNormal());
		assertTrue(data.joystickLeft());
	}

	@Test
	public void onlyTheBestStarsAreKept() {
		// setStars returns the count now kept: 2 stays over a lower 1 and gives way to 3.
		assertEquals(2, data.setStars(4, 2));
		assertEquals(2, data.setStars(4, 1));
		assertEquals(2, data.getStars(4));
		assertEquals(3, data.setStars(4, 3));
		assertEquals(3, data.getStars(4));
	}

	@Test
	public void heroNamesMapToTheSavedChoice() {
		data.updateHero("herogirl");
		assertEquals("herogirl", data.getHero());
		data.updateHero("heroboy");
		assertEquals("heroboy", data.getHero());
		// a name built at run time, as one read back or typed would be
		data.updateHero(new StringBuilder("hero").append("girl").toString());
		assertEquals("herogirl", data.getHero());
		data.updateHero("hero");
		assertEquals("an unknown name is the boy", "heroboy", data.getHero());
	}
}
