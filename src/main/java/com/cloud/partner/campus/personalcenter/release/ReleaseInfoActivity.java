/*
 * Order-detail screen whose buttons open dialogs or copy text. Clicks on tv_copy put a string
 * resource on the clipboard. Edit-money clicks open a centred Dialog with a number field. Cancel
 * clicks open a BottomDialog holding a reason RadioGroup. Confirm clicks open a centred Dialog.
 * Each dialog inflates its own layout and dismisses itself when its tv_cancel is tapped. No
 * presenter is created.
 */
package com.cloud.partner.campus.personalcenter.release;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.view.BottomDialog;
import com.zenrora.framework.mvp.IBasePresenter;

/**
 * 发布信息界面
 */
public class ReleaseInfoActivity extends MVPActivityImpl {
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_order_info;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * The text and image versions of cancel and confirm go to the same dialog, so the two views
     * behave alike.
     */
    @OnClick({R.id.tv_copy, R.id.tv_edit_money, R.id.tv_cancel, R.id.tv_sure, R.id.iv_cancel, R.id.iv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // The copied text is a fixed string resource, not a value read from the screen.
                String str = getResources().getString(R.string.text_test_sype);
                copy(str);
                break;
            case R.id.tv_edit_money:
                showEditMoneyDialog();//修改金额
                break;
            case R.id.tv_cancel://取消
                showCancelDialog();
                break;
            case R.id.tv_sure://确定
                showConfirmDialog();
                break;
            case R.id.iv_cancel:
                showCancelDialog();//取消
                break;
            case R.id.iv_sure://确定
                showConfirmDialog();
                break;
        }
    }

    /**
     * 复制到剪贴板
     */
    public void copy(String str) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is the clip's label, taken from a string resource. Only str is the
        // copied plain text.
        ClipData mClipData = ClipData.newPlainText(getResources().getString(R.string.text_personal_order_order_id), str);
        assert cm != null;
        cm.setPrimaryClip(mClipData);
    }

    /**
     * 确认弹框
     */
    public void showConfirmDialog() {
        // Inflated with no parent because the Dialog, not a view group, becomes its container
        // through setContentView.
        View view = LayoutInflater.from(ReleaseInfoActivity.this).inflate(R.layout.dialog_order_info_confirm, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvTitle.setText(R.string.text_personal_order_sure);
        tvContent.setText(R.string.text_personal_order_sure_info);
        // Uses getAct() as the dialog context with the AlertDialogStyle theme. The same setup is
        // used by the edit-money dialog.
        final Dialog dialog = new Dialog(getAct(), R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        // Setting the listener after show() still works, because clicks can only reach it once the
        // dialog is on screen.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单弹框
     */
    public void showCancelDialog() {
        // The tv_cancel and tv_sure here are the ids inside the cancel dialog layout, not the
        // activity's own buttons with the same names.
        View view = LayoutInflater.from(ReleaseInfoActivity.this).inflate(R.layout.dialog_order_info_cancel, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        RadioGroup radioGroup = view.findViewById(R.id.rg_cancel_reason);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // BottomDialog receives the inflated view directly instead of through setContentView.
        BottomDialog dialog = new BottomDialog(getAct(), view);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改金额的dialog
     */
    public void showEditMoneyDialog() {
        // Only the title is set here. The amount field starts with whatever the layout defines.
        View view = LayoutInflater.from(ReleaseInfoActivity.this).inflate(R.layout.dialog_order_info_edit_money, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        EditText edContent = view.findViewById(R.id.ed_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvTitle.setText(R.string.text_personal_order_edit_money_title);
        final Dialog dialog = new Dialog(getAct(), R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
