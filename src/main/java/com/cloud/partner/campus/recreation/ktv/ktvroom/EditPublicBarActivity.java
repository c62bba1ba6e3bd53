/*
 * Lets a user edit a chat room's announcement. It reads the room id from the launching intent,
 * loads the current announcement from the Hyphenate chat room manager off the main thread, and
 * shows it for editing. Confirming hands the text to EditPublicBarPresenter, which validates and
 * uploads it. On success the presenter calls back updateChatRoomAnnouncementSucess, where the
 * screen broadcasts the change over EventBus and closes.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class EditPublicBarActivity extends MVPActivityImpl<EditPublicBarPresenter> implements EditPublicBarContact.View {

    private String chatRoomId;

    @BindView(R.id.ed_public_bar)
    EditText edPublicBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_public_bar;
    }

    @Override
    protected EditPublicBarPresenter createPresenter() {
        return new EditPublicBarPresenter();
    }

    @Override
    protected void initView() {
        // The id comes from the "room_id" extra and is null if the caller left it out; the
        // presenter then rejects it with a toast instead of sending anything.
        chatRoomId = getIntent().getStringExtra("room_id");
    }

    @OnClick({R.id.iv_back, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                mPresenter.updateChatRoomAnnouncement(chatRoomId, edPublicBar.getText().toString());
                break;
        }
    }

    @Override
    protected void initData(Intent intent) {
        // The fetch is a blocking SDK call, so it runs on an io thread, and the result is moved to
        // the main thread before it touches the EditText.
        Observable.create(emitter -> {

            String title = EMClient.getInstance().chatroomManager().fetchChatRoomAnnouncement(chatRoomId);
            emitter.onNext(title);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> edPublicBar.setText((String) s))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void updateChatRoomAnnouncementSucess() {
        // Screens listening on the default EventBus learn of the change through this key before
        // this one closes.
        EventBus.getDefault().post(EvenBusBO.builder().key("update_room_public_bar_sucess").build());
        finish();
    }
}
