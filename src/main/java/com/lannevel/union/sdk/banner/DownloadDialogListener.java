/*
 * Answers the download confirmation dialog opened by LayoutTitleClickListener. Cancel only
 * notifies the custom item listener. Download first clicks the tt holder's action view, then
 * notifies the listener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
    final LayoutTitleClickListener parent;

    DownloadDialogListener(LayoutTitleClickListener layoutTitleClickListener) {
        parent = layoutTitleClickListener;
    }

    @Override
    public void onCancel() {
        if (parent.outer.customItemClickListener != null) {
            parent.outer.customItemClickListener.onCancel();
        }
    }

    @Override
    public void onDownload() {
        // Performing the click on layoutAction makes the tap count as a press of the ad's action
        // view.
        parent.outer.ttHolder.layoutAction.performClick();
        if (parent.outer.customItemClickListener != null) {
            parent.outer.customItemClickListener.onDownload();
        }
    }
}
