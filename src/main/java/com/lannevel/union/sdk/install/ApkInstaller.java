/*
 * Builds an ACTION_VIEW intent with the APK file's URI and the package-archive type, and starts it
 * from the SDK's stored context.
 */
package com.lannevel.union.sdk.install;

import android.content.Intent;
import android.net.Uri;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public final class ApkInstaller {

    /**
     * Opens the system installer for the APK at apkPath, from the SDK's context in a new task.
     */
    public static void install(String apkPath, AdInfo adInfo) {
        // adInfo must be non-null; only its appName is read, for the log.
        BLogger.d("UAD_LOG", "安装 " + adInfo.appName + " " + apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // The stored context is the application's, and starting an activity from a non-activity
        // context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getContext is null until AdUnionTool.init has run, so install before init throws here.
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }
}
