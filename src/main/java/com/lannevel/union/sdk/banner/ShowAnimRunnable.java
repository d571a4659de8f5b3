/*
 * Reveals a hidden ad info container. After a further 500 ms it makes the layout visible and
 * slides it up from one own height below into place over 400 ms.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class ShowAnimRunnable implements Runnable {
    final UnionDrawVideoAdImpl owner;
    final RelativeLayout layout;

    ShowAnimRunnable(UnionDrawVideoAdImpl owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        // A null layout makes the runnable do nothing.
        if (layout != null) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
                    , Animation.RELATIVE_TO_SELF, 0f);//从自身高度处向上移入
            animation.setDuration(400);//设置动画时间

            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Visibility changes in the same step that starts the animation, so the
                    // container does not appear at its final place before sliding.
                    layout.setVisibility(View.VISIBLE);
                    //开始动画
                    layout.startAnimation(animation);
                }
            }, 500);
        }
    }
}
