/*
 * Makes one fallback request for an interaction slot. loadNext marks the loader as used and picks
 * the network other than the one named by oadid. loadAd then sets the app id and unit id for the
 * chosen network and starts its loader, always with bidding false and no loader argument. Once
 * loadNext has run, isExhausted stays true, so loadNext yields at most one fallback.
 */
package com.lannevel.union.sdk.adapter;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;

import java.util.List;

public final class InteractionAdLoader implements AdLoader {


    private UnionAdSlot adSlot;
    private UnionInteractionAd.UnionInteractionAdListener interactionListener;

    /**
     * False until the first loadNext and never reset. A direct loadAd call leaves it unchanged.
     */
    private boolean requested;

    public InteractionAdLoader(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener interactionListener) {

        this.adSlot = adSlot;
        this.interactionListener = interactionListener;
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
        // For example "TT" or "tt" selects GDT, while "gdt" or null selects TT, because
        // equalsIgnoreCase(null) returns false.
        if ("tt".equalsIgnoreCase(oadid)) {
            adid = "__sdk__gdt";
        }
        loadAd(adid, oadid);
    }

    @Override
    public void loadAd(String adid, String oadid) {

        if (adSlot == null || interactionListener == null) {
            return;
        }

        Log.d("UAD_LOG", "信息流广告位 " + adSlot.getSlotId() + " 用 " + adid + " 补余");

        adSlot.setAdCount(1);

        if ("__sdk__gdt".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.load(adSlot,interactionListener,null,oadid,false);
        } else if ("__sdk__ssp".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspAdLoader.load(adSlot,interactionListener,null,oadid,false);
        } else if ("__sdk__tt".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadAlt(adSlot, interactionListener, null, oadid,false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "tt"));
            if (adSlot.getSlotType() == 1) {
                TtAdLoader.loadAlt(adSlot, interactionListener, null, oadid,false);
            } else {
                TtAdLoader.load(adSlot, interactionListener, null, oadid,false);
            }
        }

    }


}
