/*
 * Stand-in for the TT ad network's SDK: runs an app ad's download (standin.Download) and tells the
 * ad's TTAppDownloadListener, the file name being the path of the APK written.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdMaterial;
import standin.Download;

final class AppDownload {

    static void start(Context context, final AdMaterial material, final TTAppDownloadListener listener) {
        // Only active, finished and failed reach the listener here; the real SDK also reports
        // pause and install.
        Download.start(context, material.downloadUrl, new Download.Listener() {
            @Override
            public void onActive(long totalBytes, long currBytes, String path) {
                listener.onDownloadActive(totalBytes, currBytes, path, material.appName);
            }

            @Override
            public void onFinished(long totalBytes, String path) {
                listener.onDownloadFinished(totalBytes, path, material.appName);
            }

            @Override
            public void onFailed(long totalBytes, long currBytes, String path) {
                listener.onDownloadFailed(totalBytes, currBytes, path, material.appName);
            }
        });
    }
}
