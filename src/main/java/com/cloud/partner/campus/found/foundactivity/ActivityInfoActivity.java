/*
 * Detail screen for a single activity item, passed as the Serializable extra "found". initData
 * asks FoundInfoPresenter for the item's details and its sign-up list, and the results come back
 * through setFoundInfo and setGetList. The sign-up button either sends an unverified user to name
 * authentication, when the item requires a real name, or asks the presenter to receive the item.
 * receiveFoundSuccess then opens the checkstand or the success screen and closes this one.
 */
package com.cloud.partner.campus.found.foundactivity;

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
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.sp.SpManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityInfoActivity extends MVPActivityImpl<FoundInfoPresenter> implements FoundInfoContact.View {

    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_release_week)
    TextView tvReleaseWeek;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_release_address)
    TextView tvReleaseAddress;
    @BindView(R.id.tv_requirements)
    TextView tvRequirements;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_personnel)
    RecyclerView rvPersonnel;
    @BindView(R.id.tv_to_sign_up)
    TextView tvToSignUp;

    /**
     * Shows the avatars of people who have signed up, fed by setGetList.
     */
    TakeOrderPersonnelAdatepr takeOrderPersonnelAdatepr;
    /**
     * Shows the item's images, fed by setFoundInfo.
     */
    ImageAadapter imageAadapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_info;
    }

    @Override
    protected FoundInfoPresenter createPresenter() {
        return new FoundInfoPresenter();
    }


    /**
     * Sent as the found type with every request from this screen. FoundModel sends any type other
     * than "1" and "3" to the activity endpoint.
     */
    private String found_type = "2";

    @Override
    protected void initView() {
        super.initView();

        takeOrderPersonnelAdatepr = new TakeOrderPersonnelAdatepr();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the sign-up avatars form a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPersonnel.setLayoutManager(linearLayoutManager);
        rvPersonnel.setAdapter(takeOrderPersonnelAdatepr);
        imageAadapter = new ImageAadapter();
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setAdapter(imageAadapter);
    }

    /**
     * Set once in initData and reused for the sign-up request and for the order id; it stays null
     * if the intent has no "found" extra.
     */
    private FoundDTO.RowsBean foundBean;

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_activity_info);
    }

    @OnClick({R.id.tv_to_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_sign_up:
                // Real-name authentication is required only when the item's is_real is "1" and the
                // stored user is not yet verified. Otherwise the tap goes to receiveFound.
                if (foundBean != null && "1".equals(foundBean.getIs_real())&&(!SpManager.getInstance().isReal())) {
                    startToActivity(new Intent(ActivityInfoActivity.this, NameAuthActivity.class));
                } else {
                    // If the item is null, the tap does nothing, because no request can be built
                    // without its uuid.
                    if (foundBean != null) {
                        mPresenter.receiveFound(FoundInfoBO.builder().found_type(found_type).activity_id(foundBean.getUuid()).build());
                    }
                }
                break;
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        foundBean = (FoundDTO.RowsBean) intent.getSerializableExtra("found");
        if (foundBean != null) {
            // Both loads run only when the extra is present; without it the screen stays empty.
            mPresenter.getFoundInfo(FoundInfoBO.builder().found_type(found_type).uuid(foundBean.getUuid()).build());
            mPresenter.getGetList(foundBean.getUuid(), 2, 1, 100000);
        }
    }


    @Override
    public void setTalent(TalentInfoDTO talent) {
    }

    @Override
    public void setFoundInfo(FoundInfoDTO foundInfo) {
        tvActivityTitle.setText(foundInfo.getTitle());
        tvReleaseAddress.setText(foundInfo.getMember_count());
        tvPrice.setText("¥"+foundInfo.getAmount());
        tvReleaseTime.setText(foundInfo.getFormat_time());
        tvReleaseWeek.setText(foundInfo.getWeek());
        tvRequirements.setText(foundInfo.getDesc());

        if (foundInfo.getImg().size() > 0) { //有图片显示滚动图片
            imageAadapter.updateList(foundInfo.getImg(), false);
        }
        // The owner of the item cannot sign up to their own activity, so the button is hidden.
        if (SpManager.getInstance().getCustomerID().equals(foundInfo.getCustomer_id())) {
            tvToSignUp.setVisibility(View.GONE);
        }
        // The deadline must match yyyy-MM-dd HH:mm:ss. A value that fails to parse, or a null one,
        // is caught and leaves the button visible. Either check can hide the button, but neither
        // shows it again.
        try {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date1 = simpleDateFormat.parse(foundInfo.getDeadline_date());
            // For example, if the current time is one minute past the parsed deadline, after() is
            // true and sign-up is hidden.
            if (date.after(date1)) {
                tvToSignUp.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setGetList(List<GetDTO.RowsBean> rowsBeans) {
        // Each GetDTO row is copied into a FoundInfoDTO row carrying only the avatar, because that
        // is the type the avatar adapter takes. A null or empty list leaves the adapter untouched.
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
    public void receiveFoundSuccess(ActivityPayDTO activityPayDTO) {
        // need_pay "1" opens the checkstand with the order number, the item uuid as order_id, pay
        // type "3" and the pay amount. Any other value, or a null response, goes to the success
        // screen with isAuth false. foundBean is non-null here, because receiveFound is only sent
        // when it is set.
        if (activityPayDTO != null && "1".equals(activityPayDTO.getNeed_pay())) {
            Intent intent = new Intent(this, CheckstandActivity.class);
            intent.putExtra("order_no", activityPayDTO.getOrder_no());
            intent.putExtra("order_id", foundBean.getUuid());
            intent.putExtra("order_pay_type", "3");
            intent.putExtra("order_amunt", activityPayDTO.getPay_amount());
            startToActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, NameAuthSucessActivity.class);
            intent.putExtra("isAuth", false);
            startToActivity(intent);
            finish();
        }
    }

    @Override
    public void verifySuccess() {

    }
}
