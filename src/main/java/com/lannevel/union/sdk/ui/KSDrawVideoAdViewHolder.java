/*
 * One public, mutable label field with no lookup of its own, so it holds whatever a caller
 * assigns.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The KS countdown label. KS ads render their own view, so nothing creates this holder, and the
 * KS countdown's label updates fail and are ignored.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
