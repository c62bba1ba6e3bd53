/*
 * Splash screen that decides where the app opens. initData asks the StartPresenter for its start
 * task. When starting() is called back, a saved login flag is checked first. If set, the app logs
 * into the Hyphenate chat server with the stored chat name and password and then opens
 * MainActivity. Without the flag or credentials, or when the chat login fails, LoginActivity opens
 * and the splash finishes.
 */
package com.cloud.partner.campus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.starting.StartContact;
import com.cloud.partner.campus.starting.StartPresenter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class SpActivity extends MVPActivityImpl<StartPresenter> implements StartContact.View {
    /**
     * Filled in by SpActivity_ViewBinding and set back to null on unbind. It is also the handle
     * used to post work from the chat callbacks onto the UI thread.
     */
    @BindView(R.id.iv_sp_welcome)
    ImageView ivSpWellCome;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_wellcome;
    }

    @Override
    protected StartPresenter createPresenter() {
        return new StartPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Intent data) {
        // Only starts the presenter's task. The navigation decision waits until the starting()
        // callback.
        mPresenter.getTask();
    }

    /**
     * Both the stored chat name and the stored password must be non-empty before a server login is
     * tried. If either is missing, the user goes straight to the login screen.
     */
    private void loginEMC() {
        if (!TextUtils.isEmpty(SpManager.getInstance().getHxName()) && !TextUtils.isEmpty(SpManager.getInstance().getHxPs())) {
            EMClient.getInstance().login(SpManager.getInstance().getHxName(), SpManager.getInstance().getHxPs(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // A null view means the bindings were cleared, so navigation is skipped.
                    if(ivSpWellCome != null) {
                        // View.post queues the block on the UI thread, where starting an activity
                        // and finishing are done.
                        ivSpWellCome.post(() -> {
                            Log.d("main", "登陆服务器成功！");
                            //重新加载群和会话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // Finishing after the start keeps the splash out of the back stack.
                            startToActivity(new Intent(SpActivity.this, MainActivity.class));
                            finish();
                        });
                    }
                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    Log.d("main", "登陆服务器失败 ！");
                    // On failure the stored credentials are not retried; the user is sent to log
                    // in manually.
                    if(ivSpWellCome != null) {
                        ivSpWellCome.post(() -> {
                            startToActivity(new Intent(SpActivity.this, LoginActivity.class));
                            finish();
                        });
                    }
                }
            });
        } else {
            startToActivity(new Intent(SpActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void starting() {
        // A saved login flag alone is not enough; loginEMC still needs the stored chat
        // credentials.
        if (SpManager.getInstance().getLoginState()) {
            loginEMC();

        } else {
            startToActivity(new Intent(SpActivity.this, LoginActivity.class));
            finish();
        }
    }
}
