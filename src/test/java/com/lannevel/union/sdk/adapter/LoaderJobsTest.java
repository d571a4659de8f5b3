/*
 * Tests the splash, banner and interaction loaders under Robolectric, with AdNetwork objects whose
 * views are stocked under a unit string before a load. setUp empties every network's stock and
 * initialises AdUnionTool with one setting. That setting holds "slot1", with a unit for each
 * network and three waterfall entries, and "slot0", plus an app id "<network>-app" for each
 * network key. Each test builds a loader, starts a load and waits in awaitAnswer until the Host
 * has recorded something. It then checks the recorded tags and what the load wrote into the shared
 * UnionAdSlot.
 */
package com.lannevel.union.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNetwork;
import com.kwad.sdk.api.KsAdNetwork;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.qq.e.ads.GdtAdNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import standin.AdNetwork;
import standin.ssp.SspAdNetwork;
import standin.vv.VvAdNetwork;

@RunWith(RobolectricTestRunner.class)
public class LoaderJobsTest {

    /** Records what the loaders hand the host: "network-ad tag" for a fill, "error" for an error. */
    static class Host implements UnionSplashAd.UnionSplashAdListener, UnionBannerAd.UnionBannerAdListener,
            UnionInteractionAd.UnionInteractionAdListener {
        /**
         * Entries are kept in the order the callbacks arrived, and tests compare them as a list.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            // The tag set by ad() tells which stocked view came back.
            got.add((String) ad.getSplashView().getTag());
        }

        @Override
        public void onBannerAdLoad(UnionBannerAd ad) {
            got.add((String) ad.getBannerView().getTag());
        }

        @Override
        public void onInteractionAdLoad(UnionInteractionAd ad) {
            got.add((String) ad.getInteractionView().getTag());
        }

        @Override
        public void onError(int code, String message) {
            // Only the code is kept, so tests compare against "error " + AdNetwork.NO_FILL.
            got.add("error " + code);
        }
    }

    final Host host = new Host();
    UnionAdSlot slot;

    @Before
    public void setUp() {
        // Stock left over from another test would otherwise fill a load that is meant to fail.
        for (AdNetwork network : Arrays.asList(TTAdNetwork.SPLASH, TTAdNetwork.BANNER, TTAdNetwork.INTERSTITIAL,
                TTAdNetwork.FULL_INTERSTITIAL, GdtAdNetwork.SPLASH, GdtAdNetwork.BANNER, KsAdNetwork.SPLASH, VvAdNetwork.SPLASH, SspAdNetwork.SPLASH)) {
            network.clearStock();
        }
        AdSetting setting = new AdSetting();
        // The last setUnit argument is 1 for tt in slot1 and 0 in slot0. The interaction test
        // depends on this: slot1's tt load takes FULL_INTERSTITIAL stock, and slot0's takes
        // INTERSTITIAL.
        AdSetting.Data.As as = new AdSetting.Data.As("slot1").setUnit("tt", "tt-u", 1).setUnit("gdt", "gdt-u", 0).setUnit("ks", "ks-u", 0);
        // Nothing is ever stocked for "vv-u" or "tt-empty", so among these three entries only
        // "gdt-w" can fill, and only when a test stocks it.
        as.getWf().getSo().add(new So("vv", "vv-u", 3, 60000, "9"));
        as.getWf().getSo().add(new So("tt", "tt-empty", 1, 60000, "20"));
        as.getWf().getSo().add(new So("gdt", "gdt-w", 2, 90000, "15"));
        setting.getData().getAs().add(as);
        setting.getData().getAs().add(new AdSetting.Data.As("slot0").setUnit("tt", "tt0-u", 0));
        Map<String, String> appIds = new HashMap<>();
        // Every network key used below gets an app id, for example "gdt-app", which the tests read
        // back from the slot.
        for (String network : new String[]{"tt", "gdt", "ks", "vv", "noah", "ssp"}) {
            appIds.put(network, network + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds, setting);
        slot = new UnionAdSlot();
        slot.setSlotId("slot1");
    }

    static View ad(String tag) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        return view;
    }

    /** Runs main-thread work until the host has heard something (pool threads may post late). */
    void awaitAnswer() throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds, so a load that never answers fails its
        // assertions instead of hanging. The loop stops as soon as anything is recorded.
        for (int i = 0; i < 200 && host.got.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle delivers callbacks posted during the last round.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashWaterfallHandsAFailedLayerOnAndServesFromTheNextNetwork() throws Exception {
        GdtAdNetwork.SPLASH.stock("gdt-w", ad("gdt splash"));
        SplashWaterfallLoader loader = new SplashWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall("slot1"), host, 3000);

        // The vv and tt entries have no stock, so the fill has to come from the third entry.
        loader.loadNext(null);
        awaitAnswer();

        assertEquals(Arrays.asList("gdt splash"), host.got);
        // The slot carries the third entry's values: unit "gdt-w", 90000 and "15", with gdt's app
        // id.
        assertEquals("gdt-app", slot.getAppId());
        assertEquals("gdt-w", slot.getUnitId());
        assertEquals(90000, slot.getValid_time());
        assertEquals("15", slot.getCpm());
        // A fill leaves the loader not exhausted even though it came from the last entry.
        assertFalse(loader.isExhausted());
    }

    @Test
    public void splashLoadAdPicksTheNetworkByMarkerWithTheUnitIdFromTheSettings() throws Exception {
        KsAdNetwork.SPLASH.stock("ks-u", ad("ks splash"));
        TTAdNetwork.SPLASH.stock("tt-u", ad("tt splash"));
        // An empty waterfall, so only the markers passed to loadAd decide what loads.
        SplashWaterfallLoader loader = new SplashWaterfallLoader(slot, new Vector<So>(), host, 3000);

        // "__sdk__ks" loads the ks unit "ks-u" from the setting. The unknown marker is expected to
        // end on tt's "tt-u", as the second tag shows.
        loader.loadAd("__sdk__ks", null);
        awaitAnswer();
        loader.loadAd("__sdk__unknown", null);
        awaitAnswer();

        assertEquals(Arrays.asList("ks splash", "tt splash"), host.got);
        // The unit id is the one from the last load.
        assertEquals("tt-u", slot.getUnitId());
    }

    @Test
    public void eachSplashLayerAndMarkerTakesItsOwnNetworksAppId() throws Exception {
        SspAdNetwork.SPLASH.stock("ssp-w", ad("ssp splash"));
        TTAdNetwork.SPLASH.stock("tt-w", ad("tt splash"));
        SplashWaterfallLoader loader = new SplashWaterfallLoader(slot, new Vector<>(Arrays.asList(new So("ssp", "ssp-w", 1, 0, "5"), new So("tt", "tt-w", 2, 0, "4"))), host, 3000);

        loader.loadNext(null);
        awaitAnswer();
        assertEquals("ssp-app", slot.getAppId());
        // Cleared so that the next awaitAnswer waits for the new answer instead of returning at
        // once.
        host.got.clear();
        loader.loadNext(null);
        awaitAnswer();
        assertEquals("tt-app", slot.getAppId());
        // No wait here: the app id is checked as soon as loadAd returns, so it must be set
        // synchronously. Nothing is stocked for ks or vv.
        loader.loadAd("__sdk__ks", null);
        assertEquals("ks-app", slot.getAppId());
        loader.loadAd("__sdk__vv", null);
        assertEquals("vv-app", slot.getAppId());
    }

    @Test
    public void splashWaterfallThatRunsOutEndsInOneError() throws Exception {
        SplashWaterfallLoader loader = new SplashWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall("slot1"), host, 3000);

        // No stock at all, so every entry fails.
        loader.loadNext(null);
        awaitAnswer();

        // Exactly one error for the whole waterfall, not one per entry.
        assertEquals(Arrays.asList("error " + AdNetwork.NO_FILL), host.got);
        assertTrue(loader.isExhausted());
    }

    @Test
    public void emptyOrNullWaterfallLoadsNothingAndIsExhausted() throws Exception {
        // tt-u is stocked, but nothing is expected to take it.
        TTAdNetwork.SPLASH.stock("tt-u", ad("tt splash"));
        SplashWaterfallLoader splash = new SplashWaterfallLoader(slot, null, host, 3000);
        BannerWaterfallLoader banner = new BannerWaterfallLoader(slot, new Vector<So>(), host);

        splash.loadNext(null);
        banner.loadNext(null);
        // A fixed wait instead of awaitAnswer, which would spin its full two seconds because
        // nothing should arrive.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isExhausted());
        assertTrue(banner.isExhausted());
        assertTrue(host.got.isEmpty());
    }

    @Test
    public void bannerWaterfallLoadsGdtLayersThroughGdtAndAllOthersThroughTt() throws Exception {
        // Only TTAdNetwork.BANNER is stocked, under the ks entry's unit, so a fill shows that the
        // ks entry was loaded through tt.
        TTAdNetwork.BANNER.stock("ks-layer", ad("tt banner"));
        // The gdt entry comes first and has no stock, so it fails before the ks entry is tried.
        Vector<So> layers = new Vector<>(Arrays.asList(new So("gdt", "gdt-empty", 1, 0, "5"), new So("ks", "ks-layer", 2, 0, "4")));
        BannerWaterfallLoader loader = new BannerWaterfallLoader(slot, layers, host);

        loader.loadNext(null);
        awaitAnswer();

        assertEquals(Arrays.asList("tt banner"), host.got);
        assertEquals("ks-layer", slot.getUnitId());
        // Unlike the splash waterfall, this one is exhausted after its last entry filled.
        assertTrue(loader.isExhausted());
    }

    @Test
    public void bannerLoadAdByGdtMarkerTakesGdtAppAndUnit() throws Exception {
        GdtAdNetwork.BANNER.stock("gdt-u", ad("gdt banner"));

        new BannerWaterfallLoader(slot, new Vector<So>(), host).loadAd("__sdk__gdt", null);
        awaitAnswer();

        assertEquals(Arrays.asList("gdt banner"), host.got);
        assertEquals("gdt-app", slot.getAppId());
    }

    @Test
    public void splashFallsBackOnceToGdtAfterTtFailed() throws Exception {
        GdtAdNetwork.SPLASH.stock("gdt-u", ad("gdt splash"));
        // The fallback is handed to TtAdLoader.load. Nothing is stocked for "tt-empty", so the tt
        // load fails and the host is expected to get the "gdt-u" splash instead.
        SplashAdLoader fallback = new SplashAdLoader(slot, host, 3000);
        slot.setUnitId("tt-empty");

        TtAdLoader.load(slot, host, fallback, null, 3000, false);
        awaitAnswer();

        assertEquals(Arrays.asList("gdt splash"), host.got);
        assertEquals("gdt-app", slot.getAppId());
        // A single-shot fallback that has run once counts as exhausted.
        assertTrue(fallback.isExhausted());
    }

    @Test
    public void singleShotFallbackIsSpentEvenWhenItsLoadReturnsEarly() {
        // splash has a null slot and interaction a null host. Both loads may return early, and the
        // test expects them spent either way.
        SplashAdLoader splash = new SplashAdLoader(null, host, 3000);
        InteractionAdLoader interaction = new InteractionAdLoader(slot, null);

        splash.loadNext("tt");
        interaction.loadNext("gdt");

        assertTrue(splash.isExhausted());
        assertTrue(interaction.isExhausted());
    }

    @Test
    public void interactionFallsBackByFailedNetworkAndTtSlotTypeChoosesTheInterstitialKind() throws Exception {
        GdtAdNetwork.INTERSTITIAL.stock("gdt-u", ad("gdt interstitial"));
        TTAdNetwork.FULL_INTERSTITIAL.stock("tt-u", ad("tt full interstitial"));
        TTAdNetwork.INTERSTITIAL.stock("tt0-u", ad("tt interstitial"));
        UnionAdSlot typeZero = new UnionAdSlot();
        typeZero.setSlotId("slot0");

        // "TT" is in capitals. The recorded order shows this load is expected to go to gdt, while
        // the next one, naming "gdt", goes to tt.
        new InteractionAdLoader(slot, host).loadNext("TT");
        new InteractionAdLoader(slot, host).loadNext("gdt");
        // slot0's tt unit "tt0-u", with a last setUnit argument of 0, is expected to take the
        // INTERSTITIAL stock.
        new InteractionAdLoader(typeZero, host).loadAd("__sdk__other", null);
        // No awaitAnswer: a single idle of the main looper must deliver all three answers.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("gdt interstitial", "tt full interstitial", "tt interstitial"), host.got);
        assertEquals(0, typeZero.getSlotType());
    }
}
