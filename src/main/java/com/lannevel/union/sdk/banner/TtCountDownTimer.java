package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Scene-1 countdown for TT ads in scenes 1 to 3; it updates ttHolder once per second.
 */
final class TtCountDownTimer extends CountDownTimer {
    final TtFeedVideoListener parent;

    TtCountDownTimer(TtFeedVideoListener ttFeedVideoListener, long millisInFuture) {
        super(millisInFuture, 1000);
        parent = ttFeedVideoListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // The time left is kept even if the label update below throws. Any such exception is
            // ignored, so a tick never crashes.
            parent.outer.remainingVideoTime=millisUntilFinished;
            if (millisUntilFinished < 0) {
                parent.outer.ttHolder.ad_video_time.setText("0s");
            } else {
                parent.outer.ttHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
            }
        } catch (Exception e) {

        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {

    }
}
