/*
 * Builds confirmation dialogs on the activity that UnionActivityUtils reports in front, falling
 * back to the caller's context, and passes the user's choice back through a listener interface.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Dialogs the SDK shows over the host's activity.
 */
public final class UnionSDKDialog {

    /**
     * onCancel follows the negative button and onDownload the positive one; leaving the dialog
     * with back calls neither.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Builds, without showing it, the dialog that asks to confirm the download of the ad's app.
     * It is built on the activity in front where there is one, since only an activity can show a
     * dialog, else on the given context. Either button closes it.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // This may differ from context, e.g. when the context is the Application while an activity
        // is showing.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle("下载提示")
                .setMessage("确定下载「" + adInfo.appName + "」吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
