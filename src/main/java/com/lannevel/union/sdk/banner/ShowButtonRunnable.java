/*
 * Runs 3 s after the detail animation starts and shows the action button that render() hid.
 * SelectButtonRunnable selects the button 2 s later.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final DetailCardAnimatorListener parent;

    ShowButtonRunnable(DetailCardAnimatorListener detailCardAnimatorListener) {
        parent = detailCardAnimatorListener;
    }

    @Override
    public void run() {
        parent.outer.drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
    }
}
