package ng.jiji.app.views.page;

import android.content.Context;
import android.content.Intent;

/**
 * What a page (a fragment or an activity) offers to the helpers that open other screens from it.
 */
public interface IPageContext {

    Context getApplicationContext();

    /**
     * The context to build intents and dialogs with; an activity is its own.
     */
    default Context getActivityContext() {
        return (Context) this;
    }

    void startActivityForResult(Intent intent, int requestCode);
}
