/*
 * Stand-in for the maker's ADX SDK (a separate SDK, not this product): it keeps the Context and
 * the ad settings that the host hands over, and the tracker that reports go to.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.Tracker;

public final class AdTool {

    private static final AdTool adTool = new AdTool();

    private Context context;
    private final AdxManager adxManager = new AdxManager();
    private final Tracker tracker = new Tracker();

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context, AdSetting adSetting) {
        this.context = context;
        adxManager.setAdSetting(adSetting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
