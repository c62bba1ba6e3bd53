/*
 * Implements the screen for publishing an activity: it gathers a type and a tag, a title, a
 * description, an amount, people limits, three times, chosen images and the current city, then
 * checks them in order when the release button is clicked. The type and tag come back from
 * FoundTypeOrTagActivity through onActivityResult, or from the presenter through setTypes and
 * setTags, and both paths write the same fields. A valid form becomes a FoundHelperBO for
 * ReleaseActivityPresenter.createFound, and releaseSuccess then routes to checkout or to a success
 * dialog. One location fix is requested in initView. Image picking starts from a sticky EventBus
 * event.
 */
package com.cloud.partner.campus.found.foundactivity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
 * MVP view for ReleaseActivityPresenter; the presenter answers through releaseSuccess, setTypes,
 * setTags and showLoadingSucess.
 */
public class FoundActivityActivity extends MVPActivityImpl<ReleaseActivityPresenter> implements ReleaseActivityContact.View {


    @BindView(R.id.input_help_content)
    EditText inputHelpContent;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_type_info)
    TextView tvType;
    @BindView(R.id.tv_tag_info)
    TextView tvTag;
    @BindView(R.id.tv_apply_time_info)
    TextView tvApplyTime;


    @BindView(R.id.tv_start_time_info)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time_info)
    TextView tvEndTime;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_min_people)
    EditText edMinPeople;
    @BindView(R.id.ed_title)
    EditText edTitle;

    @BindView(R.id.ll_toactivity_amount)
    LinearLayout llToactivityAmount;
    @BindView(R.id.ll_to_activity_type)
    LinearLayout llToActivityType;
    @BindView(R.id.ll_to_activity_tag)
    LinearLayout llToActivityTag;
    @BindView(R.id.ll_to_select_sing_top)
    LinearLayout llToSelectSingTop;
    @BindView(R.id.ll_to_activity_start_time)
    LinearLayout llToActivityStartTime;
    @BindView(R.id.ll_to_activity_title)
    LinearLayout llToActivityTitle;
    @BindView(R.id.ll_to_activity_min_number)
    LinearLayout llToActivityMinNumber;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ed_max_people)
    EditText edMaxPeople;
    @BindView(R.id.ll_to_activity_max_number)
    LinearLayout llToActivityMaxNumber;
    @BindView(R.id.cb_name_auth)
    CheckBox cbNameAuth;



    /**
     * Both stay null until a type or tag is picked, and the release click stops with a toast while
     * either is null.
     */
    private FoundTypeDTO.RowsBean typeBean;
    private FoundTypeDTO.RowsBean tagBean;
    /**
     * Holds the chosen media paths and whether they are video; toSelect refills it and the release
     * step reads it.
     */
    private DynamicImageSelectAadapter imageSelectAadapter;
    /**
     * The date_start, date_end and deadline fields hold the "MM月dd日 HH:mm" text shown on screen
     * and are tested for emptiness; the matching *_time fields hold "yyyy-MM-dd HH:mm:ss" strings
     * that are compared and sent. Each pair is set in the same picker callback.
     */
    private String date_start;
    private String date_end_time;
    private String deadline;
    private String date_end;
    private String date_start_time;
    private String deadline_time;
    private TencentLocationManager locationManager;
    /**
     * Kept in a field so the same instance can be passed to removeUpdates after the first fix and
     * again in onDestroy.
     */
    TencentLocationListener tencentLocationListener;
    /**
     * Both stay 0.0 until a fix arrives, and release sends them as strings regardless, so a form
     * sent before any fix carries "0.0" for each.
     */
    private double lat;
    private double lon;
    /**
     * Becomes the city name on the first successful fix and is sent as the address field.
     */
    private String address="";


    @Override
    public int getLayoutId() {
        return R.layout.activity_found_activity;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_release_activity);
    }

    @Override
    protected ReleaseActivityPresenter createPresenter() {
        return new ReleaseActivityPresenter();
    }

    /**
     * Shows a non-cancelable dialog and closes it on its own after 800 ms; postDelayed on the
     * checkbox only serves to run the dismiss on the main thread.
     */
    private void showSucess() {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_release_sucess_dialog_view))
                .setContentWidth(WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        cbNameAuth.postDelayed(() -> {
            dialogPlus.dismiss();

        }, 800);
    }

    @Override
    protected void initView() {
        // Location is requested and the image grid is set up only after the base class has run its
        // own initView.
        super.initView();
        initLocation();
        initPictureSelector();
    }

    @Override
    protected boolean registerEventBus() {
        // addImageClick only receives events if the activity is registered with EventBus, and this
        // flag tells the base class to do so.
        return true;
    }

    private void initPictureSelector() {
        // Three columns matches the layout toSelect uses for photos; toSelect swaps in a
        // one-column layout for video.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(gridLayoutManager);
        imageSelectAadapter = new DynamicImageSelectAadapter();
        rvImage.setAdapter(imageSelectAadapter);
    }

    /**
     * Being sticky, an event posted before this activity registered is still delivered once it
     * registers, and MAIN delivers it on the UI thread. Only the key "add_image_or_video" triggers
     * picking, and any other key is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addImageClick(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("add_image_or_video")) {
            checkTypeSelect();
        }
    }

    private void checkTypeSelect() {
        // Hides the keyboard so it does not cover the album, then always picks in photo mode.
        CommonUtil.hideKeyboard(inputHelpContent);
        toSelect(false);
    }


    /**
     * Requests the three permissions, and only when all are granted does it reset the grid and
     * open the album for up to 5 items. Paths already in the adapter are preselected only when the
     * adapter's mode matches isVideo; otherwise selection starts from an empty list.
     */
    private void toSelect(boolean isVideo) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(CAMERA
                , READ_EXTERNAL_STORAGE
                , WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    // RxPermissions emits true only when every requested permission is granted; on
                    // false nothing happens and the form keeps its current media.
                    if (aBoolean) {
                        if (isVideo) {
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 1));
                        } else {
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 3));
                        }
                        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                                .setFileProviderAuthority("com.cloud.partner.campus.fileProvider")
                                .setCount(5)
                                .setVideo(false)
                                .setSelectedPhotoPaths(imageSelectAadapter.isVideo() == isVideo ? imageSelectAadapter.getPathIamge() : new ArrayList<String>())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        // Only the first item's duration is turned into display
                                        // text, because one-column video mode shows a single item.
                                        if (isVideo && photos.size() > 0) {
                                            imageSelectAadapter.setTvTime(VideoPlayer.getShowTime(photos.get(0).duration));
                                        }
                                        // Replaces the adapter's list with the new paths and mode
                                        // rather than appending, so the album result is the whole
                                        // selection.
                                        imageSelectAadapter.updateList(paths, isVideo);
                                        for (Photo photo : photos) {
                                            Log.d("选择的地址", photo.path + " --" + photo.name + "---" + photo.type);
                                        }
                                    }
                                });
                    }
                })
                .subscribe(new EmptyObserver());
    }

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        location();
    }

    /**
     * Asks for an admin-area level fix, which is enough for getCity. The listener runs on the main
     * looper, so its callbacks may update views directly.
     */
    private void location() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        tencentLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                // On success it stores the city and coordinates, then stops updates so only the
                // first good fix is used. On error it logs the reason and keeps listening.
                if (error == TencentLocation.ERROR_OK) {
                    tvLocation.setText(tencentLocation.getCity());
                    lat = tencentLocation.getLatitude();
                    lon = tencentLocation.getLongitude();
                    address=tencentLocation.getCity();
                    locationManager.removeUpdates(tencentLocationListener);
                } else {
                    Log.e("location", "location failed:" + reason);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                String statusDesc = "";
                switch (status) {
                    case 0: {
                        statusDesc = "模块关闭";
                        break;
                    }
                    case 1: {
                        statusDesc = "模块开启";
                        break;
                    }
                    case 2: {
                        statusDesc = "权限被禁止";
                        break;
                    }
                    case 3: {
                        statusDesc = "GPS可用,代表GPS开关打开,且搜星定位成功";
                        break;
                    }
                    case 4: {
                        statusDesc = "GPS不可用,可能 gps 权限被禁止或无法成功搜星";
                        break;
                    }
                    case 5:
                        statusDesc = "位置信息开关关闭,在android M系统中,此时禁止进行wifi扫描";
                        break;
                    default:
                        break;
                }
                Log.e("location", "location status:" + name + ", " + desc + " " + statusDesc);
            }
        };
        locationManager.requestLocationUpdates(request, tencentLocationListener, Looper.getMainLooper());
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops callbacks from reaching views of a destroyed screen; the
        // checks cover a destroy that happens before initLocation has run.
        if (locationManager != null && tencentLocationListener != null) {
            locationManager.removeUpdates(tencentLocationListener);
        }
        super.onDestroy();
    }

    /**
     * Shows a cancelable dialog built from the returned row. A click in its content closes it and
     * opens ActivityInfoActivity with that row. Because every dismissal, by click, back or outside
     * tap, calls finish, this screen never stays open behind the dialog.
     */
    private void showSuccess(FoundDTO.RowsBean rowsBean) {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_release_sucess_dialog_view))
                .setContentWidth(WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(FoundActivityActivity.this, ActivityInfoActivity.class);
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
        dialogPlus.show();
    }


    /**
     * Generic picker used by setTypes and setTags; selectIndex is the item highlighted when the
     * dialog opens.
     */
    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> onDialogSureListener, List<T> typeBOS, int selectIndex) {
        BottomDialog<T> bottomDialog = new BottomDialog<>(this);
        bottomDialog.setOnDialogSureListener(onDialogSureListener);
        bottomDialog.setData(typeBOS);
        bottomDialog.setSelectIndex(selectIndex);
        bottomDialog.show();
    }


    /**
     * Opens a picker showing year to minute with seconds hidden. The range starts at the current
     * moment, so past times cannot be chosen.
     */
    public void chooseTime(OnTimeSelectListener timeSelectListener) { //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this upper bound is 1 February 3000.
        selectedDate.set(3000, 1, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, timeSelectListener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate, selectedDate)
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();
        pvTime.show();
    }

    @OnClick({R.id.ll_to_activity_type,
            R.id.ll_to_activity_tag,
            R.id.ll_to_select_sing_top,
            R.id.ll_to_activity_start_time,
            R.id.ll_to_activity_end_time,
            R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Type and tag both open FoundTypeOrTagActivity with request code 1000 and type 2. The
            // isType extra is read back from the result intent in onActivityResult to decide which
            // field the choice fills.
            case R.id.ll_to_activity_type:
                Intent intent = new Intent(this, FoundTypeOrTagActivity.class);
                intent.putExtra("isType", true);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_to_activity_tag:
                Intent tagIntent = new Intent(this, FoundTypeOrTagActivity.class);
                tagIntent.putExtra("isType", false);
                tagIntent.putExtra("type", 2);
                startActivityForResult(tagIntent, 1000);
                break;
            // Each of the three time pickers stores the same moment twice, as display text for the
            // label and as a sortable string for the checks and the request.
            case R.id.ll_to_select_sing_top://选择报名截止时间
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
            case R.id.ll_to_activity_start_time:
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
            case R.id.ll_to_activity_end_time:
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
            // Checks run in a fixed order, and the first failure shows a toast and returns, so
            // nothing reaches the presenter until every check passes.
            case R.id.tv_release://发布

                // 发布
                if (typeBean == null) {
                    showToast(R.string.text_activity_release_no_type);
                    return;
                }
                if (tagBean == null) {
                    showToast(R.string.text_activity_release_no_tag);
                    return;
                }
                // 描述内容
                String content = inputHelpContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.text_activity_release_no_content);
                    return;
                }
                String title = edTitle.getText().toString();

                if (TextUtils.isEmpty(title)) {
                    showToast(R.string.text_activity_release_no_title);
                    return;
                }

                String amount = edMoney.getText().toString();
                // The amount must be non-empty and pass StringUtil.isNumber before it is parsed,
                // so parseDouble only sees text that check accepted.
                if (TextUtils.isEmpty(amount) || !StringUtil.isNumber(amount)) {
                    showToast(R.string.text_activity_release_no_money);
                    return;
                }

                // The limit is inclusive: "100000" passes, while "100000.01" is refused.
                if (Double.parseDouble(amount)>100000){
                    showToast(R.string.text_money_too_big);
                    return;
                }

                // The people counts are checked only for presence and are sent as entered.
                String minPeople = edMinPeople.getText().toString();
                if (TextUtils.isEmpty(minPeople)) {
                    showToast(R.string.text_activity_release_no_min_people);
                    return;
                }

                String maxPeople = edMaxPeople.getText().toString();
                if (TextUtils.isEmpty(maxPeople)) {
                    showToast(R.string.text_activity_release_no_max_people);
                    return;
                }

                // Testing the display strings is enough, because each one is set in the same
                // callback as its *_time partner, so a non-empty display string means its *_time
                // string is set too.
                if (TextUtils.isEmpty(date_start)) {
                    showToast(R.string.text_activity_release_no_start);
                    return;
                }
                if (TextUtils.isEmpty(date_end)) {
                    showToast(R.string.text_activity_release_no_end);
                    return;
                }

                if (TextUtils.isEmpty(deadline)) {
                    showToast(R.string.text_activity_release_no_deadline);
                    return;
                }
                // The start is refused when isBefore(start, deadline) holds or when the two
                // strings are equal, so equal times are refused explicitly.
                if (DataTimeUtil.isBefore(date_start_time, deadline_time)||date_start_time.equals(deadline_time)) {
                    showToast(getString(R.string.text_activity_time_compare));
                    return;
                }
                // Same rule between end and start: the pair is refused when isBefore(end, start)
                // holds or the two are equal.
                if (DataTimeUtil.isBefore(date_end_time, date_start_time)|| date_start_time.equals(date_end_time)) {
                    showToast(getString(R.string.text_activity_time_compare_two));
                    return;
                }
                // 图片组
                if (imageSelectAadapter.getPathIamge().size() == 0) {
                    showToast(getString(R.string.text_please_upload_img));
                    return;
                }
                // media_type becomes "2" in video mode and stays "1" otherwise; imgs is filled
                // only in image mode.
                String media_type = "1";
                List<String> imgs = new ArrayList<>();
                List<String> videos = new ArrayList<>();
                if (imageSelectAadapter.isVideo()) {
                    media_type = "2";
                    videos.addAll(imageSelectAadapter.getPathIamge());
                } else {
                    imgs.addAll(imageSelectAadapter.getPathIamge());
                }
                // The request sends a fixed type "1", the coordinates and times as strings, and
                // is_real as "1" or "0" from the checkbox.
                FoundHelperBO build = FoundHelperBO.builder()
                        .category_id(typeBean.getUuid())
                        .label_id(tagBean.getUuid())
                        .desc(content)
                        .title(title)
                        .amount(amount)
                        .img(imgs)
                        .media_type(media_type)
                        .lng(lon + "")
                        .lat(lat + "")
                        .type("1")
                        .address(address)
                        .date_start(date_start_time)
                        .date_end(date_end_time)
                        .deadline_date(deadline_time)
                        .min_person(minPeople)
                        .max_person(maxPeople)
                        .is_real(cbNameAuth.isChecked()?"1":"0")
                        .build();
                // Sending is asynchronous, and the created row comes back through releaseSuccess.
                mPresenter.createFound(build);
                break;
        }
    }


    /**
     * 异步回调
     */
    @Override
    public void releaseSuccess(FoundDTO.RowsBean rowsBean) {
        // "1".equals avoids a null error; any other need_pay value, null included, leads to the
        // success dialog. Paid posts go to CheckstandActivity with the order number, id, amount
        // and pay type "3", and this screen closes.
        if ("1".equals(rowsBean.getNeed_pay())) {
            Intent intent = new Intent(this, CheckstandActivity.class);
            intent.putExtra("order_no", rowsBean.getOrder_no());
            intent.putExtra("order_id", rowsBean.getUuid());
            intent.putExtra("order_pay_type", "3");
            intent.putExtra("order_amunt", rowsBean.getPay_amount());
            startToActivity(intent);
            finish();
        } else {
            showSuccess(rowsBean);

        }
    }

    @Override
    public void showLoadingSucess() {
        // Only hides the loading indicator through the base class.
        super.hideLoading();
    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> typeBOS) {
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvType.setText(data.getName());
                typeBean = data;
            }
        }, typeBOS, 0);
    }

    @Override
    public void setTags(List<FoundTypeDTO.RowsBean> typeBOS) {
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvTag.setText(data.getName());
                tagBean = data;
            }
        }, typeBOS, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            FoundTypeDTO.RowsBean rowsBean = (FoundTypeDTO.RowsBean) data.getSerializableExtra("selected");
            if (data.getBooleanExtra("isType", true)) {
                if (rowsBean != null) {
                    typeBean = rowsBean;
                    tvType.setText(rowsBean.getName());
                }
            } else {
                if (rowsBean != null) {
                    tagBean = rowsBean;
                    tvTag.setText(rowsBean.getName());
                }
            }
        }
    }


}
