package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Scene-1 countdown started by KsInteractionListener.onVideoPlayStart; it ticks once per second.
 */
final class KsStartCountDownTimer extends CountDownTimer {
    final KsInteractionListener parent;

    KsStartCountDownTimer(KsInteractionListener ksInteractionListener, long millisInFuture) {
        super(millisInFuture, 1000);
        parent = ksInteractionListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // remainingVideoTime takes the time left even if the label update below throws, so a
            // later resume starts from the right time.
            parent.outer.remainingVideoTime=millisUntilFinished;
            if (millisUntilFinished < 0) {
                parent.outer.ksHolder.ad_video_time.setText("0s");
            } else {
                parent.outer.ksHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
            }
        } catch (Exception e) {

        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {

    }
}
