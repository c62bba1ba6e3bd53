/*
 * Screen for real-name verification: it collects a name, phone, SMS code and ID number, plus
 * photos of both sides of an ID card, and passes them to NameAuthPresenter, which holds the chosen
 * photo paths and runs the network calls. Clicks reach onViewClicked through the view bindings.
 * Picking a photo asks for camera and storage permissions, opens the photo picker and stores the
 * chosen path in the presenter. The presenter calls back sendCodeEnabled and setTime to drive the
 * countdown on the get-code button. If local storage marks the user as verified, initView shows
 * the stored data read-only and hides the send and submit controls.
 */
package com.cloud.partner.campus.found.talent.auth;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class NameAuthActivity extends MVPActivityImpl<NameAuthPresenter> implements NameAuthContact.View {

    @BindView(R.id.ed_input_name)
    EditText edInputName;
    @BindView(R.id.ed_input_phone)
    EditText edInputPhone;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.ed_input_phone_auth_code)
    EditText edInputPhoneAuthCode;
    @BindView(R.id.ed_input_identity_number)
    EditText edInputIdentityNumber;
    @BindView(R.id.iv_update_positive)
    ImageView ivUpdatePositive;
    @BindView(R.id.tv_update_positive)
    TextView tvUpdatePositive;
    @BindView(R.id.iv_update_positive_model)
    ImageView ivUpdatePositiveModel;
    @BindView(R.id.iv_update_reverse)
    ImageView ivUpdateReverse;
    @BindView(R.id.tv_update_reverse)
    TextView tvUpdateReverse;
    @BindView(R.id.iv_update_reverse_model)
    ImageView ivUpdateReverseModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_auth;
    }

    @Override
    protected NameAuthPresenter createPresenter() {
        return new NameAuthPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_real_name);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs once the views are bound. A verified user sees the stored values with editing
        // turned off; without this branch the form stays empty and editable.
        if (SpManager.getInstance().isReal()) {
            edInputName.setText(SpManager.getInstance().getRealName());
            edInputName.setEnabled(false);
            // Hiding the submit button means a verified user cannot start a second submission from
            // this screen.
            findViewById(R.id.tv_auth_comp).setVisibility(View.GONE);
            findViewById(R.id.tv_get_auth_code).setVisibility(View.GONE);

            edInputPhone.setText(SpManager.getInstance().getMobile());
            edInputPhone.setEnabled(false);
            findViewById(R.id.ll_auth_code_view).setVisibility(View.GONE);

            edInputIdentityNumber.setText(SpManager.getInstance().getIdentity());
            edInputIdentityNumber.setEnabled(false);

            List<String> ideaImage = SpManager.getInstance().getIdentityImae();
            // Both stored image URLs are needed, front first and then back. With fewer than two
            // entries the picker slots stay active and keep their hint text.
            if (ideaImage != null && ideaImage.size() > 1) {
                Glide.with(this).load(ideaImage.get(0)).into(ivUpdatePositive);
                ivUpdatePositive.setEnabled(false);

                Glide.with(this).load(ideaImage.get(1)).into(ivUpdateReverse);
                ivUpdateReverse.setEnabled(false);

                tvUpdatePositive.setVisibility(View.INVISIBLE);
                tvUpdateReverse.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Picks the front-side photo. The back side works the same way in selectReverse, with its own
     * image view and presenter setter.
     */
    private void selectPositive() {

        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // RxPermissions emits a single true only when all three permissions are granted, so
        // refusing any one of them skips the picker. The final subscribe is what triggers the
        // request, and the work happens in doOnNext.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                                .setVideo(false).start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                // Only the first selected photo is used. Its path goes to the
                                // presenter, which will not submit until both the front and back
                                // paths are set.
                                if (!paths.isEmpty()) {
                                    Glide.with(NameAuthActivity.this).load(photos.get(0).path).into(ivUpdatePositive);
                                    mPresenter.setPositivePath(photos.get(0).path);
                                    tvUpdatePositive.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                })
                .subscribe(new EmptyObserver());
    }

    /**
     * Same flow as selectPositive, except that it fills the back-side image and passes the path to
     * setReversePath.
     */
    private void selectReverse() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                                .setVideo(false).start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                if (!paths.isEmpty()) {
                                    Glide.with(NameAuthActivity.this).load(photos.get(0).path).into(ivUpdateReverse);
                                    mPresenter.setReversePath(photos.get(0).path);

                                    tvUpdateReverse.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                })
                .subscribe(new EmptyObserver());
    }

    /**
     * One handler serves every bound click. A click on tv_auth_doubt reaches the default branch
     * and does nothing here.
     */
    @OnClick({R.id.tv_get_auth_code, R.id.iv_update_positive, R.id.iv_update_reverse, R.id.tv_auth_comp, R.id.tv_auth_doubt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_auth_code:
                // The raw text is passed on as typed; the presenter ignores an empty phone without
                // showing any message.
                mPresenter.sendSms(edInputPhone.getText().toString());
                break;
            case R.id.iv_update_positive:
                selectPositive();
                break;
            case R.id.iv_update_reverse:
                selectReverse();
                break;
            case R.id.tv_auth_comp:
                // The presenter checks that both photos are chosen and all four fields are
                // non-empty before it uploads anything.
                mPresenter.postNameAuth(edInputPhone.getText().toString(),
                        edInputPhoneAuthCode.getText().toString(),
                        edInputName.getText().toString(),
                        edInputIdentityNumber.getText().toString()
                );
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter to lock the button while the countdown runs and to unlock it when
     * the countdown ends.
     */
    @Override
    public void sendCodeEnabled(boolean isEnabled) {
        tvGetAuthCode.setEnabled(isEnabled);
    }

    /**
     * Receives the remaining seconds, such as "59" at the start, and then the send-code label once
     * the countdown completes.
     */
    @Override
    public void setTime(String time) {
        tvGetAuthCode.setText(time);
    }
}
