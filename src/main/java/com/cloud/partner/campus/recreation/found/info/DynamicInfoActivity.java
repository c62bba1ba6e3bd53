/*
 * Shows the detail screen for one post. It reads the post passed in the starting intent, asks the
 * presenter for the full post, and then builds either an image layout or a video layout from one
 * of two view stubs, chosen by media type. Below the post, a comment list is paged through a
 * refresh layout, using a page counter that pull-to-refresh resets and load-more advances. Follow,
 * like, comment, reply and share actions go to the presenter, and its success callbacks either
 * flip the selected state of the matching view or reload the comments. Image posts run a timer
 * that pages through the pictures until onDestroy, and only video posts pause and release the
 * player.
 */
package com.cloud.partner.campus.recreation.found.info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.cloud.partner.campus.adapter.recreation.found.DynamicInfoImgAdapter;
import com.cloud.partner.campus.adapter.recreation.found.DynamicInfoImgPagerAdapter;
import com.cloud.partner.campus.adapter.recreation.found.OnItemClickListener;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.DynamicCommentBO;
import com.cloud.partner.campus.dto.DynamicCommentDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.found.foundactivity.ActivityInfoActivity;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.found.report.DynamicReportActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.cloud.partner.campus.view.BottomDialog;
import com.cloud.partner.campus.view.EditText;
import com.lengyue.video_view.VideoView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

/**
 * View side of the post detail contract. Each result the presenter produces arrives through one of
 * the overridden contract methods below, which then update the bound views.
 */
public class DynamicInfoActivity extends MVPActivityImpl<DynamicInfoPresenter> implements DynamicInfoContact.View {
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.rv_dynamic_info)
    RecyclerView rvDynamicInfo;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.rl_top_view)
    RelativeLayout rlTopView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.video_player)
    VideoView videoPlayer;
    @BindView(R.id.vs_video)
    ViewStub vsVideo;
    @BindView(R.id.vs_img)
    ViewStub vsImage;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    /**
     * Text block inside the inflated video layout. It is assigned only in initVideoPlayer and is
     * hidden together with the list and comment bar when the player reports orientation 0.
     */
    LinearLayout llContent;
    /**
     * Holds the post from the intent extra "dynamic" until setDynamicInfo replaces it with the
     * full post from the presenter. Click handlers and the lifecycle callbacks dereference it
     * directly, so it must be set before they run.
     */
    private EventDTO.RowsBean dynamicDTO;
    private DynamicInfoAdapter dynamicInfoAdapter = new DynamicInfoAdapter();
    private DynamicInfoCommentAdapter dynamicInfoCommentAdapter = new DynamicInfoCommentAdapter();
    /**
     * Comment page index, starting at 1 and sent as page_index. refreshComments resets it to 1 and
     * load-more increments it. setComments reads it to decide whether to replace the list or
     * append to it.
     */
    private int page = 1;
    /**
     * Created only by autoShowImage, so it stays null for video posts; onDestroy checks for that.
     */
    private Timer timer;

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

    }

    /**
     * Holder over the inflated image stub. initImage assigns it, and the timer task reads its
     * pager on every tick.
     */
    DynamicInfoAdapter.DynamicInfoHolder holder;

    /**
     * Fills the image layout: a pager with one ImageView per URL, a horizontal thumbnail strip
     * over the same URL list, and the linked activity card. The pager and the strip stay in step
     * both ways: tapping thumbnail n moves the pager to page n, and selecting page n highlights
     * and scrolls to thumbnail n. A ViewStub can be inflated only once, so this runs at most once
     * per screen.
     */
    private void initImage() {
        EventDTO.RowsBean dynamicBO = dynamicDTO;
        holder = new DynamicInfoAdapter.DynamicInfoHolder(vsImage.inflate());
        List<ImageView> imgList = new ArrayList<>();
        // Each image uses the same drawable as placeholder and error image, so a missing or
        // failing URL still yields a page. An empty image list gives an empty pager and strip.
        for (int i = 0; i < dynamicBO.getImg().size(); i++) {
            ImageView iv = new ImageView(holder.itemView.getContext());
            Glide.with(iv.getContext()).load(dynamicBO.getImg().get(i)).error(R.drawable.pic_test_jx).placeholder(R.drawable.pic_test_jx).into(iv);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgList.add(iv);
        }
        DynamicInfoImgPagerAdapter dynamicInfoImgPagerAdapter = new DynamicInfoImgPagerAdapter(imgList);
        holder.vpDynamicImg.setAdapter(dynamicInfoImgPagerAdapter);
        holder.tvDynamicTitle.setText(dynamicBO.getContent());
        holder.tvDynamicTime.setText(dynamicBO.getFormat_time());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.rvDynamicImg.setLayoutManager(linearLayoutManager);

        DynamicInfoImgAdapter dynamicInfoImgAdapter = new DynamicInfoImgAdapter(dynamicBO.getImg());
        holder.rvDynamicImg.setAdapter(dynamicInfoImgAdapter);
        dynamicInfoImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                holder.vpDynamicImg.setCurrentItem(position);
            }
        });


        holder.vpDynamicImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dynamicInfoImgAdapter.setSelect(position);
                holder.rvDynamicImg.scrollToPosition(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The linked card appears only when the post refers to an activity. Type 1 never gets a
        // cover picture; other types show the activity's first image when it has at least one.
        if (dynamicBO.getActivity_detail() != null) {
            holder.rlConnect.setVisibility(View.VISIBLE);
            holder.tvConnectAddress.setText(dynamicBO.getActivity_detail().getAddress());
            holder.tvConnectTime.setText(dynamicBO.getActivity_detail().getFormat_time());
            holder.tvConnectTitle.setText(dynamicBO.getActivity_detail().getTitle());
            holder.tvConnectDescribe.setText(dynamicBO.getActivity_detail().getDetail());
            holder.tvConnectTag.setText("¥" + dynamicBO.getActivity_detail().getAmount());
            holder.ivConnectImg.setVisibility(View.GONE);
            if (dynamicBO.getActivity_type() != 1) {
                if (dynamicBO.getActivity_detail().getImg().size() > 0) {
                    Glide.with(holder.itemView.getContext()).load(dynamicBO.getActivity_detail().getImg().get(0)).placeholder(R.drawable.ease_default_image).into(holder.ivConnectImg);
                    holder.ivConnectImg.setVisibility(View.VISIBLE);
                }
            }
            // Opens the detail screen for the linked item. Type 1 goes to the help screen, type 2
            // to the part-time screen, and any other value to the activity screen. The FoundDTO
            // row sent under "found" carries only the uuid.
            holder.rlConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoundDTO.RowsBean found = new FoundDTO.RowsBean();
                    found.setUuid(dynamicBO.getActivity_detail().getUuid());
                    Class classz;
                    if (dynamicBO.getActivity_type() == 1) {
                        classz = HelpInfoActivity.class;
                    } else if (dynamicBO.getActivity_type() == 2) {
                        classz = PartTimeInfoActivity.class;
                    } else {
                        classz = ActivityInfoActivity.class;
                    }
                    Intent intent = new Intent(holder.itemView.getContext(), classz);
                    intent.putExtra("found", found);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        } else {
            holder.rlConnect.setVisibility(View.GONE);
        }
        // Auto-paging starts only after the pager adapter is set, because each tick reads that
        // adapter.
        autoShowImage();
    }

    // Advances the image pager every two seconds, wrapping to the first image.
    private void autoShowImage() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's background thread, so the page change is
                // posted to the UI thread. Example with 3 images: the pager goes 0 → 1 → 2, and at
                // item 2 the count 3 is not greater than 3, so it wraps to 0.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A zero count skips the tick, so an empty pager is left alone.
                        if (holder.vpDynamicImg.getAdapter().getCount() > 0) {
                            if (holder.vpDynamicImg.getAdapter().getCount() > holder.vpDynamicImg.getCurrentItem() + 1) {
                                holder.vpDynamicImg.setCurrentItem(holder.vpDynamicImg.getCurrentItem() + 1);
                            } else {
                                holder.vpDynamicImg.setCurrentItem(0);
                            }
                        }
                    }
                });

            }
        };
        // The first tick comes after 2000 ms and later ticks every 2000 ms, until timer.cancel in
        // onDestroy.
        timer.schedule(task, 2000, 2000);
    }

    /**
     * Builds the video layout. It inflates the stub, plays the first video URL if there is one,
     * and fills the author, text and linked-card views found in the inflated view. The local
     * author views shadow the bound header fields of the same names, which is fine because the
     * header is hidden for video posts.
     */
    private void initVideoPlayer() {
        View view = vsVideo.inflate();
        llContent = view.findViewById(R.id.ll_content);
        // With no video URL the player never gets a path, but the text, follow button and card are
        // still filled below.
        if (dynamicDTO.getVideo() != null && dynamicDTO.getVideo().size() > 0) {
            videoPlayer.setPath(dynamicDTO.getVideo().get(0));
            videoPlayer.play();
            videoPlayer.setOnOrientationChangeListener(new VideoView.OnOrientationChangeListener() {
                @Override
                public void orientationChanged(int orientation) {
                    // Orientation 0 hides the list, the comment bar and the text block; 1 shows
                    // them again. Any other value changes nothing.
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

        TextView tvTitle = view.findViewById(R.id.tv_dynamic_title);
        TextView tvTime = view.findViewById(R.id.tv_dynamic_time);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        ImageView ivUserIcon = view.findViewById(R.id.iv_user_icon);
        // Reassigns the ivFollow field to the button inside the video layout. From then on,
        // followSuccess and cancelFollowSuccess update this button instead of the hidden header
        // one.
        ivFollow = view.findViewById(R.id.iv_video_follow);
        // The selected state means already following, so a selected tap sends cancelFollow and an
        // unselected tap sends follow. The state itself changes only in the presenter's success
        // callbacks, not on tap.
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    mPresenter.cancelFollow(dynamicDTO.getUser_id());
                } else {
                    mPresenter.follow(dynamicDTO.getUser_id());
                }
            }
        });
        GlideEngine.getInstance().loadCirclePhoto(getBaseContext(), dynamicDTO.getCustomer_avatar(), R.drawable.ic_def_user_icon, ivUserIcon);

        if (dynamicDTO.getIs_follow() == 0) {
            ivFollow.setSelected(false);
        } else {
            ivFollow.setSelected(true);
        }
        tvUserName.setText(dynamicDTO.getUsername());
        tvTime.setText(dynamicDTO.getFormat_time());
        tvTitle.setText(dynamicDTO.getContent());

        RelativeLayout rlConnect = view.findViewById(R.id.rl_connect);
        if (dynamicDTO.getActivity_detail() != null) {
            rlConnect.setVisibility(View.VISIBLE);
            ImageView ivConnectImg = view.findViewById(R.id.iv_connect_img);
            TextView tvConnectTitle = view.findViewById(R.id.tv_connect_title);
            TextView tvConnectTime = view.findViewById(R.id.tv_connect_time);
            TextView tvConnectAddress = view.findViewById(R.id.tv_connect_address);
            TextView tvConnectTag = view.findViewById(R.id.tv_connect_tag);
            TextView tvConnectDes = view.findViewById(R.id.tv_connect_describe);
            tvConnectDes.setText(dynamicDTO.getActivity_detail().getDetail());
            tvConnectAddress.setText(dynamicDTO.getActivity_detail().getAddress());
            // Unlike the image layout, the card time here comes from the activity's creation-time
            // text.
            tvConnectTime.setText(dynamicDTO.getActivity_detail().getFormat_create_time());
            tvConnectTitle.setText(dynamicDTO.getActivity_detail().getTitle());
            tvConnectTag.setText("¥" + dynamicDTO.getActivity_detail().getAmount());
            ivConnectImg.setVisibility(View.GONE);
            if (dynamicDTO.getActivity_type() != 1) {
                if (dynamicDTO.getActivity_detail().getImg().size() > 0) {
                    Glide.with(getBaseContext()).load(dynamicDTO.getActivity_detail().getImg().get(0)).placeholder(R.drawable.ease_default_image).into(ivConnectImg);
                    ivConnectImg.setVisibility(View.VISIBLE);
                }
            }
            // Uses the same type-to-screen mapping as the image layout's card: 1 goes to help, 2
            // to part-time, anything else to activity.
            rlConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoundDTO.RowsBean found = new FoundDTO.RowsBean();
                    found.setUuid(dynamicDTO.getActivity_detail().getUuid());
                    Class classz;
                    if (dynamicDTO.getActivity_type() == 1) {
                        classz = HelpInfoActivity.class;
                    } else if (dynamicDTO.getActivity_type() == 2) {
                        classz = PartTimeInfoActivity.class;
                    } else {
                        classz = ActivityInfoActivity.class;
                    }
                    Intent intent = new Intent(getBaseContext(), classz);
                    intent.putExtra("found", found);
                    startActivity(intent);
                }
            });
        } else {
            rlConnect.setVisibility(View.GONE);
        }
    }

    /**
     * Only the uuid of the passed post is used here, to request the full post. The rest of the
     * screen is built when the presenter answers through setDynamicInfo. The "dynamic" extra is
     * required, since its uuid is read without a null check.
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        dynamicDTO = (EventDTO.RowsBean) getIntent().getSerializableExtra("dynamic");
        mPresenter.getDynamicInfo(dynamicDTO.getUuid());

    }

    /**
     * Handles the annotated clicks. Opening the user's page is throttled by ClickUtil.check.
     * Follow and like both read the tapped view's selected state to choose cancel or add, and
     * leave the state change to the success callbacks.
     */
    @OnClick({R.id.iv_user_icon, R.id.iv_follow, R.id.tv_like, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                if (ClickUtil.check()) {
                    Intent intent = new Intent(this, PresonalHomePageActivity.class);
                    intent.putExtra("key_user_id", dynamicDTO.getUser_id());
                    startToActivity(intent);
                }
                break;
            case R.id.iv_follow:
                if (view.isSelected()) {
                    mPresenter.cancelFollow(dynamicDTO.getUser_id());
                } else {
                    mPresenter.follow(dynamicDTO.getUser_id());
                }
                break;
            case R.id.tv_like:
                // Identifies the like by the post uuid, with the type taken from the text_one
                // string resource.
                DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder()
                        .event_id(dynamicDTO.getUuid()).type(getString(R.string.text_one)).build();
                if (view.isSelected()) {
                    mPresenter.cancelCollect(dynamicCollectBO);
                } else {
                    mPresenter.collect(dynamicCollectBO);
                }
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Resetting to page 1 makes setComments replace the list instead of appending. It is used
     * after posting, replying, liking a comment and pull-to-refresh.
     */
    private void refreshComments() {
        page = 1;
        getComments();
    }

    /**
     * Sends the current page as a string together with the post uuid. The rows come back through
     * setComments.
     */
    private void getComments() {
        DynamicCommentBO dynamicBO = DynamicCommentBO.builder().page_index(page + "").event_id(dynamicDTO.getUuid()).build();
        mPresenter.getComments(dynamicBO);
    }

    /**
     * Builds the bottom share sheet from a freshly inflated layout on every call. Tapping the
     * background, cancel or report dismisses the sheet. The mini-program option sends its request
     * straight to the WeChat API with the post uuid and the constant 3, and leaves the sheet open.
     * The moments option dismisses the sheet and asks the presenter for a share URL, which comes
     * back in setUrl.
     */
    private void showShareDialog() {
        View share = LayoutInflater.from(this)
                .inflate(R.layout.dialog_bottom_dynamic_share, null);
        BottomDialog bottomDialog = new BottomDialog(this, share);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        RelativeLayout rlShare = share.findViewById(R.id.rl_share);
        // The inner panel gets its own empty listener so that taps on it are consumed. Otherwise
        // they would reach the outer listener, which dismisses the sheet.
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 微信小程序
        LinearLayout shareFriend = share.findViewById(R.id.ll_share_friends);
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendMessageToWX.Req req = ShareWxUtil.createShareProgram(dynamicDTO.getUuid(), 3);
                GymooApplication.getWxApi().sendReq(req);
            }
        });

        // 微信朋友圈
        LinearLayout shareCircle = share.findViewById(R.id.ll_circle_of_friends);
        shareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                mPresenter.getShareUrl();
            }
        });

        TextView tvCancel = share.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        TextView tvReport = share.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicInfoActivity.this, DynamicReportActivity.class);
                // Passes the whole current post to the report screen under the same "dynamic" key
                // that this screen reads.
                intent.putExtra("dynamic", dynamicDTO);
                startToActivity(intent);
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * Page 1 replaces the list and ends the refresh. Later pages append and end the load-more, and
     * an empty later page also marks that there is no more data. Example: page 3 returning 0 rows
     * appends nothing and stops further load-more. An empty page 1 simply clears the list.
     */
    @Override
    public void setComments(List<DynamicCommentDTO.RowsBean> comments) {
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            dynamicInfoCommentAdapter.addMore(comments);
            if (comments.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            smartRefreshLayout.finishRefresh();
            dynamicInfoCommentAdapter.setDynamicCommentBOList(comments);
        }
    }

    @Override
    public void sendCommentSuccess() {
        // Clearing the prefix sends the next Done press down the new-comment path of the editor
        // listener.
        edComment.setPrefix("");
        edComment.setText("");
        refreshComments();
    }

    @Override
    public void replyCommentSuccess() {
        // Handles a successful reply the same way as a new comment: it empties the editor and
        // reloads from page 1.
        edComment.setPrefix("");
        edComment.setText("");
        refreshComments();
    }

    /**
     * A comment-level like reloads the comments from page 1, whereas a post-level like edits its
     * counter in place.
     */
    @Override
    public void collectSuccess() {
        refreshComments();
    }

    @Override
    public void collectDynamicSuccess() {
        // Increments the shown count instead of fetching it again. The parse is guarded, so
        // non-numeric text leaves the count as it was while the icon still becomes selected.
        // Example: "12" becomes "13".
        tvLike.setSelected(true);
        try {
            String like = tvLike.getText().toString();
            int likeNum = Integer.parseInt(like);
            likeNum++;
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
        // Mirrors collectDynamicSuccess in reverse: it deselects the icon and turns "13" into
        // "12", again leaving non-numeric text untouched.
        tvLike.setSelected(false);
        try {
            String like = tvLike.getText().toString();
            int likeNum = Integer.parseInt(like);
            likeNum--;
            tvLike.setText(likeNum + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void followSuccess() {
        // Updates whichever button ivFollow points to: the header one for image posts, or the
        // video layout's button after initVideoPlayer has run.
        ivFollow.setSelected(true);
    }

    @Override
    public void cancelFollowSuccess() {
        ivFollow.setSelected(false);
    }

    /**
     * Builds the screen once the full post arrives. Media type 2 takes the video path and hides
     * the header bar; any other value shows the header and builds the image layout. Both paths
     * then set up the like and comment counters, the comment editor, and the comment list with its
     * refresh handlers, and load the first page. Because each stub can be inflated only once, this
     * is meant to run once.
     */
    @Override
    public void setDynamicInfo(EventDTO.RowsBean dynamicInfo) {
        dynamicDTO = dynamicInfo;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDynamicInfo.setLayoutManager(layoutManager);

        if(dynamicDTO.getMedia_type() != 2){
            rlTopView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);

            GlideEngine.getInstance().loadCirclePhoto(getBaseContext(), dynamicDTO.getCustomer_avatar(), R.drawable.ic_def_user_icon, ivUserIcon);
            // For image posts, the header icon gets this unthrottled listener on top of the
            // annotated one that checks ClickUtil.
            ivUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DynamicInfoActivity.this, PresonalHomePageActivity.class);
                    intent.putExtra("key_user_id", dynamicDTO.getUser_id());
                    startActivity(intent);
                }
            });
            if (dynamicDTO.getIs_follow() == 0) {
                ivFollow.setSelected(false);
            } else {
                ivFollow.setSelected(true);
            }
            tvUserName.setText(dynamicDTO.getUsername());
            initImage();
        }else{
            videoPlayer.setVisibility(View.VISIBLE);
            rlTopView.setVisibility(View.GONE);
            initVideoPlayer();
        }

        // The selected state means the current user has already liked the post; the like tap
        // handler uses it to choose collect or cancel.
        if (dynamicDTO.getIs_collect() == 0) {
            tvLike.setSelected(false);
        } else {
            tvLike.setSelected(true);
        }
        tvLike.setText(dynamicDTO.getCollect_count() + "");
        tvComment.setText(dynamicDTO.getComment_count() + "");
        edComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends anything. Returning false leaves the event to the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Without a prefix this is a new comment, otherwise a reply to the tagged comment
                    if (TextUtils.isEmpty(edComment.getPrefix())) {
                        DynamicCommentBO dynamicCommentBO = DynamicCommentBO.builder()
                                .event_id(dynamicDTO.getUuid())
                                .content(edComment.getText().toString())
                                .build();
                        mPresenter.sendComment(dynamicCommentBO);
                    } else {
                        // A reply needs a tag on the editor. The tag's text is used as both
                        // comment_id and reply_id, with reply_type "1". If there is a prefix but
                        // no tag, nothing is sent.
                        if (edComment.getTag() != null) {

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
                return false;
            }
        });
        // Gives the comment adapter the editor, the list and the presenter so its rows can act on
        // them directly.
        dynamicInfoCommentAdapter.setEdComment(edComment);
        dynamicInfoCommentAdapter.setRecyclerView(rvDynamicInfo);
        dynamicInfoCommentAdapter.setDynamicInfoPresenter(mPresenter);
        rvDynamicInfo.setAdapter(dynamicInfoCommentAdapter);
        // Load-more increments the page before fetching, so setComments sees page > 1 and appends.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getComments();
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshComments());
        refreshComments();
    }

    /**
     * Shows a centered share poster whose code image is loaded from the given URL. Because the
     * dialog is not cancelable, back and outside taps do not close it; it closes only through its
     * cancel button or after a successful save.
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
                        // Requests the storage permissions. A denial throws in doOnNext, which
                        // skips the rest of the chain and shows the message through doOnError. If
                        // granted, the poster view is captured from its drawing cache on the main
                        // thread and written to a file on an io thread. Back on the main thread,
                        // the cache is turned off, a toast is shown and the dialog is dismissed.
                        RxPermissions rxPermissions = new RxPermissions(DynamicInfoActivity.this);
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(aBoolean -> {
                                    if (!aBoolean) {
                                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                    }
                                })
                                .map(aBoolean -> {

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
                            // Sends the poster view as an image share, throttled by
                            // ClickUtil.check. The dialog stays open afterwards.
                            GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(dialog1.findViewById(R.id.rl_save_view)));
                        }
                    }
                })
                .setCancelable(false)
                .create();

        // Looked up before show, so the code image starts loading as the dialog opens.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_share_code);
        Glide.with(this).load(url).into(imageView);
        dialog.show();
    }

    @Override
    public void setUrl(ShareDTO shareDTO) {
        // Receives the presenter's answer to getShareUrl, which the moments option of the share
        // sheet requests.
        showShareCircleFriends(shareDTO.getUrl());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video layout drives the player, so image posts leave it untouched.
        if(dynamicDTO.getMedia_type() == 2){
            if(videoPlayer!=null){
                videoPlayer.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only for image posts. Cancelling it stops ticks that would otherwise
        // keep posting page changes after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // Releases the player only for video posts, matching onPause.
        if(dynamicDTO.getMedia_type() == 2){
            if (videoPlayer!=null){
                videoPlayer.onDestory();
            }
        }

    }
}
