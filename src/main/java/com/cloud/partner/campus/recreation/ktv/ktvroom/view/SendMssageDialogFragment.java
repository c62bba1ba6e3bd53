/*
 * Bottom-sheet text box for a chat message. Pressing send posts the typed text to EventBus under
 * the key "room_send_message" and closes the dialog, while an empty box only shows a toast and
 * keeps the dialog open.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;

import org.greenrobot.eventbus.EventBus;

public class SendMssageDialogFragment extends DialogFragment {

    EditText edSendMessage;

    TextView tvSend;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Uses the same tall dimension as the in-room gift dialog.
        params.height = (int) getResources().getDimensionPixelSize(R.dimen.sw_656dp);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_message_dialog_view, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        edSendMessage = view.findViewById(R.id.ed_input_message);
        tvSend = view.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(view1 -> {
            // TextUtils.isEmpty only rejects zero-length text, so a message of only spaces is
            // still posted.
            if (TextUtils.isEmpty(edSendMessage.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.text_send_not_null), Toast.LENGTH_SHORT).show();
            } else {
                // The text is posted as a plain String payload, and the dialog closes only after a
                // successful post.
                EventBus.getDefault().post(EvenBusBO.builder().key("room_send_message").t(edSendMessage.getText().toString()).build());
                dismiss();
            }
        });
    }
}
