// Stand-in for Firebase JobDispatcher's job description (com.firebase:firebase-jobdispatcher, which no
// registry serves): the job's tag and its extras, as SimpleJobService reads them from its start intent.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class JobParameters {

    private final String tag;
    private final Bundle extras;

    JobParameters(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
