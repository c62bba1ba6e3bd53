/*
 * Shows one paged, pull-to-refresh list of the user's entries, chosen by two arguments: type (the
 * tab, 0 or 1) and fromType (2 selects ActivityAdapter, any other value PartTimeAdapter). initView
 * wires the adapter and its cancel, confirm and item callbacks, and initData loads page 1 and the
 * cancel reasons. getData builds a FoundBO query from page, type and fromType and passes it to the
 * presenter, which answers through setList; setList replaces or appends rows depending on page.
 * Cancellations and scanned QR results go back to the presenter, and a successful cancel reloads
 * from page 1.
 */
package com.cloud.partner.campus.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.BaseRecyclerAdapter;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.adapter.ActivityAdapter;
import com.cloud.partner.campus.personalcenter.adapter.PartTimeAdapter;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.ScreenUtil;
import com.cloud.partner.campus.zxing.activity.CaptureActivity;
import com.cloud.partner.campus.zxing.encoding.EncodingUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ActivityFragment extends MvpFragmentImp<ActivityPresenter> implements ActivityContact.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    private BaseRecyclerAdapter<FoundDTO.RowsBean> adapter;
    /**
     * Current page, 1-based. refresh() resets it, load-more increments it, and setList reads it to
     * decide between replacing and appending.
     */
    private int page = 1;
    private int type;
    private int fromType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Stores both values in the arguments bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static ActivityFragment newInstance(int type, int fromType) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putInt("key_order_type", type);
        args.putInt("key_order_from_type", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both type and fromType stay 0.
        if (getArguments() != null) {
            type = getArguments().getInt("key_order_type");
            fromType = getArguments().getInt("key_order_from_type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_list_activity;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // The scan entry appears only on the first tab of the activity list (type 0, fromType 2).
        // Its request code 1000 is matched in onActivityResult.
        if (type == 0&&fromType==2) {
            llScan.setVisibility(View.VISIBLE);
            llScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(getAct(), CaptureActivity.class), 1000);
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        if (fromType == 2) {
            adapter = new ActivityAdapter(getAct(), type);
            ((ActivityAdapter) adapter).setOrderClick(new ActivityAdapter.OnButtonClick() {
                @Override
                public void cancle(FoundDTO.RowsBean rowsBean) {
                    showCancleView(rowsBean);
                }

                @Override
                public void confirm(FoundDTO.RowsBean rowsBean) {
                    // On the first tab, confirm opens GetListActivity with type 2 and an isReal
                    // flag, which is true only when is_real is the string "1". On the second tab,
                    // confirm shows a QR code for the entry instead.
                    if (type == 0) {
                        Intent intent = new Intent(getContext(), GetListActivity.class);
                        intent.putExtra("uuid", rowsBean.getUuid());
                        intent.putExtra("type", 2);
                        if ("1".equals(rowsBean.getIs_real())) {
                            intent.putExtra("isReal", true);
                        } else {
                            intent.putExtra("isReal", false);
                        }
                        startToActivity(intent);
                    } else {
                        showQRDialog(rowsBean);
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemListener<FoundDTO.RowsBean>() {
                @Override
                public void onItemClick(FoundDTO.RowsBean rowsBean, int position) {
                    Intent intent = new Intent(getContext(), ActivityInfoActivity.class);
                    intent.putExtra("found", rowsBean);
                    // Statuses "4", "5" and "6" pass type -1. ActivityInfoActivity treats that as
                    // neither 0 nor 1 and hides both its scan and get actions. Every other status
                    // passes the tab's own type.
                    if ("4".equals(rowsBean.getStatus()) || "5".equals(rowsBean.getStatus()) || "6".equals(rowsBean.getStatus())) {
                        intent.putExtra("type", -1);
                    } else {
                        intent.putExtra("type", type);
                    }
                    startToActivity(intent);
                }
            });
        } else {
            // Any fromType other than 2 takes the part-time path. Its confirm opens
            // GetListActivity with type 3 on either tab.
            adapter = new PartTimeAdapter(getAct(), type);
            ((PartTimeAdapter) adapter).setOrderClick(new PartTimeAdapter.OnButtonClick() {

                @Override
                public void cancle(FoundDTO.RowsBean rowsBean) {
                    showCancleView(rowsBean);
                }

                @Override
                public void confirm(FoundDTO.RowsBean rowsBean) {
                    Intent intent = new Intent(getContext(), GetListActivity.class);
                    intent.putExtra("uuid", rowsBean.getUuid());
                    intent.putExtra("type", 3);
                    if ("1".equals(rowsBean.getIs_real())) {
                        intent.putExtra("isReal", true);
                    } else {
                        intent.putExtra("isReal", false);
                    }
                    startToActivity(intent);

                }
            });
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemListener<FoundDTO.RowsBean>() {
                @Override
                public void onItemClick(FoundDTO.RowsBean rowsBean, int position) {
                    Intent intent = new Intent(getContext(), PartTimeInfoActivity.class);
                    intent.putExtra("found", rowsBean);
                    intent.putExtra("type", type);
                    intent.putExtra("isPersonal", true);
                    startToActivity(intent);
                }
            });
        }
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        // Load-more advances the page before fetching, so setList sees a page above 1 and appends.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The cancel reasons are requested only here. showCancleView later builds its options from
        // whatever the presenter holds at that moment.
        refresh();
        mPresenter.cancelReason();
    }

    private void refresh() {
        page = 1;
        getData();
    }

    private void getData() {
        // Page and fromType are sent as strings. For fromType 3, the tab sets is_self_release "1"
        // (type 0) or is_enter "1" (type 1); for any other fromType it sets type "1" or "2".
        // Example: fromType 2, type 1, page 3 gives found_type "2", page_index "3" and type "2".
        FoundBO foundBO = FoundBO.builder().found_type(fromType + "").page_index(page + "").build();
        if (fromType == 3) {
            if (type == 0) {
                foundBO.setIs_self_release("1");
            } else {
                foundBO.setIs_enter("1");
            }
        } else {
            if (type == 0) {
                foundBO.setType("1");
            } else {
                foundBO.setType("2");
            }
        }
        mPresenter.getList(foundBO);
    }

    private void showCancleView(FoundDTO.RowsBean rowsBean) {
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(R.layout.layout_cancle_order_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_ffffff)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.iv_close) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_confirm_cancel) {
                        RadioGroup radioGroup1 = (RadioGroup) dialog1.findViewById(R.id.rg_view);
                        // Turns the checked button into its child position in the group. That
                        // position is used as the index into getCancelReason(), because the
                        // buttons are added in list order. With nothing checked the index is
                        // negative, so no cancel is sent, but the dialog still closes.
                        int select = radioGroup1.indexOfChild(radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId()));
                        if (select >= 0) {
                            mPresenter.cancel(rowsBean.getUuid(),mPresenter.getCancelReason().get(select).getReason_id(), fromType, type);
                        }

                        dialog1.dismiss();
                    }
                })
                .setCancelable(false).create();

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_view);
        int index = 0;
        List<CancelReasonDTO> cancelReasonDTOS = mPresenter.getCancelReason();
        // Adds one radio button per reason, in list order, and pre-checks the first, so confirming
        // without touching the options still sends the first reason.
        for (CancelReasonDTO cancelReasonDTO : cancelReasonDTOS) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_cancle_order_item, null);
            radioButton.setText(cancelReasonDTO.getReason_val());
            radioGroup.addView(radioButton);
            if (index == 0) {
                radioButton.setChecked(true);
            }
            index++;
        }
        radioGroup.invalidate();
        dialog.show();
    }

    private void showQRDialog(FoundDTO.RowsBean rowsBean) {
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(R.layout.dialog_qr))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent_easy_photos)
                .setOnClickListener((dialog1, view) -> dialog1.dismiss())
                .setCancelable(true)
                .create();
        ImageView ivQR = (ImageView) dialog.findViewById(R.id.iv_content);
        // Encodes the entry uuid and the customer ID joined by "-", drawn 500dp square and
        // converted to pixels for this screen.
        Bitmap bitmap = EncodingUtils.createQRCode(rowsBean.getUuid() + "-" + SpManager.getInstance().getCustomerID(), ScreenUtil.dip2px(getContext(), 500f), ScreenUtil.dip2px(getContext(), 500f), null);
        ivQR.setImageBitmap(bitmap);
        dialog.show();
    }

    @Override
    public void setList(List<FoundDTO.RowsBean> rowsBeans) {
        showContent();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // A page with fewer than 10 rows is treated as the last one, and load-more is turned off.
        // For example, 7 rows on page 2 are appended and no page 3 is requested.
        if (rowsBeans.size() < 10) {
            smartRefreshLayout.setNoMoreData(true);
        }
        // Page 1 replaces the whole list, which covers the first load, pull-to-refresh and the
        // reload after a cancel. Later pages are inserted at the current end.
        if (page == 1) {
            adapter.refreshData(rowsBeans);
        } else {
            adapter.addItems(rowsBeans, adapter.getData().size());
        }
    }

    @Override
    public void cancleSucess(String orderId) {
        // Reloads from page 1 so the cancelled entry's new state appears; orderId itself is not
        // used.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the scan started from llScan. The scanned string is sent for
        // verification as activity_id.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String result = data.getStringExtra("result");
            mPresenter.verify(FoundInfoBO.builder().activity_id(result).build());
        }
    }
}
