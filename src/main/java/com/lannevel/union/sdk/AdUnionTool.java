/*
 * Holds the SDK's process-wide state in one eagerly created instance: the application context and
 * the host's app id per network. init stores both, then initialises the activity utilities and the
 * ADX tool with the slot settings. The installer and slot filling read from here, so init must run
 * before any load.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口: the host app initialises it once with its Context, the app id it holds at each
 * network and the ADX settings of its slots.
 */
public final class AdUnionTool {

    private static final AdUnionTool adTool = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * @param appIds the host's app id at each network, keyed by network id (tt, gdt, ks, vv, noah, ssp)
     */
    public void init(Context context, Map<String, String> appIds, AdSetting adSetting) {
        // Keeps the application context, never the caller's activity; the Application cast below
        // relies on that.
        this.context = context.getApplicationContext();
        // Clearing first makes a second init replace the app ids rather than merge them.
        this.appIds.clear();
        this.appIds.putAll(appIds);
        UnionActivityUtils.getInstance().init((Application) this.context);
        AdTool.getAdTool().init(this.context, adSetting);
    }

    public String getAppId(String network) {
        // Returns null for a network the host gave no id.
        return appIds.get(network);
    }

    public Context getContext() {
        return context;
    }
}
