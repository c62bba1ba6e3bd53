/*
 * Shows a small room settings panel that has no presenter and reports the user's choice over the
 * default EventBus, not as an activity result. Two boolean extras decide what it shows. One says
 * whether the caller owns the room, which reveals the privacy option; the other says whether the
 * room is private, which picks that option's label. Every handled tap closes the screen, and the
 * privacy tap posts the event for the opposite of the current state.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import org.greenrobot.eventbus.EventBus;

public class SettingsRoomTypeActivity extends MVPActivityImpl {

    /**
     * Intent extra keys. Both default to false when absent, so a caller that sets neither gets the
     * non-owner panel for an open room.
     */
    public static final String KEY_IS_ROOM_OWNERS = "homeowners";
    public static final String KEY_IS_PRIVATE = "is_private";
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_settings_name)
    TextView tvSettings;

    private boolean isHomeOwners;
    private boolean isPrivate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_room_type;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

        isHomeOwners = getIntent().getBooleanExtra(KEY_IS_ROOM_OWNERS, false);

        isPrivate = getIntent().getBooleanExtra(KEY_IS_PRIVATE, false);

        llRoot.setOnClickListener(view -> finish());

        // Only owners get the privacy row made visible; for anyone else it keeps the visibility
        // the layout gives it.
        if (isHomeOwners) {
            findViewById(R.id.ll_setting_prive).setVisibility(View.VISIBLE);
        }

        if (isPrivate) {
            tvSettings.setText(getString(R.string.text_settings_open));
        }else {
            tvSettings.setText(getString(R.string.text_settings_prive));
        }
    }


    @OnClick({R.id.ll_setting_pack_up, R.id.ll_setting_prive, R.id.ll_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                finish();
                break;
            case R.id.ll_setting_pack_up:
                EventBus.getDefault().post(EvenBusBO.builder().key("room_pack_up").build());
                finish();
                break;
            case R.id.ll_setting_prive:
                // For example, with is_private true the tap asks to open the room, and with false
                // it asks to make the room private.
                if (isPrivate) {
                    EventBus.getDefault().post(EvenBusBO.builder().key("settings_room_open").build());
                } else {
                    EventBus.getDefault().post(EvenBusBO.builder().key("setting_room_privite").build());
                }
                finish();
                break;
        }
    }
}
