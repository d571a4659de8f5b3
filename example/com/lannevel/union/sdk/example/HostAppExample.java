/*
 * Runs the host app's whole ad flow as one Robolectric test. It builds the ADX settings of four
 * slots and initialises the SDK with them and an app id per network. It stocks chosen units at
 * each network, then drives the splash, banner and interaction loaders by waterfall, by marker and
 * by fallback. Each job prints through its own Printer labelled with a job letter. settle lets
 * loader threads and the main looper finish between jobs, so the output follows job order. The
 * draw and view engine demos run last on the same initialised SDK and activity.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import com.lannevel.union.sdk.adapter.BannerWaterfallLoader;
import com.lannevel.union.sdk.adapter.InteractionAdLoader;
import com.lannevel.union.sdk.adapter.SplashAdLoader;
import com.lannevel.union.sdk.adapter.SplashWaterfallLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.qq.e.ads.GdtAdNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import standin.noah.NoahAdNetwork;
import standin.ssp.SspAdNetwork;
import standin.vv.VvAdNetwork;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app, as an app uses the SDK: it initialises it once, then loads each kind of ad and
 * prints what came back. Runs under Robolectric: see the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostAppExample {

    /**
     * Set at the start of main; creative builds its TextViews on this context, so it must not be
     * called before.
     */
    private Application app;

    @Test
    public void main() throws Exception {
        app = RuntimeEnvironment.getApplication();

        // The ADX settings of the app's slots: each network's unit id and slot type, and the waterfalls.
        AdSetting setting = new AdSetting();
        // Splash slot: setUnit gives each network's direct unit, the ids the marker and fallback
        // jobs are stocked under. The So layers tt, noah, ssp form the waterfall.
        AdSetting.Data.As splash = new AdSetting.Data.As("splash_home")
                .setUnit("tt", "tt-splash", 0).setUnit("gdt", "gdt-splash", 0).setUnit("ks", "ks-splash", 0).setUnit("vv", "vv-splash", 0);
        // tt-splash-wf is never stocked, so job a's first layer is a no fill and the waterfall has
        // to move on to noah-splash-wf at layer 2, which is stocked.
        splash.getWf().getSo().add(new So("tt", "tt-splash-wf", 1, 1800000, "30"));
        splash.getWf().getSo().add(new So("noah", "noah-splash-wf", 2, 1800000, "25"));
        splash.getWf().getSo().add(new So("ssp", "ssp-splash-wf", 3, 1800000, "20"));
        AdSetting.Data.As banner = new AdSetting.Data.As("banner_feed").setUnit("tt", "tt-banner", 0).setUnit("gdt", "gdt-banner", 0);
        // gdt-banner-wf is never stocked, so the banner waterfall job also starts with a no fill
        // at layer 1.
        banner.getWf().getSo().add(new So("gdt", "gdt-banner-wf", 1, 600000, "12"));
        banner.getWf().getSo().add(new So("ks", "tt-banner-wf", 2, 600000, "10"));
        // Interaction slot: tt's unit alone has type 1, and its creative is stocked at
        // TTAdNetwork.FULL_INTERSTITIAL rather than a plain interstitial.
        AdSetting.Data.As interaction = new AdSetting.Data.As("interaction_pause")
                .setUnit("tt", "tt-interaction", 1).setUnit("gdt", "gdt-interaction", 0).setUnit("ssp", "ssp-interaction", 0);
        setting.getData().getAs().add(splash);
        setting.getData().getAs().add(banner);
        setting.getData().getAs().add(interaction);
        // The draw slot joins the same setting before init, so DrawAdDemo.run can preload it
        // later.
        DrawAdDemo.configure(setting);

        Map<String, String> appIds = new HashMap<>();
        // adx is added beside the six networks AdUnionTool's doc lists. Each id is the network
        // name plus -app-id, so the app id a Printer echoes names the network that served.
        for (String network : new String[]{"tt", "gdt", "ks", "vv", "noah", "ssp", "adx"}) {
            appIds.put(network, network + "-app-id");
        }
        // Every loader and getAdxManager call below reads what init stores, so it must come first.
        AdUnionTool.getAdTool().init(app, appIds, setting);
        // setup takes the activity through create, start and resume, which DrawAdDemo needs before
        // it sets a content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // What the networks have in stock (the stand-ins serve it; an empty unit answers no fill).
        NoahAdNetwork.SPLASH.stock("noah-splash-wf", creative("noah splash"));
        KsAdNetwork.SPLASH.stock("ks-splash", creative("ks splash"));
        GdtAdNetwork.SPLASH.stock("gdt-splash", creative("gdt splash"));
        TTAdNetwork.BANNER.stock("tt-banner-wf", creative("tt banner"));
        GdtAdNetwork.BANNER.stock("gdt-banner", creative("gdt banner"));
        TTAdNetwork.FULL_INTERSTITIAL.stock("tt-interaction", creative("tt full-screen interstitial"));
        SspAdNetwork.INTERSTITIAL.stock("ssp-interaction", creative("ssp interstitial"));
        VvAdNetwork.SPLASH.stock("vv-splash", creative("vv splash"));

        // Each job gets a fresh slot because loaders write unit id and app id into it and the
        // Printer reads them back; a reused slot would carry the last job's values.
        UnionAdSlot slot = slot("splash_home");
        // loadNext(null) starts the waterfall with no previous network; 3000 is the splash
        // timeout.
        new SplashWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall("splash_home"), new Printer("a. splash waterfall", slot), 3000).loadNext(null);
        settle();

        slot = slot("splash_home");
        // No waterfall is given. The marker __sdk__ks names the network, and ks-splash, ks's
        // setUnit unit, is what is stocked.
        SplashWaterfallLoader byMarker = new SplashWaterfallLoader(slot, null, new Printer("b. splash by marker __sdk__ks", slot), 3000);
        byMarker.loadAd("__sdk__ks", null);
        settle();

        slot = slot("banner_feed");
        new BannerWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall("banner_feed"), new Printer("c. banner waterfall", slot)).loadNext(null);
        settle();
        // This marker job reuses the banner waterfall job's slot instead of a fresh one.
        new BannerWaterfallLoader(slot, null, new Printer("c. banner by marker __sdk__gdt", slot)).loadAd("__sdk__gdt", null);
        settle();

        slot = slot("splash_home");
        // TtAdLoader.load is called directly, so the unit id is set by hand. tt-splash is never
        // stocked, so tt answers no fill and the SplashAdLoader given as its loader is the one
        // that can continue.
        slot.setUnitId("tt-splash");
        Printer fallbackPrinter = new Printer("d. splash fallback after tt", slot);
        TtAdLoader.load(slot, fallbackPrinter, new SplashAdLoader(slot, fallbackPrinter, 3000), null, 3000, false);
        settle();
        // Marker __sdk__vv; vv-splash was stocked above.
        new SplashAdLoader(slot, new Printer("d. splash by marker __sdk__vv", slot), 3000).loadAd("__sdk__vv", null);
        settle();

        slot = slot("interaction_pause");
        // Passes gdt as the previous network, the same argument NetworkAnswer gives loadNext after
        // a gdt failure.
        new InteractionAdLoader(slot, new Printer("e. interaction fallback after gdt", slot)).loadNext("gdt");
        settle();
        slot = slot("interaction_pause");
        new InteractionAdLoader(slot, new Printer("e. interaction by marker __sdk__ssp", slot)).loadAd("__sdk__ssp", null);
        settle();
        slot = slot("interaction_pause");
        // gdt-interaction is never stocked, so any step of this fallback that reaches gdt gets no
        // fill.
        new InteractionAdLoader(slot, new Printer("e. interaction fallback after tt (gdt unstocked now)", slot)).loadNext("tt");
        settle();

        // Runs last, on the same activity and initialised SDK.
        DrawAdDemo.run(activity);
        ViewEngineDemo.run(app);
    }

    /**
     * Only the slot id is set; everything else is left for the loaders to fill.
     */
    private static UnionAdSlot slot(String slotId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        return slot;
    }

    /**
     * Every stocked creative is a TextView, which Printer.served depends on when it casts the
     * served view.
     */
    private View creative(String text) {
        TextView view = new TextView(app);
        view.setText(text);
        return view;
    }

    /** Lets the loaders' pool threads and the main thread finish their work. */
    private static void settle() throws InterruptedException {
        // 20 rounds of idle and 10 ms sleep, about 200 ms, give pool-thread results time to be
        // posted and then run on the main looper. A job slower than that would print after the
        // next job has started.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Prints what a loader hands the host. */
    private static final class Printer implements UnionSplashAd.UnionSplashAdListener, UnionBannerAd.UnionBannerAdListener,
            UnionInteractionAd.UnionInteractionAdListener {
        /**
         * Label prefixed to every line this Printer prints.
         */
        private final String job;
        private final UnionAdSlot slot;

        Printer(String job, UnionAdSlot slot) {
            this.job = job;
            this.slot = slot;
        }

        /**
         * Reads unit id and app id from the slot after the load, so the print shows the values the
         * loader left in it.
         */
        private void served(View view) {
            System.out.println(job + ": served \"" + ((TextView) view).getText() + "\" from unit " + slot.getUnitId() + " with app id " + slot.getAppId());
        }

        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            served(ad.getSplashView());
        }

        @Override
        public void onBannerAdLoad(UnionBannerAd ad) {
            served(ad.getBannerView());
        }

        @Override
        public void onInteractionAdLoad(UnionInteractionAd ad) {
            served(ad.getInteractionView());
        }

        /**
         * Per NetworkAnswer, reached only when no loader was given or the loader reports it is
         * exhausted.
         */
        @Override
        public void onError(int code, String message) {
            System.out.println(job + ": error " + code + " " + message);
        }
    }
}
