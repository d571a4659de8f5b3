/*
 * Makes one fallback request for a splash slot. loadNext marks the loader as used, picks GDT when
 * oadid is "tt" in any case and TT otherwise, and calls loadAd. loadAd sets the unit id, and for
 * GDT or VV also the app id, then starts that network's loader with the stored timeout and bidding
 * false. After loadNext has run, isExhausted returns true.
 */
package com.lannevel.union.sdk.adapter;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoader {

    private UnionAdSlot adSlot;
    private UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Passed unchanged to every network loader below.
     */
    private long timeout;

    private boolean requested;

    public SplashAdLoader(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener splashAdListener, long timeout) {
        this.adSlot = adSlot;
        this.splashListener = splashAdListener;
        this.timeout = timeout;
    }

    @Override
    public boolean shouldRetry(int code, String error) {
        return false;
    }

    @Override
    public void onAdReady(List<String> ids, UnionRewardVideoAd rewardAd) {
        
    }

    @Override
    public void onAdFailed(String error) {

    }

    @Override
    public void onAdSuccess(Object object) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public boolean isExhausted() {
        return requested;
    }

    @Override
    public void loadNext(String oadid) {
        requested = true;
        // fall back to the other network than the one that failed
        String adid = "__sdk__tt";
        // For example an oadid of "Tt" selects GDT, and null or "gdt" selects TT.
        if ("tt".equalsIgnoreCase(oadid)) {
            adid = "__sdk__gdt";
        }
        loadAd(adid, oadid);
    }

    @Override
    public void loadAd(String adid, String oadid) {

        if (adSlot == null || splashListener == null) {
            return;
        }

        Log.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + adid + " 补余");

        adSlot.setAdCount(1);

        if ("__sdk__gdt".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.load(adSlot, splashListener, null, oadid, this.timeout,false);
        } else if ("__sdk__vv".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "vv"));
            VvAdLoader.load(adSlot, splashListener, null, oadid, this.timeout,false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.load(adSlot, splashListener, null, oadid, this.timeout,false);
        }

    }




}
