/*
 * Video listener for the tt self-rendered layout that uses drawHolder. It relays each event to the
 * app's VideoListener when one is set and shares videoStartTime with the owner: start and resume
 * stamp the clock, and pause reports the elapsed play time and resets it. Completion and errors
 * are reported. Unlike TtFeedVideoListener, it drives no countdown.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedVideoAdListener implements TTFeedAd.VideoAdListener {
    final UnionDrawVideoAdImpl outer;

    FeedVideoAdListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        if (outer.videoListener != null) {
            outer.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (outer.videoListener != null) {
            outer.videoListener.onVideoError(errorCode, extraCode);
        }
        // Reported with the same 60009 code as other video errors, with "errorCode:extraCode" as the
        // detail.
        AdReporter.reportError(outer.adInfo.placementId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        // Example: a start at 2000 ms followed by a pause at 9000 ms gives a 7000 ms pause report.
        outer.videoStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        // Reports play time since the last start or resume, then resets the start time to 0.
        AdReporter.reportVideoPause(outer.adInfo, System.currentTimeMillis() - outer.videoStartTime);
        outer.videoStartTime = 0;

        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        // Only the time since this resume is counted at the next pause.
        outer.videoStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (outer.videoListener != null) {
            outer.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        // The completion report goes out before the app callback, so it is recorded even if the
        // app's handler throws.
        AdReporter.reportVideoComplete(outer.adInfo);
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdComplete();
        }
    }
}
