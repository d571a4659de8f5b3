/*
 * Handles a tap on the detail card's close button by sliding the card 1000 px to the left over 300
 * ms, and attaches CloseAnimatorListener to restore the detail block afterwards.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final UnionDrawVideoAdImpl outer;

    CloseClickListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onClick(final View v) {
        outer.drawHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new CloseAnimatorListener(this)).start();
    }
}
