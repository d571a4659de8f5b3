/*
 * Countdown started when a ks video resumes. Every second it writes the time left into the owner's
 * remainingVideoTime and shows it in whole seconds on the ks holder's time label. It does nothing
 * when it finishes.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsResumeCountDownTimer extends CountDownTimer {
    final KsInteractionListener parent;

    KsResumeCountDownTimer(KsInteractionListener ksInteractionListener, long millisInFuture) {
        // Ticks come every 1000 ms; the length is the remainingVideoTime value the listener held
        // at resume.
        super(millisInFuture, 1000);
        parent = ksInteractionListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Errors updating ksHolder are ignored; the remaining time has already been set by then.
            parent.outer.remainingVideoTime=millisUntilFinished;
            if (millisUntilFinished < 0) {
                parent.outer.ksHolder.ad_video_time.setText("0s");
            } else {
                // Integer division truncates, so 4999 ms left is shown as "4s".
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
