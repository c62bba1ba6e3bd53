/*
 * Lets the user rate an order, write a comment and attach up to three photos, then hands
 * everything to OrderEstimatePresenter and shows a short success dialog before closing. The order
 * number and an OrderInfoDTO arrive as intent extras. When that DTO reports an existing
 * evaluation, the screen becomes read-only and shows the stored rating, text and images instead.
 * Photo picking starts from a sticky EventBus event with the key "add_image_or_video" and opens
 * only after the camera and storage permissions are granted. The picked paths are kept in the
 * adapter, which later supplies the list that is uploaded.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.plc.ImageSelectAadapter;
import com.cloud.partner.campus.dto.OrderInfoDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderEstimateActivity extends MVPActivityImpl<OrderEstimatePresenter> implements OrderEstimateContact.View {
    @BindView(R.id.rg_select)
    RadioGroup radioGroup;
    @BindView(R.id.rb_discontent)
    RadioButton rbDiscontent;
    @BindView(R.id.rb_general)
    RadioButton rbGeneral;
    @BindView(R.id.rb_satisfaction)
    RadioButton rbSatisfaction;
    @BindView(R.id.ed_input_estimate)
    EditText edInputEstimate;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_img_toast)
    TextView tvImgToast;
    /**
     * Holds the selected image paths; it both preselects them when the picker reopens and supplies
     * them to the post.
     */
    ImageSelectAadapter imageSelectAadapter;

    public static final String KEY_ESTIMATE_ORDER_ID = "key_estimate_order_id";
    public static final String KEY_ESTIMATE_ORDER_INFO = "key_estimate_order_info";
    String orderId;

    /**
     * Rating code sent to the server: 1 satisfied, 2 general, 3 discontent; starts at 1 to match
     * the button checked in initView.
     */
    private int satisfaction = 1;
    private OrderInfoDTO orderInfoDTO;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_estimate;
    }

    @Override
    protected OrderEstimatePresenter createPresenter() {
        return new OrderEstimatePresenter();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvView.setLayoutManager(gridLayoutManager);
        imageSelectAadapter  = new ImageSelectAadapter();
        rvView.setAdapter(imageSelectAadapter);

        // Only the post button's background follows the text: it gets the highlight color when
        // there is at least one character and the grey color when the field is empty.
        edInputEstimate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edInputEstimate.getText().toString().length()>0) {
                    tvPost.setBackgroundResource(R.color.colorFreeText);
                } else {
                    tvPost.setBackgroundResource(R.color.colorE5);
                }
            }
        });

        // Checked before the listener is attached, so the listener does not run here and
        // satisfaction keeps its starting value of 1.
        rbSatisfaction.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to the rating code; any other id leaves satisfaction
                // unchanged.
                switch(checkedId) {
                    case R.id.rb_discontent:
                        satisfaction = 3;
                        break;
                    case R.id.rb_general:
                        satisfaction = 2;
                        break;
                    case R.id.rb_satisfaction:
                        satisfaction = 1;
                        break;
                }
            }
        });



    }

    @Override
    protected void initData(Intent intent) {
        orderId = intent.getStringExtra(KEY_ESTIMATE_ORDER_ID);
        // The extra must hold an OrderInfoDTO, because it is cast and then read immediately below.
        orderInfoDTO = (OrderInfoDTO) intent.getSerializableExtra(KEY_ESTIMATE_ORDER_INFO);
        // 如果是已经评价过了啥都不能干
        if (orderInfoDTO.getSatisfaction_status() == 1) {
            // The title view is looked up by id and null-checked, so a layout without tv_title
            // simply keeps its default title.
            TextView title = (TextView) findViewById(R.id.tv_title);
            if (title != null) {
                title.setText(getString(R.string.text_personal_release_evaluate));
            }
            // Restores the stored rating onto the buttons using the same 1/2/3 mapping as the
            // listener; values outside 1 to 3 check no button here.
            switch(orderInfoDTO.getSatisfaction()) {
                case 1:
                    rbSatisfaction.setChecked(true);
                    break;
                case 2:
                    rbGeneral.setChecked(true);
                    break;
                case 3:
                    rbDiscontent.setChecked(true);
                    break;
            }

            // Each button is disabled on its own because disabling a RadioGroup does not disable
            // its children.
            rbDiscontent.setEnabled(false);
            rbGeneral.setEnabled(false);
            rbSatisfaction.setEnabled(false);
            radioGroup.setEnabled(false);
            edInputEstimate.setEnabled(false);
            edInputEstimate.setText(orderInfoDTO.getAppraise());

            imageSelectAadapter.setShow(true);
            // The cast needs the stored image list to be an ArrayList at runtime; any other List
            // type throws ClassCastException.
            imageSelectAadapter.updateList((ArrayList<String>)orderInfoDTO.getAppraise_img(),false);
            // Hiding the post button removes the only way to submit, so an evaluation that already
            // exists cannot be sent again.
            tvPost.setVisibility(View.GONE);
            tvImgToast.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_survey);
    }

    private void toSelect() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when all three permissions are granted; on false
        // nothing opens.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        // The picker allows at most 3 photos and no video, and starts from the
                        // adapter's current paths. The result therefore replaces the whole
                        // selection rather than adding to it.
                        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                                .setCount(3)//参数说明：最大可选数，默认1
                                .setVideo(false).setSelectedPhotoPaths(imageSelectAadapter.getPathIamge())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {
                                        imageSelectAadapter.updateList(paths,false);
                                        for (Photo photo : photos) {
                                            Log.d("选择的地址",photo.path+" --"+photo.name+"---"+photo.type);
                                        }
                                    }
                                });
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    /**
     * Being sticky, this also receives a matching event that was posted before this activity
     * registered; events with any other key are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addClick(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("add_image_or_video")) {
            toSelect();
        }
    }

    @OnClick(R.id.tv_post)
    public void onViewClicked() {
        // Sends the order number, the adapter's current paths, the comment text and the rating
        // code as they stand at the moment of the click.
        mPresenter.postOrderEstimate(orderId,imageSelectAadapter.getPathIamge(),edInputEstimate.getText().toString(),satisfaction);

    }

    @Override
    public void postSuccess() {
        // The dialog cannot be cancelled, so the user stays on it until the delayed close below
        // runs.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_play_sucess_dialog))//设置dialog展示的内容
                .setGravity(Gravity.CENTER)//设置dialog在中间展示
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .create();
        // Reuses the dialog layout and swaps in the post-success icon.
        ImageView cancel = (ImageView) dialog.findViewById(R.id.iv_show_view);
        cancel.setImageResource(R.drawable.ic_post_sucess);
        dialog.show();
        // After 600 ms on the main thread, the dialog is dismissed and the activity finishes,
        // returning to the previous screen.
        tvPost.postDelayed(() -> {
            dialog.dismiss();
            finish();
        },600);
    }
}
