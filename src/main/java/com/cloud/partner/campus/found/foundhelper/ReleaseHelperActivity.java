/*
 * Collects a help request, validates it and hands it to the presenter for upload and creation. The
 * category and tag come from FoundTypeOrTagActivity or from the bottom-sheet callbacks. The title,
 * content and amount come from edit fields, the media from the album picker, and the city and
 * coordinates from a one-shot location request. The release button checks the fields in a fixed
 * order and builds a FoundHelperBO for ReleaseHelperPresenter.createHelper. The presenter answers
 * through releaseSuccess, which shows a dialog whose dismissal finishes this screen.
 */
package com.cloud.partner.campus.found.foundhelper;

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

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.found.DynamicImageSelectAadapter;
import com.cloud.partner.campus.bo.FoundHelperBO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.foundtypetag.FoundTypeOrTagActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.CommonUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description ：发布求助
 */
public class ReleaseHelperActivity extends MVPActivityImpl<ReleaseHelperPresenter> implements ReleaseHelperContact.View {
    /**
     * Read from the launching intent. When it is non-empty, the request carries this id and type
     * "2" instead of type "1".
     */
    String talent_id;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.ll_to_helper_title)
    LinearLayout llToHelperTitle;
    @BindView(R.id.tv_type_info)
    TextView tvType;
    @BindView(R.id.ll_to_helper_type)
    LinearLayout llToHelperType;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_to_helper_tag)
    LinearLayout llToHelperTag;
    @BindView(R.id.tv_tag_info)
    TextView tvTag;
    @BindView(R.id.input_help_content)
    EditText inputHelpContent;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ll_to_helper_amount)
    LinearLayout llToHelperAmount;
    @BindView(R.id.cb_name_auth)
    CheckBox cbNameAuth;


    /**
     * Holds the selected media paths and whether they are video. Release reads both from it.
     */
    private DynamicImageSelectAadapter imageSelectAadapter;
    private TencentLocationManager locationManager;

    /**
     * These stay 0.0 until a location fix succeeds, so a release sent before then carries "0.0"
     * for both.
     */
    private double lat;
    private double lon;
    /**
     * Kept in a field so that the same instance can be unregistered after the first fix and again
     * in onDestroy.
     */
    TencentLocationListener tencentLocationListener;
    /**
     * Both stay null until a selection is made, either in onActivityResult or in the
     * setTypes/setTags dialogs. Release refuses to proceed while either one is null.
     */
    private FoundTypeDTO.RowsBean typeBean;
    private FoundTypeDTO.RowsBean tagBean;

    @Override
    protected String getLayoutTilte() {
        return "发布求助";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_helper;
    }

    @Override
    protected ReleaseHelperPresenter createPresenter() {
        return new ReleaseHelperPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Location starts when the view is set up, so the city can arrive before the user presses
        // release.
        initLocation();
        initPictureSelector();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        talent_id = intent.getStringExtra("talent_id");
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true registers this activity, which lets the sticky addImageClick subscriber
        // receive events.
        return true;
    }

    private void initPictureSelector() {
        // Starts as a three-column grid. toSelect resets the column count each time the album
        // opens.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(gridLayoutManager);
        imageSelectAadapter = new DynamicImageSelectAadapter();
        rvImage.setAdapter(imageSelectAadapter);
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered.
     * Only the key "add_image_or_video" opens the album, and other keys are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addImageClick(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("add_image_or_video")) {
            checkTypeSelect();
        }
    }

    /**
     * 添加图片点击事件，直接打开相册
     */
    private void checkTypeSelect() {
        CommonUtil.hideKeyboard(inputHelpContent);
        // Always passes false, so the album opens in image mode: a three-column grid, and the
        // adapter is updated with isVideo false.
        toSelect(false);
    }

    @OnClick({R.id.tv_release, R.id.ll_to_helper_type, R.id.ll_to_helper_tag, R.id.ll_to_helper_amount, R.id.ll_to_helper_title, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The checks run in order: type, tag, content, title, amount format, amount limit,
            // then media. The first one that fails shows its toast and nothing is sent.
            case R.id.tv_release:
                if (typeBean == null) {
                    showToast(R.string.text_helper_release_no_type);
                } else if (tagBean == null) {
                    showToast(R.string.text_helper_release_no_tag);
                } else {
                    String content = inputHelpContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast(R.string.text_helper_release_no_content);
                    } else {
                        String title = edTitle.getText().toString();
                        if (TextUtils.isEmpty(title)) {
                            showToast(R.string.text_helper_release_no_title);
                        } else {
                            String amount = edMoney.getText().toString();
                            // The amount must be non-empty and pass StringUtil.isNumber before
                            // parseDouble sees it.
                            if (TextUtils.isEmpty(amount) || !StringUtil.isNumber(amount)) {
                                showToast(R.string.text_helper_release_no_money);
                            } else {
                                // The limit is inclusive: "100000" passes and "100000.01" is
                                // rejected.
                                if (Double.parseDouble(amount) > 100000) {
                                    showToast(R.string.text_money_too_big);
                                } else {
                                    if (imageSelectAadapter.getPathIamge().size() == 0) {
                                        showToast(getString(R.string.text_please_upload_img));
                                    } else {
                                        // Media type "1" means images and "2" means video. The
                                        // adapter's isVideo decides which list gets the paths, and
                                        // the other list is sent empty. The presenter picks its
                                        // upload path from this value.
                                        String mediatype = "1";
                                        List<String> imgs = new ArrayList<>();
                                        List<String> videos = new ArrayList<>();

                                        if (imageSelectAadapter.isVideo()) {
                                            mediatype = "2";
                                            videos.addAll(imageSelectAadapter.getPathIamge());
                                        } else {
                                            imgs.addAll(imageSelectAadapter.getPathIamge());
                                        }
                                        // Coordinates are sent as strings, for example 0.0 becomes
                                        // "0.0". Address is "" until a fix arrives. is_real is "1"
                                        // when the checkbox is ticked and "0" otherwise.
                                        FoundHelperBO foundHelperBO = FoundHelperBO.builder()
                                                .category_id(typeBean.getUuid())
                                                .label_id(tagBean.getUuid())
                                                .detail(content)
                                                .title(title)
                                                .amount(amount)
                                                .img(imgs)
                                                .video(videos)
                                                .media_type(mediatype)
                                                .lng(lon + "")
                                                .lat(lat + "")
                                                .type("1")
                                                .address(address)
                                                .is_real(cbNameAuth.isChecked()?"1":"0")
                                                .build();
                                        // A talent id overrides the type set by the builder.
                                        if (!TextUtils.isEmpty(talent_id)) {
                                            foundHelperBO.setTalent_id(talent_id);
                                            foundHelperBO.setType("2");
                                        }
                                        // The presenter uploads the media first and then creates
                                        // the post. The outcome returns through releaseSuccess or
                                        // a failure toast.
                                        mPresenter.createHelper(foundHelperBO);
                                    }
                                }
                            }

                        }

                    }
                }

                break;
            // Type and tag both open the same picker with request code 1000, and the isType extra
            // tells them apart. onActivityResult relies on the picker returning that flag.
            case R.id.ll_to_helper_type:
                Intent intent = new Intent(this, FoundTypeOrTagActivity.class);
                intent.putExtra("isType", true);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_to_helper_tag:
                Intent intent1 = new Intent(this, FoundTypeOrTagActivity.class);
                intent1.putExtra("isType", false);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 1000);
                break;
            default:
                break;
        }
    }
    /**
     * 选择图片
     */
    private void toSelect(boolean isVideo) {
        // Asks for camera and both storage permissions. The album opens only when the combined
        // result is true, and a denial does nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        if(isVideo){
                            // The grid is switched before the album opens: one column for video,
                            // three for images.
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 1));
                        }else{
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 3));
                        }
                        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                                .setFileProviderAuthority("com.cloud.partner.campus.fileProvider")
                                .setCount(5)
                                .setVideo(false)
                                .setSelectedPhotoPaths(imageSelectAadapter.isVideo()==isVideo?imageSelectAadapter.getPathIamge():new ArrayList<>())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        // In video mode the duration of the first returned item is
                                        // formatted into the adapter's time label.
                                        if(isVideo){
                                            if(photos.size()>0){
                                                imageSelectAadapter.setTvTime(VideoPlayer.getShowTime(photos.get(0).duration));
                                            }
                                        }
                                        // Replaces the adapter's list and mode with the returned
                                        // paths.
                                        imageSelectAadapter.updateList(paths,isVideo);
                                        for (Photo photo : photos) {
                                            /*显示选择的uri地址*/
                                            Log.d("选择的地址", photo.path+" --"+photo.name+"---"+photo.type);
                                        }
                                    }
                                });

                    }
                })
                .subscribe(new EmptyObserver());

    }
    /**
     * The city from the last successful fix, sent as the request's address.
     */
    private String address = "";
    /**
     * 初始化定位Manager
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        //获取当前所在地址
        location();
    }

    /**
     * 腾讯地图定位
     */
    private void location() {

        TencentLocationRequest request = TencentLocationRequest.create();
        // Admin-area level is requested so that the result includes a city name.
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);

        tencentLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int errNo, String reason) {
                // errNo 0 is success. The city and coordinates are stored, and the listener
                // removes itself so only one fix is used. On failure the reason is logged and
                // updates continue.
                if (errNo == 0) {
                    tvLocation.setText(tencentLocation.getCity());
                    lat = tencentLocation.getLatitude();
                    lon = tencentLocation.getLongitude();
                    address = tencentLocation.getCity();
                    locationManager.removeUpdates(tencentLocationListener);
                } else {
                    Log.e("location", "location failed:" + reason);
                }
            }

            @Override
            public void onStatusUpdate(String provider, int status, String reason) {
                // Status codes are turned into text only for the log line. Codes outside 0–5 leave
                // the description empty.
                String desc = "";
                switch (status) {
                    case 0: {
                        desc = "模块关闭";
                        break;
                    }
                    case 1: {
                        desc = "模块开启";
                        break;
                    }
                    case 2: {
                        desc = "权限被禁止";
                        break;
                    }
                    case 3: {
                        desc = "GPS可用,代表GPS开关打开,且搜星定位成功";
                        break;
                    }
                    case 4: {
                        desc = "GPS不可用,可能 gps 权限被禁止或无法成功搜星";
                        break;
                    }
                    case 5: {
                        desc = "位置信息开关关闭,在android M系统中,此时禁止进行wifi扫描";
                        break;
                    }
                    default:
                        break;
                }
                Log.e("location", "location status:" + provider + ", " + reason + " " + desc);
            }
        };
        // Callbacks run on the main looper, so onLocationChanged can set tvLocation directly.
        locationManager.requestLocationUpdates(request, tencentLocationListener, Looper.getMainLooper());

    }


    @Override
    public void releaseSuccess(FoundDTO.RowsBean rowsBean) {
        // The presenter calls this only after the create call returns code 200.
        showSuccess(rowsBean);

    }

    /**
     * 发布成功显示
     */
    private void showSuccess(FoundDTO.RowsBean rowsBean) {
        // Tapping the dialog dismisses it and opens HelpInfoActivity with the created row as the
        // "found" extra. The dismiss listener finishes this activity, so any way the dialog
        // closes, including cancel, ends the screen.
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
                        Intent intent = new Intent(ReleaseHelperActivity.this, HelpInfoActivity.class);
                        intent.putExtra("found",rowsBean);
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
    public void setTypes(List<FoundTypeDTO.RowsBean> types) {
        // Opens a bottom sheet preselected at index 0. Confirming stores the chosen row as the
        // type and shows its name.
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvType.setText(data.getName());
                typeBean = data;
            }
        }, types, 0);
    }

    @Override
    public void setTags(List<FoundTypeDTO.RowsBean> tags) {
        // Same as setTypes, but the choice is stored as the tag.
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvTag.setText(data.getName());
                tagBean = data;
            }
        }, tags, 0);
    }


    /**
     * Generic helper shared by setTypes and setTags: wires the confirm listener and data, then
     * preselects the given index.
     */
    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> onDialogSureListener, List<T> list, int index) {
        BottomDialog<T> bottomDialog = new BottomDialog<>(this);
        bottomDialog.setOnDialogSureListener(onDialogSureListener);
        bottomDialog.setData(list);
        bottomDialog.setSelectIndex(index);
        bottomDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1000 is handled. A missing isType flag counts as a type
        // selection, and a null "selected" row leaves the current choice unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                FoundTypeDTO.RowsBean found = (FoundTypeDTO.RowsBean) data.getSerializableExtra("selected");
                if (data.getBooleanExtra("isType", true)) {
                    if (found != null) {
                        typeBean = found;
                        tvType.setText(found.getName());
                    }

                } else {
                    if (found != null) {
                        tagBean = found;
                        tvTag.setText(found.getName());
                    }

                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener in case no successful fix ever removed it.
        if(locationManager!=null) {
            locationManager.removeUpdates(tencentLocationListener);
        }
    }
}
