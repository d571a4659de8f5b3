/*
 * Video listener for the tt self-rendered layout in scenes 1 to 3. It relays events to the app's
 * VideoListener and reports pauses, completions and errors. In scene 1 it also runs the countdown
 * on ttHolder: start builds a TtCountDownTimer from adInfo.videoDuration in milliseconds, pause
 * cancels it, and resume builds a new one from remainingVideoTime, which each tick keeps current.
 * The timer lives in the static UnionDrawVideoAdImpl.countDownTimer.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.report.AdReporter;

final class TtFeedVideoListener implements TTFeedAd.VideoAdListener {
    final UnionDrawVideoAdImpl outer;

    TtFeedVideoListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        if (outer.videoListener != null) {
            outer.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errCode, int extraCode) {
        if (outer.videoListener != null) {
            outer.videoListener.onVideoError(errCode, extraCode);
        }
        // Sent after the app is notified, with the detail "errCode:extraCode"; codes 3 and 12 give
        // "3:12".
        AdReporter.reportError(outer.adInfo.placementId, "tt", 60009, errCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Example: a stamp of 1000 ms and a pause at 8000 ms report 7000 ms of play.
        outer.videoStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdStartPlay();
        }

        // Any running timer is cancelled before the new one starts; because the field is static,
        // that timer may belong to another instance.
        if (outer.scene == 1 && outer.adInfo != null && outer.adInfo.videoDuration > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            // Every start begins again from the full duration, such as 15000 ms, and the ticks
            // then lower it.
            outer.remainingVideoTime = (long) outer.adInfo.videoDuration;

            UnionDrawVideoAdImpl.countDownTimer = new TtCountDownTimer(this, outer.remainingVideoTime);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // Reports play time since the last start or resume, then resets the start time to 0.
        AdReporter.reportVideoPause(outer.adInfo, System.currentTimeMillis() - outer.videoStartTime);
        outer.videoStartTime = 0;

        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdPaused();
        }
        // The timer is cancelled but left in place; remainingVideoTime keeps its last tick for the
        // resume path.
        if (UnionDrawVideoAdImpl.countDownTimer != null) {
            UnionDrawVideoAdImpl.countDownTimer.cancel();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        outer.videoStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdContinuePlay();
        }
        // Scene 1 goes on counting down from the time left. The old timer is cancelled first so
        // only one ticks.
        if (outer.scene == 1 && outer.adInfo != null && outer.remainingVideoTime > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            UnionDrawVideoAdImpl.countDownTimer = new TtCountDownTimer(this, outer.remainingVideoTime);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (outer.videoListener != null) {
            outer.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        // Completion is reported before the app's callback runs.
        AdReporter.reportVideoComplete(outer.adInfo);
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdComplete();
        }
    }
}
