/*
 * Shows one talent entry's details: initData reads the serialized list row from the launching
 * intent and asks TalentInfoPresenter to fetch the full record by uuid and customer id. The
 * presenter then calls setTalent on the main thread to fill the views. The bottom button's label
 * and target depend on the fetched status and on whether the viewer is a talent. The uuid captured
 * in initData is what the helper-release screen receives.
 */
package com.cloud.partner.campus.found.talent.info;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.plc.ImageAadapter;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.TalentDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.found.foundhelper.ReleaseHelperActivity;
import com.cloud.partner.campus.found.talent.release.ReleaseTalentActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;

public class TalentInfoActivity extends MVPActivityImpl<TalentInfoPresenter> implements TalentInfoContact.View {


    @BindView(R.id.tv_activity_title)
    TextView tv_title;

    @BindView(R.id.tv_release_address)
    TextView tvAddress;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_requirements)
    TextView tvRequire;

    @BindView(R.id.tv_release_time)
    TextView tvTime;

    @BindView(R.id.tv_to_sign_up)
    TextView tvToSignUp;

    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    /**
     * Uuid of the shown entry, copied from the intent row; it stays null when the intent carried
     * no "talent" extra.
     */
    String uuid;
    ImageAadapter imageAadapter;
    /**
     * Customer id of the entry's owner, set from the fetched record.
     */
    String talent_id;
    /**
     * Set only when the fetched status is "1" and false until setTalent runs, so a tap before the
     * response arrives takes the non-approved path.
     */
    boolean approved;


    @Override
    public int getLayoutId() {
        return R.layout.activity_talent_info;
    }

    @Override
    protected TalentInfoPresenter createPresenter() {
        return new TalentInfoPresenter();
    }
    @Override
    protected void initView() {
        super.initView();

        imageAadapter = new ImageAadapter();
        // Vertical list, so the images stack one per row.
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setAdapter(imageAadapter);

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        TalentDTO.RowsBean talent = (TalentDTO.RowsBean) intent.getSerializableExtra("talent");
        // Without a row in the intent no request is sent, and the views keep their layout
        // defaults.
        if (talent != null) {
            uuid = talent.getUuid();
            mPresenter.getTalent(TalentInfoBO.builder().uuid(talent.getUuid())
                    .customer_id(talent.getCustomer_id())
                    .build());
        }

    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_talen_info);
    }

    @Override
    public void setTalent(TalentInfoDTO talent) {
        talent_id = talent.getCustomer_id();
        // An owner viewing their own entry gets no sign-up button.
        if (talent_id.equals(SpManager.getInstance().getCustomerID())) {
            tvToSignUp.setVisibility(View.GONE);
        }
        tv_title.setText(talent.getLabel_name());
        tvAddress.setText(talent.getAddress());
        // The amount is shown with a yuan sign in front, so an amount of 50 displays as "¥50".
        tvPrice.setText("¥" + talent.getAmount());
        tvRequire.setText(getString(R.string.text_talent_detail) + talent.getDetail());
        tvTime.setText(talent.getLast_login_time());
        // Status "1" marks the entry approved, which switches the button below to the
        // helper-release flow.
        if ("1".equals(talent.getStatus())) {
            approved = true;
            tvToSignUp.setText(R.string.text_entrust);
        } else {
            tvToSignUp.setText(talent.getStatus_text());
        }
        // A null or empty image list leaves the adapter untouched; the false flag is the same
        // photo-mode flag ReleaseTalentActivity passes for photos.
        if (talent.getImg() != null && talent.getImg().size() > 0) {
            imageAadapter.updateList(talent.getImg(),false);
        }
    }

    @OnClick(R.id.tv_to_sign_up)
    public void onViewClicked() {
        // Unless the entry is approved or the user is a talent, the user goes to the talent release
        // form and this screen closes. Otherwise the helper release screen opens for this entry,
        // keyed by uuid.
        if(!approved && !SpManager.getInstance().isTalent()){
            startToActivity(new Intent(TalentInfoActivity.this, ReleaseTalentActivity.class));
            finish();
        }else {
            Intent intent = new Intent(TalentInfoActivity.this,ReleaseHelperActivity.class);
            // The extra is keyed "talent_id" but carries the entry uuid from initData, not the
            // owner id held in the talent_id field.
            intent.putExtra("talent_id",uuid);
            startActivity(intent);
        }

    }


}
