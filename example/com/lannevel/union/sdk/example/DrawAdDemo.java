/*
 * Drives one draw video ad the way a host app would, under Robolectric. configure adds the draw
 * slot to the setting that HostAppExample then passes to the SDK's init. run stocks the networks,
 * preloads the slot's waterfall and takes the ad. It then binds one Printer to all three listener
 * kinds, shows the ad's view and plays, pauses and finishes the video. Last, it taps the title
 * through to the installer intent. Time passes only when idle advances the main looper's fake
 * clock, so every step that waits on playback is preceded by an idle call.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNetwork;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.qq.e.ads.GdtAdNetwork;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import standin.AdMaterial;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's draw video ads: the slot's settings, then, as a host app, preloading, taking, showing,
 * tapping, playing and downloading one, printing what its listeners, the tracker and the installer
 * received.
 */
final class DrawAdDemo {

    /**
     * Slot id used by configure, by the preload and both takes, and by the tracker filter in run,
     * so a change here moves all of them together.
     */
    private static final String SLOT = "draw_feed";

    /** Adds the draw slot: its waterfall ks, tt, gdt, and its units at each network. */
    static void configure(AdSetting setting) {
        // Each setUnit gives one network's direct unit id with type 0. run stocks none of these;
        // it stocks only the -wf unit ids of the waterfall layers below.
        AdSetting.Data.As draw = new AdSetting.Data.As(SLOT).setUnit("tt", "tt-draw", 0).setUnit("ks", "ks-draw", 0).setUnit("gdt", "gdt-draw", 0);
        // The third argument orders the layers: ks is 1, tt 2, gdt 3. Nothing is stocked at
        // ks-draw-wf, so the first layer answers no fill.
        draw.getWf().getSo().add(new So("ks", "ks-draw-wf", 1, 1800000, "20"));
        draw.getWf().getSo().add(new So("tt", "tt-draw-wf", 2, 1800000, "15"));
        draw.getWf().getSo().add(new So("gdt", "gdt-draw-wf", 3, 1800000, "10"));
        setting.getData().getAs().add(draw);
    }

    static void run(Activity activity) throws IOException {
        Context app = activity.getApplicationContext();
        // What the networks have in stock: nothing at ks, an app ad at tt, a landing-page ad at gdt.
        String video = file(app, "draw-demo.mp4");
        AdMaterial game = new AdMaterial("Star Farm", video, 15000);
        game.description = "种菜、养鸡、开农场";
        game.buttonText = "立即下载";
        game.appName = "Star Farm";
        // The app ad's download URL is another local file created by file, so the download and
        // install path at the end does not depend on a remote server.
        game.downloadUrl = file(app, "star-farm.apk");
        // Stocked under tt-draw-wf, the unit that configure's tt waterfall layer names, not under
        // the setUnit id tt-draw.
        TTAdNetwork.DRAW_FEED.stock("tt-draw-wf", new TTDrawFeedAd(app, game));
        // The gdt material sets no app fields, unlike the tt one above.
        GdtAdNetwork.NATIVE.stock("gdt-draw-wf", new NativeUnifiedADData(new AdMaterial("Spring Sale", video, 10000)));

        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(SLOT);
        slot.setScene(1);
        AdPreloader.getInstance().preloadDrawAdWf(slot);
        // idle(0) runs whatever the preload has already posted to the main looper without moving
        // the clock, so that work is done before the take.
        idle(0);
        UnionDrawVideoAd ad = AdPreloader.getInstance().takeDrawAd(SLOT);
        // Source, cpm and layer show which waterfall layer filled, e.g. a tt fill would report
        // layer 2 and cpm 15 from configure.
        System.out.println("f. draw ad taken: " + ad.getSource() + " \"" + ad.getTitle() + "\" " + ad.getVideoDuration() + " s, cpm "
                + ad.getCpm() + ", layer " + ad.getWfSort() + ", valid " + ad.isValid());

        // One Printer plays all three listener roles, so render, video and click events appear in
        // a single ordered log.
        Printer printer = new Printer();
        ad.setInteractionListener(printer);
        ad.setVideoListener(printer);
        ad.setCustomItemClickListener(printer);
        View view = ad.getDrawView();
        // The view is attached before the clock moves, so the 3 s idle that follows covers showing
        // and the start of playback.
        activity.setContentView(view);
        idle(3000);
        TextView time = view.findViewById(R.id.ad_video_time);
        System.out.println("f. after 3 s: countdown " + time.getText() + ", action " + ((TextView) view.findViewById(R.id.ad_action)).getText());
        // The player is taken as the first child of video_layout. The first tap pauses it and the
        // second resumes it. Comparing the two printed countdowns shows whether the clock stood
        // still during the 2 s pause.
        View player = ((ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0);
        player.performClick();
        idle(2000);
        System.out.println("l. paused 2 s: countdown " + time.getText());
        player.performClick();
        // With the 3 s played before the pause, 18 s of playing time exceeds the 15000 given to
        // the tt material, so playback has run past the end before the title tap.
        idle(15000);

        view.findViewById(R.id.layoutTitle).performClick();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which the cast
        // assumes is the AlertDialog opened by the title tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("l. dialog showing " + dialog.isShowing() + ": " + shadowOf(dialog).getMessage());
        // Confirming the dialog is what leads to the installer. The following idle(0) runs the
        // work that the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // ApkInstaller starts its intent from the SDK's application context with NEW_TASK, so the
        // intent is read from the application's shadow. If nothing was started, this returns null
        // and the print below throws.
        Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        System.out.println("l. installer: " + installer.getAction() + " " + installer.getData() + " " + installer.getType());

        // The tracker keeps events of every slot, so only those whose placementId equals this slot
        // are printed.
        for (Map<String, String> event : AdTool.getAdTool().getTracker().getEvents()) {
            if (SLOT.equals(event.get("placementId"))) {
                System.out.println("l. tracker: " + event);
            }
        }
        // next is not null-checked, so this take must find a draw ad already stocked again after
        // the first one was shown.
        UnionDrawVideoAd next = AdPreloader.getInstance().takeDrawAd(SLOT);
        System.out.println("n. preloaded on show: " + next.getSource() + " \"" + next.getTitle() + "\"");
        // Only the shown ad is released; next is left as taken.
        ad.release();
    }

    /**
     * Writes the file's own name as its UTF-8 content, so each file is non-empty and differs from
     * the others, overwriting any earlier file of that name.
     */
    private static String file(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Advances the main looper's fake clock by ms and runs every task due by then; 0 runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Prefixes each callback with "l. listener". onProgressUpdate prints nothing, which keeps
     * per-tick progress out of the log.
     */
    private static final class Printer implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        private void print(String event) {
            System.out.println("l. listener: " + event);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            print("onRenderSuccess " + view.getClass().getSimpleName());
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            print("onRenderFail " + code + " " + message);
        }

        @Override
        public void onAdShow(View view, int type) {
            print("onAdShow");
        }

        @Override
        public void onAdClick(View view, int type) {
            print("onAdClick");
        }

        @Override
        public void onVideoLoad() {
            print("onVideoLoad");
        }

        @Override
        public void onVideoAdStartPlay() {
            print("onVideoAdStartPlay");
        }

        @Override
        public void onVideoAdPaused() {
            print("onVideoAdPaused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            print("onVideoAdContinuePlay");
        }

        @Override
        public void onVideoAdComplete() {
            print("onVideoAdComplete");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            print("onVideoError " + errorCode + " " + extraCode);
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onTitleClick(int type) {
            print("onTitleClick " + type);
        }

        @Override
        public void onCancel() {
            print("onCancel");
        }

        @Override
        public void onDownload() {
            print("onDownload");
        }
    }
}
