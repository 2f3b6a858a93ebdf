/*
 * An entity that has its gravity and land-collision flags switched on.
 */
package com.peldavex;

public class Spikes extends MyEntity {

    public Spikes() {
        noGravity = true;
        noLandCollision = true;
    }

}
