/*
 * Shows a single posted item with its video, author, linked activity and comment thread, and
 * forwards every user action to a DynamicInfoPresenter. The item arrives as a serialized "dynamic"
 * extra on the launching intent; initView and initVideoPlayer fill the screen from it, then
 * initData loads the comments. Follow, like, comment, reply and share requests go to the
 * presenter, which answers through the DynamicInfoContact.View callbacks further down. Those
 * callbacks either flip a view's selected state, adjust a counter in place or reload the comments.
 * The shared dynamicDTO is read by nearly every method, so it must be set before any of them run.
 */
package com.cloud.partner.campus.recreation.found.info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.found.DynamicInfoAdapter;
import com.cloud.partner.campus.adapter.recreation.found.DynamicInfoCommentAdapter;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.DynamicCommentBO;
import com.cloud.partner.campus.dto.DynamicCommentDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.recreation.found.report.DynamicReportActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.cloud.partner.campus.view.BottomDialog;
import com.cloud.partner.campus.view.EditText;
import com.cloud.partner.campus.view.VideoPlayer;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Most views are bound by id through ButterKnife, while the video header views are looked up
 * directly inside initVideoPlayer.
 */
public class DynamicInfoVideoActivity extends MVPActivityImpl<DynamicInfoPresenter>
        implements DynamicInfoContact.View {
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;

    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.rv_dynamic_info)
    RecyclerView rvDynamicInfo;

    @BindView(R.id.ed_comment)
    EditText edComment;

    @BindView(R.id.ll_comments)
    LinearLayout llComments;

    private DynamicInfoAdapter dynamicInfoAdapter = new DynamicInfoAdapter();

    private DynamicInfoCommentAdapter dynamicInfoCommentAdapter = new DynamicInfoCommentAdapter();

    /**
     * The item shown on this screen, set once in initView from the intent and never replaced;
     * later methods use it without a null check.
     */
    private EventDTO.RowsBean dynamicDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_info;
    }

    @Override
    protected DynamicInfoPresenter createPresenter() {
        return new DynamicInfoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // The launching intent must carry a serializable "dynamic" extra; if it is missing, the
        // first dereference below fails.
        dynamicDTO = (EventDTO.RowsBean) getIntent().getSerializableExtra("dynamic");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDynamicInfo.setLayoutManager(layoutManager);
        initVideoPlayer();

        // A collect flag of 0 means not liked; any other value shows the like button as selected.
        if (dynamicDTO.getIs_collect() == 0) {
            tvLike.setSelected(false);
        } else {
            tvLike.setSelected(true);
        }

        tvLike.setText(dynamicDTO.getCollect_count() + "");
        tvComment.setText(dynamicDTO.getComment_count() + "");

        // Pressing the keyboard's done action posts a new comment when the input box has no reply
        // prefix. Otherwise it sends a reply using the id kept in the box's tag, as both
        // comment_id and reply_id. If a prefix is set but the tag is null, nothing is sent.
        edComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(edComment.getPrefix())) {
                        DynamicCommentBO dynamicCommentBO = DynamicCommentBO.builder()
                                .event_id(dynamicDTO.getUuid())
                                .content(edComment.getText().toString())
                                .build();
                        mPresenter.sendComment(dynamicCommentBO);
                    } else {
                        if (edComment.getTag() != null) {
                            //回复评论
                            DynamicCommentBO dynamicCommentBO = DynamicCommentBO.builder()
                                    .comment_id(edComment.getTag().toString())
                                    .content(edComment.getText().toString())
                                    .reply_type("1")
                                    .reply_id(edComment.getTag().toString())
                                    .build();
                            mPresenter.replyComment(dynamicCommentBO);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default done
                // handling still runs.
                return false;
            }
        });

        // The comment adapter is given the input box, list and presenter before it is attached to
        // the list.
        dynamicInfoCommentAdapter.setEdComment(edComment);
        dynamicInfoCommentAdapter.setRecyclerView(rvDynamicInfo);
        dynamicInfoCommentAdapter.setDynamicInfoPresenter(mPresenter);

        rvDynamicInfo.setAdapter(dynamicInfoCommentAdapter);
    }

    private void initVideoPlayer() {
        // Playback starts only when the item has at least one video URL, and only the first URL is
        // used.
        if (dynamicDTO.getVideo() != null && dynamicDTO.getVideo().size() > 0) {
            videoPlayer.play(Uri.parse(dynamicDTO.getVideo().get(0)));
            videoPlayer.setOnOrientationChangeListener(new VideoPlayer.OnOrientationChangeListener() {
                @Override
                public void orientationChanged(int orientation) {
                    // An orientation of 0 hides the comment list, comment bar and content block; 1
                    // shows them again. Any other value leaves visibility as it was.
                    if (orientation == 0) {
                        rvDynamicInfo.setVisibility(View.GONE);
                        llComments.setVisibility(View.GONE);
                        llContent.setVisibility(View.GONE);
                    } else if (orientation == 1) {
                        rvDynamicInfo.setVisibility(View.VISIBLE);
                        llComments.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_dynamic_title);
        TextView tvTime = (TextView) findViewById(R.id.tv_dynamic_time);
        // These locals look up the same ids as the bound tvUserName and ivUserIcon fields and
        // shadow them for the rest of this method.
        TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
        ImageView ivUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
        ImageView ivVideoFollow = (ImageView) findViewById(R.id.iv_video_follow);

        // After this assignment, ivFollow refers to the video follow button. From then on,
        // followSuccess, cancelFollowSuccess and the iv_follow click case all read or set that
        // button's selected state.
        ivFollow = ivVideoFollow;

        ivVideoFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state doubles as the follow flag: a selected button sends
                // cancelFollow and an unselected one sends follow. The state changes only when the
                // presenter reports success.
                if (v.isSelected()) {
                    mPresenter.cancelFollow(dynamicDTO.getUser_id());
                } else {
                    mPresenter.follow(dynamicDTO.getUser_id());
                }
            }
        });

        GlideEngine.getInstance().loadCirclePhoto(getBaseContext(), dynamicDTO.getAvatar(),
                R.drawable.ic_def_user_icon, ivUserIcon);

        // As with likes, a follow flag of 0 shows as not followed and any other value as followed.
        if (dynamicDTO.getIs_follow() == 0) {
            ivVideoFollow.setSelected(false);
        } else {
            ivVideoFollow.setSelected(true);
        }

        tvUserName.setText(dynamicDTO.getUsername());
        tvTime.setText(dynamicDTO.getCreate_time());
        tvTitle.setText(dynamicDTO.getTopic_name());

        // 初始化关联活动
        RelativeLayout rlConnect = (RelativeLayout) findViewById(R.id.rl_connect);
        // The linked-activity card is shown only when activity details exist; otherwise the whole
        // block is hidden.
        if (dynamicDTO.getActivity_detail() != null) {
            rlConnect.setVisibility(View.VISIBLE);

            ImageView ivConnectImg = (ImageView) findViewById(R.id.iv_connect_img);
            TextView tvConnectTitle = (TextView) findViewById(R.id.tv_connect_title);
            TextView tvConnectTime = (TextView) findViewById(R.id.tv_connect_time);
            TextView tvConnectAddress = (TextView) findViewById(R.id.tv_connect_address);
            TextView tvConnectTag = (TextView) findViewById(R.id.tv_connect_tag);

            tvConnectAddress.setText(dynamicDTO.getActivity_detail().getAddress());
            tvConnectTime.setText(dynamicDTO.getActivity_detail().getFormat_create_time());
            tvConnectTitle.setText(dynamicDTO.getActivity_detail().getTitle());
            tvConnectTag.setText(dynamicDTO.getActivity_detail().getAmount());

            // Only the first activity image is loaded, with a placeholder shown until it arrives;
            // an empty list leaves the image view untouched.
            if (dynamicDTO.getActivity_detail().getImg().size() > 0) {
                Glide.with(this)
                        .load(dynamicDTO.getActivity_detail().getImg().get(0))
                        .placeholder(R.drawable.ease_default_image)
                        .into(ivConnectImg);
            }
        } else {
            rlConnect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The comment list is filled only through the presenter's setComments callback after this
        // request completes.
        refreshComments();
    }

    /**
     * The like and follow handlers do not change any view themselves. The button states and counts
     * update only in the matching success callbacks.
     */
    @OnClick({R.id.iv_follow, R.id.tv_like, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_follow: {
                if (ivFollow.isSelected()) {
                    mPresenter.cancelFollow(dynamicDTO.getUser_id());
                } else {
                    mPresenter.follow(dynamicDTO.getUser_id());
                }
            }
            break;
            case R.id.tv_like: {
                // The same request body is used to like or unlike; the current selected state of
                // tvLike decides which presenter call is made.
                DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder()
                        .event_id(dynamicDTO.getUuid())
                        .type(getString(R.string.text_one))
                        .build();
                if (view.isSelected()) {
                    mPresenter.cancelCollect(dynamicCollectBO);
                } else {
                    mPresenter.collect(dynamicCollectBO);
                }
            }
            break;
            case R.id.tv_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void refreshComments() {
        // The request carries only the item's uuid, and the reply arrives in setComments.
        DynamicCommentBO dynamicBO = DynamicCommentBO.builder()
                .event_id(dynamicDTO.getUuid())
                .build();
        mPresenter.getComments(dynamicBO);
    }

    private void showShareDialog() {
        // Each call inflates a fresh sheet and wires its listeners to it, so nothing is reused
        // between openings.
        View share = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_dynamic_share, null);
        BottomDialog bottomDialog = new BottomDialog(this, share);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        // A tap on the sheet's root view closes it, in the same way as the cancel button.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        LinearLayout shareFriend = (LinearLayout) share.findViewById(R.id.ll_share_friends);
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a WeChat request built from the item's uuid. The sheet stays open
                // afterwards.
                SendMessageToWX.Req req = ShareWxUtil.createShareProgram(dynamicDTO.getUuid(), 3);
                GymooApplication.getWxApi().sendReq(req);
            }
        });
        LinearLayout shareCircle = (LinearLayout) share.findViewById(R.id.ll_circle_of_friends);
        shareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The moments share needs a URL from the server first; the presenter returns it
                // through setUrl, which then opens the poster dialog.
                mPresenter.getShareUrl();
            }
        });

        TextView tvCancel = (TextView) share.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        TextView tvReport = (TextView) share.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same serialized item is passed on under the same "dynamic" key, and the
                // sheet closes after the report screen is started.
                Intent intent = new Intent(DynamicInfoVideoActivity.this, DynamicReportActivity.class);
                intent.putExtra("dynamic", dynamicDTO);
                startToActivity(intent);

                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * Left empty because this screen takes its data from the intent extra instead of this
     * callback.
     */
    @Override
    public void setDynamicInfo(EventDTO.RowsBean dynamicInfo) {
    }

    @Override
    public void setComments(List<DynamicCommentDTO.RowsBean> comments) {

        dynamicInfoCommentAdapter.setDynamicCommentBOList(comments);

    }

    @Override
    public void sendCommentSuccess() {
        // Clearing the prefix returns the input box to new-comment mode for the next done action.
        edComment.setPrefix("");
        edComment.setText("");

        refreshComments();
    }

    @Override
    public void replyCommentSuccess() {
        edComment.setPrefix("");
        edComment.setText("");
        refreshComments();
    }

    @Override
    public void collectSuccess() {
        // Success here and in cancelCollectSuccess reloads the whole comment list instead of
        // touching tvLike. The item-level like uses collectDynamicSuccess and
        // cancelDynamicCollectSuccess.
        refreshComments();
    }

    @Override
    public void collectDynamicSuccess() {
        // The count is updated locally instead of being refetched. For example, text "12" becomes
        // "13". If the text does not parse as an int, the exception is caught and logged; the
        // button stays selected but the number does not change.
        tvLike.setSelected(true);
        try {
            String like = tvLike.getText().toString();
            int likeNum = Integer.parseInt(like);
            likeNum += 1;
            tvLike.setText(likeNum + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void cancelCollectSuccess() {
        refreshComments();
    }

    @Override
    public void cancelDynamicCollectSuccess() {
        // Mirrors collectDynamicSuccess: for example, "13" becomes "12". Non-numeric text is
        // caught and left unchanged.
        tvLike.setSelected(false);

        try {
            String like = tvLike.getText().toString();
            int likeNum = Integer.parseInt(like);
            likeNum -= 1;
            tvLike.setText(likeNum + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void followSuccess() {
        // ivFollow points at the video follow button at this stage, so that is the view whose
        // state changes.
        ivFollow.setSelected(true);
    }

    @Override
    public void cancelFollowSuccess() {
        ivFollow.setSelected(false);
    }

    private void showShareCircleFriends(String url) {

        // A centered, non-cancelable poster dialog, so back and outside taps do not close it. Only
        // cancel or a successful save dismiss it.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_share_circle_friends))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setOnClickListener((dialogPlus, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        dialogPlus.dismiss();
                    } else if (view.getId() == R.id.tv_save_image) {
                        // Both storage permissions are requested together, and a single false
                        // result means at least one was refused.
                        new RxPermissions(this)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(aBoolean -> {
                                    if (!aBoolean) {
                                        // A refusal is raised as an error carrying the permission
                                        // message, which doOnError then shows as a toast, ending
                                        // the chain without saving.
                                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                    }
                                })
                                .map(aBoolean -> {
                                    // The poster view is captured from its drawing cache on the
                                    // main thread, since it touches views. Only the file write
                                    // moves to the io scheduler.
                                    LinearLayout linearLayout = (LinearLayout) dialogPlus.findViewById(R.id.rl_save_view);
                                    linearLayout.setDrawingCacheEnabled(true);
                                    linearLayout.buildDrawingCache();
                                    return Bitmap.createBitmap(linearLayout.getDrawingCache());
                                })
                                .observeOn(Schedulers.io())
                                .doOnNext(bitmap -> FileUtil.saveBit2File(this, bitmap))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(bitmap -> dialogPlus.findViewById(R.id.rl_save_view).setDrawingCacheEnabled(false))
                                .doOnNext(bitmap -> showToast(getString(R.string.text_save_sucess)))
                                .doOnNext(bitmap -> dialogPlus.dismiss())
                                .doOnError(throwable -> showToast(throwable.getMessage()))
                                .subscribe(new EmptyObserver());
                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        // The poster is shared to moments only when ClickUtil.check() allows it.
                        if (ClickUtil.check()) {
                            // The moments share builds its image from the same poster view that
                            // the save option captures.
                            GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(dialogPlus.findViewById(R.id.rl_save_view)));
                        }
                    }
                })
                .setCancelable(false)
                .create();

        // The QR image is loaded from the server URL before the dialog is shown.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_share_code);
        Glide.with(this).load(url).into(imageView);

        dialog.show();
    }

    @Override
    public void setUrl(ShareDTO shareDTO) {
        // Called after the presenter resolves the share URL requested from the sheet's moments
        // option.
        showShareCircleFriends(shareDTO.getUrl());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The player is paused only when the media type equals 2, regardless of whether playback
        // was started in initVideoPlayer.
        if (dynamicDTO.getMedia_type() == 2 && videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup runs after super.onDestroy under the same media-type and null checks as onPause.
        if (dynamicDTO.getMedia_type() == 2 && videoPlayer != null) {
            videoPlayer.onDestory();
        }

    }
}
