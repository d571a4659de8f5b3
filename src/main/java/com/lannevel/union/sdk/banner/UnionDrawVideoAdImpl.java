/*
 * Wraps one draw video ad behind the UnionDrawVideoAd interface. It takes five kinds of ad: tt
 * self-rendered, tt express, ks, adx and gdt, tagged in source as "tt", "ks", "adx" or "gdt".
 * Callers set their listeners, and setInteractionListener then builds or binds the view for that
 * kind and arranges the render-success callback. getDrawView returns the view, render() plays adx
 * video or runs the tt detail animation, and release() frees everything. The helper listener and
 * timer classes here read and write its package-private fields, including the shared static
 * countDownTimer.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * DRAW 视频流广告实现类
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * The view built by setInteractionListener for tt self-rendered and gdt ads. getDrawView
     * returns it for those kinds, and release() clears it.
     */
    private View view;
    /**
     * Read by every reporter call and by the helper listeners. The getters fall back to defaults
     * when it is null.
     */
    AdInfo adInfo;
    /**
     * Static, so all instances share one countdown: starting a countdown on any ad cancels the
     * running one, and release() on any ad stops it.
     */
    static CountDownTimer countDownTimer;
    /**
     * Also a once-only guard: setInteractionListener returns early while this field is non-null.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Helper listeners read this field on every event, so a listener set after rendering still
     * receives later events.
     */
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Receives title taps and the download dialog's cancel or download choice.
     */
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    private NativeUnifiedADData gdtAd;
    private TTDrawFeedAd ttDrawFeedAd;
    /**
     * Views of the tt layout for scenes 1 to 3. NativeAdInteractionListener, TtCountDownTimer and
     * DownloadDialogListener reach through it.
     */
    TTDrawVideoAdViewHolder ttHolder;
    /**
     * Wall-clock time when the current play run started or resumed. A pause reports now minus this
     * value and then resets it to 0.
     */
    long videoStartTime = 0;
    private KsDrawAd ksDrawAd;
    /**
     * Set in createGdtView. The gdt media and event callbacks and their countdown update its
     * labels.
     */
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * Milliseconds left on the countdown. Each tick sets it to the timer's time left, and a resume
     * starts a new timer from it.
     */
    long remainingVideoTime;
    private LiquidDrawVideoAd adxDrawAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Set by every constructor; isValid and getCacheTime measure the ad's age from it.
     */
    private long createTime = 0;
    /**
     * The detail animator from render(). It is cancelled before a new one starts and again in
     * release().
     */
    private Animator animator;
    /**
     * Fixed by the constructor. Each public method branches on it together with a null check of
     * the matching ad field.
     */
    private String source;
    /**
     * Views of the tt layout for scenes other than 1 to 3. render(), CloseClickListener and the
     * animator listeners use it, so it must be built before render().
     */
    DrawVideoAdViewHolder drawHolder;

    /**
     * Passed to AdPreloader on each exposure so a draw ad is preloaded for the same slot.
     */
    UnionAdSlot adSlot;
    /**
     * Chooses the layout variant. The tt self-rendered, ks and gdt constructors set it; the tt
     * express and adx constructors leave it 0.
     */
    int scene;
    KSDrawVideoAdViewHolder ksHolder;
    /**
     * The scene is read from the slot here, while the ks and gdt constructors take it as a
     * parameter.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot=adSlot;
        scene=adSlot.getScene();
    }

    /**
     * The scene stays 0; the express path in setInteractionListener and its listeners never read
     * it.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot=adSlot;
    }

    public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo,int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene=scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot=adSlot;
    }

    public UnionDrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot=adSlot;
    }

    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo,int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene=scene;
        this.adSlot=adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 28 dp gives 77 and 16 dp gives 44.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * Inflates and fills the gdt layout for the current scene, then binds clickable and creative
     * views. When the pattern type is 2, it binds a media view whose listener drives reporting and
     * the scene 1 countdown. It always installs the event listener for exposure, clicks, errors
     * and app status. Returns null when the ad is null.
     */
    private View createGdtView(NativeUnifiedADData nativeUnifiedADData) {
        if(nativeUnifiedADData==null){
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        // Kept in the field because the callbacks below and the countdown timers reach the views
        // through it.
        gdtHolder = new GDTDrawVideoAdViewHolder(view);
        // Any exception while filling or binding the views is logged and the method carries on, so
        // the media and event listeners below are still attached.
        try{
            // Scene 3 hides the info container; the exposure callback later slides it in through
            // ShowAnimRunnable.
            if(scene==3){
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows a fixed description string, and shows the countdown label only when a
            // positive duration is known.
            if(scene==1){
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if(adInfo!=null&&adInfo.videoDuration>0){
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                }else{
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            }else{
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
            }

            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 uses the detail card instead of the info container. The app name comes from
            // getAppMiitInfo() and falls back to adInfo.appName when that is empty.
            if(scene==0){
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if(nativeUnifiedADData.getAppMiitInfo()!=null){
                    appName = nativeUnifiedADData.getAppMiitInfo().getAppName();
                }
                if(TextUtils.isEmpty(appName)&&adInfo!=null){
                    appName = adInfo.appName;
                }

                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());
                gdtHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // In scene 0, only the icon is clickable and only the action text is a creative
                // view.
                clickableViews.add(gdtHolder.iv_app_icon);
                creativeViews.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(nativeUnifiedADData.getIconUrl()).into(gdtHolder.iv_app_icon);

                // Closing only hides the card; nothing in this class shows it again.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            }else{
                gdtHolder.ad_title.setText(nativeUnifiedADData.getTitle());
                gdtHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl=nativeUnifiedADData.getIconUrl();
                // For non-app ads the title row is an ordinary clickable view. For app ads, a tap
                // opens the download confirmation dialog instead.
                if(!nativeUnifiedADData.isAppAd()){
                    clickableViews.add(gdtHolder.layoutTitle);
                }else{
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if(customItemClickListener!=null){
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Choosing download performs a click on layoutAction, which is
                                    // bound as a creative view.
                                    gdtHolder.layoutAction.performClick();
                                    if(customItemClickListener!=null){
                                        customItemClickListener.onDownload();
                                    }
                                }
                            },adInfo);
                            if(customItemClickListener!=null){
                                // The gdt path passes the ad pattern type here, where the tt path
                                // passes the interaction type.
                                customItemClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
                            }

                            // With no live current activity the dialog is built but not shown.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() == null || UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() || UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                return;
                            }
                            dialog.show();
                        }
                    });
                }
                // The action view is a creative view whether or not the ad is an app ad.
                creativeViews.add(gdtHolder.layoutAction);
            }

            nativeUnifiedADData.bindAdToView(context, gdtHolder.layout_container_ad, null, creativeViews, clickableViews);
        }catch (Exception e){
            Log.d("uad","gdtAdViewHolder.exception="+e.getMessage());
        }

        // Media binding sits outside the try, so an exception while filling the views above does
        // not prevent it.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            // Feed playback has sound, the detail page is muted, and no progress bar is drawn.
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            nativeUnifiedADData.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // Stamps the start for the next pause report, just as TtFeedVideoListener does
                    // for tt.
                    videoStartTime=System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // The countdown runs only in scene 1 with a positive duration, and restarts
                    // from the full duration each time.
                    if(scene==1&&adInfo!=null&&adInfo.videoDuration>0){
                        if(countDownTimer!=null){
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingVideoTime = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG","onVideoStart");
                        // Ticks every 1000 ms and writes to gdtHolder's label. onFinish does
                        // nothing, so the label keeps its last tick until completion sets "0s".
                        countDownTimer = new CountDownTimer(remainingVideoTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try{
                                    // Example: 15000 leaves 10000 at the sixth tick, and a resume
                                    // restarts from there. The label truncates, so 9400 ms left
                                    // shows "9s".
                                    remainingVideoTime=millisUntilFinished;
                                    if(millisUntilFinished<0){
                                        gdtHolder.ad_video_time.setText("0s");
                                    }else{
                                        gdtHolder.ad_video_time.setText((millisUntilFinished/1000)+"s");
                                    }
                                }catch (Exception e){

                                }
                                BLogger.d("UAD_LOG","downTime="+millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Example: a start at 1000 ms and a pause at 6000 ms report 5000 ms.
                    AdReporter.reportVideoPause(adInfo,System.currentTimeMillis()-videoStartTime);
                    videoStartTime=0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG","onVideoPause");
                    // Cancelled but not cleared; remainingVideoTime keeps the last tick's value
                    // for the resume.
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG","onVideoResume");
                    // Resume has no scene check. For this gdt instance, though, remainingVideoTime
                    // turns positive only through the scene 1 start path and its ticks.
                    videoStartTime=System.currentTimeMillis();
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if(remainingVideoTime>0){
                        countDownTimer = new CountDownTimer(remainingVideoTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try{
                                    remainingVideoTime=millisUntilFinished;
                                    if(millisUntilFinished<0){
                                        gdtHolder.ad_video_time.setText("0s");
                                    }else{
                                        gdtHolder.ad_video_time.setText((millisUntilFinished/1000)+"s");
                                    }
                                }catch (Exception e){

                                }
                                BLogger.d("UAD_LOG","downTime="+millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // The timer's onFinish leaves the label alone, so completion writes "0s"
                    // directly.
                    if(gdtHolder.ad_video_time!=null){
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // AdError gives one code, so it fills both arguments; the message reaches
                        // only the report, as "code:message".
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdReporter.reportError(adInfo.placementId,"gdt",60009,adError.getErrorCode()+ ":"+adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // Installed for every pattern type, after any media binding.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null,0);
                }
                AdReporter.reportExpose(adInfo);
                AdReporter.reportImpression(adInfo);
                AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout adInfoContainer=null;
                if(gdtHolder!=null){
                    adInfoContainer=gdtHolder.adInfoContainer;
                }
                if(adInfoContainer!=null){
                    try{
                        if(scene==3){
                            // The container appears 3000 ms after exposure plus ShowAnimRunnable's
                            // own 500 ms.
                            adInfoContainer.postDelayed(new ShowAnimRunnable(UnionDrawVideoAdImpl.this, adInfoContainer),3000);
                        }
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onADClicked() {
                if(interactionListener!=null){
                    interactionListener.onAdClick(null,0);
                }

                AdReporter.reportClick(adInfo);
            }

            // Ad errors reach the app as a render failure with a null view.
            @Override
            public void onADError(AdError error) {
                if(interactionListener!=null){
                    interactionListener.onRenderFail(null,error.getErrorMsg(),error.getErrorCode());
                }
            }

            // Rewrites the action labels to match the app's status. Statuses 0 and 32 show the
            // download text, 1 the open text, 4 the progress, 8 "安装" and 16 the download-failed
            // text; any other value shows the landing text. For example, status 4 with
            // getProgress() 37 reads "下载37%".
            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads update only ad_action and leave tv_video_ad_action untouched.
                    if(!nativeUnifiedADData.isAppAd()){
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    }else{
                        switch (nativeUnifiedADData.getAppStatus()){
                            case 0:
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                gdtHolder.ad_action.setText("下载"+nativeUnifiedADData.getProgress()+"%");
                                gdtHolder.tv_video_ad_action.setText("下载"+nativeUnifiedADData.getProgress()+"%");
                                break;
                            case 8:
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }

                } catch (Exception e) {

                }
            }
        });
        return view;
    }

    @Override
    public void destroy() {
        // Destroys only the gdt and tt self-rendered ads; release() destroys the adx and express
        // ads.
        if (gdtAd != null) {
            gdtAd.destroy();
        }

        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    /**
     * 广告信息
     */
    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, as a string: an age of 125400 ms gives "125".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Falls back to "0" only when adInfo is null; a null cpm inside adInfo is returned as it
        // is.
        String cpm = "0";
        if (adInfo != null) {
            cpm = adInfo.cpm;
        }
        return cpm;
    }

    /**
     * 获得draw视频流广告容器
     */
    @Override
    public View getDrawView() {

        //adx draw
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // adx supplies its own view. Each branch requires both the matching source and a
            // non-null ad field.
            return adxDrawAd.getView();
        }

        //tt
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // The tt self-rendered and gdt branches return the view cached by
            // setInteractionListener, so they yield null before that has run.
            return view;
        }

        //tt express draw
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        //ks
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // Asks the ks ad for a view built for the current activity on each call.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }

        //gdt draw
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return view;
        }
        // Reached for an ad field that release() has nulled, or before any matching ad exists.
        return null;
    }

    @Override
    public String getId() {
        // Only adx reads the id from the ad itself. The other sources take adInfo.id, and "" is
        // returned when adInfo is null.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if("tt".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.id;
        }
        if("ks".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.id;
        }
        if("gdt".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.id;
        }
        return "";
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            // -1 signals a missing adInfo.
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if("tt".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.title;
        }
        if("ks".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.title;
        }
        if("gdt".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {

        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // The adx duration is returned unchanged. The other sources convert
            // adInfo.videoDuration from milliseconds to seconds, so 15000 gives 15.0.
            return adxDrawAd.getDuration();
        }
        if("tt".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.videoDuration/1000d;
        }
        if("ks".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.videoDuration/1000d;
        }
        if("gdt".equalsIgnoreCase(source)&&adInfo!=null){
            return adInfo.videoDuration/1000d;
        }

        return 0;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            // Empty string when adInfo is null.
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * 校验广告有效期
     */
    @Override
    public boolean isValid() {
        // The default lifetime is 20 minutes (1,200,000 ms) unless adInfo gives a positive
        // validDuration. With validDuration 300000, an ad created six minutes ago is invalid.
        long valid=20 * 60 * 1000;
        if(adInfo!=null&&adInfo.validDuration>0){
            valid=adInfo.validDuration;
        }
        return System.currentTimeMillis() - createTime < valid;
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // Destroys or drops each ad and clears views, the animator, the shared timer and the
        // listeners. Afterwards the view-producing branches fail their null checks. The tt
        // self-rendered and ks ads are only dropped here, and gdtAd is left set.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawHolder=null;
        gdtHolder=null;
        view=null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The static timer may be running another instance's countdown; it is stopped all the
        // same.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
        // Clearing interactionListener lets a later setInteractionListener call take effect again.
        interactionListener = null;
        videoListener = null;
        customItemClickListener=null;
    }

    /**
     * 渲染
     */
    @Override
    public void render() {
        // adx playback is posted to the main looper, so this branch can be called from any thread.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });

        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Only scenes outside 1 to 3 have the detail animation. It uses drawHolder, so
            // setInteractionListener must have run first.
            if (scene != 1&&scene != 2&&scene != 3) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                // Puts the views back in the animation's starting state: button hidden and
                // unselected, card hidden at -1000, detail block at x 0. This lets render() replay
                // the sequence on the same view.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();

                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();

                drawHolder.btn_video_ad_action.setSelected(false);

                // DetailCardAnimatorListener takes over from here. It schedules the button's show
                // and select, then slides the card in when the animator ends.
                animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                animator.setTarget(drawHolder.ll_ad_detail);
                animator.addListener(new DetailCardAnimatorListener(this));

                animator.start();
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener=customItemClickListener;
    }

    /**
     * 交互事件监听
     *
     * @param interactionListener
     */
    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        // A second call is ignored, even with a different listener, until release() clears the
        // field.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = interactionListener;

        // For adx, only render success is forwarded to the app; the other adx callbacks are empty
        // here.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String message, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    interactionListener.onRenderSuccess(view, width, height);
                }
            });
            // Rendering starts only after the wrapper listener is installed, so the success
            // callback reaches it.
            adxDrawAd.render();

        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            Context context = null;
            View view = null;

            // Scenes 1 to 3 use the ttHolder layout with the Native, TtFeedVideo and TtAppDownload
            // listeners. Other scenes use the drawHolder layout with the Feed and SelfRender
            // listeners and the detail animation.
            if(scene == 3||scene == 2||scene == 1){
                if (ttDrawFeedAd != null) {
                    context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttHolder = new TTDrawVideoAdViewHolder(view);
                    // Scene 3 keeps the info container hidden until NativeAdInteractionListener
                    // reveals it after the show.
                    if(scene ==3){
                        ttHolder.adInfoContainer.setVisibility(View.GONE);
                    }else{
                        ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttHolder.video_layout.setVisibility(View.VISIBLE);
                    View fullAdView = ttDrawFeedAd.getAdView();

                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                .into(ttHolder.img_thumb);
                    }

                    ttHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Interaction type 4 gets the download label, a title that opens the
                    // confirmation dialog, and a download listener. Other types get the landing
                    // label and a title registered as a creative view.
                    ttHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if(scene==1){
                        if(adInfo!=null&&adInfo.videoDuration>0){
                            ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        }else{
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    }else{
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                        ttHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }
                    List<View> clickableViews = new ArrayList<>();
                    final List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(ttHolder.layout_container_ad);

                    if(ttDrawFeedAd.getInteractionType() != 4){
                        creativeViews.add(ttHolder.layoutTitle);
                    }else{
                        ttHolder.layoutTitle.setOnClickListener(new LayoutTitleClickListener(this,context,ttDrawFeedAd));
                    }
                    creativeViews.add(ttHolder.layoutAction);

                    ttDrawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, creativeViews, clickableViews, new NativeAdInteractionListener(this));
                    ttDrawFeedAd.setVideoAdListener(new TtFeedVideoListener(this));
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new TtAppDownloadListener(this));
                    }

                    // Any old child is removed before the SDK's ad view is added, so video_layout
                    // holds only this ad.
                    ttHolder.video_layout.removeAllViews();
                    ttHolder.video_layout.addView(fullAdView);
                }
            }else{
                if (ttDrawFeedAd != null) {
                    context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawHolder = new DrawVideoAdViewHolder(view);

                    drawHolder.video_layout.setVisibility(View.VISIBLE);
                    View feedAdView = ttDrawFeedAd.getAdView();

                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // When no icon URL is known, the ad logo bitmap fills both icon views instead.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawHolder.iv_head_icon);

                        Glide.with(context)
                                .load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawHolder.iv_app_icon);
                    } else {
                        drawHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }

                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                .into(drawHolder.img_thumb);
                    }

                    drawHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());

                    drawHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    // Appends the ad logo after the description. The span covers characters 1 to 3
                    // of " ad", so the drawable at 28 by 16 dp replaces "ad" and the leading space
                    // stays as a gap.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawHolder.tv_desc.append(spannableString);

                    drawHolder.video_layout.removeAllViews();
                    drawHolder.video_layout.addView(feedAdView);

                    // The SDK duration is scaled by 1000 for the progress bar's maximum: 12.5
                    // gives 12500.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawHolder.pb_ad.setMax(duration);

                    drawHolder.iv_close.setOnClickListener(new CloseClickListener(this));
                    drawHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, both action labels get "
                    // >" appended.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        drawHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }
                    // The container and both action views go into clickableViews, and
                    // creativeViews stays empty.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(drawHolder.layout_container_ad);
                    final List<View> creativeViews = new ArrayList<>();
                    clickableViews.add(drawHolder.btn_video_ad_action);
                    clickableViews.add(drawHolder.tv_video_ad_action);

                    ttDrawFeedAd.registerViewForInteraction(drawHolder.layout_container_ad, clickableViews, creativeViews, new FeedAdInteractionListener(this));
                    ttDrawFeedAd.setVideoAdListener(new FeedVideoAdListener(this));
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new SelfRenderDownloadListener(this));
                    }
                }
            }

            // Stores whichever layout was built, then reports success at once with a 0 by 0 size;
            // this path has no separate render step.
            this.view = view;
            interactionListener.onRenderSuccess(this.view, 0, 0);

        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // Assigns the field, so getDrawView returns this view for gdt; success is reported at
            // once with a 0 by 0 size.
            view = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(view, 0, 0);

        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Listeners are attached before render(), because the express SDK reports success or
            // failure through ExpressInteractionListener after it renders.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
            ttExpressAd.setVideoAdListener(new ExpressVideoListener(this));
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new ExpressAppDownloadListener(this));
            }
            ttExpressAd.render();

        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks reports success at once, using the screen width in dp and the height from
            // UIUtils. The ks interaction listener is attached afterwards.
            if (interactionListener != null) {

                float width=UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height=UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());

                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // Attached whether or not the app's listener is set, so ks reports and the countdown
            // still run.
            ksDrawAd.setAdInteractionListener(new KsInteractionListener(this));
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        // Helper listeners read this field on every event, so it can be set or replaced after
        // rendering.
        this.videoListener = videoListener;
    }

    @Override
    public String source() {
        // Reads adInfo.source rather than the source field set by the constructor; returns null
        // when adInfo is absent.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

}
