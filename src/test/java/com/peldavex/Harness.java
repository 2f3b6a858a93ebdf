package com.peldavex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.StageGame;
import com.peldavex.screens.Main;
import com.peldavex.tracker.GameTracker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

import org.mockito.Answers;
import org.mockito.MockMakers;

/**
 * The one headless PeldaVex that all test classes share (Gdx statics are global), with helpers
 * that act on its loop thread, where the game and its Timer tasks run.
 */
final class Harness {
	static final String PREFS = "peldaVexData";
	static final List<Screen> shown = new ArrayList<Screen>();
	static final List<Integer> videos = new ArrayList<Integer>();
	static final PeldaVex game = new PeldaVex(new GameTracker() {
		// As the Android ad stand-in does: a rewarded video plays to its end at once
		public void showVideo(int level) {
			videos.add(level);
			Harness.game.unlockLevel(level);
		}

		public void showInterstitial() {
		}

		public void onExit() {
		}
	});
	/** While false the game is not rendered by the loop; tests step it themselves. */
	static volatile boolean auto = true;
	static volatile Throwable error;
	static String prefsDir;

	/** Starts the game once and waits for its main menu. */
	static synchronized void boot() {
		if (prefsDir != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Headless preferences live under the home directory: keep ours in target/, fresh
		Path dir = Paths.get("target", "test-prefs").toAbsolutePath();
		new File(dir.toFile(), PREFS).delete();
		prefsDir = Paths.get(System.getProperty("user.home")).toAbsolutePath().relativize(dir).toString();
		config.preferencesDirectory = prefsDir;
		new HeadlessApplication(new Host(), config);
		waitFor("the main menu", () -> game.getScreen() instanceof Main, 15);
	}

	private Harness() {
	}

	/** Runs the game; installs what headless lacks first: GL, a keeping input, guarded tasks. */
	static final class Host extends ApplicationAdapter {
		@Override
		public void create() {
			Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly().mockMaker(MockMakers.PROXY)
					.defaultAnswer(inv -> {
						String name = inv.getMethod().getName();
						if (name.startsWith("glCreate")) return 1;
						if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
							int what = inv.getArgument(1);
							IntBuffer out = inv.getArgument(2);
							out.put(out.position(), what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
						}
						return Answers.RETURNS_DEFAULTS.answer(inv);
					}));
			Gdx.input = new MockInput() {
				private InputProcessor processor;

				@Override
				public void setInputProcessor(InputProcessor processor) {
					this.processor = processor;
				}

				@Override
				public InputProcessor getInputProcessor() {
					return processor;
				}
			};
			// A Timer task that throws is recorded for the test instead of ending the loop
			final Application app = Gdx.app;
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
					new Class<?>[] {Application.class}, (proxy, method, args) -> {
						if (method.getName().equals("postRunnable")) {
							final Runnable task = (Runnable) args[0];
							app.postRunnable(() -> guard(task));
							return null;
						}
						try {
							return method.invoke(app, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					});
			game.create();
		}

		@Override
		public void render() {
			if (auto) guard(game::render);
			Screen s = game.getScreen();
			if (s != null && (shown.isEmpty() || shown.get(shown.size() - 1) != s)) shown.add(s);
		}
	}

	private static void guard(Runnable r) {
		try {
			r.run();
		} catch (Throwable t) {
			if (error == null) error = t;
			auto = false;
		}
	}

	private static void check() {
		if (error != null) throw new AssertionError("the game failed", error);
	}

	/** Runs on the loop thread and returns the result. */
	static <T> T on(Callable<T> task) {
		check();
		FutureTask<T> f = new FutureTask<T>(task);
		Gdx.app.postRunnable(f);
		try {
			return f.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			if (t instanceof Error) throw (Error) t;
			throw new AssertionError(t);
		} catch (TimeoutException | InterruptedException e) {
			throw new AssertionError("the loop thread did not answer", error);
		}
	}

	static void run(Runnable r) {
		on(() -> {
			r.run();
			return null;
		});
	}

	static void waitFor(String what, Callable<Boolean> cond, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!on(cond)) {
			if (System.nanoTime() > end) fail("timed out waiting for " + what);
			sleep(20);
		}
	}

	static Screen screen() {
		return on(game::getScreen);
	}

	static Level level() {
		return (Level) screen();
	}

	/** A fresh start on the main menu: empty settings, no pending timers, no retry count. */
	static void reset() {
		boot();
		error = null;
		auto = true;
		run(() -> {
			Timer.instance().clear();
			Gdx.app.getPreferences(PREFS).clear();
			Gdx.app.getPreferences(PREFS).flush();
			setField(game, "currentLevel", 0);
			game.showMainScreen();
		});
	}

	static void setField(Object o, String name, Object value) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(o, value);
				return;
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Steps the current screen by whole frames of 1/60 s (with auto off). */
	static void step(int frames) {
		run(() -> {
			for (int i = 0; i < frames; i++) game.getScreen().render(1 / 60f);
		});
	}

	static void key(int keycode, boolean down) {
		run(() -> {
			InputProcessor p = Gdx.input.getInputProcessor();
			if (down) p.keyDown(keycode);
			else p.keyUp(keycode);
		});
	}

	/** The stages of the current screen: its stage and its overlay. */
	static List<Stage> stages() {
		List<Stage> list = new ArrayList<Stage>();
		Screen s = game.getScreen();
		for (Field f : StageGame.class.getDeclaredFields()) {
			if (f.getType() == Stage.class) {
				f.setAccessible(true);
				try {
					list.add((Stage) f.get(s));
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		}
		return list;
	}

	/** On the loop thread: the last shown actor on the current screen passing the test, or null. */
	static Actor findNow(Predicate<Actor> test) {
		Actor[] found = new Actor[1];
		for (Stage st : stages()) search(st.getRoot(), test, found);
		return found[0];
	}

	private static void search(Group g, Predicate<Actor> test, Actor[] found) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible()) continue;
			if (test.test(a)) found[0] = a;
			if (a instanceof Group) search((Group) a, test, found);
		}
	}

	static <T> T find(Class<T> type) {
		return on(() -> type.cast(findNow(type::isInstance)));
	}

	/**
	 * On the loop thread: the shown image drawing an atlas region of this name, a texture loaded from a file of this
	 * name (e.g. "yes1_small"), or this very texture.
	 */
	static Image imageNow(Object key) {
		return (Image) findNow(a -> {
			if (!(a instanceof Image) || !(((Image) a).getDrawable() instanceof TextureRegionDrawable)) return false;
			TextureRegion r = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
			if (r.getTexture() == key || (r instanceof AtlasRegion && ((AtlasRegion) r).name.equals(key))) return true;
			return r.getTexture().getTextureData() instanceof FileTextureData && ((FileTextureData) r.getTexture()
					.getTextureData()).getFileHandle().path().contains("/" + key + ".");
		});
	}

	/** Touches the middle of the actor through the screen's input, once it is on screen and on top. */
	static void tap(Actor actor) {
		assertNotNull("nothing to tap", actor);
		waitFor("a tappable " + actor, () -> {
			game.getScreen().resize(960, 540);
			Stage st = actor.getStage();
			if (st == null) return false;
			Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			Actor hit = st.hit(v.x, v.y, true);
			if (hit == null || !hit.isDescendantOf(actor)) return false;
			st.getViewport().project(v);
			if (v.x < 0 || v.y < 0 || v.x >= 960 || v.y >= 540) return false;
			int x = Math.round(v.x), y = Math.round(Gdx.graphics.getHeight() - v.y);
			InputProcessor p = Gdx.input.getInputProcessor();
			p.touchDown(x, y, 0, 0);
			p.touchUp(x, y, 0, 0);
			return true;
		}, 10);
	}

	static void tap(Object imageKey) {
		waitFor("an image " + imageKey, () -> imageNow(imageKey) != null, 10);
		tap(on(() -> imageNow(imageKey)));
	}
}
