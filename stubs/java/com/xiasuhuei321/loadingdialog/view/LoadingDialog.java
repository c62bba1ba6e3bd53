// Small replacement for the xiasuhuei321 loading dialog (not served): a dialog with a spinner and a
// text that shows the loading text, then the success or failed text, and closes after the show time.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String loadingText = "";
    private String successText = "";
    private String failedText = "";
    private long showTime = 1000L;
    private boolean successAnim = true;
    private boolean failedAnim = true;

    public LoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /**
     * When true, the back key does not close the dialog.
     */
    public LoadingDialog setInterceptBack(boolean intercept) {
        dialog.setCancelable(!intercept);
        return this;
    }

    public LoadingDialog setShowTime(long time) {
        showTime = time;
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        // The speed is ignored in this stub; in the library it sets how fast the loading animation
        // runs.
        return this;
    }

    public LoadingDialog closeSuccessAnim() {
        successAnim = false;
        return this;
    }

    public LoadingDialog closeFailedAnim() {
        failedAnim = false;
        return this;
    }

    public void show() {
        textView.setText(loadingText);
        progressBar.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public void loadSuccess() {
        finish(successText, successAnim);
    }

    public void loadFailed() {
        finish(failedText, failedAnim);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Without the animation the dialog closes at once; with it, the result text stays for the show time.
     */
    private void finish(String text, boolean anim) {
        if (!anim) {
            close();
            return;
        }
        progressBar.setVisibility(View.GONE);
        textView.setText(text);
        handler.postDelayed(this::close, showTime);
    }
}
