package ng.jiji.app.views.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that lays out one more screen of rows ahead of the scroll direction, so
 * the next rows (and their images) are ready before they scroll in.
 */
public class ForwardPrecachedLayoutManager extends LinearLayoutManager {

    public ForwardPrecachedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        int page = getOrientation() == VERTICAL ? getHeight() : getWidth();
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = page;
    }
}
