/*
 * Keeps the latest activity reported by the host app's lifecycle callbacks, once init has
 * registered the singleton with the Application.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front of the host app.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils instance = new UnionActivityUtils();

    private Activity currentActivity;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Clears the old activity, and unregisters first so that a second init does not register
        // the callbacks twice.
        currentActivity = null;
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity in front, or null when there is none. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Created, started and resumed each set it, so the activity with the latest of these
        // events wins. Pause and stop keep it, so it can be an activity in the background.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity is cleared: if A opened B and A is destroyed later, B stays
        // current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
