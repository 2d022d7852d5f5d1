/*
 * Base scroll listener with two switches. listeningEnabled lets subclasses mute their callbacks,
 * and handleZeroScroll decides whether scroll events with zero distance are processed.
 */
package ng.jiji.views.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PausableScrollListener extends RecyclerView.OnScrollListener
{
    protected boolean listeningEnabled = true;
    protected boolean handleZeroScroll = true;

    public void setScrollListenerEnabled(boolean enabled) {
        this.listeningEnabled = enabled;
    }

    public void setHandleZeroScroll(boolean handle) {
        this.handleZeroScroll = handle;
    }

    protected boolean isListeningEnabled() {
        return listeningEnabled;
    }
}
