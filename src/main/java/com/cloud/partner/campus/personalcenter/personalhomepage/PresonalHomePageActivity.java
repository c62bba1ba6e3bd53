/*
 * Shows a user's profile page: follow, fan and received-like counts, avatar, name, sex tag and
 * motto, plus two PersonalNotesFragment tabs. initView works out whether the page belongs to the
 * signed-in user by comparing the intent's id with the stored customer id. It hides the opposite
 * controls and fills the header from locally stored values. initData then asks the presenter for
 * fresh data, which arrives through setUserInfo and overwrites the header. userInfoDTO, set only
 * in setUserInfo, is read by the follow and fan clicks, the edit screen, initUser and setIsFocus.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.PresonalHomePageFagmentAdapter;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.message.praise.PraiseActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.edit.EditPresonalDataActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.fans.UserFansListActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.notes.PersonalNotesFragment;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页页面
 */
public class PresonalHomePageActivity extends MVPActivityImpl<PersonalHomePagePresenter> implements
        PersonalHomePageContact.View {
    /**
     * Intent extra naming whose page to show; when it is absent the signed-in user's id is used,
     * and the same key passes the id on to both tab fragments.
     */
    public final static String KEY_USER_ID = "key_user_id";
    @BindView(R.id.tv_attention_number)
    TextView tvAttentionNumber;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_praised_number)
    TextView tvPraisedNumber;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.tv_user_motto)
    TextView tvUserMotto;
    @BindView(R.id.vp_presonal)
    ViewPager vpPresonal;
    @BindView(R.id.xtb_presonal)
    XTabLayout xtbPresonal;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.tv_editor_data)
    TextView tvEditorData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_praised)
    TextView tvPraised;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_attention_user)
    TextView tvAttentonUser;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Holds the two tab fragments in adapter order, the isCollect=false one first and the
     * isCollect=true one second.
     */
    private List<Fragment> fragmentList;
    /**
     * Null until the presenter calls setUserInfo; the follow and fan clicks check it and show a
     * network-error toast while it is still null.
     */
    private UserInfoDTO userInfoDTO;
    /**
     * Id of the user whose page is shown; initView falls back to the stored customer id when the
     * intent carries none.
     */
    private String customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_presonal_home_page;
    }

    @Override
    protected PersonalHomePagePresenter createPresenter() {
        return new PersonalHomePagePresenter();
    }

    @Override
    protected void initView() {
        customerId = getIntent().getStringExtra(KEY_USER_ID);
        if (customerId == null) {
            customerId = SpManager.getInstance().getCustomerID();
        }

        // Own page hides the bottom bar with the follow and message buttons, and another user's
        // page hides the edit button instead; TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(customerId, SpManager.getInstance().getCustomerID())) {
            llButtom.setVisibility(View.GONE);
        } else {
            tvEditorData.setVisibility(View.GONE);
        }

        // Both tabs use the same fragment class and the same user id; only the isCollect flag
        // differs between their argument bundles.
        PersonalNotesFragment personalNotesFragment = new PersonalNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", false);
        bundle.putString(KEY_USER_ID, customerId);
        personalNotesFragment.setArguments(bundle);


        PersonalNotesFragment personalCollectFragment = new PersonalNotesFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString(KEY_USER_ID, customerId);
        bundle1.putBoolean("isCollect", true);
        personalCollectFragment.setArguments(bundle1);
        fragmentList = Arrays.asList(personalNotesFragment, personalCollectFragment);
        PresonalHomePageFagmentAdapter presonalHomePageFagmentAdapter = new PresonalHomePageFagmentAdapter(getSupportFragmentManager(), fragmentList, this);
        vpPresonal.setAdapter(presonalHomePageFagmentAdapter);
        xtbPresonal.setTabGravity(XTabLayout.GRAVITY_FILL);
        xtbPresonal.setTabMode(XTabLayout.MODE_FIXED);
        xtbPresonal.setupWithViewPager(vpPresonal);
        // A limit of 2 with two pages keeps both fragments alive, so switching tabs does not
        // recreate either one.
        vpPresonal.setOffscreenPageLimit(2);

        // The header is first filled from the signed-in user's stored profile, even on another
        // user's page; setUserInfo replaces these values once the presenter responds.
        Glide.with(this).load(SpManager.getInstance().getUserIcon()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
        tvUserName.setText(SpManager.getInstance().getUserName());
        // getUserSex is joined with "" so that its string form is compared; only the value 1
        // selects the boy tag, and any other value selects the girl tag.
        if (TextUtils.equals(SpManager.getInstance().getUserSex() + "", "1")) {
            ivSex.setImageResource(R.drawable.ic_presonal_boy_tag);
        } else {
            ivSex.setImageResource(R.drawable.ic_presonal_gril_tag);
        }

        if (!SpManager.getInstance().isVip()) {
            ivVipTag.setVisibility(View.GONE);
        }

        if (!SpManager.getInstance().isFind()) {
            tvSendMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_editor_data, R.id.iv_share_icon, R.id.ll_attention, R.id.ll_fans, R.id.tv_attention_user, R.id.ll_like,
            R.id.tv_send_message, 2131558956, 2131558959
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share_icon:
                showSharePop();
                break;
            case R.id.ll_attention:
                // The follow and fan lists need the user name from userInfoDTO, so they stay
                // blocked until the profile data has loaded.
                if (userInfoDTO == null) {
                    showToast(getString(R.string.text_network_error));
                    return;
                }
                Intent toAttentionIntent = new Intent(this, UserFansListActivity.class);
                // The fans branch below opens the same list screen with type 1 instead of 0, using
                // the same id and name extras.
                toAttentionIntent.putExtra("key_list_type", 0);
                toAttentionIntent.putExtra("key_list_user_id", customerId == null ? SpManager.getInstance().getCustomerID() : customerId);
                toAttentionIntent.putExtra("key_list_user_name", userInfoDTO.getUsername());
                startToActivity(toAttentionIntent);
                break;
            case R.id.ll_fans:
                if (userInfoDTO == null) {
                    showToast(getString(R.string.text_network_error));
                    return;
                }
                Intent toFansIntent = new Intent(this, UserFansListActivity.class);
                toFansIntent.putExtra("key_list_type", 1);
                toFansIntent.putExtra("key_list_user_id", customerId == null ? SpManager.getInstance().getCustomerID() : customerId);
                toFansIntent.putExtra("key_list_user_name", userInfoDTO.getUsername());
                startToActivity(toFansIntent);
                break;
            case R.id.ll_like:
                // The likes screen opens only on the signed-in user's own page, and only when
                // ClickUtil.check returns true.
                if (customerId.equals(SpManager.getInstance().getCustomerID())) {
                    if (ClickUtil.check()) {
                        startToActivity(new Intent(this, PraiseActivity.class));
                    }
                }

                break;
            case R.id.tv_editor_data:
                Intent intent = new Intent(this, EditPresonalDataActivity.class);
                // userInfoDTO is passed as it stands, so the extra holds null if the profile
                // request has not returned yet.
                intent.putExtra("key_user_info_bean", userInfoDTO);
                startToActivity(intent);
                break;
            case R.id.tv_attention_user:
                // The fan counter and button text change only when the presenter later calls
                // setIsFocus.
                mPresenter.focusOper();
                break;
            case R.id.tv_send_message:
                mPresenter.toChat();
                break;
            default:
                break;
        }
    }

    /**
     * Because the subscription is sticky, an "update_ser_info" event posted before this activity
     * registered is still delivered when it registers. Only the signed-in user's own page reloads,
     * through getUserInfo; another user's page ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void change(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("update_ser_info")
                && TextUtils.equals(customerId, SpManager.getInstance().getCustomerID())) {
            //获取最新的界面数据
            mPresenter.getUserInfo();
        }
    }

    @Override
    protected void initData(Intent intent) {
        // Another user's id loads through getUserOtherInfo; the own page or a null id uses
        // getUserInfo, the same call that change makes on refresh.
        if (customerId != null && !TextUtils.equals(customerId, SpManager.getInstance().getCustomerID())) {
            mPresenter.getUserOtherInfo(customerId);
        } else {
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void initUser() {
        // Acts only once userInfoDTO is set and the account is not an admin (is_admin 1); the
        // server contact calls run on a new thread so they stay off the main thread.
        if (userInfoDTO != null && userInfoDTO.getIs_admin() != 1) {
            new Thread(() -> {
                try {
                    //获取此用户的所有好友
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    // If the user's hx_username is already among the contacts, the thread returns
                    // without adding; otherwise addContact is called for that name.
                    for (String user : usernames) {
                        //判断是否添加过
                        if (TextUtils.equals(user, userInfoDTO.getHx_username())) {
                            return;
                        }
                    }
                    EMClient.getInstance().contactManager().addContact(userInfoDTO.getHx_username(), "");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Opens a bottom share sheet that only cancel or the circle option can close, because
     * setCancelable is false. The friends option sends a request built from customerId and leaves
     * the sheet open. The circle option dismisses the sheet and asks the presenter for a share
     * URL, which comes back through setUrl.
     */
    private void showSharePop() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.pop_share_view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.xml_shape_presnal_xtab_bg)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_share_friends) {
                        SendMessageToWX.Req req = ShareWxUtil.createShareProgram(customerId, 1);
                        GymooApplication.getWxApi().sendReq(req);

                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        if (ClickUtil.check()) {
                            dialog1.dismiss();
                            mPresenter.getShareUrl();//显示朋友圈分享
                        }

                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Presenter callback after getShareUrl; it opens the centred image dialog with the returned
     * URL.
     */
    @Override
    public void setUrl(ShareDTO shareDTO) {
        //获取分享参数
        showShareCircleFriends(shareDTO.getUrl());
    }

    /**
     * Opens a centred dialog showing the image loaded from url; from there the rl_save_view layout
     * can be saved to storage as a bitmap or shared directly as an image.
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
                    } else if (view.getId() == R.id.tv_save_image) {//保存到本地相册
                        // The chain switches threads. Permission results move to the main thread
                        // because the snapshot draws views. The file write runs on io. Cache
                        // cleanup, the toast and dismissal return to the main thread.
                        new RxPermissions(this)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(aBoolean -> {
                                    if (!aBoolean) {
                                        // A denied permission becomes an error carrying the
                                        // permission message, so doOnError shows that text as a
                                        // toast and none of the later save steps run.
                                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                    }
                                })
                                .map(aBoolean -> {
                                    LinearLayout linearLayout = (LinearLayout) dialog1.findViewById(R.id.rl_save_view);
                                    //将整个View生成缓存
                                    linearLayout.setDrawingCacheEnabled(true);
                                    // The drawing cache is built before it is read, so
                                    // getDrawingCache reflects the layout's current content.
                                    linearLayout.buildDrawingCache();
                                    Bitmap bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
                                    return bitmap;
                                })
                                .observeOn(Schedulers.io())
                                .doOnNext(bitmap -> {//保存
                                    // Runs on an io thread, so the file write does not block the
                                    // dialog's main thread.
                                    FileUtil.saveBit2File(this, bitmap);
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(bitmap -> {
                                    //清除缓存
                                    dialog1.findViewById(R.id.rl_save_view).setDrawingCacheEnabled(false);

                                })
                                .doOnNext(bitmap -> {
                                    showToast(getString(R.string.text_save_sucess));
                                })
                                .doOnNext(bitmap -> {
                                    dialog1.dismiss();
                                })
                                .doOnError(throwable -> {
                                    showToast(throwable.getMessage());
                                })
                                .subscribe(new EmptyObserver());
                    } else if (view.getId() == R.id.tv_share_friends_circle) {//分享到朋友圈
                        if (ClickUtil.check()) {
                            // Shares the rendered rl_save_view layout directly, with no permission
                            // request and no file written.
                            GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(dialog1.findViewById(R.id.rl_save_view)));
                        }
                    }
                })
                .setCancelable(false)
                .create();
        // The code image is looked up in the dialog built above and its load starts before the
        // dialog is shown.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_share_code);
        Glide.with(this).load(url).into(imageView);
        dialog.show();
    }

    @Override
    public void setUserInfo(UserInfoDTO userInfo) {
        // Stores the DTO for the click handlers, initUser and setIsFocus, then replaces the header
        // values that initView filled from local storage.
        this.userInfoDTO = userInfo;
        tvAttentionNumber.setText(userInfo.getFollow_count() + "");
        tvFansNumber.setText(userInfo.getFans_count() + "");//粉丝数量
        tvPraisedNumber.setText(userInfo.getBe_collected_count() + "");//点赞数量
        tvUserMotto.setText(userInfo.getSign());//用户座右铭
        if (userInfo.getSex() == 1) {
            ivSex.setImageResource(R.drawable.ic_presonal_boy_tag);
        } else {
            ivSex.setImageResource(R.drawable.ic_presonal_gril_tag);
        }

        Glide.with(this).load(userInfo.getAvatar()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
        tvUserName.setText(userInfo.getUsername());
        // Admin accounts (is_admin 1) hide the send-message button; for others the visibility set
        // in initView stays as it was.
        if (userInfo.getIs_admin() == 1) {
            tvSendMessage.setVisibility(View.GONE);
        }
        // is_follow 1 shows the unfollow text, and any other value shows the follow text.
        if (userInfoDTO.getIs_follow() == 1) {//如果已关注
            tvAttentonUser.setText(getString(R.string.text_void_attention));
        } else {
            tvAttentonUser.setText(getString(R.string.text_attention));
        }

    }

    /**
     * Adjusts the fan count locally by one instead of reloading, and flips the button text to
     * match: for example, 10 fans becomes 11 after following and goes back to 10 after
     * unfollowing. It reads userInfoDTO, so setUserInfo must have run first.
     */
    @Override
    public void setIsFocus(boolean isFoces) {//关注以后
        if (isFoces) {
            userInfoDTO.setFans_count(userInfoDTO.getFans_count() + 1);
            tvFansNumber.setText(userInfoDTO.getFans_count() + "");
            tvAttentonUser.setText(getString(R.string.text_void_attention));
        } else {
            userInfoDTO.setFans_count(userInfoDTO.getFans_count() - 1);
            tvFansNumber.setText(userInfoDTO.getFans_count() + "");
            tvAttentonUser.setText(getString(R.string.text_attention));
        }
    }
}
