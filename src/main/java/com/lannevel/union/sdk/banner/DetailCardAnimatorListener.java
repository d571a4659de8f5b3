/*
 * Drives the entrance of the tt detail UI once render() starts the detail animator. At animation
 * start it schedules the action button to appear after 3 s and to become selected after 5 s. At
 * animation end it shows the detail card and slides it in to x 0 over 300 ms.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailCardAnimatorListener implements Animator.AnimatorListener {
    final UnionDrawVideoAdImpl outer;

    DetailCardAnimatorListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both delays count from the animation's start, not its end. Each new Handler binds to the
        // calling thread's looper.
        new Handler().postDelayed(new ShowButtonRunnable(this), 3000);

        new Handler().postDelayed(new SelectButtonRunnable(this), 5000);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        outer.drawHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
