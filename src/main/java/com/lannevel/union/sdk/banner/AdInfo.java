/*
 * Plain data of one served ad, with public fields and no checks. It carries ids, network, cpm and
 * sort, timing and the app fields that ApkInstaller logs.
 */
package com.lannevel.union.sdk.banner;

/**
 * 广告信息
 */
public class AdInfo {
    public String id;
    public String title;
    /** Network id: tt, gdt, ks or adx. */
    public String source;
    public String placementId;
    public String cpm;
    public String wfSort;
    public int proType;
    /** Milliseconds. */
    public double videoDuration;
    /** Milliseconds; zero or less keeps the default lifetime. */
    public long validDuration;
    public String appName;
    public String iconUrl;
    public String apkPath;
}
