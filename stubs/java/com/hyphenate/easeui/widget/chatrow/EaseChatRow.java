// Stand-in for the EaseUI 3.x kit's EaseChatRow: one row of the chat list, built in code. It shows the
// sender's name; subclasses add the message content in onSetUpView().
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    /** the sender's name; tapping it counts as tapping the sender's avatar */
    protected final TextView usernickView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        usernickView = new TextView(context);
        addView(usernickView);
    }

    /**
     * Shows a message in this row (rows are reused while the list scrolls).
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        usernickView.setText(message.getFrom());
        onSetUpView();
    }

    public void setOnAvatarClickListener(OnClickListener listener) {
        usernickView.setOnClickListener(listener);
    }

    public EMMessage getMessage() {
        return message;
    }

    protected abstract void onSetUpView();
}
