/*
 * Collects a new user's profile during sign-up (avatar, name, age, sex, province and city,
 * entrance year) and hands it to the presenter when the next button is tapped. When the launching
 * intent carries a BindWxPhoneDTO under KEY_BIND_WX, its avatar, name and sex prefill the form.
 * The year and province/city pickers are popup windows built from one shared layout. Their
 * adapters write each tap straight into the presenter and into fields of this activity, and
 * confirm only checks those fields and closes the popup. Region data is requested from the
 * presenter in initData and must be loaded before the city popup opens.
 */
package com.cloud.partner.campus.login.perfect;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.login.SelectTimeAdapter;
import com.cloud.partner.campus.dto.BindWxPhoneDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the presenter's View, which calls back through setCityName and setTime; the presenter
 * comes from createPresenter and is reached through mPresenter.
 */
public class UserPerfectInformationActivity extends MVPActivityImpl<UserPerfectInfomationPresenter> implements UserPerfectInfomationContact.View {
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.iv_select_body_tag)
    ImageView bodyTag;
    @BindView(R.id.iv_select_girl_tag)
    ImageView girlTag;

    @BindView(R.id.ed_input_user_name)
    EditText edInputUserName;
    @BindView(R.id.ed_input_user_agen)
    EditText edInputUserAgen;
    @BindView(R.id.ed_select_entrance_time)
    TextView tvSelectEntranceTime;
    @BindView(R.id.ed_select_city)
    TextView tvSelectCity;
    @BindView(R.id.btNext)
    Button btNext;
    /**
     * Province and city currently chosen in the city popup; both must be non-empty for its confirm
     * to accept the choice.
     */
    private String provincesName;
    private String cityName;

    /**
     * Entrance year chosen in the date popup, reset to the first entry of the year array whenever
     * that popup opens.
     */
    private String years;
    private String addressName;
    /**
     * Intent extra key under which initData looks for a serialized BindWxPhoneDTO.
     */
    public static final String KEY_BIND_WX = "key_bind_wx";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_perfect_infomation;
    }

    @Override
    protected UserPerfectInfomationPresenter createPresenter() {
        return new UserPerfectInfomationPresenter();
    }

    @Override
    protected void initView() {
        // Installs the character and length filters on the name field only; the age field gets no
        // filter here.
        setEditTextInhibitInputSpeChat(edInputUserName);
    }

    /**
     * Asks for camera and storage permissions and, if they are granted, opens a single-selection
     * album; the picked photo becomes the avatar and its path is passed to the presenter.
     */
    private void toPreview() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only if all three permissions are granted, and the request runs
        // only once subscribed, so the EmptyObserver at the end is what starts it.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).doOnNext(aBoolean -> {
            if (aBoolean) {
                EasyPhotos.createAlbum(UserPerfectInformationActivity.this, false, GlideEngine.getInstance()).start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // Returns early on an empty selection, and when the activity is already
                        // destroyed, because Glide.with would fail for a destroyed activity.
                        if (paths.isEmpty() || isDestroyed()) return;
                        Glide.with(UserPerfectInformationActivity.this).load(photos.get(0).path).into(ivUserIcon);
                        mPresenter.setLocalPathImage(photos.get(0).path);
                    }
                });

            }
        }).subscribe(new EmptyObserver<>());

    }

    /**
     * Shows the entrance-year picker as a drop-down under the year field, using only the first
     * list of the shared layout.
     */
    private void showDataPopWindos() {
        PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_date_view, null);
        RecyclerView oneRecyclerView = view.findViewById(R.id.tv_one_recyclerView);
        RecyclerView twoRecyclerView = view.findViewById(R.id.tv_two_recyclerView);
        RecyclerView thereRecyclerView = view.findViewById(R.id.tv_there_recyclerView);
        LinearLayoutManager oneLinearLayoutManager = new LinearLayoutManager(this);
        oneLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        oneRecyclerView.setLayoutManager(oneLinearLayoutManager);

        LinearLayoutManager twoLinearLayoutManager = new LinearLayoutManager(this);
        twoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        twoRecyclerView.setLayoutManager(twoLinearLayoutManager);
        // The middle list is hidden because a year needs only one column.
        twoRecyclerView.setVisibility(View.GONE);


        LinearLayoutManager thereLinearLayoutManager = new LinearLayoutManager(this);
        thereLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        thereRecyclerView.setLayoutManager(thereLinearLayoutManager);
        // Preselects the first year so confirm works without a tap: opening the popup and
        // confirming at once sets the field and the presenter to that first entry.
        years = Arrays.asList(this.getResources().getStringArray(R.array.text_time_year)).get(0);

        TextView cancle = view.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(view1 -> popupWindow.dismiss());
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(view12 -> {
            if (!TextUtils.isEmpty(years)) {
                tvSelectEntranceTime.setText(years);
                mPresenter.setTime(years);
                popupWindow.dismiss();
            } else {
                showToast(R.string.text_select_date_message);
            }
        });

        // Each tap updates the field and the presenter immediately, so closing with cancel or an
        // outside touch still keeps the tapped year.
        SelectTimeAdapter selectTimeAdapter = new SelectTimeAdapter(Arrays.asList(this.getResources().getStringArray(R.array.text_time_year)), new SelectTimeAdapter.OnCLick() {
            @Override
            public void click(String select, int position) {
                years = select;
                tvSelectEntranceTime.setText(years);
                mPresenter.setTime(years);
            }
        });
        oneRecyclerView.setAdapter(selectTimeAdapter);


        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorWhiteTransparent15));
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tvSelectEntranceTime, 0, 0);

    }

    /**
     * Shows a province/city picker under the city field, in which a tap in the province column
     * refills the city column through the second adapter.
     */
    private void toSelectCity() {
        PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_date_view, null);
        RecyclerView oneRecyclerView = view.findViewById(R.id.tv_one_recyclerView);
        RecyclerView twoRecyclerView = view.findViewById(R.id.tv_two_recyclerView);
        RecyclerView thereRecyclerView = view.findViewById(R.id.tv_there_recyclerView);
        LinearLayoutManager oneLinearLayoutManager = new LinearLayoutManager(this);
        oneLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        oneRecyclerView.setLayoutManager(oneLinearLayoutManager);

        LinearLayoutManager twoLinearLayoutManager = new LinearLayoutManager(this);
        twoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        twoRecyclerView.setLayoutManager(twoLinearLayoutManager);

        LinearLayoutManager thereLinearLayoutManager = new LinearLayoutManager(this);
        thereLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        thereRecyclerView.setLayoutManager(thereLinearLayoutManager);

        TextView cancle = view.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(view12 -> {
            if (TextUtils.isEmpty(provincesName) || TextUtils.isEmpty(cityName)) {
                showToast(R.string.text_select_address_message);
                return;
            }
            // Shows the two names joined by a dash; the presenter already holds the matching
            // indices from the taps.
            tvSelectCity.setText(provincesName + "-" + cityName);
            popupWindow.dismiss();
        });

        // Resets the selection to the first province and its first city, both at index 0, on every
        // opening. Region data must already be loaded, since get(0) throws on an empty province
        // list or an empty first-province city list.
        provincesName = mPresenter.getProvincesList().get(0);
        cityName = mPresenter.getCityList(provincesName).get(0);
        mPresenter.setProvincesId(0);
        mPresenter.setCityId(0);

        // A city tap stores both the name and its index within the current province's city list.
        SelectTimeAdapter selectTimeAdapter1 = new SelectTimeAdapter(mPresenter.getCityList(provincesName), (select, position) -> {
            cityName = select;
            mPresenter.setCityId(position);
        });
        twoRecyclerView.setAdapter(selectTimeAdapter1);

        SelectTimeAdapter selectTimeAdapter = new SelectTimeAdapter(mPresenter.getProvincesList(), new SelectTimeAdapter.OnCLick() {
            @Override
            public void click(String select, int position) {
                provincesName = select;
                mPresenter.setProvincesId(position);
                // Clears the city first, so a province with no cities leaves cityName null and
                // confirm shows the address toast instead of pairing that province with a stale
                // city.
                cityName = null;
                if (!mPresenter.getCityList(select).isEmpty()) {
                    cityName = mPresenter.getCityList(select).get(0);
                    mPresenter.setCityId(0);
                }
                // Swaps the city column to the new province's cities; the presenter's city list is
                // fetched up to three times per province tap.
                selectTimeAdapter1.updateList(mPresenter.getCityList(select));
            }
        });
        oneRecyclerView.setAdapter(selectTimeAdapter);

        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorWhiteTransparent15));
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tvSelectCity, 0, 0);

    }

    @Override
    protected void initData(Intent intent) {
        BindWxPhoneDTO bindWxPhoneDTO = (BindWxPhoneDTO) intent.getSerializableExtra(KEY_BIND_WX);
        if(bindWxPhoneDTO!=null) {
            Glide.with(this).load(bindWxPhoneDTO.getAvatar()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
            edInputUserName.setText(bindWxPhoneDTO.getUsername());
            // Sex code 1 maps to "1" with the bodyTag marker shown; any other value, including 0,
            // is sent as "2" with the girlTag marker shown.
            mPresenter.setSex((bindWxPhoneDTO.getSex()==1)?"1":"2");
            // Keeps the prefilled avatar URL as the default; a photo picked later goes to
            // setLocalPathImage instead.
            mPresenter.setDeficonUrl(bindWxPhoneDTO.getAvatar());
            if (bindWxPhoneDTO.getSex()==1){
                girlTag.setVisibility(View.GONE);
                bodyTag.setVisibility(View.VISIBLE);
            }else {
                girlTag.setVisibility(View.VISIBLE);
                bodyTag.setVisibility(View.GONE);
            }
        }
        mPresenter.getRegion();
    }

    /**
     * The sex buttons send "1" or "2", the same codes initData uses, and each shows exactly one of
     * the two tag markers.
     */
    @OnClick({R.id.iv_user_icon, R.id.ic_back, R.id.ic_girl, R.id.ic_boy, R.id.ed_select_city, R.id.ed_select_entrance_time, R.id.btNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                toPreview();
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_girl:
                mPresenter.setSex("2");
                girlTag.setVisibility(View.VISIBLE);
                bodyTag.setVisibility(View.GONE);
                break;
            case R.id.ic_boy:
                mPresenter.setSex("1");
                girlTag.setVisibility(View.GONE);
                bodyTag.setVisibility(View.VISIBLE);
                break;
            case R.id.ed_select_city:
                toSelectCity();
                break;
            case R.id.ed_select_entrance_time:
                showDataPopWindos();
                break;
            case R.id.btNext:
                // Passes the raw name and age text as typed; no check is done here.
                mPresenter.next(edInputUserName.getText().toString(), edInputUserAgen.getText().toString());
                break;
        }
    }

    @Override
    public void updateRegion() {
    }

    /**
     * Presenter callback that overwrites the city field with a ready-made place string.
     */
    @Override
    public void setCityName(String placeNames) {
        tvSelectCity.setText(placeNames);
    }

    /**
     * Presenter callback that sets the year field text directly, without touching the years field.
     */
    @Override
    public void setTime(String time) {
        tvSelectEntranceTime.setText(time);
    }

    // Rejects any input containing special characters and caps the length at 12.
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // The filter sees only the inserted text, not the existing content. Returning an empty
        // string drops the whole insertion, so a paste containing one listed symbol is rejected
        // entirely, while returning null keeps the insertion unchanged.
        InputFilter inputFilter = new InputFilter() {
            // A regex character class of ASCII and full-width punctuation, where a match anywhere
            // in the inserted text counts.
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]";

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                else return null;
            }
        };
        // Filters run in array order, so the character check happens before the 12-character cap
        // trims whatever is left.
        editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
