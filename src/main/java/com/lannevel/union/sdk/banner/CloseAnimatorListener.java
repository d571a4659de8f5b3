/*
 * Finishes the close sequence of the detail card. When the card's slide-out animation ends, it
 * slides the detail block back to x 0 over 300 ms, but only if the card is at the -1000 offset.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class CloseAnimatorListener implements Animator.AnimatorListener {
    final CloseClickListener parent;

    CloseAnimatorListener(CloseClickListener closeClickListener) {
        parent = closeClickListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The offset must equal exactly -1000, the value CloseClickListener animates to. If the
        // slide stopped early, the card sits at some other value, so the detail block is not
        // brought back.
        if (parent.outer.drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
            parent.outer.drawHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
