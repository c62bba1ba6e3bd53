/*
 * Lets the user submit a talent application. The type and tag come back from
 * FoundTypeOrTagActivity through onActivityResult, photos come from an album picker opened when an
 * "add_image_or_video" event arrives, and the city and coordinates come from a one-shot location
 * request started in initView. Pressing release validates the form, packs everything into a
 * TalentInfoBO and hands it to the presenter. The presenter calls releaseSuccess, which opens the
 * success screen and closes this one. A "uuid" extra in the launching intent is carried into the
 * request.
 */
package com.cloud.partner.campus.found.talent.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.found.DynamicImageSelectAadapter;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.foundtypetag.FoundTypeOrTagActivity;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.CommonUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.StringUtil;
import com.cloud.partner.campus.view.VideoPlayer;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseTalentActivity extends MVPActivityImpl<ReleaseTalentPresenter> implements ReleaseTalentContact.View {

    @BindView(R.id.tv_type_info)
    TextView tvType;
    @BindView(R.id.tv_tag_info)
    TextView tvTag;
    @BindView(R.id.input_help_content)
    EditText inputHelpContent;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_money)
    EditText edMoney;

    /**
     * Holds the chosen image paths; it is created in initPictureSelector during initView, and
     * release reads its path list as the image payload.
     */
    private DynamicImageSelectAadapter imageSelectAadapter;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    /**
     * Both selections stay null until FoundTypeOrTagActivity returns one, and release is refused
     * while either is null.
     */
    private FoundTypeDTO.RowsBean typeBean;
    private FoundTypeDTO.RowsBean tagBean;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Coordinates default to 0 and the address to an empty string, so a release before the first
     * location fix sends "0.0" for both and no address.
     */
    private double lat;
    private double lon;
    private String address = "";
    /**
     * Uuid from the launching intent; null when none was passed.
     */
    private String uuid;


    @Override
    public int getLayoutId() {
        return R.layout.activity_release_talent;
    }

    @Override
    protected ReleaseTalentPresenter createPresenter() {
        return new ReleaseTalentPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return "人才认证";
    }

    @OnClick({R.id.tv_release, R.id.ll_to_helper_type, R.id.ll_to_helper_tag, R.id.ll_location, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_release:

                // Checks run in this order and stop at the first failure, each with its own toast:
                // type, tag, content, amount format, amount limit, images.
                if (typeBean == null) {
                    showToast(R.string.text_select_talent_auth_type);
                    return;
                }

                if (tagBean == null) {
                    showToast(R.string.text_select_talent_auth_tag);
                    return;
                }


                String content = inputHelpContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.text_select_talent_auth_content_hint);
                    return;
                }

                String title = edTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                }

                String amount = edMoney.getText().toString();
                // The amount must be non-empty and pass StringUtil.isNumber before parseDouble
                // below sees it.
                if (TextUtils.isEmpty(amount) || !StringUtil.isNumber(amount)) {
                    showToast(R.string.text_select_talent_auth_amount);
                    return;
                }
                // The limit is inclusive: "100000" passes, while "100000.5" is rejected.
                if (Double.parseDouble(amount) > 100000) {
                    showToast(R.string.text_money_too_big);
                    return;
                }
                if (imageSelectAadapter.getPathIamge().size() == 0) {
                    showToast(getString(R.string.text_please_upload_img));
                    return;
                }

                // Coordinates are turned into strings by concatenation, so a latitude of 31.2 is
                // sent as "31.2"; the amount is sent as typed.
                TalentInfoBO talentInfoBO = TalentInfoBO
                        .builder()
                        .category_id(typeBean.getUuid())
                        .label_id(tagBean.getUuid())
                        .detail(content)
                        .title(title)
                        .amount(amount)
                        .img(imageSelectAadapter.getPathIamge())
                        .lng(lon + "")
                        .lat(lat + "")
                        .address(address)
                        .build();
                // The uuid is attached only when the launching intent supplied a non-empty one;
                // otherwise the request goes without it.
                if(!TextUtils.isEmpty(uuid)){
                    talentInfoBO.setUuid(uuid);
                }
                mPresenter.releaseTalent(talentInfoBO);
                break;
            case R.id.ll_to_helper_type:
                // Both pickers share request code 1000, so onActivityResult tells them apart by
                // the "isType" extra in the result, not by the code.
                Intent intent = new Intent(this, FoundTypeOrTagActivity.class);
                intent.putExtra("isType", true);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
                break;

            case R.id.ll_to_helper_tag:
                Intent tagIntent = new Intent(this, FoundTypeOrTagActivity.class);
                tagIntent.putExtra("isType", false);
                tagIntent.putExtra("type", 1);
                startActivityForResult(tagIntent, 1000);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Location starts first so the fix can arrive while the user fills in the form.
        initLocation();
        initPictureSelector();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        uuid = intent.getStringExtra("uuid");

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    private void initPictureSelector() {
        // Three photos per row; toSelect resets this span each time the picker opens.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(gridLayoutManager);
        imageSelectAadapter = new DynamicImageSelectAadapter();
        rvImage.setAdapter(imageSelectAadapter);
    }


    /**
     * Because the subscription is sticky, the latest matching event posted before this screen
     * registered is delivered too. Delivery runs on the main thread because the handler opens UI.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addImageClick(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("add_image_or_video")) {
            checkTypeSelect();
        }
    }

    /**
     * Hides the keyboard so it does not cover the picker, then opens the picker in photo mode.
     */
    private void checkTypeSelect() {
        CommonUtil.hideKeyboard(inputHelpContent);
        toSelect(false);
    }

    /**
     * Opens the picker only when camera and both storage permissions are all granted; a denial
     * ends here with nothing changed.
     */
    private void toSelect(boolean isVideo) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(aBoolean -> {
                    if (aBoolean) {

                        if (isVideo) {

                            // Video mode shows one item per row, photo mode three.
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 1));
                        } else {
                            rvImage.setLayoutManager(new GridLayoutManager(getAct(), 3));
                        }

                        EasyPhotos.createAlbum(ReleaseTalentActivity.this,
                                true,
                                GlideEngine.getInstance())
                                .setFileProviderAuthority("com.cloud.partner.campus.fileProvider")
                                .setCount(5)
                                .setVideo(false)
                                .setSelectedPhotoPaths(imageSelectAadapter.isVideo() == isVideo ? imageSelectAadapter.getPathIamge() : new ArrayList<>())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        // For video, the first item's duration is formatted by
                                        // VideoPlayer.getShowTime for display on the adapter.
                                        if (isVideo) {
                                            if (photos.size() > 0) {
                                                imageSelectAadapter.setTvTime(VideoPlayer.getShowTime(photos.get(0).duration));
                                            }
                                        }
                                        // The whole selection, including any preselected paths, is
                                        // handed to the adapter together with the media kind.
                                        imageSelectAadapter.updateList(paths, isVideo);
                                        for (int i = 0; i < photos.size(); i++) {
                                            Photo photo = photos.get(i);
                                            Log.d("选择的地址", photo.path + " --" + photo.name + "---" + photo.type);
                                        }
                                    }
                                });
                    }
                }).subscribe(new EmptyObserver<>());
    }


    /**
     * Fetches the shared location manager and starts the request at once; the listener itself is
     * built in location().
     */
    private void initLocation() {


        locationManager = TencentLocationManager.getInstance(this);

        location();


    }

    private TencentLocationManager locationManager;

    private void location() {
        // 设置定位参数
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置定位精度
        request.setRequestLevel(3);
        // The listener is kept in a field so it can unregister itself after the first good fix,
        // and so onDestroy can remove it.
        tencentLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {
                if (error == TencentLocation.ERROR_OK) {
                    tvLocation.setText(tencentLocation.getCity());
                    lat = tencentLocation.getLatitude();
                    lon = tencentLocation.getLongitude();
                    address = tencentLocation.getCity();

                    // Unregistering here makes this a one-shot request: only the first successful
                    // fix is kept.
                    locationManager.removeUpdates(tencentLocationListener);
                } else {
                    // 定位失败
                    Log.e("location", "location failed:" + s);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                String descS = "";
                switch (status) {
                    case 0:
                        descS = "模块关闭";
                        break;
                    case 1:
                        descS = "模块开启";
                        break;
                    case 2:
                        descS = "权限被禁止";
                        break;
                    case 3:
                        descS = "GPS可用,代表GPS开关打开,且搜星定位成功";
                        break;
                    case 4:
                        descS = "GPS不可用,可能 gps 权限被禁止或无法成功搜星";
                        break;
                    case 5:
                        descS = "位置信息开关关闭,在android M系统中,此时禁止进行wifi扫描";
                        break;
                }
                Log.e("location", "location status:" + name + ", " + desc + " " + descS);
            }
        };
        // Callbacks arrive on the main looper, so the listener can update tvLocation directly.
        locationManager.requestLocationUpdates(request, tencentLocationListener, Looper.getMainLooper());
    }

    //定位监听器
    TencentLocationListener tencentLocationListener;


    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> types) {

    }

    @Override
    public void setTags(List<FoundTypeDTO.RowsBean> tags) {

    }

    @Override
    public void setTalent(TalentInfoDTO talentInfoDTO) {

    }
    @Override
    public void releaseSuccess() {
        showSuccess();
    }

    /**
     * Opens the success screen flagged as a talent authentication and finishes this one, so Back
     * does not return to the submitted form.
     */
    private void showSuccess() {
        Intent intent = new Intent(this, NameAuthSucessActivity.class);
        intent.putExtra("isAuth", true);
        intent.putExtra("isTalent", true);
        startToActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Removes the listener in case no successful fix arrived before the screen closed; after a
        // fix it has already been removed.
        if (locationManager != null && tencentLocationListener != null) {
            locationManager.removeUpdates(tencentLocationListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current type and tag unchanged.
        if (resultCode == Activity.RESULT_OK) {//如果是成功
            if (requestCode == 1000) {//从选择后过来
                FoundTypeDTO.RowsBean bean = (FoundTypeDTO.RowsBean) data.getSerializableExtra("selected");
                // A result without the flag is treated as a type selection.
                boolean isType = data.getBooleanExtra("isType", true);
                if (isType) {
                    // A null bean keeps the previous selection and its label.
                    if (bean != null) {
                        typeBean = bean;
                        tvType.setText(bean.getName());
                    }
                } else {
                    if (bean != null) {
                        tagBean = bean;
                        tvTag.setText(bean.getName());
                    }
                }
            }
        }
    }
}
