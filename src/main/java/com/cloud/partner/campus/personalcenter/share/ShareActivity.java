/*
 * Shows the invite-and-share reward screen, which lists ongoing tasks, finished tasks and invited
 * users and lets the user share an invite to WX chat or moments. On start it asks the presenter
 * for three lists, and each result comes back through one of the set* callbacks and fills its own
 * adapter. Sharing to chat sends a request at once. Sharing to moments first asks the presenter
 * for a share URL, and setUrl then opens a poster dialog that can save the poster to storage or
 * share it.
 */
package com.cloud.partner.campus.personalcenter.share;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.ShareTaskAdapter;
import com.cloud.partner.campus.adapter.presonalcenter.SucessShareAdapter;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.ShareTaskDTO;
import com.cloud.partner.campus.dto.ShareUserDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class ShareActivity extends MVPActivityImpl<SharePresenter> implements ShareContact.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_pro_task)
    RecyclerView rvProTask;
    @BindView(R.id.rv_comp_task)
    RecyclerView rvCompTask;
    @BindView(R.id.rv_share_list)
    RecyclerView rvShareList;
    @BindView(R.id.tv_success_invite_number)
    TextView tvSuccessInviteNumber;
    @BindView(R.id.tv_share_home_title)
    TextView tvShareHomeTitle;
    @BindView(R.id.tv_share_home_dis)
    TextView tvShareHomeDis;
    /**
     * Ongoing-task rows for rvProTask.
     */
    private ShareTaskAdapter shareTaskAdapter;
    /**
     * Finished-task rows for rvCompTask, using the same adapter class as the ongoing list.
     */
    private ShareTaskAdapter compShareTaskAdapter;
    /**
     * Invited-user rows for rvShareList, filled from the same response that supplies the invite
     * count.
     */
    private SucessShareAdapter sucessShareAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }


    @Override
    protected void initView() {
        super.initView();
        // The title view is looked up by id rather than bound, and its text is recolored black.
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setTextColor(getResources().getColor(R.color.colorBlack));
        shareTaskAdapter = new ShareTaskAdapter();
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProTask.setLayoutManager(linearLayoutManager);
        rvProTask.setAdapter(shareTaskAdapter);
        compShareTaskAdapter = new ShareTaskAdapter();
        LinearLayoutManager compSharelinearLayoutManager = new LinearLayoutManager(this);
        compSharelinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCompTask.setLayoutManager(compSharelinearLayoutManager);
        rvCompTask.setAdapter(compShareTaskAdapter);

        sucessShareAdapter = new SucessShareAdapter();
        LinearLayoutManager sucessShareLinear = new LinearLayoutManager(this);
        sucessShareLinear.setOrientation(LinearLayoutManager.VERTICAL);
        rvShareList.setLayoutManager(sucessShareLinear);
        rvShareList.setAdapter(sucessShareAdapter);
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_share_reward);
    }

    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The three requests run independently, so their callbacks can arrive in any order and
        // each one updates only its own list.
        mPresenter.ongoingTask();
        mPresenter.ongoingTaskFinish();
        mPresenter.shareUserList();
    }

    @OnClick({R.id.ll_shape_wechat_message, R.id.ll_share_circle_of_friends, R.id.tv_query_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shape_wechat_message:
                // Builds the chat share request from the stored customer ID and sends it straight
                // away, with no server call and no ClickUtil guard.
                SendMessageToWX.Req req = ShareWxUtil.createShareProgram(SpManager.getInstance().getCustomerID(), 0);
                GymooApplication.getWxApi().sendReq(req);
                break;
            case R.id.ll_share_circle_of_friends:
                // The moments path goes on only when ClickUtil.check() returns true, and then
                // waits for the server's URL to come back through setUrl.
                if (ClickUtil.check()) {
                    mPresenter.getShareUrl();
                }
                break;
            case R.id.tv_query_record:
                // Opens the invite record screen, which hosts the paged list of invited users.
                startToActivity(new Intent(this, SucessShareActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Builds a centered dialog that cannot be cancelled and shows the poster with the share code
     * image loaded from url. Its buttons close the dialog, save the poster area as an image, or
     * send that area as an image share.
     */
    private void showShareCircleFriends(String url) {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_share_circle_friends))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setOnClickListener((dialog1, view) -> {

                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_save_image) {

                        // The save chain asks for storage permissions, then renders rl_save_view
                        // on the main thread, writes the file on an io thread, and returns to the
                        // main thread to clear the cache, toast and dismiss.
                        new RxPermissions(this)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(aBoolean -> {
                                    // A denial throws here, which skips every later step, so
                                    // doOnError shows the permission prompt text as a toast and
                                    // the dialog stays open.
                                    if (!aBoolean) {
                                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                    }
                                })
                                .map(aBoolean -> {
                                    // This step touches views, so it runs on the main thread after
                                    // the earlier observeOn; it turns on the drawing cache and
                                    // builds a bitmap from it.
                                    LinearLayout linearLayout = (LinearLayout) dialog1.findViewById(R.id.rl_save_view);
                                    linearLayout.setDrawingCacheEnabled(true);
                                    linearLayout.buildDrawingCache();
                                    return Bitmap.createBitmap(linearLayout.getDrawingCache());
                                })
                                .observeOn(Schedulers.io())
                                .doOnNext(bitmap -> FileUtil.saveBit2File(this, bitmap))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(bitmap -> dialog1.findViewById(R.id.rl_save_view).setDrawingCacheEnabled(false))
                                .doOnNext(bitmap -> showToast(getString(R.string.text_save_sucess)))
                                .doOnNext(bitmap -> dialog1.dismiss())
                                .doOnError(throwable -> showToast(throwable.getMessage()))
                                .subscribe(new EmptyObserver());

                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        // Shares the poster this dialog shows to moments.
                        if (ClickUtil.check()) {
                            // Passes the rl_save_view view itself to createShareImage, so the
                            // shared image is the poster this dialog shows.
                            GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(dialog1.findViewById(R.id.rl_save_view)));
                        }
                    }
                })
                .setCancelable(false)
                .create();
        // The code image view is fetched after create() and before show(), and Glide fills it from
        // the URL once the load finishes.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_share_code);
        Glide.with(this).load(url).into(imageView);

        dialog.show();
    }


    @Override
    public void setUrl(ShareDTO shareDTO) {
        // The only place the moments dialog is opened, and it runs only after a code 200 response
        // to getShareUrl.
        showShareCircleFriends(shareDTO.getUrl());
    }

    @Override
    public void setOngoingTask(List<ShareTaskDTO.TaskBean.HandleBean> taskList) {
        // Replaces the ongoing-task list with the handle list from the response.
        shareTaskAdapter.updateTaskList(taskList);
    }

    @Override
    public void setOngoingTaskFinash(List<ShareTaskDTO.TaskBean.HandleBean> taskList) {
        // Replaces the finished-task list with the handle list from the response.
        compShareTaskAdapter.updateTaskList(taskList);
    }

    @Override
    public void setShareUserList(ShareUserDTO shareUserList) {
        // The count comes from total_count, while the rows shown are only those in the returned
        // page, which was requested with a page size of 100.
        tvSuccessInviteNumber.setText(getString(R.string.text_success_invite_number, shareUserList.getTotal_count()));
        sucessShareAdapter.updateList(shareUserList.getRows());
    }
}
