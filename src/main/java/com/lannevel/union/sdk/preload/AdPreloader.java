/*
 * Walks a slot's draw waterfall, taken from the ADX manager, one layer at a time. It asks each
 * layer's network for a draw ad and moves to the next layer on any failure, until one fills or
 * none are left. The filled ad is wrapped, with an AdInfo built from its layer, into a
 * UnionDrawVideoAd and stored by slot id in a concurrent map. There a later fill replaces it and
 * takeDrawAd removes it. Each preload starts a fresh DrawWaterfall, which is both the network's
 * load listener and the loader that fails onward.
 */
package com.lannevel.union.sdk.preload;

import com.bytedance.sdk.openadsdk.TTAdNetwork;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdNetwork;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdLoader;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.qq.e.ads.GdtAdNetwork;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import standin.AdNetwork;

/**
 * Loads draw ads ahead of need, one kept per slot for the host to take.
 */
public final class AdPreloader {

    private static final AdPreloader instance = new AdPreloader();
    /** How long each network may take to answer, in ms. */
    private static final long TIMEOUT = 5000;

    /**
     * Holds at most one ad per slot id, and a new fill replaces the older ad unread. Because the
     * map is concurrent, the store in onAdSuccess and takeDrawAd need no lock between them.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new ConcurrentHashMap<>();

    public static AdPreloader getInstance() {
        return instance;
    }

    /**
     * Loads the slot's next draw ad through its draw waterfall, layer by layer in order, and keeps
     * the first that fills in place of the one kept before. A null slot does nothing.
     */
    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        if (adSlot == null) {
            return;
        }
        // The walk consumes the layer list with remove(0), and loadNext(null) starts it at the
        // first layer.
        new DrawWaterfall(adSlot, AdTool.getAdTool().getAdxManager().getWaterfall(adSlot.getSlotId())).loadNext(null);
    }

    /**
     * Hands over the draw ad kept for the slot, once; null when none is kept.
     */
    public UnionDrawVideoAd takeDrawAd(String slotId) {
        // remove both returns and forgets the ad, so a second take for the same slot gets null
        // until another preload fills.
        return drawAds.remove(slotId);
    }

    /**
     * One walk down a slot's draw waterfall: a layer that fails hands on to the next one.
     */
    private final class DrawWaterfall implements AdLoader, AdNetwork.LoadListener {
        private final UnionAdSlot adSlot;
        private final Vector<AdSetting.Data.As.Wf.So> layers;
        /**
         * The layer being tried; onAdFailed and onAdSuccess read it, so loadNext must set it
         * before any callback can arrive.
         */
        private AdSetting.Data.As.Wf.So layer;

        DrawWaterfall(UnionAdSlot adSlot, Vector<AdSetting.Data.As.Wf.So> layers) {
            this.adSlot = adSlot;
            this.layers = layers;
        }

        @Override
        public void loadNext(String oadid) {
            // Empty means every layer has failed or there were none; the walk ends with a log and
            // the slot keeps whatever was stored before.
            if (layers.isEmpty()) {
                BLogger.d("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 瀑布流无填充");
                return;
            }
            // Taking the head keeps the waterfall's order, and each failure shortens the list by
            // one.
            layer = layers.remove(0);
            String network = layer.getId();
            AdNetwork kind = null;
            if ("tt".equals(network)) {
                // For tt the slot type picks the kind: 1 loads an express draw ad, any other value
                // a draw-feed ad.
                kind = AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "tt") == 1 ? TTAdNetwork.EXPRESS_DRAW : TTAdNetwork.DRAW_FEED;
            } else if ("ks".equals(network)) {
                kind = KsAdNetwork.DRAW;
            } else if ("gdt".equals(network)) {
                kind = GdtAdNetwork.NATIVE;
            } else if ("adx".equals(network)) {
                kind = LiquidDrawVideoAd.DRAW;
            }
            // A network with no draw kind fails like a load error, so layers [vv, ks] skip vv and
            // go on to ks.
            if (kind == null) {
                onAdFailed(network + " has no draw ads");
                return;
            }
            // TIMEOUT applies to each layer on its own, so three layers that each run out their
            // time take about 15 s in all.
            kind.loadAd(AdUnionTool.getAdTool().getAppId(network), layer.getSi(), TIMEOUT, this);
        }

        @Override
        public void onAdLoad(Object ad) {
            onAdSuccess(ad);
        }

        @Override
        public void onError(int code, String message) {
            // A code of 40001 with message "no fill" reaches onAdFailed as "40001:no fill".
            onAdFailed(code + ":" + message);
        }

        @Override
        public void onAdFailed(String error) {
            // Logs the failed layer's pos before loadNext overwrites layer with the next one.
            BLogger.d("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 层 " + layer.getPos() + " 失败 " + error);
            loadNext(null);
        }

        @Override
        public void onAdSuccess(Object ad) {
            AdInfo adInfo = new AdInfo();
            // Only the adx kind carries its own id; other networks get a random UUID, so every
            // AdInfo has one.
            adInfo.id = ad instanceof LiquidDrawVideoAd ? ((LiquidDrawVideoAd) ad).getId() : UUID.randomUUID().toString();
            adInfo.source = layer.getId();
            adInfo.placementId = adSlot.getSlotId();
            adInfo.cpm = layer.getCpm();
            // pos as text, e.g. 3 becomes "3".
            adInfo.wfSort = layer.getPos() + "";
            adInfo.validDuration = layer.getVt();
            UnionDrawVideoAd drawAd;
            // proType 1 marks an ad that promotes an app download, 0 any other.
            if (ad instanceof TTDrawFeedAd) {
                TTDrawFeedAd ttAd = (TTDrawFeedAd) ad;
                adInfo.title = ttAd.getTitle();
                // A TT draw-feed ad's title is its app's name; the detail card shows it as such.
                adInfo.appName = ttAd.getTitle();
                // Scaled by 1000 here and for adx, while KS and GDT durations are stored as they
                // come; a duration of 15 is stored as 15000.
                adInfo.videoDuration = ttAd.getVideoDuration() * 1000;
                adInfo.iconUrl = ttAd.getIcon() != null ? ttAd.getIcon().getImageUrl() : null;
                // An interaction type of 4 gives proType 1, any other value 0.
                adInfo.proType = ttAd.getInteractionType() == 4 ? 1 : 0;
                drawAd = new UnionDrawVideoAdImpl(ttAd, adInfo, adSlot);
            } else if (ad instanceof TTNativeExpressAd) {
                TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
                adInfo.proType = expressAd.getInteractionType() == 4 ? 1 : 0;
                drawAd = new UnionDrawVideoAdImpl(expressAd, adInfo, adSlot);
            } else if (ad instanceof KsDrawAd) {
                KsDrawAd ksAd = (KsDrawAd) ad;
                adInfo.videoDuration = ksAd.getVideoDuration();
                drawAd = new UnionDrawVideoAdImpl(ksAd, adInfo, adSlot.getScene(), adSlot);
            } else if (ad instanceof NativeUnifiedADData) {
                NativeUnifiedADData gdtAd = (NativeUnifiedADData) ad;
                adInfo.title = gdtAd.getTitle();
                // appName stays null when the ad has no app info.
                adInfo.appName = gdtAd.getAppMiitInfo() != null ? gdtAd.getAppMiitInfo().getAppName() : null;
                adInfo.iconUrl = gdtAd.getIconUrl();
                adInfo.videoDuration = gdtAd.getVideoDuration();
                adInfo.proType = gdtAd.isAppAd() ? 1 : 0;
                drawAd = new UnionDrawVideoAdImpl(gdtAd, adInfo, adSlot.getScene(), adSlot);
            } else {
                // Any ad not matched above is taken as a LiquidDrawVideoAd.
                LiquidDrawVideoAd adxAd = (LiquidDrawVideoAd) ad;
                adInfo.title = adxAd.getTitle();
                adInfo.videoDuration = adxAd.getDuration() * 1000;
                drawAd = new UnionDrawVideoAdImpl(adxAd, adInfo, adSlot);
            }
            BLogger.d("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 预加载 " + adInfo.source + " 层 " + adInfo.wfSort);
            // This ends the walk, since loadNext is not called again after a fill.
            drawAds.put(adSlot.getSlotId(), drawAd);
        }

        @Override
        public void loadAd(String adid, String oadid) {
        }

        @Override
        public boolean isExhausted() {
            return layers.isEmpty();
        }

        @Override
        public boolean shouldRetry(int code, String error) {
            // A failing layer is never retried; the walk always moves on.
            return false;
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdReady(List<String> ids, UnionRewardVideoAd rewardAd) {
        }
    }
}
