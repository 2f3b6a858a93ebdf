/*
 * Each test resets to the main menu with empty settings, then drives the shared headless game on
 * its loop thread with taps, keys, field changes and stepped frames, waiting with timeouts for
 * screens or states. Setting auto to false stops loop rendering, so frames run only when the test
 * renders them.
 */
package com.peldavex;

import static com.peldavex.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.peldavex.data.Data;
import com.peldavex.enemies.Blade;
import com.peldavex.enemies.Boss;
import com.peldavex.enemies.Enemy;
import com.peldavex.enemies.StoneBoss;
import com.peldavex.screens.Final;
import com.peldavex.screens.Intro;
import com.peldavex.screens.LevelMap;
import com.peldavex.screens.Main;
import com.peldavex.screens.SplashScreen;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The program's jobs, driven as a player would through the real game. */
public class JobsTest {

	@Before
	public void setUp() {
		reset();
	}

	static void startLevel(int id) {
		run(() -> game.startLevel(id, false));
	}

	/** The flag or door that ends a level. */
	static MyEntity goal(Level l) {
		for (MyEntity e : l.getEntityList()) {
			if (e instanceof Flag || e instanceof Door) return e;
		}
		return null;
	}

	/** The art of a level icon on the map. */
	static Texture iconTexture() {
		// Expects a shown LevelIcon whose first child is an Image drawing a texture region;
		// otherwise this throws.
		Image bg = (Image) ((LevelIcon) findNow(a -> a instanceof LevelIcon)).getChild(0);
		return ((TextureRegionDrawable) bg.getDrawable()).getRegion().getTexture();
	}

	@Test
	public void startShowsTheSplashThenTheMainMenuWithEveryAssetLoaded() {
		// shown logs each new screen the loop met since boot, so its first two entries stay the
		// same across tests.
		assertTrue(on(() -> shown.get(0)) instanceof SplashScreen);
		assertTrue(on(() -> shown.get(1)) instanceof Main);
		assertNotNull("the last asset loadAssets loads", PeldaVex.shot);
	}

	@Test
	public void settingsAreSaved() {
		tap("config");
		tap("music_on");
		tap("fx_on");
		tap("controls_small_off");
		tap("joystick_right_off");
		Data d = PeldaVex.data;
		assertTrue(d.isMusicMuted());
		assertTrue(d.isSoundMuted());
		assertTrue(d.controlsSizeNormal());
		assertFalse(d.joystickLeft());
		// Reading the file anew proves every change was flushed to disk; jl defaults to true here,
		// so only a saved false passes.
		Preferences saved = new HeadlessPreferences(PREFS, prefsDir);
		assertTrue(saved.getBoolean("mmt") && saved.getBoolean("smt") && saved.getBoolean("csn"));
		assertFalse(saved.getBoolean("jl", true));
	}

	@Test
	public void playLeadsToTheIntroTheFirstTimeAndToTheLevelMapAfterwards() {
		tap("play");
		waitFor("the intro", () -> game.getScreen() instanceof Intro, 10);
		tap(PeldaVex.quit);
		waitFor("the level map", () -> game.getScreen() instanceof LevelMap, 10);
		Texture icon = on(JobsTest::iconTexture);
		tap("menu");
		waitFor("the main menu", () -> game.getScreen() instanceof Main, 10);
		tap("play");
		waitFor("the level map", () -> game.getScreen() instanceof LevelMap, 10);
		assertSame("a new map loads no new icon art", icon, on(JobsTest::iconTexture));
	}

	@Test
	public void heroChoiceIsSavedAndPlayed() {
		PeldaVex.data.introHasBeenSeen();
		tap("play");
		waitFor("the level map", () -> game.getScreen() instanceof LevelMap, 10);
		// opened, closed and opened again: one choice still reaches the map once
		for (int i = 0; i < 3; i++) tap("hero");
		// One listener on the reopened dialog shows that reopening adds none.
		assertEquals(1, (int) on(() -> findNow(a -> a instanceof HeroDialog).getListeners().size));
		tap(PeldaVex.iconGirlBig);
		assertEquals("herogirl", PeldaVex.data.getHero());
		tap(on(() -> findNow(a -> a instanceof LevelIcon && ((LevelIcon) a).getId() == 1)));
		waitFor("level 1", () -> game.getScreen() instanceof Level, 10);
		assertFalse(level().hero.isBoy);
	}

	@Test
	public void everyLevelBuildsFromItsMap() {
		// With auto off, only the renders below move a level, so each one gets exactly 60 frames
		// of 1/60 s.
		auto = false;
		for (int id = 1; id <= 30; id++) {
			final int n = id;
			String problem;
			try {
				problem = on(() -> {
					game.startLevel(n, false);
					Level l = (Level) game.getScreen();
					boolean stood = false;
					for (int i = 0; i < 60; i++) {
						l.render(1 / 60f);
						stood |= !l.hero.isInAir();
					}
					boolean end = false;
					// Ids that are multiples of 6, from 6 to 30, must hold a Boss; the rest must
					// hold a Flag or Door.
					for (MyEntity e : l.getEntityList()) end |= n % 6 == 0 ? e instanceof Boss : e instanceof Flag || e instanceof Door;
					if (l.id != n) return "another level";
					if (!end) return "no way to finish";
					return stood ? null : "the hero has no ground";
				});
			} catch (RuntimeException e) {
				throw new AssertionError("level " + n, e);
			}
			assertNull("level " + n + ": " + problem, problem);
		}
	}

	@Test
	public void everyNormalLevelHoldsThePointsForThreeStars() {
		auto = false;
		for (int id = 1; id <= 30; id++) {
			if (id % 6 == 0) continue;
			final int n = id;
			String problem = on(() -> {
				game.startLevel(n, false);
				Level l = (Level) game.getScreen();
				int points = 0;
				for (MyEntity e : l.getEntityList()) {
					if (e instanceof Coin) points += 50;
					else if (e instanceof Flag) points += 1000;
					else if (e instanceof Enemy && !(e instanceof Blade)) points += ((Enemy) e).getScore();
				}
				// every bump of a coin box gives the hero a coin until it is empty
				int coins = l.hero.numCoins;
				// Each MysteryBox on the first stage is bumped up to ten times, and the rise in
				// the hero's coins counts 50 each.
				for (Actor a : stages().get(0).getRoot().getChildren()) {
					for (int i = 0; a instanceof MysteryBox && i < 10; i++) ((MysteryBox) a).hit();
				}
				points += (l.hero.numCoins - coins) * 50;
				// Passes above 90% of maxScore: 20 coins, a flag and enemies worth 400 make 2400,
				// enough for maxScore 2600 (limit 2340) but not for 2700 (limit 2430).
				return points > 0.9f * l.maxScore ? null : points + " of " + l.maxScore;
			});
			assertNull("level " + n + " holds " + problem, problem);
		}
	}

	@Test
	public void completedLevelSavesItsStarsAndProgressAndReturnsToTheMap() {
		startLevel(1);
		Level l = level();
		run(() -> {
			MyEntity goal = goal(l);
			// 2700 points and a spot 120 to the left of and 60 above the goal, so holding D
			// reaches it.
			l.hero.score(2700);
			l.hero.setPosition(goal.getX() - 120, goal.getY() + 60);
		});
		key(Keys.D, true);
		waitFor("the level completed", () -> Level.state == Level.GAME_COMPLETED, 10);
		key(Keys.D, false);
		tap(PeldaVex.ok_green1);
		waitFor("the level map", () -> game.getScreen() instanceof LevelMap, 10);
		assertEquals(1, PeldaVex.data.getLevelProgress());
		assertEquals(3, PeldaVex.data.getStars(1));
	}

	@Test
	public void failedLevelRestartsAndTheThirdFailureInARowOffersTheUnlockPanel() {
		startLevel(1);
		for (int i = 1; i <= 3; i++) {
			Level l = level();
			// below the map
			run(() -> l.hero.setY(-100));
			tap(PeldaVex.ok_red1);
			// The first two failures bring a new Level screen; the third keeps the same screen and
			// shows the yes1 image with the size tag instead.
			if (i < 3) waitFor("a restart", () -> game.getScreen() != l && game.getScreen() instanceof Level, 10);
			else waitFor("the unlock panel", () -> imageNow("yes1" + PeldaVex.sizeTag) != null && game.getScreen() == l, 10);
		}
	}

	@Test
	public void unlockPanelVideoUnlocksTheLevel() {
		startLevel(8);
		for (int i = 0; i < 3; i++) {
			Level l = level();
			// Three GAME_OVER calls count as three failures in a row without any play.
			run(() -> l.call(Level.GAME_OVER));
		}
		// Only this tap's request stays recorded; the harness tracker unlocks the level as soon as
		// the video is asked for.
		videos.clear();
		tap("yes1" + PeldaVex.sizeTag);
		waitFor("the main menu", () -> game.getScreen() instanceof Main, 10);
		assertEquals(Arrays.asList(8), videos);
		assertEquals(8, PeldaVex.data.getLevelProgress());
		assertEquals(3, PeldaVex.data.getStars(8));
		assertEquals(2, PeldaVex.data.getCurrentWorld());
	}

	@Test
	public void pauseResumeAndQuitToTheMap() {
		startLevel(1);
		Level l = level();
		key(Keys.ESCAPE, true);
		// Pausing is seen at once because the key is handled on the loop thread.
		assertEquals(Level.GAME_PAUSED, (int) on(() -> Level.state));
		float y = on(() -> {
			l.hero.setY(l.hero.getY() + 200);
			return l.hero.getY();
		});
		// The loop keeps running for 100 ms, yet the hero lifted by 200 must not fall while
		// paused; once resumed it must drop below that height.
		sleep(100);
		assertEquals("nothing moves while paused", y, on(() -> l.hero.getY()), 0);
		tap(PeldaVex.pauseBackground);
		waitFor("the level to go on", () -> Level.state == Level.GAME_PLAY && l.hero.getY() < y, 10);
		tap(PeldaVex.pause);
		tap("menu");
		waitFor("the level map", () -> game.getScreen() instanceof LevelMap, 10);
	}

	@Test
	public void beatingTheLastBossLeadsToTheFinalScreen() {
		startLevel(30);
		Level l = level();
		// Rendering stops before the setup, so the boss cannot act between it and the ten stepped
		// frames.
		auto = false;
		StoneBoss boss = find(StoneBoss.class);
		run(() -> {
			// on its last life, stomped from above
			setField(boss, "health", 1);
			// Half the hero's height plus 1 above the boss top and falling at 300, the hero must
			// end the boss's last life within ten frames.
			l.hero.setPosition(boss.getX(), boss.getTop() + l.hero.getHeight() / 2 + 1);
			l.hero.setVY(-300);
		});
		step(10);
		assertTrue(on(boss::isHasDied));
		// Rendering resumes so the game can reach the Final screen by itself within 12 s.
		auto = true;
		waitFor("the final screen", () -> game.getScreen() instanceof Final, 12);
	}
}
