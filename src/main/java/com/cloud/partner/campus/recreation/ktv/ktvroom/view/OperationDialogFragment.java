/*
 * Bottom-sheet dialog that offers two actions on the user passed in its arguments and broadcasts
 * the chosen one over EventBus. A radio group sets check, and tapping the confirm image posts an
 * event keyed "cyahte_microphone" for check 0 or "go_out" for check 1. The event carries a
 * ChatRoomMessageBO filled with the user's chat name, name, icon and id. The dialog then dismisses
 * itself.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ChatRoomMessageBO;
import com.cloud.partner.campus.evenbus.EvenBusBO;

import org.greenrobot.eventbus.EventBus;

public class OperationDialogFragment extends DialogFragment {

    private static final String TO_USER_NAME = "to_user_name";

    private static final String TO_USER_ID = "to_user_id";

    private static final String TO_USER_IMG = "to_user_icon";

    private static final String TO_USER_HX_NAME = "to_user_hx_name";

    String toUserName;

    String toUserId;

    String toUserIcon;

    String getToUserHxName;

    RadioGroup rgOper;

    ImageView ivComp;

    /**
     * Mirrors the radio selection (0 for rb_go_m, 1 for rb_out) and is read when the confirm image
     * is tapped.
     */
    int check = 0;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) getResources().getDimensionPixelSize(R.dimen.sw_482dp);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Stores the four user values in the arguments Bundle; onCreate copies them into the fields.
     */
    public static OperationDialogFragment newInstance(String toUserName, String toUserId,
                                                      String toUserIcon,String getToUserHxName) {
        OperationDialogFragment fragment = new OperationDialogFragment();
        Bundle args = new Bundle();
        args.putString(TO_USER_NAME, toUserName);
        args.putString(TO_USER_ID, toUserId);
        args.putString(TO_USER_IMG, toUserIcon);
        args.putString(TO_USER_HX_NAME,getToUserHxName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.toUserName = getArguments().getString(TO_USER_NAME);
            this.toUserId = getArguments().getString(TO_USER_ID);
            this.toUserIcon = getArguments().getString(TO_USER_IMG);
            this.getToUserHxName = getArguments().getString(TO_USER_HX_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_dialog_view, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rgOper = view.findViewById(R.id.rg_oper);
        ivComp = view.findViewById(R.id.iv_comp);
        // The default button is checked before the listener is attached, so no callback fires;
        // check keeps its initial 0, which matches rb_go_m.
        rgOper.check(R.id.rb_go_m);
        rgOper.setOnCheckedChangeListener((radioGroup, i) -> {
            // Only these two button ids change check, so any other id leaves the previous choice
            // in place.
            switch (i) {
                case R.id.rb_go_m:
                    check = 0;
                    break;
                case R.id.rb_out:
                    check = 1;
                    break;
            }
        });
        ivComp.setOnClickListener(view13 -> {
            switch (check) {
                case 0:
                    // The target user's values go into the message's from* fields, and subscribers
                    // receive them under that naming.
                    ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder()
                            .fromXhName(getToUserHxName)
                            .fromUser(toUserName)
                            .fromUserIcon(toUserIcon)
                            .fromUserId(toUserId)
                            .build();
                    // The event key tells subscribers which action was chosen; the dialog closes
                    // only after posting.
                    EventBus.getDefault().post(EvenBusBO.builder().key("cyahte_microphone").t(chatRoomMessageBO).build());
                    dismiss();
                    break;
                case 1:
                    ChatRoomMessageBO chatRoomMessageBO2 = ChatRoomMessageBO.builder()
                            .fromXhName(getToUserHxName)
                            .fromUser(toUserName)
                            .fromUserIcon(toUserIcon)
                            .fromUserId(toUserId)
                            .build();
                    EventBus.getDefault().post(EvenBusBO.builder().key("go_out").t(chatRoomMessageBO2).build());
                    dismiss();
                    break;
            }
        });
    }
}
