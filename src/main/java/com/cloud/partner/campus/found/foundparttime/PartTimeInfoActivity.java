/*
 * Shows one part-time posting passed in the "found" extra, loads its full details through the
 * presenter and lets the user sign up for it. The sign-up button is hidden when the screen opens
 * with isPersonal, when the posting's customer id matches the current user, or when its deadline
 * has passed. For a posting flagged is_real "1", users who are not real-name verified are sent to
 * NameAuthActivity first. A successful sign-up opens NameAuthSucessActivity and closes this
 * screen.
 */
package com.cloud.partner.campus.found.foundparttime;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.found.TakeOrderPersonnelAdatepr;
import com.cloud.partner.campus.adapter.plc.ImageAadapter;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.found.foundinfo.FoundInfoContact;
import com.cloud.partner.campus.found.foundinfo.FoundInfoPresenter;
import com.cloud.partner.campus.found.talent.auth.NameAuthActivity;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PartTimeInfoActivity extends MVPActivityImpl<FoundInfoPresenter> implements FoundInfoContact.View {
    @Override
    public int getLayoutId() {
        return R.layout.activity_part_time_info;
    }

    @Override
    protected FoundInfoPresenter createPresenter() {
        return new FoundInfoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Sign-up avatars scroll horizontally; posting images are stacked vertically.
        takeOrderPersonnelAdatepr = new TakeOrderPersonnelAdatepr();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvPersonnel.setLayoutManager(linearLayoutManager);
        rvPersonnel.setAdapter(takeOrderPersonnelAdatepr);
        imageAadapter = new ImageAadapter();
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setAdapter(imageAadapter);
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_part_time_info);
    }
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_release_address)
    TextView tvReleaseAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_requirements)
    TextView tvRequirements;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_to_sign_up)
    TextView tvToSignUp;
    @BindView(R.id.rv_personnel)
    RecyclerView rvPersonnel;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    @OnClick({R.id.tv_to_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_sign_up:
                // Postings with is_real "1" require real-name verification; unverified users go to
                // NameAuthActivity and no request is sent.
                if (foundBean != null && "1".equals(foundBean.getIs_real()) && !SpManager.getInstance().isReal()) {
                    startToActivity(new Intent(this, NameAuthActivity.class));
                    return;
                }
                // The posting's uuid is sent as job_id, along with the same found type used to
                // load it.
                if (foundBean != null) {
                    FoundInfoBO foundInfoBO = FoundInfoBO.builder()
                            .found_type(found_type)
                            .job_id(foundBean.getUuid())
                            .build();
                    mPresenter.receiveFound(foundInfoBO);
                }
                break;
        }
    }

    TakeOrderPersonnelAdatepr takeOrderPersonnelAdatepr;
    private FoundDTO.RowsBean foundBean;
    /**
     * Found type sent with detail and sign-up requests; it matches the value the list screen uses.
     */
    private String found_type = "3";
    ImageAadapter imageAadapter;

    /**
     * Set from the "isPersonal" extra; when true, the sign-up button is hidden from the start.
     */
    private boolean isPersonal = false;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        isPersonal = intent.getBooleanExtra("isPersonal",false);
        if (isPersonal){
            tvToSignUp.setVisibility(View.GONE);
        }
        // Without a "found" extra, no detail request is made and the views keep their layout
        // defaults.
        foundBean = (FoundDTO.RowsBean) intent.getSerializableExtra("found");
        if (foundBean != null) {
            intent.getIntExtra("type", 0);
            String uuid;
            uuid = foundBean.getUuid();
            FoundInfoBO foundBO = FoundInfoBO.builder()
                    .found_type(found_type)
                    .uuid(uuid)
                    .build();
            mPresenter.getFoundInfo(foundBO);
        }
    }

    @Override
    public void setTalent(TalentInfoDTO talent) {

    }

    @Override
    public void setFoundInfo(FoundInfoDTO foundInfo) {
        tvActivityTitle.setText(foundInfo.getTitle());
        tvReleaseAddress.setText(foundInfo.getAddress());
        // The amount is shown as given with a yen sign in front, with no number formatting.
        tvPrice.setText("¥" + foundInfo.getAmount());
        tvReleaseTime.setText(foundInfo.getFormat_time());
        tvRequirements.setText(foundInfo.getDesc());
        // Images are passed to the adapter only when there is at least one.
        if (foundInfo.getImg().size() > 0) {
            imageAadapter.updateList(foundInfo.getImg(), false);
        }
        // Users cannot sign up for their own posting.
        if (SpManager.getInstance().getCustomerID().equals(foundInfo.getCustomer_id())) {
            tvToSignUp.setVisibility(View.GONE);
        }

        //是否过期，如果过期，不能报名
        try {
            Date now = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The deadline must match the pattern yyyy-MM-dd HH:mm:ss. If parsing fails, the
            // throwable is printed and the button stays as it was.
            Date deadline = simpleDateFormat.parse(foundInfo.getDeadline_date());
            if (now.after(deadline)) {
                tvToSignUp.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void setGetList(List<GetDTO.RowsBean> rowsBeans) {
        // Each avatar is wrapped in a FoundInfoDTO.RowsBean, the type the personnel adapter takes;
        // a null or empty list leaves the adapter unchanged.
        if (rowsBeans != null && rowsBeans.size() > 0) {
            List<FoundInfoDTO.RowsBean> list = new ArrayList<>();
            for (int i = 0; i < rowsBeans.size(); i++) {
                FoundInfoDTO.RowsBean fr = new FoundInfoDTO.RowsBean();
                fr.setCustomer_avatar(rowsBeans.get(i).getAvatar());
                list.add(fr);
            }
            takeOrderPersonnelAdatepr.setRowsBean(list);
        }
    }

    @Override
    public void showEmptyData() {

    }

    @Override
    public void verifySuccess() {

    }

    @Override
    public void receiveFoundSuccess(ActivityPayDTO activityPayDTO) {
        Intent intent = new Intent(this, NameAuthSucessActivity.class);
        // Opens the result screen with isAuth false and closes this one, so going back does not
        // return to the posting.
        intent.putExtra("isAuth", false);
        startToActivity(intent);
        finish();
    }


}
