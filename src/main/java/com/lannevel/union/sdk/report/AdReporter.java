/*
 * Turns each ad event into one named tracker call. The event name is fixed per method, and the
 * fields come from a new LinkedHashMap filled from the AdInfo; the pause event adds the played
 * time to it. Only reportError builds its fields from loose arguments instead of an AdInfo.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the SDK's ad events to the ADX tracker, each with the ad's info. The AdInfo may be null,
 * which leaves its fields out.
 */
public final class AdReporter {

    public static void reportExpose(AdInfo adInfo) {
        AdTool.getAdTool().getTracker().track("expose", fields(adInfo));
    }

    public static void reportImpression(AdInfo adInfo) {
        AdTool.getAdTool().getTracker().track("impression", fields(adInfo));
    }

    public static void reportClick(AdInfo adInfo) {
        AdTool.getAdTool().getTracker().track("click", fields(adInfo));
    }

    /**
     * @param playedMs how long the video played since it last started or resumed
     */
    public static void reportVideoPause(AdInfo adInfo, long playedMs) {
        Map<String, String> fields = fields(adInfo);
        // fields returns a new map on each call, so this key never reaches other events; 1500 is
        // sent as "1500".
        fields.put("playedMs", String.valueOf(playedMs));
        AdTool.getAdTool().getTracker().track("video_pause", fields);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        AdTool.getAdTool().getTracker().track("video_complete", fields(adInfo));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        AdTool.getAdTool().getTracker().track("download_start", fields(adInfo));
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        AdTool.getAdTool().getTracker().track("download_finish", fields(adInfo));
    }

    public static void reportError(String placementId, String source, int code, String detail) {
        // Uses the same placementId and source keys as fields; null arguments are stored as null
        // values.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("placementId", placementId);
        fields.put("source", source);
        fields.put("code", String.valueOf(code));
        fields.put("detail", detail);
        AdTool.getAdTool().getTracker().track("error", fields);
    }

    private static Map<String, String> fields(AdInfo adInfo) {
        // Insertion order keeps the keys as id, source, placementId, cpm, wfSort; a null AdInfo
        // field is put as a null value rather than left out.
        Map<String, String> fields = new LinkedHashMap<>();
        if (adInfo != null) {
            fields.put("id", adInfo.id);
            fields.put("source", adInfo.source);
            fields.put("placementId", adInfo.placementId);
            fields.put("cpm", adInfo.cpm);
            fields.put("wfSort", adInfo.wfSort);
        }
        return fields;
    }
}
