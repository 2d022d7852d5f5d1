/*
 * Extends the pager so that a touch which lifts off near where it went down also fires a
 * separately set click listener. The pager's own swipe handling still receives every event.
 */
package ng.jiji.views.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClickableViewPager extends ViewPager {

    float startX;
    float startY;
    /**
     * The threshold starts at 10 and each constructor multiplies it by screen density. On a
     * density-2 screen, a click therefore allows a combined horizontal plus vertical drift under
     * 20 pixels.
     */
    float slop = 10;
    View.OnClickListener mlistener;

	public ClickableViewPager(Context context) {
        super(context);
        slop = slop * getResources().getDisplayMetrics().density;
	}
	
	public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = slop * getResources().getDisplayMetrics().density;
	}

	public void setOnClick(View.OnClickListener l){
		mlistener = l;
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	switch (ev.getAction()){
    	case MotionEvent.ACTION_DOWN:
    		startX = ev.getX();
    		startY = ev.getY();
    		break;
    	case MotionEvent.ACTION_UP:
    		// a release close to the touch-down point counts as a click
    		if(Math.abs(ev.getX() - startX) + Math.abs(ev.getY() - startY) < slop){
    			if(mlistener != null){
    				mlistener.onClick(this);
    			}
    		}
    	}

        // Every event is still passed to the pager, so firing the click never stops paging.
        return super.onTouchEvent(ev);
    }
    
	
}
