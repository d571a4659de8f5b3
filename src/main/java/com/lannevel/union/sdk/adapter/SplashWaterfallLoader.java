/*
 * Walks a splash waterfall one layer per loadNext call. On the calling thread it reads the head
 * entry, copies its sort position, validity time and cpm onto the shared slot, and removes it. It
 * then posts the network choice to the main thread, where the entry's id picks one of six loaders
 * and this object is passed as the loader argument. The stored timeout goes to each loader except
 * KS. loadAd is a separate single request that looks up unit ids from the ADX manager. isExhausted
 * becomes true when the list runs out.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;

import java.util.List;

public final class SplashWaterfallLoader implements AdLoader {

    boolean bidding;
    long timeout;
    UnionAdSlot adSlot;
    UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Kept by reference and shrunk by remove(0), so the caller's list must allow removal; a
     * fixed-size list such as one from Arrays.asList throws UnsupportedOperationException.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler handler;

    public SplashWaterfallLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener splashAdListener,long timeout) {
        this.adSlot = adSlot;
        this.splashListener = splashAdListener;
        this.adList = adList;
        // True here and passed by both loadNext and loadAd, so every request from this class is a
        // bidding request.
        this.bidding = true;
        this.timeout = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNext(String oadid) {
        if (adSlot == null || splashListener == null || adList == null || adList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());
        // Captured as finals before the remove below, so the posted task still sees this layer's
        // id and unit id after the list has moved on.
        final String id = adList.get(0).getId();
        final String si = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + adSlot.getSlotId() + " 用 " + id + " 补余 unitId=" + si);
        adSlot.setAdCount(1);
        adSlot.setWf_sort(adList.get(0).getPos() + "");
        adSlot.setWf_switch("1");
        adSlot.setValid_time(adList.get(0).getVt());
        adSlot.setCpm(adList.get(0).getCpm());
        // The removal happens before the post, so isExhausted can already report true while the
        // last layer's request is still queued.
        adList.remove(0);
        // The constructor always sets the handler, so this only recreates it if the field has been
        // cleared.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // load the next waterfall layer on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id is written only when the main thread runs this task, later than the
                // sort, cpm and validity fields set above.
                adSlot.setUnitId(si);
                if ("gdt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.load(adSlot, splashListener, SplashWaterfallLoader.this, oadid,timeout,bidding);
                } else if ("tt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.load(adSlot, splashListener, SplashWaterfallLoader.this, oadid, timeout,bidding);
                } else if ("vv".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdLoader.load(adSlot, splashListener, SplashWaterfallLoader.this, oadid, timeout,bidding);
                } else if ("ks".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.load(adSlot, splashListener, SplashWaterfallLoader.this, oadid,bidding);
                } else if ("noah".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.load(adSlot,splashListener,SplashWaterfallLoader.this,oadid,timeout,bidding);
                } else if ("ssp".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.load(adSlot,splashListener,SplashWaterfallLoader.this,oadid,timeout,bidding);
                }
            }
        });

    }

    @Override
    public void onAdFailed(String error) {

    }

    @Override
    public void onAdSuccess(Object object) {

    }


    @Override
    public boolean shouldRetry(int code, String error) {
        return false;
    }

    @Override
    public void loadAd(String adid,String oadid) {

        if (adSlot == null || splashListener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + adid + " 补余");

        adSlot.setAdCount(1);

        // Only the GDT, KS and VV branches set an app id. Every other adid uses TT with the slot's
        // current app id. All branches pass null as the loader.
        if ("__sdk__gdt".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.load(adSlot, splashListener, null, oadid, this.timeout,bidding);
        } else if ("__sdk__ks".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.load(adSlot, splashListener, null, oadid,bidding);
        } else if ("__sdk__vv".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "vv"));
            VvAdLoader.load(adSlot, splashListener, null, oadid, this.timeout,bidding);
        } else  {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.load(adSlot, splashListener, null, oadid, this.timeout,bidding);
        }

    }


    @Override
    public boolean isExhausted() {
        // True when the slot, listener or list is missing or when every entry has been taken.
        if (adSlot == null || splashListener == null || adList == null || adList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdReady(List<String> ids, UnionRewardVideoAd rewardAd) {
        
    }
}
