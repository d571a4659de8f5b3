/*
 * Looks up, once, the views of the TT draw-feed detail-card layout, so callers reach them through
 * final fields instead of repeated findViewById calls. The detail text sits in ll_ad_detail with
 * btn_video_ad_action. The app card in rl_ad_detail_card has its own icon, name, description,
 * action label and close icon, and pb_ad is a progress bar.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_ad_draw_video, the TT draw-feed detail-card layout: the detail text with its
 * action button, and the app card that slides in over it.
 */
public final class DrawVideoAdViewHolder {
    public final ViewGroup layout_container_ad;
    public final ImageView img_thumb;
    public final ViewGroup video_layout;
    public final ImageView iv_head_icon;
    public final View ll_ad_detail;
    public final TextView user_nick_name;
    public final TextView tv_desc;
    public final Button btn_video_ad_action;
    public final View rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final ImageView iv_close;
    public final ProgressBar pb_ad;

    public DrawVideoAdViewHolder(View view) {
        // Build it only on an inflated listitem_ad_draw_video: findViewById gives null for an id
        // the view tree lacks, and the field then stays null for good.
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        img_thumb = view.findViewById(R.id.img_thumb);
        video_layout = view.findViewById(R.id.video_layout);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
