/*
 * An animated entity with its gravity and collision flags set. It plays a clip built from
 * images/torch.png.
 */
package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;

public class Torch extends MyEntity {
    
    public Torch() {
        noGravity = true;
        noCollision = true;
        Clip clip = new Clip(new TextureRegion(PeldaVex.texture("images/torch.png")), 100,64);
        setClip(clip);
        
        clip.setFPS(6);
        // This plays frames 0 to 3 at the 6 frames per second set just above.
        clip.playFrames(new int[] {0,1,2,3}, true);
    }
    
    
    
}
