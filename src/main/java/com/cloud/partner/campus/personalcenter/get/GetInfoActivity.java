/*
 * Read-only detail screen for one member. It reads a uuid extra from the launching intent and asks
 * the presenter once for that user's info. When setUserInfo is called back on the main thread, it
 * fills in the name, phone, ID number and up to two student images.
 */
package com.cloud.partner.campus.personalcenter.get;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

import java.util.List;

public class GetInfoActivity extends MVPActivityImpl<GetPresenter> implements GetContact.View {
    @BindView(R.id.ed_input_name)
    TextView edInputName;
    @BindView(R.id.ed_input_phone)
    TextView edInputPhone;
    @BindView(R.id.ed_input_identity_number)
    TextView edInputIdentityNumber;
    @BindView(R.id.iv_update_positive)
    ImageView ivUpdatePositive;
    @BindView(R.id.iv_update_reverse)
    ImageView ivUpdateReverse;
    /**
     * Set from the "uuid" extra in initData. GetListActivity fills it with the tapped row's
     * join_customer_id.
     */
    private String uuid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_get_info;
    }

    @Override
    protected GetPresenter createPresenter() {
        return new GetPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_personal_activity_get_info_title);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        uuid = intent.getStringExtra("uuid");
        getData();
    }

    private void getData() {
        mPresenter.getUserOtherInfo(uuid);
    }

    @Override
    public void setList(List<GetDTO.RowsBean> rowsBeanList) {

    }

    @Override
    public void setUserInfo(UserInfoDTO userInfoDTO) {
        edInputName.setText(userInfoDTO.getReal_name());
        edInputPhone.setText(userInfoDTO.getReal_mobile());
        edInputIdentityNumber.setText(userInfoDTO.getId_card_no());
        // Images are positional: index 1 goes to the reverse view and index 0 to the positive one.
        // With a single image, only the positive view is loaded and the reverse view is left
        // untouched. With none, both are left as laid out.
        if (userInfoDTO.getStudent_img().size() > 1) {
            Glide.with(this)
                    .load(userInfoDTO.getStudent_img().get(1))
                    .placeholder(R.drawable.ic_update_positive)
                    .into(ivUpdateReverse);
        }

        if (userInfoDTO.getStudent_img().size() > 0) {
            Glide.with(this)
                    .load(userInfoDTO.getStudent_img().get(0))
                    .placeholder(R.drawable.ic_update_positive)
                    .into(ivUpdatePositive);
        }
    }
}
