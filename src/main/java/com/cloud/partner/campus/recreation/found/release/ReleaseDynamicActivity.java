/*
 * Lets the user compose and publish a post made of text from the input field, up to nine pictures
 * or one video picked through EasyPhotos, an optional linked item chosen in FoundActivity, an
 * optional paid pinning tier, and the city and coordinates from one Tencent location fix. initView
 * sets up both grids and starts locating, and initData asks the presenter for pinning tiers, which
 * come back through setPay. The top-right button runs createDynamic, which checks the input and
 * hands a DynamicBO to the presenter. Event-bus messages open the media chooser or hide the upload
 * label, and releaseSuccess shows a dialog whose dismissal finishes the activity.
 */
package com.cloud.partner.campus.recreation.found.release;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.found.PayAdapter;
import com.cloud.partner.campus.adapter.recreation.found.DynamicImageSelectAadapter;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.MyWalletDTO;
import com.cloud.partner.campus.dto.PayTopDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.FoundActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.BitmapUtil;
import com.cloud.partner.campus.util.CommonUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.statusbar.StatusBarUtil;
import com.cloud.partner.campus.view.VideoPlayer;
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

public class ReleaseDynamicActivity extends MVPActivityImpl<ReleaseDynamicPresenter> implements ReleaseDynamicContact.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.input_help_content)
    EditText edContent;

    @BindView(R.id.rv_pay)
    RecyclerView rvPay;

    /**
     * Grid of pinning tiers; its selected index decides whether the post is sent as pinned and
     * what amount goes with it.
     */
    private PayAdapter payAdapter;

    @Override
    protected ReleaseDynamicPresenter createPresenter() {
        return new ReleaseDynamicPresenter();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_dynamic_release_title);
    }

    @Override
    protected String getTopRight() {
        return getResources().getString(R.string.text_dynamic_release_right);
    }

    /**
     * The status bar theme is set before the base setup runs; location and the picker grid are
     * then prepared on top of the bound views.
     */
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        super.initView();

        // The linked-item card stays hidden until onActivityResult fills it in.
        rlConnect.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        rvPay.setLayoutManager(gridLayoutManager1);

        payAdapter = new PayAdapter();
        rvPay.setAdapter(payAdapter);

        initPictureSelector();
        initLocation();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        // The tiers arrive asynchronously through setPay, so the pay grid starts empty.
        mPresenter.getPay();


    }


    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    /**
     * Holds the chosen media paths and whether they are a video; createDynamic and toSelect both
     * read this state, and updateList replaces it after each pick.
     */
    private DynamicImageSelectAadapter imageSelectAadapter;

    private void initPictureSelector() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(gridLayoutManager);

        imageSelectAadapter = new DynamicImageSelectAadapter();
        rvImage.setAdapter(imageSelectAadapter);
    }

    /**
     * Sticky delivery means the last posted EvenBusBO is also handed over when this screen
     * registers, so the key check filters out messages meant for other screens; a removal hides
     * the upload label.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addImageClick(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("remove_image_or_video")) {
            tvUploadSuccess.setVisibility(View.INVISIBLE);
        }

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void removeImageClick(EvenBusBO evenBusBO) {
        // An add request from the image grid opens the picture-or-video chooser.
        if (evenBusBO.getKey().equals("add_image_or_video")) {
            checkTypeSelect();
        }


    }

    /**
     * The keyboard is hidden first so the bottom dialog is not covered; each option dismisses the
     * dialog before any picker starts.
     */
    private void checkTypeSelect() {

        CommonUtil.hideKeyboard(edContent);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_image_select))
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_cancle) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_image_select) {
                        dialog1.dismiss();
                        toSelect(false);
                    } else if (view.getId() == R.id.tv_video_select) {
                        dialog1.dismiss();
                        toSelect(true);
                    }
                })
                .setCancelable(true)
                .create();
        dialog.show();
    }

    /**
     * Asks for camera and storage access and opens the album in video or picture mode only when
     * every permission is granted, because RxPermissions reports the combined result as a single
     * Boolean.
     */
    private void toSelect(final boolean isVideo) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).doOnNext(aBoolean -> {
            if (aBoolean) {

                if (isVideo) {
                    // Video mode shows a single full-width cell, and the album allows exactly one
                    // clip between 1 and 60 seconds.
                    rvImage.setLayoutManager(new GridLayoutManager(getAct(), 1));

                    // Paths already in the grid are passed back as preselected only if the grid
                    // holds the same kind of media; switching between picture and video starts
                    // from an empty selection.
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.cloud.partner.campus.fileProvider")
                            .setVideoCount(1)
                            .setPictureCount(0)
                            .setVideo(true)
                            .setVideoMaxSecond(60)
                            .setVideoMinSecond(1)
                            .filter("video", "gif")
                            .setSelectedPhotoPaths(imageSelectAadapter.isVideo() == isVideo ? imageSelectAadapter.getPathIamge() : new ArrayList<>())
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                    // With a clip picked, its duration is formatted for the grid
                                    // cell and the upload label is shown; an empty result hides
                                    // the label.
                                    if (isVideo && photos.size() > 0) {
                                        imageSelectAadapter.setTvTime(VideoPlayer.getShowTime(photos.get(0).duration));
                                        tvUploadSuccess.setVisibility(View.VISIBLE);
                                    }else{
                                        tvUploadSuccess.setVisibility(View.INVISIBLE);
                                    }
                                    // The grid is replaced with the new paths and mode, so a
                                    // cancelled or empty pick clears the previous media.
                                    imageSelectAadapter.updateList(paths, isVideo);
                                    for (Photo photo : photos) {
                                        Log.d("选择的地址", photo.path + " --" + photo.name + "---" +photo.type);
                                    }
                                }
                            });
                } else {
                    // Picture mode uses three columns and allows up to nine pictures and no video.
                    rvImage.setLayoutManager(new GridLayoutManager(getAct(), 3));

                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.cloud.partner.campus.fileProvider")
                            .setPictureCount(9)
                            .setVideoCount(0)
                            .setVideo(false)
                            .setSelectedPhotoPaths(imageSelectAadapter.isVideo() == isVideo ? imageSelectAadapter.getPathIamge() : new ArrayList<>())
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                    // In this branch isVideo is false, so the condition never
                                    // holds and the upload label is always hidden.
                                    if (isVideo && photos.size() > 0) {
                                        imageSelectAadapter.setTvTime(VideoPlayer.getShowTime(photos.get(0).duration));
                                        tvUploadSuccess.setVisibility(View.VISIBLE);
                                    }else{
                                        tvUploadSuccess.setVisibility(View.INVISIBLE);
                                    }
                                    imageSelectAadapter.updateList(paths, isVideo);
                                    for (Photo photo : photos) {
                                        Log.d("选择的地址", photo.path + " --" + photo.name + "---" +photo.type);
                                    }
                                }
                            });
                }


            }
        }).subscribe(new EmptyObserver());
    }

    /**
     * Kept so the listener can be removed after the first fix and again in onDestroy.
     */
    private TencentLocationManager locationManager;

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        location();
    }


    // 当前定位信息
    private double lat;
    /**
     * Stay 0.0 until a fix arrives, so a post sent before then carries "0.0" coordinates.
     */
    private double lon;
    /**
     * Starts empty rather than null so the post always sends a string address.
     */
    private String address = "";
    TencentLocationListener tencentLocationListener;

    /**
     * Requests updates at the administrative-area level, which is enough to get the city, and
     * delivers the callbacks on the main thread so the listener can touch views directly.
     */
    private void location() {
        //创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        //定义位置监听器

        tencentLocationListener = new TencentLocationListener() {
            //定位结果监听回调
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                // Only a successful fix is stored; failures are just logged and updates keep
                // coming.
                if (error == TencentLocation.ERROR_OK) {
                    if (tvLocation != null) {
                        tvLocation.setText(tencentLocation.getCity());
                        lat = tencentLocation.getLatitude();
                        lon = tencentLocation.getLongitude();
                        address = tencentLocation.getCity();
                        // Unregistering after the first stored fix keeps the city and coordinates
                        // from changing while the user edits.
                        locationManager.removeUpdates(tencentLocationListener);
                    }

                } else {
                    Log.e(
                            "location",
                            "location failed:" + reason);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                String statusDesc = "";

                // Maps the status code to a readable label for the log line below; unknown codes
                // keep an empty label.
                switch (status) {
                    case 0: {
                        statusDesc = "模块关闭";
                    }
                    break;

                    case 1: {
                        statusDesc = "模块开启";
                    }
                    break;

                    case 2: {
                        statusDesc = "权限被禁止";
                    }
                    break;

                    case 3: {
                        statusDesc = "GPS可用,代表GPS开关打开,且搜星定位成功";
                    }
                    break;

                    case 4: {
                        statusDesc = "GPS不可用,可能 gps 权限被禁止或无法成功搜星";
                    }
                    break;

                    case 5: {

                        statusDesc = "位置信息开关关闭,在android M系统中,此时禁止进行wifi扫描";
                    }
                    break;

                    default:
                        break;
                }

                Log.e(
                        "location",
                        "location status:" + name + ", " + desc + " " + statusDesc);

            }
        };

        //使用Looper类的getMainLooper方法获得当前应用程序的主线程。
        locationManager.requestLocationUpdates(request, tencentLocationListener, Looper.getMainLooper());
    }



    @BindView(R.id.iv_connect_info)
    ImageView ivConnectImg;
    @BindView(R.id.tv_school_for_help_tag)
    TextView tvConnectTag;
    @BindView(R.id.tv_school_for_help_title)
    TextView tvConnectTitle;
    @BindView(R.id.tv_school_for_help_describe)
    TextView tvConnectInfo;
    @BindView(R.id.tv_school_for_help_time)
    TextView tvConnectTime;
    @BindView(R.id.tv_school_for_help_address)
    TextView tvConnectAddress;
    /**
     * Card for the linked item; its visibility follows whether activity_id and activity_type are
     * currently set.
     */
    @BindView(R.id.rl_connect)
    RelativeLayout rlConnect;
    @BindView(R.id.tv_upload_success)
    TextView tvUploadSuccess;
    @BindView(R.id.tv_location)
    TextView tvLocation;


    /**
     * The keyboard is hidden before any of the three actions runs.
     */
    @OnClick({R.id.tv_right, R.id.iv_connect, R.id.iv_connect_delete})
    public void onViewClicked(View view) {
        CommonUtil.hideKeyboard(edContent);

        switch (view.getId()) {
            case R.id.tv_right:
                createDynamic();
                break;
            case R.id.iv_connect:
                // Request code 1000 is the one onActivityResult checks to read the chosen item.
                startActivityForResult(new Intent(this, FoundActivity.class), 1000);
                break;
            // Unlinking resets the id and type to empty strings, so the next post carries ""
            // rather than the earlier link.
            case R.id.iv_connect_delete:
                hasConnect = false;
                activity_id = "";
                activity_type = "";
                rlConnect.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Null until an item is linked, empty after it is unlinked; both are passed to the builder as
     * they are.
     */
    private String activity_id;
    private String activity_type;
    private boolean hasConnect = false;

    /**
     * Content is checked first, then media, so an empty text shows only the content toast even
     * when no media is picked.
     */
    private void createDynamic() {
        String isTop = "0";
        String school_currency = "0";
        // An index of -1 means no tier is selected; otherwise the selected row supplies the amount
        // sent as school_currency.
        if (payAdapter.getSelect() != -1) {
            isTop = "1";
            PayTopDTO.RowsBean rowsBean = (PayTopDTO.RowsBean) payAdapter.getmList().get(payAdapter.getSelect());
            school_currency = rowsBean.getRecharge_amount();
        }


        String content = edContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.text_dynamic_release_no_content);
        } else if (imageSelectAadapter.getPathIamge().size() == 0) {
            showToast(R.string.text_dynamic_release_no_image);
        } else {

            String mediaType = "1";

            List<String> imgs = new ArrayList<>();
            List<String> videos = new ArrayList<>();
            Bitmap bitmap = null;

            // Media type "1" is pictures and "2" is video; the paths go into exactly one of the
            // two lists and the other is sent empty.
            if (imageSelectAadapter.isVideo()) {
                mediaType = "2";

                videos.addAll(imageSelectAadapter.getPathIamge());

                // The first clip's path is turned into a bitmap that is attached to the post as
                // its cover.
                bitmap = BitmapUtil.getNetVideoBitmap(videos.get(0));
            } else {
                imgs.addAll(imageSelectAadapter.getPathIamge());
            }

            // is_top is built as "0" and raised to "1" below only when a tier was picked, so an
            // unpinned post never carries a school_currency value.
            DynamicBO dynamicBO = DynamicBO.builder()
                    .is_admin("0")
                    .content(content)
                    .img(imgs)
                    .video(videos)
                    .activity_id(activity_id)
                    .activity_type(activity_type)
                    .media_type(mediaType)
                    .is_top("0")
                    .lng(lon + "")
                    .lat(lat + "")
                    .address(address)
                    .build();

            // The bitmap is only set in video mode and when the frame could be obtained.
            if (bitmap != null) {
                dynamicBO.setBitmap(bitmap);
            }

            if ("1".equals(isTop)) {
                dynamicBO.setIs_top(isTop);
                dynamicBO.setSchool_currency(school_currency);
            }

            mPresenter.createDynamic(dynamicBO);

        }
    }

    /**
     * Refreshes the pay grid with the tiers the presenter loaded from getPay.
     */
    @Override
    public void setPay(List<PayTopDTO.RowsBean> list) {
        payAdapter.refreshData(list);
    }

    @Override
    public void setMyWallet(MyWalletDTO myWalletDTO) {

    }

    /**
     * Tapping the dialog content opens the detail screen for the new post; any dismissal, by tap
     * or cancel, finishes this screen, so the user never returns to the filled-in form.
     */
    private void showSuccess(EventDTO.RowsBean rowsBean) {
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
                        // The returned row is passed as an extra under the "dynamic" key.
                        Intent intent = new Intent(ReleaseDynamicActivity.this, DynamicInfoActivity.class);
                        intent.putExtra("dynamic", rowsBean);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops location callbacks in case no successful fix ever arrived to remove them.
        locationManager.removeUpdates(tencentLocationListener);
    }

    /**
     * Fills the linked-item card from the row FoundActivity returns under "found", and keeps its
     * id and type for the next post.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request started from the link button with a successful result is handled;
        // cancelling leaves any earlier link as it was.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            FoundDTO.RowsBean rowsBean = (FoundDTO.RowsBean) data.getSerializableExtra("found");

            tvConnectTitle.setText(rowsBean.getTitle());
            tvConnectTag.setText("¥" + rowsBean.getAmount());
            tvConnectInfo.setText(rowsBean.getDesc());
            tvConnectTime.setText(rowsBean.getFormat_time());
            tvConnectAddress.setText(rowsBean.getAddress());
            // The first image is loaded only when the row has at least one image; otherwise the
            // view keeps whatever it showed before.
            if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
                Glide.with(this).load(rowsBean.getImg().get(0))
                        .placeholder(R.drawable.ic_part_time_test_icon)
                        .into(ivConnectImg);
            }

            rlConnect.setVisibility(View.VISIBLE);

            activity_id = rowsBean.getUuid();

            // A missing "type" extra becomes "0"; for example an int 1 becomes the string "1".
            activity_type = data.getIntExtra("type", 0) +"";

            // For type "1" the image is hidden and the description is replaced by the row's detail
            // text.
            if ("1".equals(activity_type)){
                ivConnectImg.setVisibility(View.GONE);
                tvConnectInfo.setText(rowsBean.getDetail());
            }else{
                ivConnectImg.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * Called once the presenter reports that the post was created, with the row returned by the
     * server.
     */
    @Override
    public void releaseSuccess(EventDTO.RowsBean rowsBean) {
        showSuccess(rowsBean);
    }
}
