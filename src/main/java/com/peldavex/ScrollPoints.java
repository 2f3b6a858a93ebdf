/*
 * An Image that switches between an off drawable and an on drawable. It remembers which one is
 * shown so callers can query the state. It starts unmarked.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ScrollPoints extends Image { 
    private Drawable unmarkedDrawable, markedDrawable;
    private boolean marked;
    public ScrollPoints(Drawable regionOff, Drawable regionOn) {
        
        
        setDrawable(regionOff);
        this.unmarkedDrawable = regionOff;
        markedDrawable = regionOn;
        marked = false;
    }
    
    /**
     * Calling mark again only sets the same drawable; it has no other effect.
     */
    public void mark() {
        setDrawable(markedDrawable); 
        marked = true;
    }
    
    public void unmark() {
        setDrawable(unmarkedDrawable); 
        marked = false;
    }
    
    public boolean marked() {
        return marked;
    }
}
