/*
 * Horizontal page carousel: a ScrollPane whose only content is an internal table laid out as one
 * row of pages spaced by pageSpace. After a user pan, drag or fling ends, act snaps the view so
 * the page under the viewport centre is centred. It then calls the optional onScroll callback and
 * fires ON_PAGE_CENTERED. centeredPage tracks that page's index, while scrollTo positions the view
 * directly without firing.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.ixrivio.base.MessageEvent;

public class WorldScroller extends ScrollPane {
	
	public static int ON_PAGE_CENTERED = 1;

	public interface ScrollRunnable {
		void run(Actor page);
	}

	private Table content;
	private float pageSpace;

	private ScrollRunnable onScroll;
	
	private int centeredPage = 1;	
	private int pageShown = 1;

	/**
	 * Stays true while a pan, drag or fling was seen on an earlier frame, so the snap runs once,
	 * on the first frame all three have stopped.
	 */
	private boolean wasPanDragFling = false;

	/**
	 * Each constructor passes null to the superclass and then installs the internal table through
	 * setup.
	 */
	public WorldScroller(float pageSpace) {
		super(null);
		setup(pageSpace);
	}

	public WorldScroller(Actor widget, ScrollPaneStyle style, float pageSpace) {
		super(null, style);
		setup(pageSpace);
	}

	public WorldScroller(Skin skin, float pageSpace) {
		super(null, skin);
		setup(pageSpace);
	}

	public WorldScroller(Skin skin, String styleName, float pageSpace) {
		super(null, skin, styleName);
		setup(pageSpace);
	}
	
	public void setOnScroll(ScrollRunnable onScroll) {
		this.onScroll = onScroll;
	}

	/**
	 * super.setWidget is called directly because this class's setWidget override does nothing.
	 */
	private void setup(float pageSpace) {
		this.pageSpace = pageSpace;

		onScroll = null;

		content = new Table();
		content.defaults().space(pageSpace);

		super.setWidget(content);
	}

	public void addPages(Actor ...pages) {
		for (Actor page : pages) {
			content.add(page).expandY().fillY();			
		}
	}
	
	public Cell addPage(Actor page) {
		return content.add(page).expandY().fillY();
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {          
			wasPanDragFling = false;
			scrollToPage();
		} else if (isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		}                
	}

	// The content table is fixed; external widgets are ignored.
	@Override
	public void setWidget(Actor widget) {

	}

	/**
	 * Table defaults apply only to cells added later, so existing cells are updated one by one
	 * before the layout is invalidated.
	 */
	public void setPageSpacing(float pageSpacing) {        
		if(content != null) {
			content.defaults().space(pageSpacing);

			for(Cell cell : content.getCells()) {
				cell.space(pageSpacing);
			}

			content.invalidate();
		}        
	}

	/**
	 * Picks the page whose horizontal span contains the viewport centre and scrolls so that page
	 * is centred. With width 800 and scrollX 300 the centre is 700; a page at x 600 with width 400
	 * contains it, so scrollX becomes 600 - (800 - 400) / 2 = 400. If the centre falls in a gap
	 * between pages, nothing happens.
	 */
	private void scrollToPage() {        
		final float width = getWidth();
		final float scrollX = this.getScrollX() + getWidth() / 2;            
		Array<Actor> pages = content.getChildren();

		if (pages.size > 0) {
			for (Actor page : pages) {                    
				float pageX = page.getX();
				float pageWidth = page.getWidth();

				if (scrollX >= pageX && scrollX < pageX + pageWidth) {
					setScrollX(pageX - (width - pageWidth) / 2);

					if(onScroll != null)
						onScroll.run(page);

					// The index counts table children only, so cells from addEmptyPage, which hold
					// no actor, are not counted.
					centeredPage = pages.indexOf(page, true);
					fire(new MessageEvent(ON_PAGE_CENTERED));
					
					break;
				}
			}
		}
	}

	public int centeredPage() { return centeredPage; }

	public void scrollTo(Actor listenerActor) {
		float pageX = listenerActor.getX();
		float pageWidth = listenerActor.getWidth();            
		float width = getWidth();   

		setScrollX(pageX - (width - pageWidth) / 2);  
	}

	/**
	 * Sets centeredPage and the scroll position without calling onScroll or firing
	 * ON_PAGE_CENTERED. The index must be within the children, or Array.get throws.
	 */
	public void scrollTo(int index) {
		centeredPage = index;
		
		Array<Actor> pages = content.getChildren();

		Actor page = pages.get(index);
		float pageX = page.getX();
		float pageWidth = page.getWidth();
		float width = getWidth();   
		
		setScrollX(pageX - (width - pageWidth) / 2);         
	}

	/**
	 * Adds a cell with no actor whose minimum width widens the row by offset.
	 */
	public void addEmptyPage(float offset) {
		content.add().minWidth(offset);
	}
}
