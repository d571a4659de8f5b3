/*
 * Drives UnionDrawVideoAd, the draw-video ad a host takes from AdPreloader, through each network
 * kind, under Robolectric with a real Activity to show views in. setUp writes a setting with two
 * slots, "draw" and "express", each with a tt unit and five waterfall entries, vv, tt, ks, gdt and
 * adx, all on unit "u". It then clears every network's stock and drains any ad already preloaded
 * for "draw". load() stocks exactly one ad and runs the preloader's waterfall, so the network that
 * fills is the one the test chose. Rec records listener callbacks in order, tracked() lists the
 * tracker events written since setUp, and idle() moves the main looper's clock to drive
 * countdowns, animations and playback.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNetwork;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdNetwork;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.GdtAdNetwork;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.AdMaterial;
import standin.AdNetwork;
import standin.VideoAdView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnionDrawVideoAdImplTest {
    static final String SLOT = "draw", EXPRESS = "express";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<Activity> front;
    /**
     * URIs of empty files in the cache directory, made by file(); the ads' material points at
     * them.
     */
    String video, apk;
    /**
     * Size of the tracker's event list at the end of setUp, so tracked() sees only this test's
     * events.
     */
    int mark;

    @Before
    public void setUp() throws Exception {
        AdSetting setting = new AdSetting();
        for (String slot : new String[]{SLOT, EXPRESS}) {
            // The last setUnit argument is 1 only for EXPRESS. The express tests stock
            // TTAdNetwork.EXPRESS_DRAW, and the others stock DRAW_FEED from "draw".
            As as = new As(slot).setUnit("tt", "u", slot.equals(EXPRESS) ? 1 : 0);
            int pos = 1;
            for (String network : new String[]{"vv", "tt", "ks", "gdt", "adx"}) {
                // Positions 1 to 5 follow the array order, each with 60000 and "8.5". infoAndLife
                // expects wfSort 4 and cpm 8.5 for a gdt fill, gdt being fourth.
                as.getWf().getSo().add(new So(network, "u", pos++, 60000, "8.5"));
            }
            setting.getData().getAs().add(as);
        }
        // Only tt gets an app id here.
        AdUnionTool.getAdTool().init(app, Collections.singletonMap("tt", "tt-app"), setting);
        front = Robolectric.buildActivity(Activity.class).setup();
        for (AdNetwork network : new AdNetwork[]{TTAdNetwork.DRAW_FEED, TTAdNetwork.EXPRESS_DRAW, KsAdNetwork.DRAW, GdtAdNetwork.NATIVE, LiquidDrawVideoAd.DRAW}) {
            network.clearStock();
        }
        // Takes and throws away whatever an earlier test left preloaded for "draw", so load()
        // returns a new fill.
        AdPreloader.getInstance().takeDrawAd(SLOT);
        mark = AdTool.getAdTool().getTracker().getEvents().size();
        video = file("v.mp4");
        apk = file("app.apk");
    }

    String file(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Opening and closing the stream leaves an empty file for the URI to point at.
        new FileOutputStream(file).close();
        return Uri.fromFile(file).toString();
    }

    AdMaterial material(boolean appAd) {
        // Title "T" and 15000, which later appear as a video duration of 15.0 and as 15000.0 in
        // AdInfo.
        AdMaterial material = new AdMaterial("T", video, 15000);
        // A download URL makes it an app ad. The install tests expect the installer to open a copy
        // under downloads/ in the cache directory.
        material.downloadUrl = appAd ? apk : null;
        material.appName = "App";
        return material;
    }

    /** The draw ad a host gets: the slot preloaded through its waterfall with only this ad in stock. */
    UnionDrawVideoAd load(String slotId, int scene, AdNetwork network, Object ad) {
        // Stocked under "u", the unit every waterfall entry uses, so the one network that is
        // stocked fills wherever it sits in the order.
        network.stock("u", ad);
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        AdPreloader.getInstance().preloadDrawAdWf(slot);
        // idle(0) runs the posted load work before the ad is taken. takeDrawAd gives null if
        // nothing filled.
        idle(0);
        return AdPreloader.getInstance().takeDrawAd(slotId);
    }

    static Rec listen(UnionDrawVideoAd ad) {
        Rec rec = new Rec();
        ad.setInteractionListener(rec);
        ad.setVideoListener(rec);
        ad.setCustomItemClickListener(rec);
        return rec;
    }

    View show(View view) {
        front.get().setContentView(view);
        return view;
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View player(View root) {
        // The video player is the first child of R.id.video_layout.
        return ((ViewGroup) root.findViewById(R.id.video_layout)).getChildAt(0);
    }

    String tracked() {
        List<String> names = new ArrayList<>();
        List<Map<String, String>> events = AdTool.getAdTool().getTracker().getEvents();
        // Only events after mark count. Their "event" fields make a list string such as "[expose,
        // impression]".
        for (Map<String, String> event : events.subList(mark, events.size())) {
            names.add(event.get("event"));
        }
        return names.toString();
    }

    @Test
    public void ttFeedScenesOneToThreeFillTheirLayout() {
        UnionDrawVideoAd ad = load(SLOT, 1, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(false)));
        Rec rec = listen(ad);
        View view = show(ad.getDrawView());
        // The render callback hands over the same view that getDrawView returned.
        assertSame(view, rec.view);
        assertEquals("T", text(view, R.id.ad_title));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        // After 3 s of a 15 s video the countdown reads 12s.
        idle(3000);
        assertEquals("12s", text(view, R.id.ad_video_time));

        ad = load(SLOT, 3, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(false)));
        listen(ad);
        View bar = ad.getDrawView().findViewById(R.id.adInfoContainer);
        // In scene 3 the description shows the title.
        assertEquals("T", text(ad.getDrawView(), R.id.tv_ad_desc));
        show(ad.getDrawView());
        // The info bar is still gone at 3.4 s and shows by 3.6 s.
        idle(3400);
        assertEquals(View.GONE, bar.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void ttFeedOtherScenesAnimateTheDetailCard() {
        AdMaterial material = material(false);
        material.buttonText = app.getString(R.string.view_detail);
        UnionDrawVideoAd ad = load(SLOT, 0, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material));
        listen(ad);
        View view = show(ad.getDrawView());
        View button = view.findViewById(R.id.btn_video_ad_action), card = view.findViewById(R.id.rl_ad_detail_card);
        // " >" is expected after the material's button text.
        assertEquals(material.buttonText + " >", text(view, R.id.btn_video_ad_action));
        ad.render();
        // render() hides the action button before the animations run.
        assertEquals(View.GONE, button.getVisibility());
        // Robolectric's clock runs on through the animations, and the posts made on the way.
        idle(0);
        // Once the animations have run, the button is back, visible and selected, and the card
        // rests at translationX 0.
        assertTrue(button.getVisibility() == View.VISIBLE && button.isSelected());
        assertTrue(card.getVisibility() == View.VISIBLE && card.getTranslationX() == 0);
        // Closing slides the card to -1000 and brings the detail layout back to 0.
        view.findViewById(R.id.iv_close).performClick();
        idle(0);
        assertEquals(-1000, card.getTranslationX(), 0);
        assertEquals(0, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0);
    }

    @Test
    public void ttExpressRenderSuccessComesFromItsRender() {
        UnionDrawVideoAd ad = load(EXPRESS, 0, TTAdNetwork.EXPRESS_DRAW, new TTNativeExpressAd(app, material(false)));
        Rec rec = listen(ad);
        // No render callback comes during listen; it arrives only when idle(0) runs the posted
        // render work.
        assertEquals("[]", rec.ev.toString());
        idle(0);
        assertEquals("[render]", rec.ev.toString());
        assertSame(ad.getDrawView(), rec.view);
    }

    @Test
    public void ksRendersAtOnceWithTheScreenSizeAndForwardsItsEvents() {
        UnionDrawVideoAd ad = load(SLOT, 0, KsAdNetwork.DRAW, new KsDrawAd(material(false)));
        Rec rec = listen(ad);
        // ks reports its render inside listen, with the screen width in dp and the height from
        // UIUtils.
        assertEquals("[render]", rec.ev.toString());
        assertEquals(UIUtils.getScreenWidthDp(front.get()), rec.w, 0);
        assertEquals(UIUtils.getHeight(front.get()), rec.h, 0);
        ViewGroup view = (ViewGroup) show(rec.view);
        // Two clicks on the view pause and then resume, and a click on its first child is the ad
        // click. 16 s of clock then carries the 15 s video to its end.
        view.performClick();
        view.performClick();
        view.getChildAt(0).performClick();
        idle(16000);
        assertEquals("[render, show, start, pause, resume, click, complete]", rec.ev.toString());
        // The tracker records the pause and the completion but not the start or the resume.
        assertEquals("[expose, impression, video_pause, click, video_complete]", tracked());
    }

    @Test
    public void adxRendersThroughTheAdAndRenderStartsItsVideo() {
        UnionDrawVideoAd ad = load(SLOT, 0, LiquidDrawVideoAd.DRAW, new LiquidDrawVideoAd(app, "adx-1", material(false)));
        Rec rec = listen(ad);
        idle(0);
        assertEquals("[render]", rec.ev.toString());
        assertSame(ad.getDrawView(), rec.view);
        assertEquals("adx-1 T 15.0", ad.getId() + " " + ad.getTitle() + " " + ad.getVideoDuration());
        // Showing alone does not keep the screen on; keepScreenOn is expected only after render().
        assertFalse(show(rec.view).getKeepScreenOn());
        ad.render();
        idle(0);
        assertTrue(rec.view.getKeepScreenOn());
    }

    @Test
    public void gdtShowsCardCountdownOrSlideInByScene() {
        UnionDrawVideoAd ad = load(SLOT, 0, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(true)));
        listen(ad);
        View view = ad.getDrawView();
        // For gdt in scene 0 the detail card is visible before the view is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("App", text(view, R.id.tv_app_name));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.tv_video_ad_action));
        // After the action click, the label is expected to change to the text asserted below.
        view.findViewById(R.id.tv_video_ad_action).performClick();
        idle(0);
        assertEquals("安装", text(view, R.id.tv_video_ad_action));

        ad = load(SLOT, 1, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(false)));
        listen(ad);
        view = show(ad.getDrawView());
        idle(3000);
        assertEquals("12s", text(view, R.id.ad_video_time));

        ad = load(SLOT, 3, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(false)));
        listen(ad);
        View bar = show(ad.getDrawView()).findViewById(R.id.adInfoContainer);
        // The info bar is gone at once and shows by 3.6 s.
        assertEquals(View.GONE, bar.getVisibility());
        idle(3600);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void eventsReachListenersReporterAndInstaller() {
        UnionDrawVideoAd ad = load(SLOT, 2, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(true)));
        Rec rec = listen(ad);
        // A second ad is stocked before showing. Showing is expected to start a new preload that
        // takes it, so takeDrawAd then returns "next".
        TTAdNetwork.DRAW_FEED.stock("u", new TTDrawFeedAd(app, new AdMaterial("next", video, 1000)));
        View view = show(ad.getDrawView());
        idle(0);
        assertEquals("next", AdPreloader.getInstance().takeDrawAd(SLOT).getTitle());
        // Two clicks pause and then resume, and 16 s lets the video complete.
        player(view).performClick();
        player(view).performClick();
        idle(16000);
        // A title click on an app ad reports title4 and opens a dialog built on the front
        // Activity.
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertSame(front.get(), ((ContextWrapper) dialog.getContext()).getBaseContext());
        // Confirming starts the installer for the copy in downloads/, with the APK MIME type.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "downloads/app.apk")), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("[render, show, load, start, pause, resume, complete, title4, click, download]", rec.ev.toString());
        assertEquals("[expose, impression, video_pause, video_complete, click, download_start, download_finish]", tracked());

        ad = load(SLOT, 2, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, new AdMaterial("E", "file:///none", 1000)));
        rec = listen(ad);
        show(ad.getDrawView());
        assertEquals("[render, show, error]", rec.ev.toString());
        assertTrue(tracked().endsWith("expose, impression, error]"));
    }

    @Test
    public void infoAndLife() throws Exception {
        UnionDrawVideoAd ad = load(SLOT, 2, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(true)));
        AdInfo info = ad.getAdInfo();
        assertEquals(info.id, ad.getId());
        // The ad's values are compared as one string: title, video duration, cpm, cache time,
        // validity, wfSort, proType and both sources.
        assertEquals("T 15.0 8.5 0 true 4 1 gdt gdt", ad.getTitle() + " " + ad.getVideoDuration() + " " + ad.getCpm() + " " + ad.getCacheTime()
                + " " + ad.isValid() + " " + ad.getWfSort() + " " + ad.getProType() + " " + ad.getSource() + " " + ad.source());
        Rec rec = listen(ad);
        View view = show(ad.getDrawView());
        player(view).performClick();
        // After the pause click, resume() and then destroy(); with 16 s passing, no completion is
        // expected.
        ad.resume();
        ad.destroy();
        idle(16000);
        assertEquals("[render, show, load, start, pause, resume]", rec.ev.toString());
        // Once released, the ad has no view left.
        ad.release();
        assertNull(ad.getDrawView());
        // With the info removed, the getters' values are compared as one string, ending in proType
        // -1 and source null.
        ad.setAdInfo(null);
        assertEquals("-1  0 null", ad.getProType() + " " + ad.getWfSort() + " " + ad.getCpm() + " " + ad.source());
    }

    @Test
    public void preloaderKeepsTheFirstFillOfTheWaterfallForTheHost() {
        AdMaterial material = material(true);
        material.iconUrl = "icon";
        LiquidDrawVideoAd.DRAW.stock("u", new LiquidDrawVideoAd(app, "adx-1", material));
        // adx is stocked too, but gdt, fourth in the waterfall, comes before adx at fifth and is
        // the fill kept.
        UnionDrawVideoAd ad = load(SLOT, 1, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material));
        assertTrue(ad instanceof UnionDrawVideoAdImpl);
        AdInfo info = ad.getAdInfo();
        // placementId is the slot id, validDuration is the entry's 60000, and videoDuration is the
        // material's 15000.
        assertEquals("T gdt draw 8.5 4 60000 15000.0 App icon 1", info.title + " " + info.source + " " + info.placementId + " " + info.cpm
                + " " + info.wfSort + " " + info.validDuration + " " + info.videoDuration + " " + info.appName + " " + info.iconUrl + " " + info.proType);
        // The preloader hands the fill over once and holds nothing after it.
        assertNull(AdPreloader.getInstance().takeDrawAd(SLOT));
        // A null slot is expected to be ignored without error.
        AdPreloader.getInstance().preloadDrawAdWf(null);
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(SLOT);
        AdPreloader.getInstance().preloadDrawAdWf(slot);
        idle(0);
        // A new preload of the slot is expected to fill from adx.
        assertEquals("adx", AdPreloader.getInstance().takeDrawAd(SLOT).getSource());
    }

    @Test
    public void aSecondInteractionListenerIsIgnored() {
        UnionDrawVideoAd ad = load(SLOT, 2, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(false)));
        Rec first = listen(ad);
        Rec second = new Rec();
        // The first listener stays in place: the second is not told of the render.
        ad.setInteractionListener(second);
        assertSame(first.view, ad.getDrawView());
        assertEquals("[]", second.ev.toString());
    }

    @Test
    public void releaseCancelsTheSharedCountdownAndSilencesLaterCallbacks() {
        UnionDrawVideoAd ad = load(SLOT, 1, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(false)));
        Rec rec = listen(ad);
        View view = show(ad.getDrawView());
        // After 2 s the countdown reads 13s. release() stops it there, and no pause or completion
        // arrives even after 16 s more.
        idle(2000);
        ad.release();
        idle(16000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        assertEquals("[render, show, load, start]", rec.ev.toString());
    }

    @Test
    public void aPauseKeepsTheTimeLeftAndAResumeGoesOnFromIt() {
        UnionDrawVideoAd ad = load(SLOT, 1, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(false)));
        listen(ad);
        View view = show(ad.getDrawView());
        // 3 s of play leaves 12s. Paused for 5 s it stays at 12s, it still reads 12s right after
        // resume(), and it counts on to 10s 2 s later.
        idle(3000);
        player(view).performClick();
        idle(5000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        ad.resume();
        idle(0);
        assertEquals("12s", text(view, R.id.ad_video_time));
        idle(2000);
        assertEquals("10s", text(view, R.id.ad_video_time));
    }

    @Test
    public void aPauseAfterAResumeReportsOnlyThePlaySinceTheResume() {
        Object[][] ads = {{SLOT, 1, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(false))},
                {SLOT, 0, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(false))},
                {EXPRESS, 0, TTAdNetwork.EXPRESS_DRAW, new TTNativeExpressAd(app, material(false))},
                {SLOT, 0, KsAdNetwork.DRAW, new KsDrawAd(material(false))},
                {SLOT, 1, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(false))}};
        for (Object[] each : ads) {
            Rec rec = listen(load((String) each[0], (Integer) each[1], (AdNetwork) each[2], each[3]));
            idle(0);
            // A root that is a VideoAdView is clicked directly; otherwise the click goes to its
            // video_layout child.
            View root = show(rec.view), player = root instanceof VideoAdView ? root : player(root);
            idle(1000);
            // The clicks pause, resume and, 2 s of looper clock later, pause again, with resumed
            // taken between the first two.
            player.performClick();
            long resumed = System.currentTimeMillis();
            player.performClick();
            idle(2000);
            player.performClick();
            List<Map<String, String>> events = AdTool.getAdTool().getTracker().getEvents();
            // playedMs of the last tracked event must lie between 0 and the time measured from
            // just after the resume.
            long played = Long.parseLong(events.get(events.size() - 1).get("playedMs"));
            assertTrue(each[3] + " " + rec.ev + " " + played, played >= 0 && played <= System.currentTimeMillis() - resumed);
        }
    }

    @Test
    public void isValidOnlyWithinTheValidDuration() throws Exception {
        UnionDrawVideoAd ad = load(SLOT, 2, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(false)));
        // validDuration 0 is expected to mean no expiry; with 1 ms, 5 ms of sleep makes the ad
        // invalid.
        ad.getAdInfo().validDuration = 0;
        assertTrue(ad.isValid());
        ad.getAdInfo().validDuration = 1;
        Thread.sleep(5);
        assertFalse(ad.isValid());
    }

    @Test
    public void theDownloadDialogIsNotShownWithoutALivingActivity() {
        UnionDrawVideoAd tt = load(SLOT, 2, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(true)));
        UnionDrawVideoAd gdt = load(SLOT, 2, GdtAdNetwork.NATIVE, new NativeUnifiedADData(material(true)));
        Rec rec = listen(tt);
        gdt.setInteractionListener(rec);
        gdt.setCustomItemClickListener(rec);
        // With no living Activity, the title clicks still reach the listener, as title4 for tt and
        // title2 for gdt, but no dialog appears.
        front.destroy();
        tt.getDrawView().findViewById(R.id.layoutTitle).performClick();
        gdt.getDrawView().findViewById(R.id.layoutTitle).performClick();
        assertEquals("[render, render, title4, title2]", rec.ev.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCardAndExpressDownloadsInstallTheFileTheyWrote() {
        UnionDrawVideoAd card = load(SLOT, 0, TTAdNetwork.DRAW_FEED, new TTDrawFeedAd(app, material(true)));
        UnionDrawVideoAd express = load(EXPRESS, 0, TTAdNetwork.EXPRESS_DRAW, new TTNativeExpressAd(app, material(true)));
        listen(card);
        listen(express);
        // A click on the card ad and one on the express ad's first child are each expected to
        // start one installer; the loop takes both.
        card.getDrawView().performClick();
        ((ViewGroup) express.getDrawView()).getChildAt(0).performClick();
        idle(0);
        for (int i = 0; i < 2; i++) {
            assertEquals(Uri.fromFile(new File(app.getCacheDir(), "downloads/app.apk")), shadowOf(app).getNextStartedActivity().getData());
        }
    }

    /**
     * Gathers callback names in arrival order into ev. The render callback also keeps the view and
     * its size.
     */
    static class Rec implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
        final List<String> ev = new ArrayList<>();
        View view;
        float w, h;

        public void onRenderSuccess(View view, float w, float h) {
            this.view = view;
            this.w = w;
            this.h = h;
            ev.add("render");
        }

        public void onRenderFail(View view, String message, int code) {
            ev.add("fail");
        }

        public void onAdShow(View view, int type) {
            ev.add("show");
        }

        public void onAdClick(View view, int type) {
            ev.add("click");
        }

        public void onVideoLoad() {
            ev.add("load");
        }

        public void onVideoAdStartPlay() {
            ev.add("start");
        }

        public void onVideoAdPaused() {
            ev.add("pause");
        }

        public void onVideoAdContinuePlay() {
            ev.add("resume");
        }

        public void onVideoAdComplete() {
            ev.add("complete");
        }

        public void onVideoError(int code, int extra) {
            ev.add("error");
        }

        /**
         * Progress updates are left out, so ev holds only single events.
         */
        public void onProgressUpdate(long current, long duration) {
        }

        public void onTitleClick(int type) {
            // The type number is appended, for example "title4".
            ev.add("title" + type);
        }

        public void onCancel() {
            ev.add("cancel");
        }

        public void onDownload() {
            ev.add("download");
        }
    }
}
