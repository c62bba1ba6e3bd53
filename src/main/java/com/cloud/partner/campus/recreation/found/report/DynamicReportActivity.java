/*
 * Screen where the user reports a dynamic by choosing a reason type from a list. The presenter is
 * asked for the types when data is initialised, and they are shown through DynamicReportAdapter.
 * Tapping the report icon reads the selected type and reason back from the adapter and sends them
 * with the uuid of the dynamic passed in the "dynamic" intent extra. On success a non-cancelable
 * image dialog shows briefly before the screen closes.
 */
package com.cloud.partner.campus.recreation.found.report;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.found.DynamicReportAdapter;
import com.cloud.partner.campus.bo.DynamicReportBO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ReportTypeDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

public class DynamicReportActivity extends MVPActivityImpl<DynamicReportPresenter> implements DynamicReportContact.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DynamicReportAdapter dynamicReportAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_report;
    }

    @Override
    protected DynamicReportPresenter createPresenter() {
        return new DynamicReportPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_dynamic_report_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // setReportType refreshes this adapter, so the adapter has to exist before report types
        // arrive.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        dynamicReportAdapter = new DynamicReportAdapter(this);
        recyclerView.setAdapter(dynamicReportAdapter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mPresenter.getReportTypes();
    }

    @OnClick(R.id.iv_report)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_report:
                // The dynamic is read from the intent only when the icon is tapped, and only its
                // uuid goes into the report.
                EventDTO.RowsBean dynamic = (EventDTO.RowsBean) getIntent().getSerializableExtra("dynamic");
                List<ReportTypeDTO.RowsBean> list = dynamicReportAdapter.getReportTypes();
                String type = "";
                String reason = "";
                // If no types are loaded yet, the tap does nothing and shows no toast.
                if (list != null && list.size() > 0) {
                    // If several rows are selected, the last one in list order supplies the type
                    // and the reason.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isBeSelected()) {
                            type = list.get(i).getBatch_val();
                            reason = list.get(i).getReason();
                        }
                    }
                    // A missing batch value and a missing reason each get their own toast and stop
                    // the report before anything is sent.
                    if (TextUtils.isEmpty(type)) {
                        Toast.makeText(this, R.string.text_report_no_types, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(this, R.string.text_report_no_info, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    DynamicReportBO dynamicReportBO = DynamicReportBO.builder()
                            .event_id(dynamic.getUuid())
                            .reason(reason)
                            .type(type)
                            .build();
                    mPresenter.report(dynamicReportBO);
                }
                break;
        }
    }


    private void showSuccess() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_imageview, null);

        ViewHolder viewHolder = new ViewHolder(contentView);
        ImageView imageView = viewHolder.getInflatedView().findViewById(R.id.iv_content);
        imageView.setImageResource(R.drawable.ic_report_success);
        // The user cannot cancel this dialog and its click listener does nothing, so only the
        // delayed task below closes it.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                })
                .create();
        dialogPlus.show();
        // The view's handler runs this task after 800 ms: it dismisses the dialog first and then
        // finishes the activity.
        tvTitle.postDelayed(() -> {
            dialogPlus.dismiss();
            finish();
        }, 800);
    }

    @Override
    public void setReportType(List<ReportTypeDTO.RowsBean> reportTypeList) {
        // Replaces the adapter rows with the fetched types; the report click later reads their
        // selection state.
        dynamicReportAdapter.refreshData(reportTypeList);
    }

    @Override
    public void reportSuccess() {
        // The presenter calls this only after report gets a 200 response.
        showSuccess();
    }
}
