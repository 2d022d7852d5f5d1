package ng.jiji.app.views.bars;

import androidx.annotation.IdRes;

import ng.jiji.app.R;

/**
 * The tabs of the bottom bar, each with the id of its view in the bar. FAV and SAVED both name
 * the saved-items tab.
 */
public enum AppTab {
    HOME(R.id.tab_home),
    MESSAGES(R.id.tab_msg),
    POSTAD(R.id.tab_postad),
    FAV(R.id.tab_saved),
    SAVED(R.id.tab_saved),
    USER(R.id.tab_user);

    private final int id;

    AppTab(@IdRes int id) {
        this.id = id;
    }

    @IdRes
    public int getId() {
        return id;
    }
}
