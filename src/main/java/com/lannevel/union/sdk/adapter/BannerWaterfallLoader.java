/*
 * Loads a banner slot by walking a waterfall list of network entries. Each loadNext call takes the
 * head entry, copies its position, validity time, cpm and unit id onto the shared slot, removes
 * it, and starts the GDT loader when its id is "gdt" or the TT loader otherwise. That loader gets
 * this object as its loader argument. isExhausted turns true once the list is empty. loadAd is a
 * separate single request that looks up the unit id from the ADX manager instead of the list. The
 * remaining callbacks do nothing.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.loader.GdtAdLoader;

import java.util.List;
import java.util.Vector;

public final class BannerWaterfallLoader implements AdLoader {

    /**
     * Stored without copying, so each removal in loadNext also shrinks the caller's list. Each
     * layer costs one element.
     */
    Vector<AdSetting.Data.As.Wf.So> bannerList;
    UnionAdSlot adSlot;
    UnionBannerAd.UnionBannerAdListener bannerListener;
    /**
     * Always true from the constructor and passed to both network loaders by loadNext; loadAd
     * passes a literal true instead.
     */
    boolean bidding;
    private Handler handler;


    public BannerWaterfallLoader(UnionAdSlot adSlot, Vector<AdSetting.Data.As.Wf.So> bannerList, UnionBannerAd.UnionBannerAdListener bannerListener) {

        this.adSlot = adSlot;
        this.bannerListener = bannerListener;
        this.bannerList = bannerList;
        this.bidding = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNext(final String oadid) {
        // With nothing left to load this returns silently; callers can use isExhausted to tell
        // this case apart.
        if (adSlot == null || bannerListener == null || bannerList == null || bannerList.size() == 0) {
            return;
        }
        // layers of one slot are loaded one after another on the slot's own pool
        ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1).submit(new Runnable() {

            @Override
            public void run() {
                BLogger.d("UAD_BANNER_LOG", (adSlot.getRty_cn() > 0 ? "重试 " : "") + "banner场景瀑布流请求列表长度： " + bannerList.size());
                // Every read of index 0 must come before the remove below, because after it index
                // 0 already holds the next layer.
                final String id = bannerList.get(0).getId();
                final String si = bannerList.get(0).getSi();
                BLogger.d("UAD_BANNER_LOG", Thread.currentThread().getName() + " " + "banner场景瀑布流广告位 " + adSlot.getSlotId() + " 下一层：" + id + " unitId:" + si + " sort:" + bannerList.get(0).getPos() + " obj:" + BannerWaterfallLoader.this.hashCode());
                adSlot.setAdCount(1);
                // The int position is turned into a string by concatenation, so position 3 is
                // stored as "3".
                adSlot.setWf_sort(bannerList.get(0).getPos() + "");
                adSlot.setWf_switch("1");
                adSlot.setValid_time(bannerList.get(0).getVt());
                adSlot.setCpm(bannerList.get(0).getCpm());
                bannerList.remove(0);
                adSlot.setUnitId(si);
                // Any other id, including null, falls through to TT, since "gdt".equals(null) is
                // false.
                if ("gdt".equals(id)) {
                    GdtAdLoader.load(adSlot, bannerListener, BannerWaterfallLoader.this, oadid, bidding);
                } else {
                    TtAdLoader.load(adSlot, bannerListener, BannerWaterfallLoader.this, oadid, bidding);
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
    public void loadAd(String adid, String oadid) {

        if (adSlot == null || bannerListener == null) {
            return;
        }

        BLogger.d("UAD_BANNER_LOG", "banner广告位 " + adSlot.getSlotId() + " 用 " + adid + " 补余");

        adSlot.setAdCount(1);

        // Only the GDT branch sets the app id, and it passes an empty oadid; the TT branch keeps
        // the slot's current app id and forwards oadid. Both pass null as the loader.
        if ("__sdk__gdt".equals(adid)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.load(adSlot, bannerListener, null, "", true);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.load(adSlot, bannerListener, null, oadid, true);
        }

    }


    @Override
    public boolean isExhausted() {

        // A missing slot, listener or list counts as exhausted, the same as a list with no entries
        // left.
        if (adSlot == null || bannerListener == null || bannerList == null || bannerList.size() == 0) {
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
