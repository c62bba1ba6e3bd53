// Replacement for com.lengyue.video_view.VideoView (not served): android.widget.VideoView with a MediaController and
// a full-screen toggle that turns the host activity to landscape / portrait and reports the new orientation
// (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or _PORTRAIT) to its OnOrientationChangeListener.
package com.lengyue.video_view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

public class VideoView extends FrameLayout {

    public interface OnOrientationChangeListener {
        void orientationChanged(int orientation);
    }

    private android.widget.VideoView videoView;
    private TextView fullScreen;
    private boolean landscape;
    private OnOrientationChangeListener onOrientationChangeListener;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(this);
        videoView.setMediaController(controller);

        fullScreen = new TextView(context);
        fullScreen.setText("全屏");
        fullScreen.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        fullScreen.setPadding(pad, pad, pad, pad);
        fullScreen.setOnClickListener(v -> setLandscape(!landscape));
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setPath(String path) {
        videoView.setVideoPath(path);
    }

    public void play() {
        videoView.start();
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestory() {
        videoView.stopPlayback();
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        this.onOrientationChangeListener = listener;
    }

    private void setLandscape(boolean toLandscape) {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        landscape = toLandscape;
        int orientation = toLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(orientation);
        fullScreen.setText(toLandscape ? "退出全屏" : "全屏");
        if (onOrientationChangeListener != null) {
            onOrientationChangeListener.orientationChanged(orientation);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
