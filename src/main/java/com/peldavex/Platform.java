/*
 * A moving platform that travels back and forth at a constant speed between two bounds, either
 * along X or along Y. Each update sets the velocity for the current direction, flips the direction
 * once a bound is passed, and then hands off to MyEntity's update. The values from setTiles,
 * setSpeed and setHorizontalMovement should be set before updates begin, because speed defaults to
 * 0 and the bounds default to 0.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Platform extends MyEntity {
    private int startX, endX, speed;
    private boolean isMovingRight = true;
    private boolean moveHorizontally;

    public Platform() {
        Image img = new Image(PeldaVex.platform);
        setImage(img);
        // The collision box is 80% of the image width and a quarter of its height.
        setSize(img.getWidth()*0.8f, img.getHeight()/4f);
        noGravity = true;
        alwaysUpdate = true;
    }

    @Override
    public void update(float delta) {
        if (moveHorizontally) {
            if (isMovingRight) {
                setVX(speed);
                // The direction flips only after the bound has been crossed, so the platform can
                // overshoot by up to one frame of travel.
                if (getX() > endX) {
                    isMovingRight = false;
                }
            } else {
                setVX(-speed);
                if (getX() < startX) {
                    isMovingRight = true;
                }
            }
        } else {
            // In vertical mode the same flag means moving down. The platform falls below startX,
            // then rises above endX, so startX acts as the lower bound and endX as the upper
            // bound.
            if (isMovingRight) {
                setVY(-speed);
                if (getY() < startX) {
                    isMovingRight = false;
                }
            } else {
                setVY(speed);
                if (getY() > endX) {
                    isMovingRight = true;
                }
            }
        }

        super.update(delta);
    }

    public void setTiles(int startX, int endX) {
        this.startX = startX;
        this.endX = endX;
    }

    public void setSpeed(int s) {
        speed = s;
    }

    public void setHorizontalMovement(boolean moveH) {
        moveHorizontally = moveH;
    }
}
