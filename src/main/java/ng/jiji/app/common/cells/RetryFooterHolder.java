/*
 * Footer cell for a paged list that can show a loading indicator and a retry panel. The
 * constructor finds both panels, hides them, and wires the retry and diagnostics buttons to the
 * single click listener it is given. Callers inflate the view with createView, choosing the plain
 * or standard layout, then switch the panels on and off with showRetryPanel and showLoadingState.
 */
package ng.jiji.app.common.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

public class RetryFooterHolder extends StaticViewHolder {

    private static final int LAYOUT = R.layout.block_footer_retry;

    public RetryFooterHolder(View view, View.OnClickListener clickListener) {
        super(view, LAYOUT);
        loadingPanel = view.findViewById(R.id.loading_panel);
        loadingPanel.setVisibility(View.INVISIBLE);
        retryPanel = view.findViewById(R.id.retry_panel);
        retryPanel.setVisibility(View.INVISIBLE);
        // The view parameter is reused to reach each button. Both buttons share one listener, so
        // the listener can tell them apart only by the clicked view.
        view = retryPanel.findViewById(R.id.but_retry);
        view.setOnClickListener(clickListener);
        view = retryPanel.findViewById(R.id.but_diagnostics);
        view.setOnClickListener(clickListener);
    }

    private static final int LAYOUT_PLAIN = R.layout.block_footer_retry_plain;

    public static View createView(LayoutInflater inflater, ViewGroup parent, boolean plain) {
        return inflater.inflate(plain ? LAYOUT_PLAIN : LAYOUT, parent, false);
    }

    public static View createView(ViewGroup parent, boolean plain) {
        return createView(LayoutInflater.from(parent.getContext()), parent, plain);
    }

    private final View loadingPanel, retryPanel;

    /**
     * Returns true only when the visibility actually changed, and false when the panel was already
     * in the requested state.
     */
    public boolean showRetryPanel(boolean show) {
        // Hiding uses INVISIBLE rather than GONE, so the panel keeps its space in the footer.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        if (retryPanel.getVisibility() != visibility) {
            retryPanel.setVisibility(visibility);
            return true;
        } else {
            return false;
        }
    }

    public boolean showLoadingState(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        if (loadingPanel.getVisibility() != visibility) {
            loadingPanel.setVisibility(visibility);
            return true;
        } else {
            return false;
        }
    }
}
