package com.ixrivio.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A screen made of two stages on one virtual area (960x540 unless setAppSize says otherwise):
 * the main stage, whose camera is {@link #camera}, and an overlay stage in screen space that is
 * drawn on top and gets touches first. While shown, keys go to keyDown/keyUp.
 */
public class StageGame implements Screen {

	public interface Callback {
		void call(int code);
	}

	private static int appWidth = 960;
	private static int appHeight = 540;

	protected OrthographicCamera camera;
	protected Stage stage;
	private Stage overlay;
	private Callback callback;
	private InputMultiplexer input;
	private boolean disposed;

	public static void setAppSize(int w, int h) {
		appWidth = w;
		appHeight = h;
	}

	public StageGame() {
		camera = new OrthographicCamera();
		stage = new Stage(new StretchViewport(appWidth, appHeight, camera));
		overlay = new Stage(new StretchViewport(appWidth, appHeight), stage.getBatch());

		// Keys go to this screen first; touches go to the overlay, then to the stage.
		input = new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return StageGame.this.keyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {
				return StageGame.this.keyUp(keycode);
			}
		}, overlay, stage);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void call(int code) {
		if (callback != null) callback.call(code);
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public void removeChild(Actor actor) {
		stage.getRoot().removeActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		overlay.getRoot().removeActor(actor);
	}

	public void centerActorXY(Actor actor) {
		actor.setPosition((getWidth() - actor.getWidth()) / 2, (getHeight() - actor.getHeight()) / 2);
	}

	/**
	 * Sizes the image to the screen width and/or height (the other side keeps the image's aspect
	 * ratio) and centres it. It is not added to any stage.
	 */
	public void fillScreen(Image image, boolean fillWidth, boolean fillHeight) {
		float w = image.getWidth();
		float h = image.getHeight();
		if (fillWidth && fillHeight) {
			image.setSize(getWidth(), getHeight());
		} else if (fillWidth) {
			image.setSize(getWidth(), h * getWidth() / w);
		} else if (fillHeight) {
			image.setSize(w * getHeight() / h, getHeight());
		}
		centerActorXY(image);
	}

	/** Per-frame hook, called after the stages act and before they draw. */
	protected void update(float delta) {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		overlay.act(delta);
		update(delta);
		// A callback may have disposed this screen during the frame.
		if (disposed) return;
		stage.getViewport().apply();
		stage.draw();
		overlay.getViewport().apply();
		overlay.draw();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void hide() {
		if (Gdx.input.getInputProcessor() == input) Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resize(int width, int height) {
		// The world camera keeps its position; the overlay stays centred on the screen.
		stage.getViewport().update(width, height, false);
		overlay.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		if (disposed) return;
		disposed = true;
		overlay.dispose();
		stage.dispose();
	}
}
