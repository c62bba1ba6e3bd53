// Replacement for FloatWindow (not served): one view floating over the app through WindowManager. with(...) sets it
// up, build() makes the window, get() returns it for show / hide / updateX, destroy() takes it away. The window stays
// where it is put (it is not dragged).
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    private static FloatWindow instance;

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;
    private boolean added;

    private FloatWindow(B builder) {
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = builder.x;
        params.y = builder.y;
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static FloatWindow get() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.remove();
            instance = null;
        }
    }

    public void show() {
        if (!added) {
            try {
                windowManager.addView(view, params);
                added = true;
            } catch (RuntimeException e) {
                // no permission to draw over other apps: the window stays hidden
                Log.e("FloatWindow", "cannot show the floating window", e);
                return;
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void updateX(int x) {
        params.x = x;
        if (added) {
            windowManager.updateViewLayout(view, params);
        }
    }

    private void remove() {
        if (added) {
            windowManager.removeView(view);
            added = false;
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int x;
        private int y;
        private boolean desktopShow;
        private int moveType;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        /** y as a fraction of the screen's width (type 0) or height (type 1). */
        public B setY(int screenType, float ratio) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.y = (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            // Stored but unused in this stub; in the library it decides whether the window also
            // shows over the home screen.
            this.desktopShow = desktopShow;
            return this;
        }

        public B setMoveType(int moveType) {
            // Stored but unused in this stub, so the window never moves; in the library the move
            // type picks how the user can drag it.
            this.moveType = moveType;
            return this;
        }

        public void build() {
            FloatWindow.destroy();
            instance = new FloatWindow(this);
        }
    }
}
