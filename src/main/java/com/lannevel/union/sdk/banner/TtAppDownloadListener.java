/*
 * Tracks app downloads for the tt ad built in the scene 1 to 3 branch of setInteractionListener
 * when its interaction type is 4. Two flags limit the start report and the finish handling to once
 * per listener instance. On finish, the downloaded path is written to adInfo.apkPath and passed to
 * ApkInstaller. A failure is only logged; pause, install and idle do nothing.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.install.ApkInstaller;
import com.lannevel.union.sdk.report.AdReporter;

final class TtAppDownloadListener implements TTAppDownloadListener {
    final UnionDrawVideoAdImpl outer;
    private boolean downloadFinished;
    private boolean downloadStarted;

    TtAppDownloadListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) {
            Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
            AdReporter.reportDownloadStart(outer.adInfo);
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // The finish report is sent even when adInfo is null; only the install depends on adInfo.
        if (!downloadFinished) {
            Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
            AdReporter.reportDownloadFinish(outer.adInfo);
            if (outer.adInfo != null) {
                outer.adInfo.apkPath = fileName;
                String apkPath = outer.adInfo.apkPath;
                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + apkPath);
                ApkInstaller.install(apkPath, outer.adInfo);
            }
            // Set after the first finish even if no install ran, so later finish callbacks are
            // ignored.
            downloadFinished = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }
}
