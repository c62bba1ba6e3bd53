/*
 * Shows the details of one activity passed in as the serialized "found" extra. initData asks
 * FoundInfoPresenter for the full record with found_type "2", and setFoundInfo fills the text
 * fields and the image grid. The "type" extra decides which action is offered: scanning a QR code,
 * whose text is sent to verify, or showing the current user's own QR code for the entry.
 */
package com.cloud.partner.campus.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.found.foundinfo.FoundInfoContact;
import com.cloud.partner.campus.found.foundinfo.FoundInfoPresenter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.adapter.ActivityImageAadapter;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.view.BottomDialog;
import com.cloud.partner.campus.zxing.QRCodeUtil;
import com.cloud.partner.campus.zxing.activity.CaptureActivity;

import java.util.List;

public class ActivityInfoActivity extends MVPActivityImpl<FoundInfoPresenter> implements FoundInfoContact.View {
    @BindView(R.id.tv_activity_title_info)
    TextView tvTitle;
    @BindView(R.id.tv_activity_type_info)
    TextView tvType;
    @BindView(R.id.tv_activity_tag_info)
    TextView tvTag;
    @BindView(R.id.tv_activity_stop_time_info)
    TextView tvStopTime;
    @BindView(R.id.tv_activity_min_info)
    TextView tvMin;
    @BindView(R.id.tv_activity_max_info)
    TextView tvMax;
    @BindView(R.id.tv_activity_amount_info)
    TextView tvAmount;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    private FoundDTO.RowsBean foundBean;
    /**
     * Adapter for the two-column image grid; it is only updated when the record carries at least
     * one image.
     */
    ActivityImageAadapter imageAadapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_activity_info;
    }

    @Override
    protected FoundInfoPresenter createPresenter() {
        return new FoundInfoPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_personal_activity_info_title);
    }

    @Override
    protected void initView() {
        super.initView();
        imageAadapter = new ActivityImageAadapter();
        rvImage.setLayoutManager(new GridLayoutManager(this, 2));
        rvImage.setAdapter(imageAadapter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Without a "found" extra, no request is made and the fields stay empty.
        foundBean = (FoundDTO.RowsBean) intent.getSerializableExtra("found");
        if (foundBean != null) {
            mPresenter.getFoundInfo(FoundInfoBO.builder()
                    .found_type("2").uuid(foundBean.getUuid())
                    .build());
        }
        // Defaults to 0 when the extra is missing, which leaves only the scan action visible.
        int type = intent.getIntExtra("type", 0);
        // Type 0 keeps only scan, and type 1 keeps only get. Any other value, such as the -1 that
        // ActivityFragment sends for statuses "4" to "6", hides both.
        if (type == 0) {
            llGet.setVisibility(View.GONE);
        } else if (type == 1) {
            llScan.setVisibility(View.GONE);
        } else {
            llGet.setVisibility(View.GONE);
            llScan.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_scan, R.id.ll_get})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                // Request code 1000 is checked in onActivityResult to pick up the scanned text.
                startActivityForResult(new Intent(this, CaptureActivity.class), 1000);
                break;
            case R.id.ll_get:
                showGetDialog();

                break;
        }
    }

    public void showGetDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_get, null);
        ImageView ivImage = view.findViewById(R.id.iv_image);
        // Encodes the same uuid-dash-customer-ID text as the QR dialog in ActivityFragment, so
        // both screens show the same code for an entry. It reads foundBean, which initData sets
        // from the intent.
        ivImage.setImageBitmap(QRCodeUtil.createQRCode(foundBean.getUuid() + "-" + SpManager.getInstance().getCustomerID()));
        BottomDialog dialog = new BottomDialog(getAct(), view, Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void setTalent(TalentInfoDTO talent) {

    }

    @Override
    public void setFoundInfo(FoundInfoDTO foundInfo) {
        tvAmount.setText(foundInfo.getAmount_text());
        tvTitle.setText(foundInfo.getTitle());
        tvType.setText(foundInfo.getCategory_name());
        tvTag.setText(foundInfo.getLabel_name());
        tvMin.setText(foundInfo.getMin_person());
        tvMax.setText(foundInfo.getMax_person());
        tvStopTime.setText(foundInfo.getDeadline_date());
        // An empty image list leaves the grid as it was.
        if (foundInfo.getImg().size() > 0) {
            imageAadapter.updateList(foundInfo.getImg(), false);
        }

    }

    @Override
    public void setGetList(List<GetDTO.RowsBean> rowsBeans) {

    }

    @Override
    public void receiveFoundSuccess(ActivityPayDTO activityPayDTO) {

    }

    @Override
    public void verifySuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with request code 1000 is handled; its text is forwarded as
        // activity_id, and any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String result = data.getStringExtra("result");
            mPresenter.verify(FoundInfoBO.builder().activity_id(result).build());
        }
    }
}
