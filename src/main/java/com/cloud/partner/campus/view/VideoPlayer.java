/*
 * Plays a video from a URI through an Android MediaPlayer onto a SurfaceView inside an inflated
 * layout, and drives overlay controls: a top bar, a bottom bar with seek bar and time labels, a
 * play button, and fullscreen and back icons. play() routes the URI through a lazily built
 * HttpProxyCacheServer and prepares asynchronously. onPrepared starts playback, seeks to any saved
 * position and starts a once-per-second task that moves the seek bar. playPosition is shared by
 * the refresh task, onPause, setUri and the completion listener, so a later play() resumes from
 * it. The context must be an Activity, and the host should call onPause and onDestory from its
 * lifecycle.
 */
package com.cloud.partner.campus.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.util.AnimationUtil;
import com.cloud.partner.campus.util.LogUtil;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.TimeZone;

public class VideoPlayer extends RelativeLayout {
	//是否全屏
	private boolean isFullScreen = false;
	//是否显示控制器
	private boolean showOperation = true;
	/**
	 * Saved playback position in milliseconds; -1 means none. onPrepared consumes it once, seeking
	 * there and then resetting it to -1.
	 */
	private int playPosition = -1;
	/**
	 * True only after the play button paused a prepared video, so the next press calls start()
	 * instead of preparing again through play().
	 */
	private boolean isPause = false;
	/**
	 * Set by the error listener and read by the completion listener, which then keeps playPosition
	 * instead of clearing it.
	 */
	private boolean isError = false;
	/**
	 * When false, show() keeps the top bar hidden and hide() skips its animation.
	 */
	private boolean isTopShow = true;
	private boolean isFullScreenShow = true;

	private Uri uri;
	private View container;
	private LinearLayout rlBottomView;
	private RelativeLayout rlTopView;
	private ProgressBar progressBar;
	private SeekBar seekBar;
	private TextView tvCurrTime, tvDurationTime;
	private Button btnPlay;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private ImageView ivFullScreen;
	private ImageView ivDefault;
	private ImageView ivBack;
	/**
	 * Single-thread scheduler that is replaced on each refreshSeekBar call and shut down there and
	 * in onDestory.
	 */
	private ScheduledExecutorService executorService;

	public VideoPlayer(Context context) {
		super(context);
		initView();
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * The container gets the sw_430dp height in portrait; toPortrait applies the same height when
	 * leaving fullscreen.
	 */
	private void initView() {
		//填充自定义布局
		container = LayoutInflater.from(getContext()).inflate(R.layout.view_video_player, null);
		//填充控件
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.sw_430dp));
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showOperation) {
					showOperation = false;
					hide();
				} else {
					showOperation = true;
					show();
				}
			}
		});
		addView(container, layoutParams);
		// initVideo's listeners touch btnPlay, seekBar, progressBar and ivDefault, so those views
		// must be looked up first.
		initController();
		initVideo();
	}

	private void initController() {
		progressBar = (ProgressBar) container.findViewById(R.id.progress_bar);
		rlTopView = (RelativeLayout) container.findViewById(R.id.rl_top_view);
		ivDefault = (ImageView) container.findViewById(R.id.iv_default);
		rlBottomView = (LinearLayout) container.findViewById(R.id.rl_bottom_view);
		btnPlay = (Button) container.findViewById(R.id.btn_play);
		// Selected means paused or stopped; unselected means playing. It starts selected because
		// nothing plays until the first press.
		btnPlay.setSelected(true);
		btnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is flipped first, so a selected result means the user just pressed
				// pause.
				v.setSelected(!v.isSelected());
				if (v.isSelected()) {
					isPause = true;
					mediaPlayer.pause();
				} else {
					showOperation = false;
					hide();
					// With isPause false, for example on the first press or after onPause or a
					// surface loss, play() resets, prepares again and resumes from playPosition.
					if (isPause) {
						isPause = false;
						mediaPlayer.start();
						ivDefault.setVisibility(View.GONE);
					} else {
						play();
					}
				}
			}
		});
		tvCurrTime = (TextView) container.findViewById(R.id.tv_curr_time);
		tvDurationTime = (TextView) container.findViewById(R.id.tv_duration_time);
		seekBar = (SeekBar) container.findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is ignored, so the label also follows progress set by code, such as the
				// refresh task.
				tvCurrTime.setText(getShowTime(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is in milliseconds because onPrepared sets the max to getDuration(), so
				// the value goes straight to seekTo.
				int as = seekBar.getProgress();
				mediaPlayer.seekTo(as);
			}
		});
		ivFullScreen = (ImageView) container.findViewById(R.id.iv_fullscreen);
		ivFullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isFullScreen) {
					toPortrait();
				} else {
					toLandscape();
				}
			}
		});
		ivBack = (ImageView) container.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果是全屏，点击返回，全屏切换为竖屏，否则返回之前的页面
				if (isFullScreen) {
					toPortrait();
				} else {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	private void initVideo() {
		surfaceView = (SurfaceView) container.findViewById(R.id.sv_container);
		surfaceView.setBackgroundColor(0);
		surfaceView.setZOrderMediaOverlay(true);
		surfaceHolder = surfaceView.getHolder();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// The display is rebound on both create and change so the player always draws into
				// the current surface after it is recreated.
				mediaPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				mediaPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Only the button is marked paused here; playPosition keeps its last value from
				// the refresh task, so the next press re-prepares and seeks there.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					btnPlay.setSelected(true);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				btnPlay.setSelected(true);
				showOperation = true;
				show();
				progressBar.setVisibility(View.GONE);
				// A real end clears the saved position so that a replay starts from the beginning.
				// After an error the position is kept, so playing again resumes from it.
				if (!isError) {
					playPosition = -1;
				}
				isError = false;
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				if(onCompletionListener != null) onCompletionListener.onCompletion(mediaPlayer);
			}
		});
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				progressBar.setVisibility(View.GONE);
				// For example, playPosition 30000 moves the bar and the player to 30 s, then -1
				// prevents the same seek on a later prepare.
				if (playPosition >= 0) {
					seekBar.setProgress(playPosition);
					mediaPlayer.seekTo(playPosition);
					playPosition = -1;
				}
				mediaPlayer.start();
				ivDefault.setVisibility(View.GONE);
				mediaPlayer.setScreenOnWhilePlaying(true);
				seekBar.setProgress(0);
				// The max is the duration in milliseconds, so every progress value on this bar is
				// a time in milliseconds.
				seekBar.setMax(mediaPlayer.getDuration());
				tvCurrTime.setText(getShowTime(mediaPlayer.getCurrentPosition()));
				tvDurationTime.setText(getShowTime(mediaPlayer.getDuration()));
				// Each prepare restarts the ticker, which shuts down any previous one so only one
				// task runs.
				refreshSeekBar();

				if(onPreparedListener != null) onPreparedListener.onPrepared(mediaPlayer);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				btnPlay.setSelected(true);
				showOperation = true;
				show();
				progressBar.setVisibility(View.GONE);
				isError = true;

				if(onErrorListener != null) onErrorListener.onError(mediaPlayer, what, extra);

				// Returning false makes MediaPlayer go on to call the completion listener, which
				// sees isError and keeps the saved position.
				return false;
			}
		});

		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
				LogUtil.e("buffer",  percent+"");
				if(onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
			}
		});

		mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				// MediaPlayer reports 0 by 0 while the size is unknown, and resizing on that would
				// divide by zero height.
				if (width > 0 && height > 0) {
					tryResetSurfaceSize(surfaceView, width, height);
				}
			}
		});
	}

	/**
	 * Fits the surface inside its parent while keeping the video's aspect ratio, but only when the
	 * video is larger than the parent in some dimension. For example, a 1920x1080 video in a
	 * 1000x1000 parent gives factW 1.78 > factH 1.0, so the surface becomes 1000x562 with top and
	 * bottom margins of 219. A 720x1280 video gives factW 0.5625, so it becomes 562x1000 with side
	 * margins of 219. A parent not yet laid out (zero size) leaves the surface untouched, and the
	 * cast requires a FrameLayout parent.
	 */
	private void tryResetSurfaceSize(View surface, int videoWidth, int videoHeight) {
		ViewGroup vg = (ViewGroup) surface.getParent();
		int vwidth = vg.getWidth();
		int vheight = vg.getHeight();

		if ((vwidth > 0) && (vheight > 0)) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surface.getLayoutParams();
			if ((videoWidth > vwidth) || (videoHeight > vheight)) {
				float factW = ((float) videoWidth) / videoHeight;
				float factH = ((float) vwidth) / vheight;
				if (factW > factH) {
					layoutParams.width = vwidth;
					layoutParams.height = (int) (vwidth / factW);
					layoutParams.setMargins(0, (vheight - layoutParams.height) / 2, 0, (vheight - layoutParams.height) / 2);
				} else {
					layoutParams.height = vheight;
					layoutParams.width = (int) (vheight * factW);
					layoutParams.setMargins((vwidth - layoutParams.width) / 2, 0, (vwidth - layoutParams.width) / 2, 0);
				}
			}
			surface.setLayoutParams(layoutParams);
		}
	}

	public ImageView getIvFullScreen() {
		return ivFullScreen;
	}

	public ImageView getIvBack() {
		return ivBack;
	}

	/**
	 * Stores the flag for later show() and hide() calls and applies it now.
	 */
	public void setTopShow(boolean topShow) {
		isTopShow = topShow;
		if(isTopShow) rlTopView.setVisibility(VISIBLE);
		else rlTopView.setVisibility(GONE);
	}

	/**
	 * A later tap on the player flips showOperation back to true, and show() makes the bar and
	 * button visible again.
	 */
	public void hideBottom(){
		//不能显示
		showOperation = false;
		rlBottomView.setVisibility(GONE);
		btnPlay.setVisibility(GONE);
	}

	/**
	 * Only changes the icon's visibility; it does not change orientation.
	 */
	public void setFullScreen(boolean fullScreenShow) {
		isFullScreenShow = fullScreenShow;
		if(isFullScreenShow) ivFullScreen.setVisibility(VISIBLE);
		else ivFullScreen.setVisibility(GONE);
	}

	public void setDefaultImg(Bitmap loadedImage) {
		ivDefault.setImageBitmap(loadedImage);
	}

	public ImageView getIvDefault() {
		return ivDefault;
	}


	/**
	 * Switching to a different URI drops the saved position. Setting the same URI, or the first
	 * URI while uri is still null, keeps a position given earlier through setPlayPosition.
	 */
	public void setUri(Uri videoUri) {
		if (this.uri != null && !this.uri.equals(videoUri)) {
			playPosition = -1;
		}
		this.uri = videoUri;
	}

	public void play(Uri videoUri) {
		showOperation = false;
		hide();
		setUri(videoUri);
		play();
	}

	/**
	 * The result arrives later in onPrepared or onError. On an IOException the toast is shown and
	 * the spinner is never turned on.
	 */
	public void play() {
		btnPlay.setSelected(false);
		mediaPlayer.reset();
		try {
			// The player reads from the local caching proxy's address instead of the original URI.
			String url = newProxy().getProxyUrl(uri.toString());
			mediaPlayer.setDataSource(getContext(), Uri.parse(url));
			progressBar.setVisibility(View.VISIBLE);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), R.string.text_video_play_error, Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	public int getCurrentPosition() {
		// Returns 0 whenever the player is not playing, including while paused; the paused
		// position is held in playPosition.
		return isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	public void seekTo(int position) {
		// These null checks cover calls made after onDestory has released the player.
		if (mediaPlayer != null)
			mediaPlayer.seekTo(position);
	}


	/**
	 * Optional outside listeners; each is called after this view's own handling of the same event.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
		this.onCompletionListener = onCompletionListener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
		this.onPreparedListener = onPreparedListener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
		this.onErrorListener = onErrorListener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
		this.onBufferingUpdateListener = onBufferingUpdateListener;
	}

	private void show() {
		if(isTopShow) {
			rlTopView.setVisibility(View.VISIBLE);
			rlTopView.setAnimation(AnimationUtil.showTop(350));
		} else {
			rlTopView.setVisibility(View.GONE);
		}
		rlBottomView.setVisibility(View.VISIBLE);
		btnPlay.setVisibility(View.VISIBLE);
		rlBottomView.setAnimation(AnimationUtil.showBottom(350));
	}

	/**
	 * The play button disappears at once, while each bar is set to GONE only when its 350 ms hide
	 * animation ends.
	 */
	private void hide() {
		btnPlay.setVisibility(View.GONE);
		if(isTopShow) {
			rlTopView.startAnimation(AnimationUtil.hideTop(350, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					rlTopView.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			}));
		}
		rlBottomView.startAnimation(AnimationUtil.hideBottom(350, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				rlBottomView.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		}));
	}

	/**
	 * Runs every second with no initial delay on a worker thread and posts UI work to the
	 * Activity's UI thread. If the position has not moved since the last tick (for example, still
	 * 5000 while progress is 5000), the spinner shows as a buffering sign. Otherwise playPosition
	 * and the bar take the new position and the spinner hides.
	 */
	private void refreshSeekBar() {
		if (executorService != null) {
			executorService.shutdownNow();
		}
		executorService = new ScheduledThreadPoolExecutor(1);
		executorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					((Activity) getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// onDestory may null the player between the worker's check and this
							// UI-thread run.
							if (mediaPlayer == null) {
								return;
							}
							if (mediaPlayer.getCurrentPosition() == seekBar.getProgress()) {
								progressBar.setVisibility(View.VISIBLE);
							} else {
								playPosition = mediaPlayer.getCurrentPosition();
								seekBar.setProgress(mediaPlayer.getCurrentPosition());
								progressBar.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}

	public int getPlayPosition() {
		return playPosition;
	}

	//00:00:00
	@SuppressLint("SimpleDateFormat")
	public static String getShowTime(long milliseconds) {
		// The time is treated as an offset from the epoch and formatted in UTC, so it reads as a
		// duration; for example, 75000 ms gives 01:15. HH wraps after 24 hours, so 90,000,000 ms
		// shows as 01:00:00.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		SimpleDateFormat dateFormat = null;
		// An hour or more adds an hour field. For example, exactly 3,600,000 ms shows as
		// 01:00:00.
		if (milliseconds / 60000 >= 60) {
			dateFormat = new SimpleDateFormat("HH:mm:ss");
		} else {
			dateFormat = new SimpleDateFormat("mm:ss");
		}
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 竖向屏幕
	 */
	public boolean toPortrait() {
		// Returns false and does nothing when already in portrait. Otherwise it requests portrait,
		// restores the container height and tells the listener SCREEN_ORIENTATION_PORTRAIT.
		boolean change = false;
		if (isFullScreen) {
			isFullScreen = false;
			((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.sw_430dp));
			container.setLayoutParams(layoutParams);
			change = true;

			if(onOrientationChangeListener != null) {
				onOrientationChangeListener.orientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		return change;
	}

	/**
	 * 横向屏幕
	 */
	public boolean toLandscape() {
		// Returns false when already fullscreen. Otherwise it fills the container and surface to
		// their parents, which also drops any margins set by tryResetSurfaceSize.
		boolean change = false;
		if (!isFullScreen) {
			isFullScreen = true;
			((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			container.setLayoutParams(layoutParams);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			surfaceView.setLayoutParams(lp);
			change = true;

			if (onOrientationChangeListener != null) {
				onOrientationChangeListener.orientationChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		return change;
	}

	/**
	 * isPause stays false, so the next press of the play button re-prepares and resumes from the
	 * saved position.
	 */
	public void onPause(){
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			playPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			btnPlay.setSelected(true);
		}
	}

	/**
	 * The ticker stops first so it cannot touch the player after release, then the proxy is shut
	 * down and the player released. Afterwards newProxy would build a fresh proxy.
	 */
	public void onDestory(){
		if (executorService != null) {
			executorService.shutdownNow();
			executorService = null;
		}
		if (proxy != null) {
			proxy.shutdown();
			proxy = null;
		}
		if(mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private OnOrientationChangeListener onOrientationChangeListener;

	public void setOnOrientationChangeListener(OnOrientationChangeListener orientationChangeListener) {
		this.onOrientationChangeListener = orientationChangeListener;
	}

	/**
	 * Receives an ActivityInfo screen-orientation constant after this view requests that
	 * orientation.
	 */
	public interface OnOrientationChangeListener {
		void orientationChanged(int orientation);
	}

	private HttpProxyCacheServer proxy;

	/**
	 * The proxy is built once per view from the application context and reused by each play()
	 * until onDestory shuts it down.
	 */
	private HttpProxyCacheServer newProxy() {
		if (proxy == null) {
			proxy = new HttpProxyCacheServer.Builder(getContext().getApplicationContext())
					.build();
		}
		return proxy;
	}
}
