package com.peldavex;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixrivio.base.StageGame;

/**
 * The platformer world: entities move by velocity and gravity in fixed steps, stand on and bump
 * into lands, and report overlapping pairs to onCollide. Entities and lands live on the stage,
 * whose camera is the world camera moved by camController.
 */
public class MyWorld extends StageGame
{
	private static final float STEP = 1 / 60f;
	private static final int MAX_STEPS = 8;
	// A bounce slower than this ends in rest
	private static final float MIN_BOUNCE = 60;
	// Height of a ledge that a standing body walks up instead of hitting its side
	private static final float STEP_UP = 4;

	public Vector2 gravity = new Vector2();
	public CameraController camController;

	private final Array<MyEntity> entities = new Array<MyEntity>();
	private final Array<MyEntity> lands = new Array<MyEntity>();
	// What is stepped this step; additions made during a step wait for the next one
	private final Array<MyEntity> stepEntities = new Array<MyEntity>();
	private final Array<MyEntity> stepLands = new Array<MyEntity>();
	private final Rectangle view = new Rectangle();
	private final float[] surface = new float[2];
	private Image background;
	private boolean paused;
	private float time;
	private int stepId;

	public MyWorld()
	{
		camController = new CameraController(camera);
	}

	public void addEntity(MyEntity ent)
	{
		if (ent.myWorld != this || ent.isLand) {
			if (ent.isLand) lands.removeValue(ent, true);
			entities.add(ent);
			ent.myWorld = this;
			ent.isLand = false;
			ent.inAir = true;
			ent.standOn = null;
		}
		addChild(ent);
	}

	public void removeEntity(MyEntity ent)
	{
		if (ent.myWorld == this && !ent.isLand) {
			entities.removeValue(ent, true);
			ent.myWorld = null;
			ent.removedStep = stepId;
		}
		ent.remove();
	}

	/** A land is solid for the entities; fixed lands never move and are not updated. */
	public void addLand(MyEntity land, boolean fixed)
	{
		if (land.myWorld != this || !land.isLand) {
			if (land.myWorld == this) entities.removeValue(land, true);
			lands.add(land);
			land.myWorld = this;
			land.isLand = true;
		}
		land.fixedLand = fixed;
		land.moveX = land.moveY = 0;
		addChild(land);
	}

	public void removeLand(MyEntity land)
	{
		if (land.myWorld == this && land.isLand) {
			lands.removeValue(land, true);
			land.myWorld = null;
			land.removedStep = stepId;
		}
		land.remove();
	}

	/** Taking a MyEntity off the stage also takes it out of the world. */
	@Override
	public void removeChild(Actor actor)
	{
		if (actor instanceof MyEntity && ((MyEntity) actor).myWorld == this) {
			MyEntity ent = (MyEntity) actor;
			if (ent.isLand) removeLand(ent);
			else removeEntity(ent);
		} else {
			super.removeChild(actor);
		}
	}

	/** A copy of the entities (not the lands), so it may be walked while the world changes. */
	public Array<MyEntity> getEntityList()
	{
		return new Array<MyEntity>(entities);
	}

	/** Puts the image behind everything, sized like fillScreen, and keeps it on the view. */
	public void addBackground(Image image, boolean fillWidth, boolean fillHeight)
	{
		fillScreen(image, fillWidth, fillHeight);
		image.setTouchable(Touchable.disabled);
		background = image;
		stage.getRoot().addActorAt(0, image);
	}

	public void pauseWorld()
	{
		paused = true;
	}

	public void resumeWorld()
	{
		paused = false;
	}

	boolean isWorldPaused()
	{
		return paused;
	}

	/** Called on every step for each overlapping pair of colliding entities, in either order. */
	protected void onCollide(MyEntity a, MyEntity b, float delta)
	{
	}

	@Override
	public void render(float delta)
	{
		if (!paused) {
			if (camController.needsSnap()) camController.update(delta);
			time += Math.min(delta, MAX_STEPS * STEP);
			while (time >= STEP) {
				time -= STEP;
				step(STEP);
			}
			camController.update(delta);
		}
		updateView();
		for (int i = 0; i < entities.size; i++) entities.get(i).skipDraw = !inView(entities.get(i), 0, true);
		for (int i = 0; i < lands.size; i++) lands.get(i).skipDraw = !inView(lands.get(i), 0, true);
		if (background != null) {
			background.setPosition(view.x + (view.width - background.getWidth()) / 2,
					view.y + (view.height - background.getHeight()) / 2);
		}
		super.render(delta);
	}

	private void updateView()
	{
		float w = camera.viewportWidth * camera.zoom, h = camera.viewportHeight * camera.zoom;
		view.set(camera.position.x - w / 2, camera.position.y - h / 2, w, h);
	}

	/** Whether the body (or, for drawing, its picture) is within ratio screens of the view. */
	private boolean inView(MyEntity e, float ratio, boolean picture)
	{
		if (e.poly != null) {
			Rectangle b = e.poly.getBoundingRectangle();
			return b.x <= view.x + view.width && b.x + b.width >= view.x
					&& b.y <= view.y + view.height && b.y + b.height >= view.y;
		}
		float hw = e.getWidth() / 2, hh = e.getHeight() / 2;
		if (picture) {
			// Pictures may be larger than the body, scaled and turned: use their largest side
			float s = Math.max(Math.abs(e.getScaleX()), Math.abs(e.getScaleY())), size = 0;
			if (e.myClip != null) size = Math.max(e.myClip.getWidth(), e.myClip.getHeight());
			if (e.myImage != null) size = Math.max(size, Math.max(e.myImage.getWidth(), e.myImage.getHeight()));
			hw = hh = Math.max(Math.max(hw, hh), size * s);
		}
		float mx = view.width * ratio, my = view.height * ratio;
		return e.getX() + hw >= view.x - mx && e.getX() - hw <= view.x + view.width + mx
				&& e.getY() + hh >= view.y - my && e.getY() - hh <= view.y + view.height + my;
	}

	private boolean gone(MyEntity e)
	{
		return e.myWorld != this || e.removedStep == stepId;
	}

	private void step(float delta)
	{
		stepId++;
		updateView();

		// Moving lands go first, so riders can follow them
		stepLands.clear();
		stepLands.addAll(lands);
		for (int i = 0; i < stepLands.size; i++) {
			MyEntity land = stepLands.get(i);
			land.moveX = land.moveY = 0;
			if (land.fixedLand || gone(land) || !(land.alwaysUpdate || inView(land, land.edgeUpdateLimRatio, false)))
				continue;
			float x = land.getX(), y = land.getY();
			land.update(delta);
			land.moveX = land.getX() - x;
			land.moveY = land.getY() - y;
		}

		stepEntities.clear();
		stepEntities.addAll(entities);
		for (int i = 0; i < stepEntities.size; i++) {
			MyEntity e = stepEntities.get(i);
			e.active = false;
			if (gone(e) || !(e.alwaysUpdate || inView(e, e.edgeUpdateLimRatio, false))) continue;
			e.active = true;
			MyEntity on = e.standOn;
			if (e.dragWithLand && !e.inAir && on != null && !gone(on)) {
				e.setPosition(e.getX() + on.moveX, e.getY() + on.moveY);
			}
			float px = e.getX(), py = e.getY();
			if (!e.noGravity) e.v.mulAdd(gravity, delta);
			e.update(delta);
			if (gone(e)) continue;
			if (e.noCollision || e.noLandCollision) {
				e.inAir = true;
			} else {
				collideLands(e, px, py);
			}
		}

		// Overlapping pairs; a callback may remove either side
		for (int i = 0; i < stepEntities.size; i++) {
			MyEntity a = stepEntities.get(i);
			if (!colliding(a)) continue;
			for (int j = i + 1; j < stepEntities.size; j++) {
				MyEntity b = stepEntities.get(j);
				if (colliding(b) && overlaps(a, b)) {
					onCollide(a, b, delta);
					if (!colliding(a)) break;
				}
			}
		}
	}

	private boolean colliding(MyEntity e)
	{
		// A hidden entity (the mole underground) touches nobody
		return e.active && !e.noCollision && e.isVisible() && !gone(e);
	}

	private static boolean overlaps(MyEntity a, MyEntity b)
	{
		if (a.radius > 0 && b.radius > 0) {
			float r = a.radius + b.radius;
			return Vector2.dst2(a.getX(), a.getY(), b.getX(), b.getY()) < r * r;
		}
		if (b.radius > 0) {
			MyEntity t = a;
			a = b;
			b = t;
		}
		float hw = b.getWidth() / 2, hh = b.getHeight() / 2;
		if (a.radius > 0) {
			// Circle against box: distance to the nearest point of the box
			float dx = a.getX() - Math.max(b.getX() - hw, Math.min(a.getX(), b.getX() + hw));
			float dy = a.getY() - Math.max(b.getY() - hh, Math.min(a.getY(), b.getY() + hh));
			return dx * dx + dy * dy < a.radius * a.radius;
		}
		return Math.abs(a.getX() - b.getX()) < a.getWidth() / 2 + hw
				&& Math.abs(a.getY() - b.getY()) < a.getHeight() / 2 + hh;
	}

	/**
	 * Pushes e out of the lands it overlaps after moving from (px, py). A body that was above a
	 * land stands on it, one that was below bumps its head (v.y zeroed before hitLand), any other
	 * hits its side (hitWall).
	 */
	private void collideLands(MyEntity e, float px, float py)
	{
		boolean wasStanding = !e.inAir;
		MyEntity wasOn = e.standOn;
		e.inAir = true;
		float hw = e.getWidth() / 2, hh = e.getHeight() / 2;
		for (int i = 0; i < stepLands.size; i++) {
			MyEntity land = stepLands.get(i);
			if (land == e || gone(land) || (land.isEdge && e.skipEdges)) continue;
			if (land.poly != null) {
				collidePolygon(e, land, px, py, wasStanding && wasOn == land);
				if (gone(e)) return;
				continue;
			}
			float lx = land.getX(), ly = land.getY();
			float lhw = land.getWidth() / 2, lhh = land.getHeight() / 2;
			// Vertically the whole path of the step counts, so a fast fall can't pass through
			float x = e.getX(), y = e.getY();
			if (x + hw <= lx - lhw || x - hw >= lx + lhw || Math.max(y, py) + hh <= ly - lhh
					|| Math.min(y, py) - hh >= ly + lhh) continue;
			// The land's top and bottom, before and after its own move this step
			float top = ly + lhh, bottom = ly - lhh;
			float tol = wasStanding ? STEP_UP : 0.01f;
			boolean above = py - hh >= Math.min(top, top - land.moveY) - tol;
			boolean below = !above && py + hh <= Math.max(bottom, bottom - land.moveY) + 0.01f;
			// How deep the body is in from each side
			float up = top - (y - hh), down = y + hh - bottom;
			float left = x + hw - (lx - lhw), right = lx + lhw - (x - hw);
			if (!above && !below && px + hw > lx - lhw && px - hw < lx + lhw) {
				// Already inside before the move (placed so, or pushed): out the shortest way
				float side = Math.min(left, right);
				above = up <= Math.min(down, side);
				below = !above && down <= side;
			}
			if (above) {
				e.setY(top + hh);
				landOn(e, land);
				e.hitLand(land);
			} else if (below && !(wasStanding && land.moveY < 0 && e.v.y <= 0)) {
				e.setY(bottom - hh);
				if (e.v.y > 0) e.v.y = 0;
				e.hitLand(land);
			} else {
				// A side, or a land coming down on a standing body: it is squeezed out sideways
				if (left <= right) {
					e.setX(lx - lhw - hw);
					if (e.v.x > 0) stopX(e);
				} else {
					e.setX(lx + lhw + hw);
					if (e.v.x < 0) stopX(e);
				}
				e.hitWall(land);
			}
			if (gone(e)) return;
		}
	}

	/** A side hit stops the body, or bounces it back with rebound. */
	private static void stopX(MyEntity e)
	{
		e.v.x = e.rebound ? -e.v.x * e.restitution : 0;
	}

	private void landOn(MyEntity e, MyEntity land)
	{
		if (e.v.y < 0) {
			e.v.y = -e.v.y * e.restitution;
			if (e.v.y < MIN_BOUNCE) e.v.y = 0;
		}
		e.inAir = false;
		e.standOn = land;
	}

	/**
	 * A polygon land is stood on along its top edge at the body's centre x (walking up and down
	 * slopes), bumped from below along its bottom edge, and hit from the side otherwise.
	 */
	private void collidePolygon(MyEntity e, MyEntity land, float px, float py, boolean wasOn)
	{
		Rectangle b = land.poly.getBoundingRectangle();
		float hw = e.getWidth() / 2, hh = e.getHeight() / 2;
		float x = e.getX(), bottom = e.getY() - hh, top = e.getY() + hh;
		float dx = Math.abs(x - px), fall = Math.max(py - e.getY(), 0);
		float stick = wasOn ? 2 + dx * 2 : 0;
		if (x + hw <= b.x || x - hw >= b.x + b.width || bottom - stick >= b.y + b.height || top <= b.y)
			return;
		if (!polygonSpan(land.poly.getTransformedVertices(), Math.max(b.x, Math.min(x, b.x + b.width))))
			return;
		float surfaceTop = surface[1], surfaceBottom = surface[0];
		float below = surfaceTop - bottom;
		if (e.v.y <= 0 && (below > 0 || (wasOn && below >= -stick)) && below <= 4 + dx * 2 + fall) {
			e.setY(surfaceTop + hh);
			landOn(e, land);
			e.hitLand(land);
		} else if (below > 0 && top > surfaceBottom) {
			if (e.v.y > 0 && py + hh <= surfaceBottom + e.v.y * STEP + 0.01f) {
				e.setY(surfaceBottom - hh);
				e.v.y = 0;
				e.hitLand(land);
			} else {
				e.setX(px);
				if ((x - px) * e.v.x > 0) stopX(e);
				e.hitWall(land);
			}
		}
	}

	/** Lowest and highest y of the polygon's outline on the vertical line at x, into surface. */
	private boolean polygonSpan(float[] vs, float x)
	{
		float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
		for (int i = 0; i < vs.length; i += 2) {
			float x1 = vs[i], y1 = vs[i + 1];
			float x2 = vs[(i + 2) % vs.length], y2 = vs[(i + 3) % vs.length];
			if (x < Math.min(x1, x2) || x > Math.max(x1, x2)) continue;
			float y = x1 == x2 ? Math.max(y1, y2) : y1 + (x - x1) * (y2 - y1) / (x2 - x1);
			float yl = x1 == x2 ? Math.min(y1, y2) : y;
			lo = Math.min(lo, yl);
			hi = Math.max(hi, y);
		}
		surface[0] = lo;
		surface[1] = hi;
		return lo <= hi;
	}
}
