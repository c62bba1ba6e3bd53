/*
 * Pre-fills the field from the starting intent's key_user_name extra. The confirm button trims the
 * entry and rejects empty text with a toast. A valid name closes the screen with the result.
 */
package com.cloud.partner.campus.personalcenter.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

/**
 * Edits the nickname; the new name goes back under key_user_name with result code 20050, as
 * EditPresonalDataActivity reads it.
 */
public class EditUpdateUserNameActivity extends MVPActivityImpl {
    @BindView(R.id.ed_user_name)
    EditText edUserName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_update_user_name;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // Nothing on this screen talks to the server, so no presenter is created.
        return null;
    }

    @Override
    protected void initData(Intent intent) {
        // Without the extra the field starts empty.
        edUserName.setText(intent.getStringExtra("key_user_name"));
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked(View view) {
        // Trimming makes whitespace-only input count as empty; " Tom " is returned as "Tom".
        String userName = edUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.text_username_error);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_user_name", userName);
        // A custom result code 20050 is used instead of RESULT_OK, so the caller must check for
        // that value.
        setResult(20050, intent);
        finish();
    }
}
