/*
 * Shows the details of one help post and lets the viewer take its order. initData reads the post
 * passed as the serializable extra "found" and asks FoundInfoPresenter for its details, which
 * arrive in setFoundInfo and fill the views. Taking the order can run through three steps: a
 * real-name check, a talent-status lookup answered in setTalent, and then receiveFound. When
 * receiveFound succeeds, receiveFoundSuccess opens NameAuthSucessActivity and closes this screen.
 */
package com.cloud.partner.campus.found.foundhelper;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.found.TakeOrderPersonnelAdatepr;
import com.cloud.partner.campus.adapter.plc.ImageAadapter;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.found.foundinfo.FoundInfoContact;
import com.cloud.partner.campus.found.foundinfo.FoundInfoPresenter;
import com.cloud.partner.campus.found.talent.auth.NameAuthActivity;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.found.talent.release.ReleaseTalentActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;

import java.util.List;

public class HelpInfoActivity extends MVPActivityImpl<FoundInfoPresenter> implements FoundInfoContact.View{

    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_release_address)
    TextView tvReleaseAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_take_order)
    TextView tvTakeOrder;
    @BindView(R.id.rv_personnel)
    RecyclerView rvPersonnel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    /**
     * A horizontal strip of the people who took the order and a vertical image list, both filled
     * from setFoundInfo.
     */
    TakeOrderPersonnelAdatepr takeOrderPersonnelAdatepr;
    ImageAadapter imageAadapter;
    /**
     * The post passed in by the caller; when the extra is missing it is null, no details are
     * requested, and the take-order path never reaches receiveFound.
     */
    private FoundDTO.RowsBean rowsBean;
    /**
     * found_type is sent with both the detail request and receiveFound.
     */
    private String found_type = "1";



    @Override
    public int getLayoutId() {
        return R.layout.activity_help_info;
    }

    @Override
    protected FoundInfoPresenter createPresenter() {
        return new FoundInfoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        takeOrderPersonnelAdatepr = new TakeOrderPersonnelAdatepr();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPersonnel.setLayoutManager(linearLayoutManager);
        rvPersonnel.setAdapter(takeOrderPersonnelAdatepr);

        imageAadapter = new ImageAadapter();
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setAdapter(imageAadapter);


    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_help_info);
    }

    @OnClick(R.id.tv_take_order)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_order://接单
                // Real-name verification is asked for only when the post's is_real is "1" and the
                // stored profile isn't verified. setFoundInfo refreshes is_real from the detail
                // answer; before that answer arrives, the value from the passed-in post is used.
                if(rowsBean != null && "1".equals(rowsBean.getIs_real()) && !SpManager.getInstance().isReal()){
                    startToActivity(new Intent(this, NameAuthActivity.class));
                }else {
                        // A user not marked as talent locally goes through a server lookup, and
                        // setTalent then either sends them on or receives the order.
                        if(!SpManager.getInstance().isTalent()){
                            mPresenter.getTalent(TalentInfoBO.builder()
                                    .customer_id(SpManager.getInstance().getCustomerID())
                                    .build());//校验达人
                        }else {
                            if(rowsBean != null){
                                mPresenter.receiveFound(FoundInfoBO.builder()
                                    .found_type(found_type)
                                    .order_no(rowsBean.getOrder_no())//订单id
                                    .build());
                            }

                        }
                }

                break;
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        rowsBean = (FoundDTO.RowsBean) intent.getSerializableExtra("found");

        if(rowsBean != null){
            mPresenter.getFoundInfo(FoundInfoBO.builder()
            .found_type(found_type)
            .uuid(rowsBean.getUuid())//帖子id
            .build());

        }

    }

    @Override
    public void setTalent(TalentInfoDTO talentInfoDTO) {
        // Routes by the talent status from the server: none or empty opens the talent application,
        // "0" opens the pending screen with isAuth and isTalent set, "2" reopens the application
        // with its uuid, "1" receives the order and "3" shows a toast; any other value does
        // nothing.
        if(talentInfoDTO == null || TextUtils.isEmpty(talentInfoDTO.getStatus())){//未申请
            startToActivity(new Intent(this,ReleaseTalentActivity.class));
        }else if("0".equals(talentInfoDTO.getStatus())){//待审核
            Intent intent = new Intent(this,NameAuthSucessActivity.class);
            intent.putExtra("isAuth",true);
            intent.putExtra("isTalent",true);
            startToActivity(intent);
        }else if("2".equals(talentInfoDTO.getStatus())){//拒绝
            Intent intent = new Intent(this,ReleaseTalentActivity.class);
            intent.putExtra("uuid",talentInfoDTO.getUuid());
            startToActivity(intent);
        }else if("1".equals(talentInfoDTO.getStatus())){//通过
            if(rowsBean != null){
                mPresenter.receiveFound(FoundInfoBO.builder()
                        .found_type(found_type)
                        .order_no(rowsBean.getOrder_no())//订单id
                        .build());
            }
        }else if("3".equals(talentInfoDTO.getStatus())){//禁用
            showToast(getString(R.string.text_talent_forbidden));
        }
    }

    @Override
    public void setFoundInfo(FoundInfoDTO foundInfoDTO) {
        tvActivityTitle.setText(foundInfoDTO.getTitle());
        tvReleaseAddress.setText(foundInfoDTO.getAddress());
        tvPrice.setText("¥" + foundInfoDTO.getAmount());
        tvReleaseTime.setText(foundInfoDTO.getFormat_create_time());
        tvContent.setText("求助描述：" + foundInfoDTO.getDetail());
        // rowsBean is non-null here because the detail request is sent only when it exists.
        rowsBean.setIs_real(foundInfoDTO.getIs_real());
        // Receivers are set only when the list has entries, so an empty answer leaves the strip as
        // it was.
        if(foundInfoDTO.getReceive() != null && foundInfoDTO.getReceive().size() > 0){
            takeOrderPersonnelAdatepr.setRowsBean(foundInfoDTO.getReceive());
        }
        if(foundInfoDTO.getImg().size() > 0){
            imageAadapter.updateList(foundInfoDTO.getImg(),false);
        }
        // The take-order button stays visible only when the order status is "1" and the viewer
        // isn't the poster; every other status hides it.
        if("1".equals(foundInfoDTO.getOrder_status())){//接单中
            if(SpManager.getInstance().getCustomerID().equals(foundInfoDTO.getCustomer_id())){//发单者
                tvTakeOrder.setVisibility(View.GONE);
            }
        }else {
            tvTakeOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGetList(List<GetDTO.RowsBean> rowsBeanList) {

    }



    @Override
    public void receiveFoundSuccess(ActivityPayDTO activityPayDTO) {
        Intent intent = new Intent(this,NameAuthSucessActivity.class);
        intent.putExtra("isAuth",false);
        startToActivity(intent);
        finish();
    }

    @Override
    public void verifySuccess() {

    }


}
