/*
 * Screen for creating a KTV room, where the user picks who may see the room, chooses or types a
 * topic, and can choose to notify fans. On start it passes the room type from the launching intent
 * to the presenter, asks for the topic list and logs into the chat service. When the topics
 * arrive, setTopics fills two horizontal lists. A topic is chosen by an event-bus message, by a
 * random pick from the first list, or by typing. Create hands the topic to the presenter, which
 * calls toRoom on success to open the room and close this screen.
 */
package com.cloud.partner.campus.recreation.ktv.createktv;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.RecreationKtvCreateRoomTypeAdapter;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.TopicDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.view.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateKtvRoomActivity extends MVPActivityImpl<CreateKtvRoomPresenter> implements CreateKtvRoomContact.View {

    /**
     * Intent extra key whose string value is handed to the presenter as the room type in initView.
     */
    public static final String ROOM_TYPE = "room_type";
    @BindView(R.id.rv_room_type)
    AutoPollRecyclerView rvRoomType;
    @BindView(R.id.rv_room_type1)
    AutoPollRecyclerView rvRoomType1;
    @BindView(R.id.ed_topic)
    EditText edTopic;
    @BindView(R.id.rg_ktv_room_type)
    RadioGroup rgKtvRoomType;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @BindView(R.id.cb_send_fans)
    CheckBox cbSendFands;
    @BindView(R.id.ll_topic)
    LinearLayout topicLl;
    /**
     * Topic picked from a list or at random; when set, create sends its name and uuid and ignores
     * any later typed edits.
     */
    private TopicDTO.RowsBean mRowsBean;
    /**
     * Adapter of the first topic list; it stays null until setTopics gets a non-empty list, which
     * the topic tap relies on.
     */
    private RecreationKtvCreateRoomTypeAdapter recreationKtvCreateRoomTypeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_ktv_view;
    }

    @Override
    protected CreateKtvRoomPresenter createPresenter() {
        return new CreateKtvRoomPresenter();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Checking the default before the listener is attached means the presenter gets no
        // callback here, so it keeps its own default of "1", which matches this button.
        rgKtvRoomType.check(R.id.rv_open);
        // Maps the checked button to a visibility code: open is "1", private is "2" and
        // friends-only is "3"; any other id leaves the presenter's value unchanged.
        rgKtvRoomType.setOnCheckedChangeListener((radioGroup, resId) -> {
            switch (resId) {
                case R.id.rv_open:
                    mPresenter.setRoomVisibleType("1");
                    break;
                case R.id.rv_private:
                    mPresenter.setRoomVisibleType("2");
                    break;
                case R.id.rb_only_friends:
                    mPresenter.setRoomVisibleType("3");
                    break;
                default:
                    break;
            }
            // The checked button's label is also passed to the presenter as the open type.
            RadioButton rbtn = (RadioButton) findViewById(resId);
            mPresenter.setRoomOpenType(rbtn.getText().toString());
        });
        mPresenter.setRoomType(getIntent().getStringExtra(ROOM_TYPE));
    }

    @Override
    protected void initData(Intent intent) {
        mPresenter.topicList();
        mPresenter.loginHx();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomSelect(EvenBusBO evenBusBO) {
        // Only events with this key are handled, and their payload is cast to a topic row; all
        // other events on the bus are ignored here.
        if (TextUtils.equals(evenBusBO.getKey(), "create_ktv_room_type")) {
            TopicDTO.RowsBean userInfoBean = (TopicDTO.RowsBean) evenBusBO.getT();
            edTopic.setText(userInfoBean.getName());
            mRowsBean = userInfoBean;
        }
    }

    /**
     * Fills both lists from the same rows: the first shows every row, the second a tail slice that
     * always drops the last row.
     */
    @Override
    public void setTopics(TopicDTO topic) {
        List<TopicDTO.RowsBean> rowsBeanList = topic.getRows();
        if (rowsBeanList != null && !rowsBeanList.isEmpty()) {
            List<TopicDTO.RowsBean> newslist = new ArrayList<>();
            // Slice examples: 10 rows gives subList(5, 9), which is rows 5 to 8; 6 rows gives
            // subList(3, 5), which is rows 3 and 4; 3 rows gives subList(1, 2), which is row 1; a
            // single row leaves the second list empty.
            if (rowsBeanList.size() > 8) {
                newslist = rowsBeanList.subList(rowsBeanList.size() / 2, rowsBeanList.size() - 1);
            } else if (rowsBeanList.size() >= 4) {
                newslist = rowsBeanList.subList(3, rowsBeanList.size() - 1);
            } else if (rowsBeanList.size() >= 2) {
                newslist = rowsBeanList.subList(1, rowsBeanList.size() - 1);
            }


            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRoomType.setLayoutManager(layoutManager);
            recreationKtvCreateRoomTypeAdapter = new RecreationKtvCreateRoomTypeAdapter();
            recreationKtvCreateRoomTypeAdapter.updateList(rowsBeanList);
            rvRoomType.setAdapter(recreationKtvCreateRoomTypeAdapter);
            rvRoomType.start();


            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRoomType1.setLayoutManager(layoutManager1);
            RecreationKtvCreateRoomTypeAdapter adapter1 = new RecreationKtvCreateRoomTypeAdapter();
            adapter1.updateList(newslist);
            rvRoomType1.setAdapter(adapter1);
            rvRoomType1.start();


        }
    }

    @Override
    public void toRoom(ToRoomBO toRoomBO) {
        // The room screen reads the details under the "to_room_bean" key; finish() removes this
        // screen so Back does not return to it.
        Intent intent = new Intent(this, KtvRoomAcitivy.class);
        intent.putExtra("to_room_bean", toRoomBO);
        startToActivity(intent);
        finish();
    }

    @OnClick({R.id.tv_create, R.id.ll_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topic:
                // The random topic comes from the adapter setTopics creates; without it the tap does nothing.
                if (this.recreationKtvCreateRoomTypeAdapter == null) {
                    break;
                }
                mRowsBean = this.recreationKtvCreateRoomTypeAdapter.getRndomTic();
                edTopic.setText(mRowsBean.getName());
                break;
            case R.id.tv_create:
                // Create goes ahead only when ClickUtil.check() returns true.
                if (ClickUtil.check()) {
                    // Priority order: a chosen topic row, sent with its uuid; otherwise the typed
                    // text, sent with an empty uuid; otherwise a toast saying the topic is
                    // required.
                    if (mRowsBean != null) {
                        mPresenter.createKtvRoom(mRowsBean.getName(), mRowsBean.getUuid(), cbSendFands.isChecked());
                    } else if (!TextUtils.isEmpty(edTopic.getText().toString())) {
                        mPresenter.createKtvRoom(edTopic.getText().toString(), "",cbSendFands.isChecked());
                    } else {
                        showToast(R.string.text_topic_not_null);
                    }
                }
                break;
            default:
                break;
        }
    }
}
