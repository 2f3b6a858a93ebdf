package com.peldavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.Clip;

/**
 * A body of the platformer world (hero, enemy, pickup or land). Unlike a plain Actor, x and y are
 * its centre; setSize gives its axis-aligned box. Collision ignores rotation and scale. The clip
 * and image are drawn at their own size, centred on the body.
 */
public class MyEntity extends Actor
{
	/** Velocity in px/s, and acceleration added to it on every world step. */
	public Vector2 v = new Vector2();
	public Vector2 a = new Vector2();

	/** Per-step damping of v.x on land and in the air, and of the spin on land. */
	public float friction = 0.5f;
	public float airFriction = 0.1f;
	public float aFriction = 0.1f;
	/** Share of the speed kept when bouncing off land (and off walls with rebound). */
	public float restitution = 0.2f;
	public float maxSpeedX = Float.MAX_VALUE;
	/** Updated while within this share of a screen around the view. */
	public float edgeUpdateLimRatio = 0.5f;

	public boolean rebound, noGravity, noCollision, noLandCollision, alwaysUpdate;
	public boolean dragWithLand, skipEdges, isEdge, jumpControl;
	/** Set by the world while the entity is out of view. */
	public boolean skipDraw;

	private float aSpeed;
	Clip myClip;
	Image myImage;

	// Shape and world state, kept by MyWorld
	float radius;
	Polygon poly;
	MyWorld myWorld;
	boolean isLand, fixedLand, active, inAir = true;
	MyEntity standOn;
	int removedStep = -1;
	// Land displacement in the current step
	float moveX, moveY;

	public MyEntity()
	{
		setTouchable(Touchable.disabled);
	}

	public void setV(float x, float y)
	{
		v.set(x, y);
	}

	public void setVX(float x)
	{
		v.x = x;
	}

	public void setVY(float y)
	{
		v.y = y;
	}

	/** Angular speed in degrees per second. */
	public void setASpeed(float speed)
	{
		aSpeed = speed;
	}

	/** Makes the body a circle of this radius. */
	public void setRadius(float r)
	{
		radius = r;
		setSize(r * 2, r * 2);
	}

	/** Makes the body a polygon, in absolute coordinates (for sloped land). */
	public void polygon(Polygon polygon)
	{
		poly = polygon;
		Rectangle r = polygon.getBoundingRectangle();
		setSize(r.width, r.height);
	}

	public void rotate(float degrees)
	{
		rotateBy(degrees);
	}

	public boolean isInAir()
	{
		return inAir;
	}

	/** The last land stood on (kept while in the air). */
	public MyEntity getStandOn()
	{
		return standOn;
	}

	public float getBottom()
	{
		return getY() - getHeight() / 2;
	}

	@Override
	public float getTop()
	{
		return getY() + getHeight() / 2;
	}

	public void setClip(Clip clip)
	{
		myClip = clip;
	}

	public void setImage(Image image)
	{
		myImage = image;
	}

	/**
	 * Moves the body by its velocity; the world calls it once per step (after adding gravity)
	 * while the entity is near the view. Damping comes after the move, so a velocity set just
	 * before super.update is covered in full.
	 */
	public void update(float delta)
	{
		v.add(a);
		if (v.x > maxSpeedX) v.x = maxSpeedX;
		else if (v.x < -maxSpeedX) v.x = -maxSpeedX;
		setPosition(getX() + v.x * delta, getY() + v.y * delta);
		if (aSpeed != 0) rotateBy(aSpeed * delta);
		// Leaving the ground (jump, knock-back) already counts as air
		if (inAir || v.y > 0) {
			v.x *= 1 - airFriction;
		} else {
			v.x *= 1 - friction;
			aSpeed *= 1 - aFriction;
		}
		if (Math.abs(v.x) < 0.01f) v.x = 0;
	}

	/** Called after a contact with land from above or below has been resolved. */
	public void hitLand(MyEntity land)
	{
	}

	/** Called after a contact with the side of a land has been resolved. */
	public void hitWall(MyEntity land)
	{
	}

	@Override
	public void act(float delta)
	{
		// Nothing moves or animates while the world is paused
		if (myWorld != null && myWorld.isWorldPaused()) return;
		super.act(delta);
		if (myClip != null) myClip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (skipDraw) return;
		Color c = getColor();
		if (myClip != null) {
			float old = batch.getPackedColor();
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			float w = myClip.getWidth(), h = myClip.getHeight();
			myClip.draw(batch, getX() - w / 2, getY() - h / 2, w / 2, h / 2, getScaleX(), getScaleY(),
					getRotation());
			batch.setPackedColor(old);
		}
		if (myImage != null) {
			Image img = myImage;
			float w = img.getWidth(), h = img.getHeight();
			img.setPosition(getX() - w / 2, getY() - h / 2);
			img.setOrigin(w / 2, h / 2);
			img.setScale(getScaleX(), getScaleY());
			img.setRotation(getRotation());
			// Tinted by the entity colour on top of its own
			Color ic = img.getColor();
			float r = ic.r, g = ic.g, b = ic.b, al = ic.a;
			float old = batch.getPackedColor();
			ic.mul(c);
			img.draw(batch, parentAlpha);
			ic.set(r, g, b, al);
			batch.setPackedColor(old);
		}
	}
}
