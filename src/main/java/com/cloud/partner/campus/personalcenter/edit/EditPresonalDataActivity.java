/*
 * Shows the user's profile and turns each tap or text change into a call on EditDataPresenter,
 * which holds the pending edits. On start it asks the presenter for fresh user and region data. If
 * the launching Intent carries a UserInfoDTO, that data is shown at once and is replaced when the
 * server result arrives on the main thread. Name, age, sex, city, signature and avatar edits
 * update both the view and the presenter. The back arrow and the Back key both hand leaving over
 * to the presenter, which saves before closing.
 */
package com.cloud.partner.campus.personalcenter.edit;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 1.头像修改
 * 2.城市选择
 * 3.姓名修改
 * 4.个人签名
 * 5.性别选择
 * */
public class EditPresonalDataActivity extends MVPActivityImpl<EditDataPresenter> implements EditDataContact.View {

    /**
     * Intent extra key for a serializable UserInfoDTO that fills the screen before the server
     * answers.
     */
    public static final String KEY_USER_INFO_BEAN="key_user_info_bean";

    @BindView(R.id.iv_user_icon)
    CircleImageView circleImageView;


    @BindView(R.id.tv_user_name)
    TextView tvUserName;


    @BindView(R.id.tv_age)
    EditText tvAge;


    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_the_city)
    TextView tvTheCity;


    @BindView(R.id.tv_the_signature)
    TextView tvTheSignature;

    private UserInfoDTO userInfoDTO;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_presonal;
    }



    @Override
    protected EditDataPresenter createPresenter() {
        return new EditDataPresenter();
    }



    @Override
    protected void initData(Intent intent) {
        //1.获取用户信息
        //2.获取地区信息
        mPresenter.getUserInf();
        mPresenter.getRegion();
        // The presenter calls above only start asynchronous requests whose results are delivered
        // later on the main thread, so this extra is shown first and then overwritten.
        userInfoDTO= (UserInfoDTO) intent.getSerializableExtra(KEY_USER_INFO_BEAN);
        if(userInfoDTO!=null)
            setUserInfo(userInfoDTO);
    }



    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(view->{
            // The back arrow does not finish the screen directly. The presenter closes it, either
            // right away when nothing changed or after a successful save.
            mPresenter.postPersonalInformation();
        });

        tvUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change in the name field is forwarded, and the presenter ignores it until
                // user info has loaded.
                mPresenter.setUserName(editable.toString());
            }
        });

        tvAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Age is forwarded as raw text on every keystroke, including an empty string when
                // the field is cleared.
                mPresenter.setUserAge(editable.toString());
            }
        });


    }


    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_edit_data);
    }


    //选择图片
    private void toSelectPhoto(){
        RxPermissions rxPermissions=new RxPermissions(this);
        // All three permissions are requested together. The album opens only when the combined
        // result is true; otherwise nothing happens.
        rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if(aBoolean){
                        EasyPhotos.createAlbum(this,false, GlideEngine.getInstance())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        // Only the first picked photo is used: it is previewed in
                                        // the avatar view and its path is handed to the presenter
                                        // for upload.
                                        if(!paths.isEmpty()){
                                            Glide.with(EditPresonalDataActivity.this)
                                                    .load(photos.get(0).path)
                                                    .into(circleImageView);

                                            mPresenter.setLocalPathImage(photos.get(0).path);
                                        }
                                    }
                                });
                    }
                })
                .subscribe(new EmptyObserver());
    }

    private void showSignature() {
        DialogPlus dialog=DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_input_singer))
                .setGravity(Gravity.CENTER)
                .setOnClickListener((dialogPlus, view) -> {
                    if(view.getId()==R.id.tv_cancel){
                        dialogPlus.dismiss();
                    }
                    else if(view.getId()==R.id.tv_confirm){
                        EditText editText=(EditText) dialogPlus.findViewById(R.id.ed_dialog_content);
                        String signature=editText.getText().toString();
                        // An empty signature keeps the dialog open and shows a hint. Because the
                        // dialog is not cancelable, only the two buttons close it.
                        if(TextUtils.isEmpty(signature)){
                            showToast(getString(R.string.text_input_singer_hint));
                        }
                        else{
                            tvTheSignature.setText(signature);
                            mPresenter.setSinger(signature);
                            dialogPlus.dismiss();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void showSex(){
        DialogPlus dialog=DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_sex_select))
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener((dialogPlus, view) -> {
                    if(view.getId()==R.id.tv_cancle){
                        dialogPlus.dismiss();
                    }
                    else if(view.getId()==R.id.tv_bod){
                        // Boy is stored as 1 and girl as 2. setUserInfo reads back 1 as boy and
                        // any other value as girl.
                        mPresenter.setSex(1);
                        tvSex.setText(getString(R.string.text_boy));
                        dialogPlus.dismiss();
                    }
                    else if(view.getId()==R.id.tv_girl){
                        tvSex.setText(getString(R.string.text_girl));
                        mPresenter.setSex(2);
                        dialogPlus.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }


    @OnClick({R.id.ll_to_change_name,
            R.id.ll_to_change_sex,
            R.id.ll_to_change_city,
            R.id.ll_to_change_signature,
            R.id.ll_user_name,
            R.id.ll_to_change_user_icon})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_to_change_user_icon:
                toSelectPhoto();
                break;
            case R.id.ll_to_change_name:
                // The name is edited on a separate screen. The current text is passed in under
                // "key_user_name", and the reply comes back through onActivityResult with request
                // code 20051.
                Intent intent=new Intent(this,EditUpdateUserNameActivity.class);
                intent.putExtra("key_user_name",tvUserName.getText().toString());
                startActivityForResult(intent,20051);
                break;
            case R.id.ll_to_change_sex:
                showSex();
                break;
            case R.id.ll_to_change_city:
                mPresenter.toSelectCity(this);
                break;
            case R.id.ll_to_change_signature:
                showSignature();
                break;
        }
    }

    @Override
    public void setUserInfo(UserInfoDTO userInfo) {
        Glide.with(EditPresonalDataActivity.this)
                .load(userInfo.getAvatar())
                .error(R.drawable.ic_def_user_icon)
                .into(circleImageView);

        tvUserName.setText(userInfo.getUsername());
        tvAge.setText(""+userInfo.getAge());
        // The city line joins the province, city and area names with dashes, the same shape the
        // city picker writes through setCityName.
        tvTheCity.setText(userInfo.getProvince_name()+"-"+userInfo.getCity_name()+"-"+userInfo.getArea_name());
        tvTheSignature.setText(userInfo.getSign());
        tvSex.setText(userInfo.getSex()==1?getString(R.string.text_boy):getString(R.string.text_girl));
    }

    @Override
    public void setCityName(String cityName) {
        tvTheCity.setText(cityName);
    }


    public void setEditTextInhibitInputSpeChat(EditText editText) {
        // Each inserted chunk is checked against the pattern. If it contains any listed ASCII or
        // full-width punctuation, the whole chunk is dropped by returning "", and otherwise null
        // keeps it. The length filter then caps the text at 12 characters.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) return "";
            else return null;
        };
        editText.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(12)});
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here so the default finish does not run, and the presenter
        // decides when to close. Other keys fall through to the normal handling.
        boolean isDispose=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isDispose=true;
            mPresenter.postPersonalInformation();
        }
        if(!isDispose)
            isDispose= super.onKeyDown(keyCode, event);

        return isDispose;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a reply with result code 20050 to request 20051 updates the name, both on screen
        // and in the presenter.
        if(requestCode==20051 && resultCode==20050){

            String userName=data.getStringExtra("key_user_name");
            tvUserName.setText(userName);
            mPresenter.setUserName(userName);
        }
    }
}
