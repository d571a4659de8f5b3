/*
 * Hosts a single VideoPlayer child that fills the group, and forwards playback, sizing and
 * data-source calls to it. A placeholder image, decoded lazily from basePath plus the set image
 * path, is drawn over the child while the player reports its video as not visible, or after
 * release. On each playback update the inner listener recycles that cached image and posts a
 * redraw. release drops the player, after which only drawing, measuring and layout handle the
 * null.
 */
package com.video.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;

import com.video.engine.core.ViewContext;
import com.video.engine.core.callback.MediaCallback;

import org.xmlpull.v1.XmlPullParser;

public class VideoView extends ViewGroup implements MediaCallback {

	private ViewContext context;
	private Bitmap backgroundBitmap;
	private String imagePath;
	private VideoPlayer player;

	public VideoView(ViewContext context) {
		super(context.androidContext);
		this.context = context;
		player = new VideoPlayer(context, new PlayerListener());
		addView(player);
	}

	@Override
	public void setSource(String source) {
		player.setSource(source);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the placeholder is painted on top of the player.
		super.dispatchDraw(canvas);

		// Show the placeholder image while the video is not visible, and after release
		if ((player == null || !player.videoVisible) && imagePath != null) {
			if (backgroundBitmap == null) {
				// The decode is cached. Once the listener recycles the bitmap and clears the
				// field, it is decoded again if the video is still not visible.
				backgroundBitmap = BitmapFactory.decodeFile(imagePath);
			}
			if (backgroundBitmap != null) {
				// A null source rect stretches the whole bitmap to the group's measured size.
				canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0,
						getMeasuredWidth(), getMeasuredHeight()), null);
			}
		}
	}

	public MediaPlayer getCurMediaplay() {
		return player.getmMediaPlayer();
	}

	public int getCurPlayCount() {
		return player.getCurPlayCount();
	}

	public float getCurProcess() {
		return player.getCurProcess();
	}

	public float getHeightValue() {
		return player.getHeightValue();
	}


	@Override
	public String getName() {
		return player.getName();
	}

	public float getWidthValue() {
		return player.getWidthValue();
	}

	public float getXValue() {
		return player.getXValue();
	}

	public float getYValue() {
		return player.getYValue();
	}

	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (player != null) {
			// The child always takes the group's full measured area, whatever bounds were passed
			// in.
			player.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Once released, the group is sized by the specs alone.
		if (player == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		player.measure(widthMeasureSpec, heightMeasureSpec);
		// The group adopts exactly the size the player measured for itself.
		setMeasuredDimension(player.getMeasuredWidth(),
				player.getMeasuredHeight());
	}

	public void setSound(float sound) {
		player.setSound(sound);
	}

	public void setVideoMute(boolean mute) {
		player.setVideoMute(mute);
	}

	public void pause() {
		player.pause();
	}

	@Override
	public void onPlayStart(String name) {
	}

	public void play() {
		player.play();
	}

	@Override
	public void onPlayEnd(String name) {
	}

	public void setImagePath(String path) {
		// Plain concatenation, so basePath must already end with any separator the path needs.
		this.imagePath = context.basePath+path;
		
	}

	
	public void release() {
		if (player != null) {
			player.release();
			// After this, methods that forward directly to player, such as play or pause, must not
			// be called.
			player = null;
		}
	}

	public void setDataSource(String srcrect,int tabindex,String interval,String align,String styleName) {
		player.setDataSource(srcrect,tabindex,interval,align,styleName);
	}
	
	public void setPlaybackFlags(boolean loop, boolean hidden)
	{
		player.setPlaybackFlags(loop, hidden);
	}
	
	class PlayerListener implements VideoPlayer.PlaybackListener{
		@Override
		public void onPlaybackUpdate() {
			// The field is cleared after recycling so dispatchDraw never draws a recycled bitmap.
			if(backgroundBitmap!=null && !backgroundBitmap.isRecycled()){
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
			// getHandler is null while the view is detached, so no redraw is queued then. The
			// zero-delay post runs invalidate on that handler's thread.
			Handler handler = getHandler();
			if(handler != null){
				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						invalidate();
					}
				}, 0);
			}
		}
	}

	public boolean loadFromXml(XmlPullParser parser, String name) {
		// The name argument is not passed on. Only the parser reaches the player.
		return player.loadFromXml(parser);
	}
}
