/*
 * Handles a tap on the title area of a tt self-rendered ad with interaction type 4.
 * setInteractionListener attaches this listener in place of registering the title as a creative
 * view. The tap builds the download confirmation dialog with a DownloadDialogListener and tells
 * the custom item listener the ad's interaction type. The dialog is shown only when the current
 * activity exists and is neither destroyed nor finishing.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class LayoutTitleClickListener implements View.OnClickListener {
    final UnionDrawVideoAdImpl outer;
    final Context context;
    final TTDrawFeedAd ad;

    LayoutTitleClickListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl, Context context, TTDrawFeedAd ttDrawFeedAd) {
        outer = unionDrawVideoAdImpl;
        this.context = context;
        ad = ttDrawFeedAd;
    }

    @Override
    public void onClick(View v) {
        BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");

        // The dialog is built before the activity check, so it is created even when it will not be
        // shown.
        final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new DownloadDialogListener(this), outer.adInfo);

        if (outer.customItemClickListener != null) {
            outer.customItemClickListener.onTitleClick(ad.getInteractionType());
        }

        // With no live current activity, the tap still reaches onTitleClick, but no dialog
        // appears.
        if (UnionActivityUtils.getInstance().getCurrentActivity() == null
                || UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                || UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }
}
