/*
 * Stand-in plumbing shared by the video ad stand-ins (tt, gdt, ks, adx): what a host or a test
 * stocks a video ad with, as a network's server would describe it. The title, the video and its
 * length are always given; an ad with a download URL is an app ad.
 */
package standin;

public final class AdMaterial {
    public final String title;
    /** Where the video is read from, e.g. a file:// URL. */
    public final String videoUrl;
    /** Milliseconds. */
    public final long videoDuration;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String coverUrl;
    public String appName;
    /** The app's APK, e.g. a file:// URL; only app ads have one. */
    public String downloadUrl;

    public AdMaterial(String title, String videoUrl, long videoDuration) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
    }
}
