/*
 * Stand-in for the GDT ad network's SDK: how a bound video plays. The stand-in's player
 * (standin.VideoAdView) always plays by itself when shown, has no sound and draws no progress bar,
 * so these options change nothing.
 */
package com.qq.e.ads.cfg;

public final class VideoOption {

    public static final class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
