/*
 * A flag on a pole, drawn as an inner group of two images that follows the entity's position.
 * Calling raise slides the flag up the pole over 0.7 seconds. RAISED fires two seconds after
 * raise, from update.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.MessageEvent;

public class Flag extends MyEntity
{
	public static final int		RAISED		= 1;
	private boolean				raised;
	private float				raiseTime;
	private float				height		= 400;
	private boolean				toRight;
	private Group				group;
	private Image				pole, flag;

	public Flag(boolean toRight)
	{
		this.toRight = toRight;

		group = new Group();
		noGravity = true;
		noLandCollision = true;

		pole = new Image(PeldaVex.flagPole);
		// With height 400, the pole is (int)(400 * 0.11) = 44 wide and 400 high.
		pole.setSize((int) (height * 0.11), height);
		pole.setX(-this.getWidth() / 2);
		pole.setY(-this.getHeight() / 2);

		if(toRight)
		{
			flag = new Image(PeldaVex.flagRight);
		}
		else
		{
			flag = new Image(PeldaVex.flagLeft);
		}

		// The flag is added before the pole, so the pole is drawn over the flag's edge.
		group.addActor(flag);
		group.addActor(pole);

		// height is reused for the flag's own size: 400 / 3.5 is about 114.3, giving a flag
		// (int)(114.3 * 1.15) = 131 wide.
		height = (float) (height / 3.5);

		flag.setSize((int) (height * 1.15), height);
		if(toRight)
		{
			flag.setX(pole.getX() + 20);
		}
		else
		{
			// A left-facing flag is shifted by its own width, so it hangs off the other side of
			// the pole with the same 20-unit overlap.
			flag.setX(pole.getX() - flag.getWidth() + 20);
		}
		flag.setY(pole.getY());

		// The entity is 44 wide and (int)(400 * 1.75) = 700 high.
		this.setSize(pole.getWidth(), (int) (pole.getHeight() * 1.75));
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		if(!skipDraw)
		{
			group.setPosition(getX(), getY());
			// The group is positioned again just before every draw, so it always tracks the
			// entity.
			group.draw(batch, parentAlpha);
		}
	}

	@Override
	public void update(float delta)
	{
		if(raiseTime > 0)
		{
			raiseTime -= delta;
			if(raiseTime <= 0)
			{
				fire(new MessageEvent(RAISED));
			}
		}
		super.update(delta);
	}

	@Override
	public void act(float delta)
	{
		// Acting the inner group is what moves the flag along its raise action.
		group.act(delta);
		super.act(delta);
	}

	public void raise()
	{
		raised = true;
		// Moves up by (int)(400 * 0.925) - 114.3, about 255.7 units, from the bottom of the pole.
		flag.addAction(Actions.moveBy(0, (int) (pole.getHeight() * 0.925) - flag.getHeight(), 0.7f));
		raiseTime = 2;
	}

	public boolean hasRaised()
	{
		return raised;
	}

	public boolean toRight()
	{
		return toRight;
	}

}
