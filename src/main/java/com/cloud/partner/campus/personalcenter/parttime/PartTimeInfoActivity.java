/*
 * Shows an order detail layout whose buttons open dialogs or copy text. A single click handler
 * routes six view ids to three dialogs and a clipboard copy. The two confirm dialogs are centred
 * Dialogs using AlertDialogStyle, and the cancel dialog is a BottomDialog. In every dialog, the
 * Cancel button's listener dismisses it.
 */
package com.cloud.partner.campus.personalcenter.parttime;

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

public class PartTimeInfoActivity extends MVPActivityImpl {

    /**
     * The "tv_" and "iv_" ids are paired: both cancel views open the same dialog, and both sure
     * views open the same dialog. Adding a new id means adding it both to the annotation and to
     * the switch.
     */
    @OnClick({R.id.tv_copy, R.id.tv_edit_money, R.id.tv_cancel, R.id.tv_sure, R.id.iv_cancel, R.id.iv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // The copied text is a fixed string resource, not data read from the screen.
                copy(getResources().getString(R.string.text_test_sype));
                break;
            case R.id.tv_edit_money:
                showEditMoneyDialog();
                break;
            case R.id.tv_cancel:
                showCancelDialog();
                break;
            case R.id.tv_sure:
                showConfirmDialog();
                break;
            case R.id.iv_cancel:
                showCancelDialog();
                break;
            case R.id.iv_sure:
                showConfirmDialog();
                break;
        }
    }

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


    public void copy(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label comes from the order id string resource, and the content is placed as
        // plain text.
        ClipData mClipData = ClipData.newPlainText(getResources().getString(R.string.text_personal_order_order_id), content);
        // Java assertions are off by default. When they are off, a null service is not caught here
        // and fails on the next line instead.
        assert cm != null;
        cm.setPrimaryClip(mClipData);
    }

    public void showConfirmDialog() {
        // The layout is inflated with a null parent, so it takes its size only from the Dialog it
        // is set into.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_info_confirm, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);



        tvTitle.setText(R.string.text_personal_order_sure);
        tvContent.setText(R.string.text_personal_order_sure_info);
        // getAct() supplies the Context for the Dialog, and the style sets how the window looks.
        final Dialog dialog = new Dialog(getAct(), R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        // Attaching the listener after show() still works, because clicks can only arrive once the
        // dialog is visible.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showCancelDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_info_cancel, null);


        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        // The group holds the cancel-reason options shown in the bottom sheet.
        RadioGroup radioGroup = view.findViewById(R.id.rg_cancel_reason);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

        });
        // BottomDialog receives the inflated view directly, so setContentView is not called here.
        final BottomDialog dialog = new BottomDialog(getAct(), view);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Follows the same pattern as showConfirmDialog: inflate, set the title, show, then attach the
     * dismiss listener. Only the layout and title differ.
     */
    public void showEditMoneyDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_info_edit_money, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        EditText text = view.findViewById(R.id.ed_content);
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
