/*
 * Looks up, once, the views of the TT draw-feed layout: container, thumbnail, video layout, time
 * label, and the info bar with title, description and action. Unlike DrawVideoAdViewHolder, it has
 * no app detail card.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_tt_ad_draw_video, the TT draw-feed layout of scenes 1 to 3.
 */
public final class TTDrawVideoAdViewHolder {
    public final ViewGroup layout_container_ad;
    public final ImageView img_thumb;
    public final ViewGroup video_layout;
    public final TextView ad_video_time;
    public final RelativeLayout adInfoContainer;
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final View layoutAction;
    public final TextView ad_action;

    public TTDrawVideoAdViewHolder(View view) {
        // Each lookup runs once; an id absent from the inflated view leaves its field null.
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        img_thumb = view.findViewById(R.id.img_thumb);
        video_layout = view.findViewById(R.id.video_layout);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
    }
}
