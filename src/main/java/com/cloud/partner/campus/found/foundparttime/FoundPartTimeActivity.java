/*
 * Runs the form for publishing a part-time job. The user picks a category and tag in
 * FoundTypeOrTagActivity (read back in onActivityResult) or in bottom dialogs fed by
 * setTypes/setTags. They type a title, description and amount, and pick the deadline, start and
 * end times with a shared picker. Images are chosen through EasyPhotos when an EventBus event
 * keyed "add_image_or_video" arrives. City and coordinates come from Tencent location updates,
 * which start in initView and are removed after the first successful fix or in onDestroy. The
 * release button checks the fields in a fixed order, builds a FoundHelperBO and passes it to the
 * presenter. The presenter answers through releaseSuccess, which goes either to payment or to a
 * success dialog.
 */
package com.cloud.partner.campus.found.foundparttime;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.found.DynamicImageSelectAadapter;
import com.cloud.partner.campus.bo.FoundHelperBO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.foundtypetag.FoundTypeOrTagActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.CommonUtil;
import com.cloud.partner.campus.util.DataTimeUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.StringUtil;
import com.cloud.partner.campus.view.VideoPlayer;
import com.cloud.partner.campus.view.dialog.BottomDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View side of ReleasePartTimeContact, and createPresenter supplies the presenter that
 * receives createFound and calls back releaseSuccess, setTypes and setTags.
 */
public class FoundPartTimeActivity extends MVPActivityImpl<ReleasePartTimePresenter> implements ReleasePartTimeContact.View {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_apply_time_info)
    TextView tvApplyTime;
    @BindView(R.id.tv_start_time_info)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time_info)
    TextView tvEndTime;
    @BindView(R.id.tv_type_info)
    TextView tvType;
    @BindView(R.id.tv_tag_info)
    TextView tvTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_to_part_time_amount)
    LinearLayout llToPartTimeAmount;
    @BindView(R.id.ll_to_part_time_end_time)
    LinearLayout llToPartTimeEndTime;
    @BindView(R.id.ll_to_part_time_start_time)
    LinearLayout llToPartTimeStartTime;
    @BindView(R.id.ll_to_part_time_tag)
    LinearLayout llToPartTimeTag;
    @BindView(R.id.ll_to_part_time_title)
    LinearLayout llToPartTimeTitle;
    @BindView(R.id.ll_to_part_time_type)
    LinearLayout llToPartTimeType;
    @BindView(R.id.ll_to_select_sing_top)
    LinearLayout llToSelectSingTop;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.input_help_content)
    EditText inputHelpContent;
    @BindView(R.id.ed_money)
    EditText edMoney;
    /**
     * Starts empty, so a release made before any location fix sends an empty address.
     */
    private String address = "";
    //选择的分类
    private FoundTypeDTO.RowsBean typeBean;
    //选择的标签
    private FoundTypeDTO.RowsBean tagBean;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.cb_name_auth)
    CheckBox cbNameAuth;
    /**
     * lon and lat stay 0.0 until a fix arrives and are sent as strings, so a release without a fix
     * sends "0.0".
     */
    private double lon;
    private double lat;
    /**
     * Each picker callback sets its fields in pairs. date_start, date_end and deadline hold the
     * "MM月dd日 HH:mm" label and are only checked for emptiness. The matching *_time fields hold
     * "yyyy-MM-dd HH:mm:ss" and are compared and sent. A non-empty label therefore means its
     * *_time value is set.
     */
    private String date_start;
    private String date_start_time;
    private String date_end_time;
    private String date_end;
    private String deadline;
    private String deadline_time;
    /**
     * Holds the selected media paths and whether they are in video mode; release, the picker
     * pre-selection and the media type all read it.
     */
    private DynamicImageSelectAadapter imageSelectAadapter;

    /**
     * Shows a non-cancelable success dialog, then after 800 ms dismisses it and closes the
     * activity.
     */
    private void showSucess() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_release_sucess_dialog_view))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .create();
        dialog.show();
        // postDelayed on a view runs the closing step on the main thread, which the dialog and
        // finish need.
        cbNameAuth.postDelayed(() -> {
            dialog.dismiss();
            finish();
        }, 800);
    }

    @Override
    protected void initView() {
        super.initView();
        // Location is requested as soon as the views are initialized, so coordinates may already
        // be set when the user releases.
        initLocation();
        initPictureSelector();
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes this activity to EventBus so that addImageClick receives
        // events.
        return true;
    }

    private void initPictureSelector() {
        // Three columns, the same grid used for image mode in toSelect.
        final int gradeCount = 3;
        final GridLayoutManager layoutManager = new GridLayoutManager(this, gradeCount);
        rvImage.setLayoutManager(layoutManager);
        imageSelectAadapter=new DynamicImageSelectAadapter();
        rvImage.setAdapter(imageSelectAadapter);
    }


    /**
     * Sticky, so an event posted before this activity registered is still delivered once
     * registration happens; it runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addImageClick(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("add_image_or_video")) {
            checkTypeSelect();
        }
    }

    private void checkTypeSelect() {
        // Hides the keyboard before the album opens over the form.
        CommonUtil.hideKeyboard(inputHelpContent);
        // Passes false, so the album opens in image mode with the three-column grid.
        toSelect(false);
    }

    private void toSelect(boolean isVideo) {
        // RxPermissions emits one combined boolean for the three permissions. It is true only when
        // all are granted, and otherwise nothing happens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        //允许权限
                        if (isVideo) {
                            // Video mode shows a single column; image mode switches back to three.
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 1));
                        } else {
                            //切换成九宫格模式
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 3));
                        }
                        // Opens the album with the camera entry. At most 5 items can be picked and
                        // videos are hidden.
                        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                                .setFileProviderAuthority("com.cloud.partner.campus.fileProvider")
                                .setCount(5)
                                .setVideo(false)
                                .setSelectedPhotoPaths(imageSelectAadapter.isVideo() == isVideo ? imageSelectAadapter.getPathIamge() : new ArrayList<>())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        // In video mode the length of the first picked item
                                        // becomes the adapter's time label.
                                        if (isVideo&&photos.size()>0){
                                            imageSelectAadapter.setTvTime(VideoPlayer.getShowTime(photos.get(0).duration));
                                        }
                                        // Replaces the adapter's list with the returned paths and
                                        // records the mode.
                                        imageSelectAadapter.updateList(paths, isVideo);
                                        for (Photo photo : photos) {
                                            Log.d("选择的地址", photo.path + " --" + photo.name + "---" + photo.type);
                                        }
                                    }
                                });
                    }
                }).subscribe(new EmptyObserver());
    }


    private TencentLocationManager locationManager;

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        location();
    }

    TencentLocationListener tencentLocationListener;

    /**
     * Builds a request with level 3 and one listener that the location callbacks and onDestroy
     * both use.
     */
    private void location() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        tencentLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int errCode, String s) {
                // Error code 0 marks a fix. The city fills both the label and address, and the
                // listener is removed so only the first fix is kept. Failures are logged and
                // updates continue.
                if (errCode == 0) {
                    tvLocation.setText(tencentLocation.getCity());
                    lat = tencentLocation.getLatitude();
                    lon = tencentLocation.getLongitude();
                    address = tencentLocation.getCity();
                    locationManager.removeUpdates(tencentLocationListener);
                } else {
                    Log.e("location", "location failed:" + s);
                }
            }

            @Override
            public void onStatusUpdate(String s, int status, String status_desc) {
                String desc = "";
                // The status code is turned into a readable description for the log only. Codes
                // outside 0 to 5 leave the description empty.
                switch (status) {
                    case 0:
                        desc = "模块关闭";
                        break;
                    case 1:
                        desc = "模块开启";
                        break;
                    case 2:
                        desc = "权限被禁止";
                        break;
                    case 3:
                        desc = "GPS可用,代表GPS开关打开,且搜星定位成功";
                        break;
                    case 4:
                        desc = "GPS不可用,可能 gps 权限被禁止或无法成功搜星";
                        break;
                    case 5:
                        desc = "位置信息开关关闭,在android M系统中,此时禁止进行wifi扫描";
                        break;
                }
                Log.e("location", "location status:" + s + ", " + status_desc + " " + desc);
            }
        };
        // Callbacks are delivered on the main looper, so the listener can update tvLocation
        // directly.
        locationManager.requestLocationUpdates(
                request, tencentLocationListener, Looper.getMainLooper());
    }

    @OnClick({R.id.ll_to_select_sing_top, R.id.tv_release, R.id.ll_to_part_time_type, R.id.ll_to_part_time_tag, R.id.ll_to_part_time_start_time, R.id.ll_to_part_time_end_time, R.id.ll_to_part_time_title, R.id.ll_to_part_time_amount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_to_select_sing_top:
                // This row sets the registration deadline, keeping both the label and the
                // server-format string.
                chooseTime(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                        deadline = format.format(date);
                        tvApplyTime.setText(deadline);

                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        deadline_time = format1.format(date);
                    }
                });
                break;
            // The release checks run in order and stop at the first failure with its own toast:
            // type, tag, description, title, amount, start, end, deadline, time order, then media.
            case R.id.tv_release:
                if (typeBean == null) {
                    showToast(R.string.text_part_time_release_no_type);
                    return;
                }
                if (tagBean == null) {
                    showToast(R.string.text_part_time_release_no_tag);
                    return;
                }
                String content = inputHelpContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.text_part_time_release_no_content);
                    return;
                }
                String title = edTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToast(R.string.text_part_time_release_no_title);
                    return;
                }
                String amount = edMoney.getText().toString();
                // The amount must be non-empty and accepted by StringUtil.isNumber before it is
                // parsed below.
                if (TextUtils.isEmpty(amount) || !StringUtil.isNumber(amount)) {
                    showToast(R.string.text_part_time_release_no_money);
                    return;
                }
                // The bound is exclusive, so "100000" passes and "100000.01" is rejected.
                if (Double.parseDouble(amount) > 100000) {
                    showToast(R.string.text_money_too_big);
                    return;
                }
                if (TextUtils.isEmpty(date_start)) {
                    showToast(R.string.text_part_time_release_no_start);
                    return;
                }
                if (TextUtils.isEmpty(date_end)) {
                    showToast(R.string.text_part_time_release_no_end);
                    return;
                }
                if (TextUtils.isEmpty(deadline)) {
                    showToast(R.string.text_part_time_release_no_deadline);
                    return;
                }
                //最晚报名时间必须早于开始时间
                if (DataTimeUtil.isBefore(date_start_time, deadline_time) || date_start_time.equals(deadline_time)) {
                    showToast(getString(R.string.text_parttime_time_compare));
                    return;
                }
                //开始时间要早于额结束时间
                if (DataTimeUtil.isBefore(date_end_time, date_start_time) || date_start_time.equals(date_end_time)) {
                    showToast(getString(R.string.text_patttime_time_compare_two));
                    return;
                }
                 // At least one picked item is required before anything is sent.
                 if (imageSelectAadapter.getPathIamge().size() == 0) {
                    showToast(getString(R.string.text_please_upload_img));
                    return;
                }
                // The media type is "1" for images, and it becomes "2" when the adapter is in
                // video mode.
                String type = "1";//图片
                List<String> imgs = new ArrayList<>();
                List<String> videos = new ArrayList<>();
                if (imageSelectAadapter.isVideo()) {
                    type = "2";
                    videos.addAll(imageSelectAadapter.getPathIamge());
                } else {
                    imgs.addAll(imageSelectAadapter.getPathIamge());
                }
                // The builder sets type to "1", turns the checkbox into is_real "1" or "0", and
                // sends the server-format time strings rather than the labels.
                FoundHelperBO foundHelperBO = FoundHelperBO.builder()
                        .category_id(typeBean.getUuid())
                        .label_id(tagBean.getUuid())
                        .desc(content)
                        .title(title)
                        .amount(amount)
                        .img(imgs)
                        .media_type(type)
                        .lng(lon + "")
                        .lat(lat + "")
                        .type("1")
                        .address(address)
                        .date_end(date_end_time)
                        .date_start(date_start_time)
                        .deadline_date(deadline_time)
                        .is_real(cbNameAuth.isChecked() ? "1" : "0")
                        .build();
                // The presenter sends the post, and the result comes back through releaseSuccess.
                mPresenter.createFound(foundHelperBO);
                break;
            case R.id.ll_to_part_time_type:
                // Category and tag open the same picker with request code 1000 and type 3. The
                // isType extra tells them apart, and onActivityResult reads isType back from the
                // result.
                Intent intent = new Intent(this, FoundTypeOrTagActivity.class);
                intent.putExtra("isType", true);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_to_part_time_tag:
                Intent tagIntent = new Intent(this, FoundTypeOrTagActivity.class);
                tagIntent.putExtra("isType", false);
                tagIntent.putExtra("type", 3);
                startActivityForResult(tagIntent, 1000);
                break;
            case R.id.ll_to_part_time_start_time:
                chooseTime(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                        date_start = format.format(date);
                        tvStartTime.setText(date_start);

                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        date_start_time = format1.format(date);
                    }
                });
                break;
            case R.id.ll_to_part_time_end_time:
                chooseTime(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                        date_end = format.format(date);
                        tvEndTime.setText(date_end);

                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        date_end_time = format1.format(date);
                    }
                });
                break;
        }
    }

    @Override
    public void releaseSuccess(FoundDTO.RowsBean rowsBean) {
        // A need_pay of "1" opens the checkstand with the order number, id and amount and pay type
        // "2". The form then finishes, so going back does not return to it.
        if ("1".equals(rowsBean.getNeed_pay())) {
            //去支付
            Intent intent = new Intent(this, CheckstandActivity.class);
            intent.putExtra("order_no", rowsBean.getOrder_no());
            intent.putExtra("order_id", rowsBean.getUuid());
            intent.putExtra("order_pay_type", "2");
            intent.putExtra("order_amunt", rowsBean.getPay_amount());
            startToActivity(intent);
            finish();
        } else {
            showSuccess(rowsBean);
        }
    }

    @Override
    public void showLoadingSucess() {
        // Finishes the loading state by hiding the indicator.
        super.hideLoading();
    }

    /**
     * Shows a cancelable success dialog. Tapping its content opens PartTimeInfoActivity with the
     * returned row. Any dismissal, including the one from that tap, finishes this activity.
     */
    private void showSuccess(FoundDTO.RowsBean rowsBean) {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_release_sucess_dialog_view))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(FoundPartTimeActivity.this, PartTimeInfoActivity.class);
                        intent.putExtra("found", rowsBean);
                        startToActivity(intent);
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> list) {
        // Opens a bottom list with the first item pre-selected, and confirming stores the chosen
        // category and shows its name.
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvType.setText(data.getName());
                typeBean = data;
            }
        }, list, 0);
    }

    @Override
    public void setTags(List<FoundTypeDTO.RowsBean> list) {
        // Works like setTypes but fills the tag.
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvTag.setText(data.getName());
                tagBean = data;
            }
        }, list, 0);
    }

    /**
     * Builds a BottomDialog for any item type, then sets its listener, data and initial index
     * before showing it.
     */
    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> onDialogSureListener, List<T> list, int selectIndex) {
        BottomDialog<T> bottomDialog = new BottomDialog<T>(this);
        bottomDialog.setOnDialogSureListener(onDialogSureListener);
        bottomDialog.setData(list);
        bottomDialog.setSelectIndex(selectIndex);
        bottomDialog.show();
    }

    public void chooseTime(OnTimeSelectListener timeSelectListener) {
        // The end of the range is built with Calendar months, which count from zero, so month 1 in
        // year 3000 is February.
        Calendar endTime = Calendar.getInstance();
        endTime.set(3000, 1, 1);
        // Shows year to minute and hides seconds. The start of the range is the current moment, so
        // past times cannot be picked.
        TimePickerView pvTime = new TimePickerBuilder(this, timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(Calendar.getInstance(), endTime)
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 is handled. A null "selected" extra keeps
        // the previous choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                FoundTypeDTO.RowsBean selected = (FoundTypeDTO.RowsBean) data.getSerializableExtra("selected");
                // If the isType flag is missing from the result, it defaults to true and the
                // result is treated as a category.
                if (data.getBooleanExtra("isType", true)) {
                    if (selected != null) {
                        typeBean = selected;
                        tvType.setText(selected.getName());
                    }
                } else {
                    if (selected != null) {
                        tagBean = selected;
                        tvTag.setText(selected.getName());
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener when the screen is destroyed, which stops updates if no fix ever
        // arrived.
        locationManager.removeUpdates(tencentLocationListener);
    }

    @Override
    public int getLayoutId() {
        // The layout that the @BindView fields are bound to.
        return R.layout.activity_release_part_time;
    }

    @Override
    protected String getLayoutTilte() {
        // The screen title comes from a string resource.
        return this.getString(R.string.text_release_part_time);
    }

    @Override
    protected ReleasePartTimePresenter createPresenter() {
        // Supplies the presenter used as mPresenter in onViewClicked.
        return new ReleasePartTimePresenter();
    }
}
