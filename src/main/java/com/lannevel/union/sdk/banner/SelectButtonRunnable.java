/*
 * Runs 5 s after the detail animation starts and puts the action button into its selected state;
 * render() resets that state to unselected.
 */
package com.lannevel.union.sdk.banner;

final class SelectButtonRunnable implements Runnable {
    final DetailCardAnimatorListener parent;

    SelectButtonRunnable(DetailCardAnimatorListener detailCardAnimatorListener) {
        parent = detailCardAnimatorListener;
    }

    @Override
    public void run() {
        parent.outer.drawHolder.btn_video_ad_action.setSelected(true);
    }
}
