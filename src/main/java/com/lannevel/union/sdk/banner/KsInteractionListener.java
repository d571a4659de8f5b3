/*
 * Bridges the ks draw ad's callbacks to the owning UnionDrawVideoAdImpl. It forwards clicks, shows
 * and video events to the app's listeners, reports them through AdReporter, and runs the on-screen
 * countdown in scene 1. The countdown state is shared: the static
 * UnionDrawVideoAdImpl.countDownTimer, plus remainingVideoTime, which each tick updates. Start
 * builds a timer from the ad's full duration. Pause cancels it and leaves remainingVideoTime at
 * its last tick. Resume builds a new timer from that value.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.report.AdReporter;

final class KsInteractionListener implements KsDrawAd.AdInteractionListener {
    final UnionDrawVideoAdImpl outer;

    KsInteractionListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onAdClicked() {
        if (outer.interactionListener != null) {
            // The ks callback carries no view or type, so null and 0 are passed to the app.
            outer.interactionListener.onAdClick(null, 0);
        }

        AdReporter.reportClick(outer.adInfo);
    }

    @Override
    public void onAdShow() {
        if (outer.interactionListener != null) {
            outer.interactionListener.onAdShow(null, 0);
        }
        // Every show reports an expose and an impression, then requests a preload for the same
        // slot.
        AdReporter.reportExpose(outer.adInfo);
        AdReporter.reportImpression(outer.adInfo);
        AdPreloader.getInstance().preloadDrawAdWf(outer.adSlot);
    }

    @Override
    public void onVideoPlayEnd() {
        AdReporter.reportVideoComplete(outer.adInfo);
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoPlayError() {
        if (outer.videoListener != null) {
            // The ks callback gives no error codes, so the fixed pair 403, 403 is forwarded and
            // reported as "403:403".
            outer.videoListener.onVideoError(403, 403);
        }
        AdReporter.reportError(outer.adInfo.placementId, "ks", 60009, "403:403");
    }

    @Override
    public void onVideoPlayPause() {
        BLogger.d("UAD_LOG", "onVideoPlayPause");
        // Reports play time since the last start or resume, then resets videoStartTime to 0.
        AdReporter.reportVideoPause(outer.adInfo, System.currentTimeMillis() - outer.videoStartTime);
        outer.videoStartTime = 0;

        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdPaused();
        }
        // The timer is cancelled but left in the static field; remainingVideoTime keeps the value
        // from its last tick for a later resume.
        if (UnionDrawVideoAdImpl.countDownTimer != null) {
            UnionDrawVideoAdImpl.countDownTimer.cancel();
        }
    }

    @Override
    public void onVideoPlayResume() {
        BLogger.d("UAD_LOG", "onVideoPlayResume");
        outer.videoStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdContinuePlay();
        }
        // Resume restarts the countdown only in scene 1 and only while time is left. Example: a
        // pause after a tick that left 7000 ms makes a new 7000 ms timer that ticks every second.
        if (outer.scene == 1 && outer.adInfo != null && outer.remainingVideoTime > 0) {
            // Cancelling the old timer first keeps a single timer writing to remainingVideoTime
            // and the label.
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            UnionDrawVideoAdImpl.countDownTimer = new KsResumeCountDownTimer(this, outer.remainingVideoTime);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoPlayStart() {
        outer.videoStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdStartPlay();
        }

        BLogger.d("UAD_LOG", "onVideoPlayStart");
        // The countdown needs scene 1 and a positive adInfo.videoDuration, which is used as
        // milliseconds.
        if (outer.scene == 1 && outer.adInfo != null && outer.adInfo.videoDuration > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            // Every start resets to the full duration, so a replayed video counts down from the
            // beginning again.
            outer.remainingVideoTime = (long) outer.adInfo.videoDuration;

            // Because the field is static, this cancels and replaces a countdown started by any
            // other instance as well.
            UnionDrawVideoAdImpl.countDownTimer = new KsStartCountDownTimer(this, outer.remainingVideoTime);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }
}
