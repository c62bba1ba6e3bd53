/*
 * Runs the blind box screen: a multi-section list with the boxes, an opening section, the prize
 * showcase and the winning records, plus a confirmation dialog and a short animation before each
 * draw. An open_blind_box event on the event bus shows a confirm dialog with the draw amount.
 * Confirming starts a runnable on the main-thread handler that highlights random boxes and then
 * asks the presenter to open a box. On success, a result dialog is shown, the info screen is
 * started with the opened box, and the three loads run again.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox.AwardsshowAdapter;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox.BlindBoxListAdapter;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox.BlindBoxListTitleAdapter;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox.OpenBlindBoxAdapter;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox.WinningRecordAdapter;
import com.cloud.partner.campus.dto.BlindBoxListDTO;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;
import com.cloud.partner.campus.dto.OpenBlindBoxDTO;
import com.cloud.partner.campus.dto.PrizeDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBlindBoxActivity extends MVPActivityImpl<MyBlindBoxPresenter> implements MyBlindBoxContact.View {

    @BindView(R.id.rv_blind_box)
    RecyclerView rvBlindBox;
    @BindView(R.id.rl_top_view)
    RelativeLayout rlTopView;
    /**
     * Handler created with the activity on the main thread, so it drives the highlight animation
     * there. Its pending steps are removed on each confirm and in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Number of animation steps taken so far, reset to 0 on each confirm.
     */
    private int count = 0;
    private BlindBoxListAdapter blindBoxListAdapter;
    private AwardsshowAdapter awardsshowAdapter;
    private WinningRecordAdapter winningRecordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_blind_box;
    }

    @Override
    protected MyBlindBoxPresenter createPresenter() {
        return new MyBlindBoxPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_blind_box);
    }

    /**
     * Registers the activity on the event bus so that openBox receives the open_blind_box event.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        rvBlindBox.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        blindBoxListAdapter = new BlindBoxListAdapter();
        OpenBlindBoxAdapter openBlindBoxAdapter = new OpenBlindBoxAdapter();

        BlindBoxListTitleAdapter blindBoxListTitleAdapter = new BlindBoxListTitleAdapter(R.string.text_awards_show);
        awardsshowAdapter = new AwardsshowAdapter();
        BlindBoxListTitleAdapter winningRecord = new BlindBoxListTitleAdapter(R.string.text_winning_record);

        winningRecordAdapter = new WinningRecordAdapter();

        // Sections appear top to bottom in the order they are added: box list, opening section,
        // showcase title and items, record title and records.
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        adapterList.add(blindBoxListAdapter);
        adapterList.add(openBlindBoxAdapter);
        adapterList.add(blindBoxListTitleAdapter);
        adapterList.add(awardsshowAdapter);
        adapterList.add(winningRecord);
        adapterList.add(winningRecordAdapter);
        delegateAdapter.setAdapters(adapterList);
        rvBlindBox.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData(Intent intent) {
        // Loads the records, the draw amount and the prize list. The same three calls run again
        // after each successful open.
        mPresenter.record();
        mPresenter.initDrawAmount();
        mPresenter.prizeList();

    }

    // Spins the highlight over random boxes every 60 ms, then opens the box after 39 steps
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count++;
            // count is raised before the check, so steps 1 to 38 each move the highlight and step
            // 39 opens the box. With a 60 ms delay per step, that is 39 × 60 = 2340 ms after
            // confirm.
            if (count >= 39) {
                mPresenter.openBlindBox();
                // The adapter gets -1 instead of a box index when the spin ends, and no further
                // step is posted.
                blindBoxListAdapter.update(-1);
            } else {
                // nextInt(10) yields 0 to 9, so the highlight only ever lands on the first ten
                // positions.
                int random = new Random().nextInt(10);
                blindBoxListAdapter.update(random);
                mHandler.postDelayed(this, 60);
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openBox(EvenBusBO evenBusBO) {
        // Events with any other key are ignored. The amount shown is the presenter's draw amount
        // at the moment the event arrives.
        if (TextUtils.equals(evenBusBO.getKey(), "open_blind_box"))
            showConfirm(String.valueOf(mPresenter.getDrawAmount()));

    }

    private void showConfirm(String amount) {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_message_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.xml_shape_settings_pay_dailog_bg)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_confirm) {
                        // Restarting from zero and removing any pending step first keeps two spins
                        // from running at once if confirm is pressed again.
                        count = 0;
                        mHandler.removeCallbacks(runnable);
                        mHandler.postDelayed(runnable, 60);
                        dialog1.dismiss();
                    }
                })
                .setCancelable(false).create();
        TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        // The draw amount is inserted into the dialog's message text before the dialog is shown.
        content.setText(getString(R.string.text_open_blind_box_message, amount));
        dialog.show();
    }


    private void showPlaySucess(OpenBlindBoxDTO boxDTO) {
        DialogPlus dialogPlus = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.layout_play_sucess_dialog))
                .setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.colorTransparent).setCancelable(false).create();
        dialogPlus.show();
        // The result dialog stays up for 600 ms before it closes and the info screen opens. The
        // delay is posted on rlTopView, so it runs on the main thread.
        rlTopView.postDelayed(() -> {
            dialogPlus.dismiss();
            Intent intent = new Intent(this, BlindBoxInfoActivity.class);
            intent.putExtra(BlindBoxInfoActivity.KEY_BEAN, boxDTO);
            // The amount goes as a string because the info screen reads it with getStringExtra.
            intent.putExtra(BlindBoxInfoActivity.KEY_AMOUNT, "" + mPresenter.getDrawAmount());
            startToActivity(intent);
        }, 600);
    }

    /**
     * Opens the full record list in its own activity.
     */
    @OnClick(R.id.tv_blind_box_record)
    public void onViewClicked() {
        startToActivity(new Intent(this, BlindBoxListActivity.class));
    }

    /**
     * Has no body, so a box list delivered here changes nothing on screen.
     */
    @Override
    public void setBlindBoxList(List<BlindBoxListDTO.RowsBean> rowsBeanList) {

    }

    @Override
    public void setBlindBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList) {
        winningRecordAdapter.updateList(recordDTOList);
    }

    @Override
    public void setOpenSucess(OpenBlindBoxDTO boxDTO) {
        showPlaySucess(boxDTO);
        // Reruns the three loads so that the records, the amount and the prizes reflect the new
        // draw.
        initData(getIntent());
    }

    @Override
    public void closeDialog() {

    }

    @Override
    public void setGiftList(List<PrizeDTO.RowsBean> prizeDto) {
        awardsshowAdapter.updateList(prizeDto);
    }

    @Override
    protected void onDestroy() {
        // Removing pending steps keeps the spin from calling the presenter or the adapter after
        // the activity is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
