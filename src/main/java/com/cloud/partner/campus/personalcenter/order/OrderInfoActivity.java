/*
 * Shows one order's details and runs the actions allowed on it. initData reads the order id and a
 * role value (fromType) from the intent, gives the role to the presenter and requests cancel
 * reasons. onResume requests the order, and setOrderInfo stores it and chooses which buttons show,
 * and with what label, from the role and order_status. Button clicks branch on the same two values
 * to open evaluation, a cancel-reason dialog, a confirm dialog, a pick-list screen or presenter
 * calls. Each presenter success callback fetches the order again so the screen redraws, and the
 * pick-list screen answers through onActivityResult with request code 1000.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.OrderInfoDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.personalcenter.order.info.OrdeInfoPresenter;
import com.cloud.partner.campus.personalcenter.order.info.OrderInfoContact;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderInfoActivity extends MVPActivityImpl<OrdeInfoPresenter> implements OrderInfoContact.View {

    /**
     * Read from KEY_FROM_USER_TYPE with default 0; setOrderInfo treats 0 as one role and any other
     * value as the other, while sureClick and the recipient block test for exactly 1.
     */
    private int fromType;

    /**
     * Id from the launching intent, passed to every presenter call; copy and pay use the order
     * number from the fetched DTO instead.
     */
    private String orderId;

    public static final String KEY_ORDER_ID = "key_order_id";

    public static final String KEY_FROM_USER_TYPE = "key_order_from_type";

    /**
     * Filled with the raw create_time, while tvOrderTime gets the formatted one.
     */
    @BindView(R.id.tv_personal_order_order_time)
    TextView acceptOrderTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_order_info;
    }

    @Override
    protected OrdeInfoPresenter createPresenter() {
        return new OrdeInfoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();



    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        fromType = intent.getIntExtra(KEY_FROM_USER_TYPE, 0);
        orderId = intent.getStringExtra(KEY_ORDER_ID);
        // The role is handed over before any request; the cancel reasons fetched next are read
        // back later by showCancleView, which builds its options from whatever list the presenter
        // holds at that moment.
        mPresenter.initPresenter(fromType);
        mPresenter.cancelReason();
    }



    @BindView(R.id.tv_copy)
    TextView tvCopy;


    @BindView(R.id.tv_edit_money)
    TextView tvEditMoney;

    /**
     * 编号
     */
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;

    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_status)
    TextView tvStatus;


    @BindView(R.id.tv_order_state)
    TextView tvOrderState;

    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;

    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;

    @BindView(R.id.tv_order_describe)
    TextView tvOrderDescribe;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;

    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_sure)
    TextView tvSure;


    @BindView(R.id.iv_cancel)
    ImageView ivCancel;

    @BindView(R.id.iv_sure)
    ImageView ivSure;

    /**
     * 接单人
     */
    @BindView(R.id.ll_recipient)
    LinearLayout llRecipient;

    @BindView(R.id.iv_recipient_user_icon)
    CircleImageView ivRecipientUserIcon;

    @BindView(R.id.tv_recipient_name)
    TextView tvRecipientName;

    @BindView(R.id.tv_recipient_sing)
    TextView tvRecipientSing;


    /**
     * 操作区域
     */
    @BindView(R.id.ll_todo)
    LinearLayout llTodo;

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than once in initData reloads the order whenever the activity
        // resumes, for example after returning from the evaluation screen opened by cancleClick.
        mPresenter.orderInfo(orderId);
    }

    /**
     * Stays null until the first setOrderInfo. The copy, cancel, sure and dialog handlers check
     * for that before reading it.
     */
    OrderInfoDTO orderInfoDTO;


    /**
     * tv_cancel and tv_sure act only when ClickUtil.check() returns true; copy, edit-money and
     * iv_sure open their dialog straight away.
     */
    @OnClick({R.id.tv_copy, R.id.tv_edit_money, R.id.tv_cancel, R.id.tv_sure, R.id.iv_cancel, R.id.iv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // Before the first load an empty string is copied and the success toast still
                // shows.
                copy(orderInfoDTO == null ? "" : orderInfoDTO.getOrder_no());
                break;
            case R.id.tv_edit_money:
                showEditMoneyDialog();
                break;
            case R.id.tv_cancel:
                if (ClickUtil.check()) {
                    cancleClick();
                }
                break;
            case R.id.tv_sure:
                if (ClickUtil.check()) {
                    sureClick();
                }
                break;
            case R.id.iv_sure:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The cancel button doubles as the evaluate button: at status 4 it opens OrderEstimateActivity
     * with the id and the whole DTO as extras, so the DTO type must be one Intent extras accept;
     * at any other status it opens the cancel-reason dialog.
     */
    private void cancleClick() {
        if (orderInfoDTO == null) {
            return;
        }
        if (orderInfoDTO.getOrder_status() == 4) {
            //订单评价
            Intent intent = new Intent(this, OrderEstimateActivity.class);
            intent.putExtra("key_estimate_order_id", orderId);
            intent.putExtra("key_estimate_order_info", orderInfoDTO);
            startToActivity(intent);
        } else {
            showCancleView();
        }
    }

    /**
     * Branches on role, then status. For fromType 1, status 1 or 2 opens GetListActivity for
     * result 1000 with the order number as "uuid", type 1 and isReal true only when is_real is the
     * string "1"; status 3 confirms completion and status 7 starts payment. For other roles,
     * status 2 asks in a dialog first and status 3 confirms completion directly. Other statuses do
     * nothing.
     */
    private void sureClick() {
        if (orderInfoDTO == null) {
            return;
        }
        if (fromType == 1) {
            if (orderInfoDTO.getOrder_status() == 1
                    || orderInfoDTO.getOrder_status() == 2) {
                //确认接单
                Intent intent = new Intent(this, GetListActivity.class);
                intent.putExtra("uuid", orderInfoDTO.getOrder_no());
                intent.putExtra("type", 1);
                if ("1".equals(orderInfoDTO.getIs_real()))
                    intent.putExtra("isReal", true);
                else
                    intent.putExtra("isReal", false);
                startActivityForResult(intent, 1000);
            } else if (orderInfoDTO.getOrder_status() == 3) {
                //确认完成
                mPresenter.confirmCompleteOrder(orderId);
            } else if (orderInfoDTO.getOrder_status() == 7) {
                // The amount goes out as getAmount() turned to text by concatenation; the price on
                // screen may instead come from update_amount when that is non-zero.
                mPresenter.pay(orderInfoDTO.getOrder_no(),
                        orderInfoDTO.getAmount() + "", orderInfoDTO.getUuid());

            }
        } else {
            if (orderInfoDTO.getOrder_status() == 2) {
                //确认接单
                showConfirmDialog();
            } else if (orderInfoDTO.getOrder_status() == 3) {
                //确认完成
                mPresenter.confirmCompleteOrder(orderId);
            }
        }
    }

    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the order-id string resource; the toast follows once setPrimaryClip
        // has returned.
        ClipData mClipData = ClipData.newPlainText(getResources().getString(R.string.text_personal_order_order_id),
                content
        );
        // 将ClipData内容放到系统剪贴板里。
        assert cm != null;
        cm.setPrimaryClip(mClipData);
        showToast(getString(R.string.text_copy_sucess));

    }


    /**
     * Reached from iv_sure directly and from sureClick for non-1 roles at status 2. The status is
     * read when tv_sure is tapped, not when the dialog opens: status 2 confirms the order for any
     * role, status 3 confirms completion only for fromType 1, and anything else just closes the
     * dialog.
     */
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(getAct(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_info_confirm, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        tvTitle.setText(R.string.text_personal_order_sure);
        tvContent.setText(R.string.text_personal_order_sure_info);
        tvSure.setOnClickListener((view1) -> {
            if (orderInfoDTO != null && orderInfoDTO.getOrder_status() == 2) {
                mPresenter.confirmOrder(orderId);
            } else if (orderInfoDTO != null && orderInfoDTO.getOrder_status() == 3) {
                if (fromType == 1) {
                    //确认完成
                    mPresenter.confirmCompleteOrder(orderId);
                }
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        tvCancel.setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * Builds a DialogPlus with one radio button per presenter cancel reason, in list order. On
     * confirm, the checked button's position in rg_view is used as the index into that same list,
     * so the two line up only while the buttons are added in list order and
     * layout_cancle_order_view puts no other child before them in rg_view.
     */
    private void showCancleView() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_cancle_order_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_ffffff)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.iv_close) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_confirm_cancel) {
                        RadioGroup radioGroup1 = (RadioGroup) dialog1.findViewById(R.id.rg_view);
                        // With nothing checked, getCheckedRadioButtonId gives -1, findViewById
                        // finds nothing and indexOfChild returns -1, so no request is sent but the
                        // dialog still closes; with the third reason checked, select is 2 and
                        // reason 2's id is sent.
                        int select = radioGroup1.indexOfChild(radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId()));
                        if (select >= 0) {
                            mPresenter.cancleOrder(orderId, mPresenter.getCancelReason().get(select).getReason_id());
                        }
                        dialog1.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        // With setCancelable(false), back press and outside touches do not close it; iv_close
        // and the confirm do.
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_view);
        // Only the first button added is pre-checked, so a confirm with no change cancels with the
        // first reason.
        int index = 0;
        List<CancelReasonDTO> cancelReasonDTOS = mPresenter.getCancelReason();
        for (CancelReasonDTO cancelReasonDTO : cancelReasonDTOS) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.layout_cancle_order_item, null);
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

    /**
     * 编辑中介费用
     */
    public void showEditMoneyDialog() {
        // The typed text is sent as-is, with the order id and the current status as a string, to
        // updateOrder; an empty field or an order not yet loaded leaves the dialog open, and
        // success comes back through updateSuccess, which fetches again.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_info_edit_money, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        EditText edContent = view.findViewById(R.id.ed_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvTitle.setText(R.string.text_personal_order_edit_money_title);
        Dialog dialog = new Dialog(getAct(), R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvSure.setOnClickListener((v) -> {
            if (orderInfoDTO != null && !TextUtils.isEmpty(edContent.getText().toString())) {
                mPresenter.updateOrder(edContent.getText().toString(),orderId,orderInfoDTO.getOrder_status()+"");
                dialog.dismiss();
            }
        });
    }


    /**
     * First makes edit-money, sure and cancel visible, so each load starts from that baseline
     * instead of keeping buttons hidden for an earlier status. The role block runs next, then the
     * recipient block for fromType 1, and the status 4 block runs last, so its settings override
     * the earlier ones.
     */
    @Override
    public void setOrderInfo(OrderInfoDTO orderInfo) {
        tvEditMoney.setVisibility(View.VISIBLE);
        tvSure.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        // Stored before any view work so the click handlers act on the newest order.
        this.orderInfoDTO = orderInfo;
        tvOrderState.setText(
                getString(R.string.text_order_title, orderInfo.getOrder_status_text())
        );
        GlideEngine.getInstance().loadCirclePhoto(this,
                orderInfo.getCustomer().getAvatar(),
                R.drawable.ic_def_user_icon,
                ivUserIcon);
        tvUserName.setText(orderInfo.getCustomer().getUsername());
        tvStatus.setText(orderInfo.getOrder_status_text());
        tvOrderTitle.setText(orderInfo.getTitle());

        // update_amount wins when non-zero: amount 20 with update_amount 25 shows 25, and
        // update_amount 0 shows 20; the same text fills both money fields.
        String amount = orderInfo.getAmount() + "";
        if (orderInfo.getUpdate_amount() != 0) {
            amount = orderInfo.getUpdate_amount() + "";
        }
        tvOrderMoney.setText(getString(R.string.text_gampus_curreny_price, amount));
        tvOrderDescribe.setText(orderInfo.getDetail());
        tvOrderTime.setText(orderInfo.getFormat_create_time());
        tvOrderAddress.setText(orderInfo.getAddress());
        tvTotalAmount.setText(getString(R.string.text_gampus_curreny_price, amount));
        acceptOrderTime.setText(orderInfo.getCreate_time());
        tvOrderNumber.setText(orderInfo.getOrder_no());
        // Role 0: edit-money stays only at status 2, where sure reads confirm-taker; status 3
        // shows confirm-finish, hidden once finish_status is "1"; status 7 hides sure; status 5
        // hides sure and cancel; other statuses keep the baseline.
        if (fromType == 0) {
            //可以编辑中介费
            if (orderInfo.getOrder_status() != 2) {
                tvEditMoney.setVisibility(View.GONE);
            }
            if (orderInfo.getOrder_status() == 2) {
                tvSure.setBackgroundResource(R.drawable.ic_personal_order_button_sure);
                tvSure.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvSure.setText(getString(R.string.text_personal_release_sure_get));
            } else if (orderInfo.getOrder_status() == 3) {
                tvSure.setBackgroundResource(R.drawable.ic_personal_order_button_sure);
                tvSure.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvSure.setText(getString(R.string.text_personal_release_sure));
                if ("1".equals(orderInfo.getFinish_status())) {
                    tvSure.setVisibility(View.GONE);
                }
            } else if (orderInfo.getOrder_status() == 7) {
                tvSure.setVisibility(View.GONE);
            } else if (orderInfo.getOrder_status() == 5) {
                tvSure.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        } else {
            // Other roles never see edit-money: status 1 shows the outlined take-list button,
            // status 2 hides sure, status 3 hides cancel and shows confirm-finish, status 7 labels
            // sure as pay, and status 5 hides sure and cancel.
            tvEditMoney.setVisibility(View.GONE);
            if (orderInfo.getOrder_status() == 1) {
                tvSure.setBackgroundResource(R.drawable.xml_shape_order_orper);
                tvSure.setTextColor(getResources().getColor(R.color.colorBlue));
                tvSure.setText(getString(R.string.text_personal_release_take_list));
            } else if (orderInfo.getOrder_status() == 2) {

                tvSure.setVisibility(View.GONE);
                tvSure.setBackgroundResource(R.drawable.xml_shape_order_orper);
                tvSure.setTextColor(getResources().getColor(R.color.colorBlue));
                tvSure.setText(getString(R.string.text_personal_release_take_list));
            } else if (orderInfo.getOrder_status() == 3) {
                tvCancel.setVisibility(View.GONE);
                tvSure.setBackgroundResource(R.drawable.ic_personal_order_button_sure);
                tvSure.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvSure.setText(getString(R.string.text_personal_release_sure));
            } else if (orderInfo.getOrder_status() == 7) {
                tvSure.setBackgroundResource(R.drawable.ic_personal_order_button_sure);
                tvSure.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvSure.setText(getString(R.string.text_personal_release_order_pay));
            } else if (orderInfo.getOrder_status() == 5) {
                tvSure.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        }
        if (fromType == 1) {
            // Prefers confirm_receiver_detail when its uuid is non-empty, else the first entry of
            // receive; in that fallback the talent text comes from the order's own talent_detail.
            // With neither, llRecipient keeps whatever visibility it already had.
            if (orderInfo.getConfirm_receiver_detail() != null
                    && !TextUtils.isEmpty(orderInfo.getConfirm_receiver_detail().getUuid())) {
                llRecipient.setVisibility(View.VISIBLE);
                GlideEngine.getInstance().loadCirclePhoto(this,
                        orderInfo.getConfirm_receiver_detail().getAvatar(),
                        R.drawable.ic_def_user_icon,
                        ivRecipientUserIcon);
                tvRecipientName.setText(orderInfo.getConfirm_receiver_detail().getUsername());
                tvRecipientSing.setText(getString(R.string.text_talent_detail)
                        + orderInfo.getConfirm_receiver_detail().getTalent_detail());
            } else if (orderInfo.getReceive() != null && !orderInfo.getReceive().isEmpty()) {
                llRecipient.setVisibility(View.VISIBLE);
                GlideEngine.getInstance().loadCirclePhoto(this,
                        orderInfo.getReceive().get(0).getCustomer_avatar(),
                        R.drawable.ic_def_user_icon,
                        ivRecipientUserIcon);
                tvRecipientName.setText(orderInfo.getReceive().get(0).getCustomer_name());
                tvRecipientSing.setText(getString(R.string.text_talent_detail) + orderInfo.getTalent_detail());
            }
        }

        // Matches cancleClick's status 4 branch: sure is hidden, and cancel becomes evaluate when
        // satisfaction_status is 0 (hidden for fromType 0) or view-evaluation for any other value.
        if (orderInfo.getOrder_status() == 4) {
            //订单评价
            tvSure.setVisibility(View.GONE);
            tvCancel.setBackgroundResource(R.drawable.ic_personal_order_button_sure);
            tvCancel.setTextColor(getResources().getColor(R.color.color_ffffff));
            if( orderInfo.getSatisfaction_status()==0){
                tvCancel.setText(getString(R.string.text_personal_release_evaluate));
                if(fromType==0){
                    tvCancel.setVisibility(View.GONE);
                }
            }else {
                tvCancel.setText(getString(R.string.text_personal_release_evaluate_view));
            }

        }

    }

    @Override
    public void cancleOrderSucess(String orderId) {
        // This and the five success callbacks below reload the order with the id the presenter
        // hands back, and setOrderInfo then restyles the buttons for the new status.
        mPresenter.orderInfo(orderId);
    }

    @Override
    public void confirmOrderSucess(String orderId) {
        mPresenter.orderInfo(orderId);
    }

    @Override
    public void confirmOrderGetSucess(String orderId) {
        mPresenter.orderInfo(orderId);
    }

    @Override
    public void confirmCompleteOrderSucess(String orderId) {
        mPresenter.orderInfo(orderId);
    }

    @Override
    public void paySuccess(String orderId) {
        mPresenter.orderInfo(orderId);
    }

    @Override
    public void updateSuccess(String orderId) {
        mPresenter.orderInfo(orderId);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 from sureClick with RESULT_OK is handled; the chosen row comes back as
        // the Serializable "get" and the id as "orderId" from the result intent rather than the
        // field, and confirmOrderGet links them; a null row does nothing.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            GetDTO.RowsBean get = (GetDTO.RowsBean) data.getSerializableExtra("get");
            String orderId = data.getStringExtra("orderId");
            if (get != null) {
                mPresenter.confirmOrderGet(orderId, get.getUuid());
            }
        }
    }
}
