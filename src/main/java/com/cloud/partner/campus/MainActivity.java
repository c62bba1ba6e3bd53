/*
 * Main tab screen: a ViewPager of fragments kept in step with a RadioGroup, with the tab set
 * chosen by a stored find flag (five tabs with message and find, or three without). onCreate binds
 * views, registers with EventBus, builds the pager, links pager and radio group in both
 * directions, then handles push extras from the launch intent; onNewIntent handles later pushes
 * the same way. initIntent either opens another activity or posts EventBus keys, while
 * toChangeShow takes keys from pages and moves the pager. The screen also adds Hyphenate message
 * and connection listeners, sends the user to login when the account signs in on another device,
 * and on destroy unregisters and logs out of chat.
 */
package com.cloud.partner.campus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.chat.CustomEMMessageListener;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.FoundFragment;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.message.MessageFragment;
import com.cloud.partner.campus.personalcenter.PersonalCenterFragment;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.personalcenter.order.OrderActivity;
import com.cloud.partner.campus.personalcenter.order.OrderInfoActivity;
import com.cloud.partner.campus.recreation.RecreationHomeFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.school.SchoolFragment;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.CachePesenter;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity {

    /**
     * Static flag set true in onCreate and false in onDestroy, so other classes can check whether
     * this screen exists.
     */
    public static boolean isRun    = false;
    private Unbinder mUnbinder;

    /**
     * initIntent only reads JPUSH_TYPE when this boolean extra is true; JPUSH_CONTENT_ID carries
     * the id for types 11, 13 and 14.
     */
    public static final String IS_JPUSH_GO_HOME = "is_jpush_go_home";
    public static final String JPUSH_TYPE = "jpush_type";
    //需要携带内容的traid
    public static final String JPUSH_CONTENT_ID = "jpush_type_id";

    @BindView(R.id.rg_main)
    RadioGroup       rgMain;
    @BindView(R.id.vp_fragment_view)
    ViewPager        vpFragmentView;

    private RecreationHomeFragment recreationHomeFragment;
    private FoundFragment foundFragment;

    /**
     * Read once in initView, so a later change to the stored flag does not affect this instance;
     * it picks the fragment list, the radio mapping and whether the find keys in toChangeShow act.
     */
    boolean isFind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isRun = true;

        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).init();
        mUnbinder = ButterKnife.bind(this);

        // toChangeShow receives nothing before this call; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        initView();
        onEvent();
        // Posted so the pager's pages exist (and listen for the push keys) when it runs.
        vpFragmentView.post(() -> initIntent(getIntent()));
    }


    private void initView() {
        recreationHomeFragment = new RecreationHomeFragment();
        foundFragment = new FoundFragment();
        isFind = SpManager.getInstance().isFind();
        List<Fragment> fragmentList = null;
        if(isFind){
            fragmentList =  Arrays.asList(new SchoolFragment(),recreationHomeFragment,new MessageFragment(), foundFragment,new PersonalCenterFragment());
        }else{
            fragmentList =  Arrays.asList(new SchoolFragment(),recreationHomeFragment,new PersonalCenterFragment());
            // Removing index 2 twice drops the buttons at positions 2 and 3, because the children
            // shift after the first removal; given the five-tab mapping below, those are message
            // and find, leaving buttons that line up with the three fragments.
            rgMain.removeViewAt(2);
            rgMain.removeViewAt(2);
        }
        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList);
        if(isFind){
            // A limit at least as large as the page count keeps every page created, so changing
            // tabs never rebuilds the fragments held in the fields above.
            vpFragmentView.setOffscreenPageLimit(5);
        }else{
            vpFragmentView.setOffscreenPageLimit(3);
        }
        vpFragmentView.setAdapter(mainFagmentAdapter);

        ((RadioButton) rgMain.getChildAt(0)).setChecked(true);
        setMessageListner();
    }


    private void onEvent() {
        vpFragmentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on radio child i matching page i; checking a button fires the
                // checked-change listener, which sets the same page again. The new button is
                // checked first, so the group unchecks the old one without reporting it checked.
                ((RadioButton) rgMain.getChildAt(position)).setChecked(true);
                // Sets each button explicitly, unchecking every other one; for the selected index
                // this repeats the check above.
                int childSize = rgMain.getChildCount();
                for (int i = 0; i < childSize; i++) {
                    if (position == i) {
                        ((RadioButton) rgMain.getChildAt(i)).setChecked(true);
                    } else {
                        ((RadioButton) rgMain.getChildAt(i)).setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Maps button ids, not child positions, to pages, so each branch follows its own fragment
        // list; in three-tab mode personal center is page 2. Unknown ids, including -1, change
        // nothing.
        rgMain.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if(isFind){
                switch (checkedId) {
                    case R.id.rb_school://校园
                        vpFragmentView.setCurrentItem(0);
                        break;
                    case R.id.rb_recreation://娱乐
                        vpFragmentView.setCurrentItem(1);
                        break;
                    case R.id.rb_message://消息
                        vpFragmentView.setCurrentItem(2);
                        break;
                    case R.id.rb_find://发现
                        vpFragmentView.setCurrentItem(3);
                        break;
                    case R.id.rb_personal_center://我的
                        vpFragmentView.setCurrentItem(4);
                        break;
                    default:
                        break;
                }
            }else{
                switch (checkedId) {
                    case R.id.rb_school://校园
                        vpFragmentView.setCurrentItem(0);
                        break;
                    case R.id.rb_recreation://娱乐
                        vpFragmentView.setCurrentItem(1);
                        break;
                    case R.id.rb_personal_center://我的
                        vpFragmentView.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }

        });


    }


    private void initIntent(Intent intent){
        // Missing extras default to false and 0, so a normal launch skips the switch; unlisted
        // types, such as 0, do nothing.
        boolean isJpush = intent.getBooleanExtra(IS_JPUSH_GO_HOME,false);
        int type = intent.getIntExtra(JPUSH_TYPE,0);

        if(isJpush){
            switch (type){
                case 1://通知
                    // Types 1, 9, 10 and 12 only post keys that toChangeShow here does not handle,
                    // leaving them to other subscribers; types 8, 11, 13 and 14 open activities
                    // directly.
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_notice").build());
                    break;
                case 2://消息
                    // getChildCount counts page views attached to the pager, so in three-tab mode,
                    // or before pages are attached, the jump is skipped; in five-tab mode page 2
                    // is message.
                    if(vpFragmentView != null && vpFragmentView.getChildCount() > 2) {
                        vpFragmentView.setCurrentItem(2);
                    }
                    break;
                case 8://选项卡我发布的订单
                    Intent intent1 = new Intent(this,OrderActivity.class);
                    startActivity(intent1);
                    break;
                case 9://选项卡发布单
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_release_order").build());
                    break;
                case 10://选项卡发布动态
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_release_activity").build());
                    break;
                case 11://带入动态 id
                    Intent intent3 = new Intent(this,GetListActivity.class);
                    // getStringExtra gives null if the push carried no id, and that null is passed
                    // on as the uuid.
                    intent3.putExtra("uuid",intent.getStringExtra(JPUSH_CONTENT_ID));
                    intent3.putExtra("type",3);
                    startActivity(intent3);
                    break;
                case 12://礼物
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_gift").build());
                    break;
                case 13://订单详情
                    Intent orderIntent = new Intent(this, OrderInfoActivity.class);
                    orderIntent.putExtra("key_order_id",intent.getStringExtra(JPUSH_CONTENT_ID));
                    orderIntent.putExtra("key_order_from_type",1);
                    startActivity(orderIntent);
                    break;
                case 14://房间
                    Intent roomIntent = new Intent(this, KtvRoomAcitivy.class);
                    // Only the uuid is set on the ToRoomBO sent to the room screen.
                    roomIntent.putExtra(AppConstant.TO_ROOM_BEAN, ToRoomBO.builder().uuid(intent.getStringExtra(JPUSH_CONTENT_ID)).build());
                    startActivity(roomIntent);
                    break;
            }

        }
    }

    private void setMessageListner(){
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(CustomEMMessageListener.getCustomEMMessageListener());
        // The same listener instance is removed in onDestroy, which is why it is held in a field.
        EMClient.getInstance().addConnectionListener(emConnection);

    }

    //连接状态监听
    EMConnectionListener emConnection = new EMConnectionListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int error) {
            // Only a login on another device acts; every other error code is ignored, and since
            // this activity is not finished it stays beneath the login screen.
            if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                /**
                 账号在其他设备登录，登录失效
                 **/
                EventBus.getDefault().post(EvenBusBO.builder().key("key_login_invalid").build());
                startActivity(new Intent(MainActivity.this,LoginActivity.class));
            }
        }
    };


    /**
     * Runs on the main thread because it changes the pager; pages 3 and 1 are the find and
     * recreation tabs in the five-tab order. The find keys act only there, as the three-tab pager
     * has no find page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChangeShow(EvenBusBO evenBusBO) {
        // The find keys move to page 3 and switch the find fragment's section, and act only in
        // five-tab mode.
        if (isFind && evenBusBO.getKey().equals("key_school_to_activity")) {
            vpFragmentView.setCurrentItem(3);
            foundFragment.showActivity();
        } else if (isFind && evenBusBO.getKey().equals("key_school_to_part_time")) {
            vpFragmentView.setCurrentItem(3);
            foundFragment.showPartTime();
        } else if (isFind && evenBusBO.getKey().equals("key_school_to_help")) {
            vpFragmentView.setCurrentItem(3);
            foundFragment.showHelp();
        } else if (evenBusBO.getKey().equals("key_school_to_dvnamic")) {
            vpFragmentView.setCurrentItem(1);
            recreationHomeFragment.showFound();
        }else if(evenBusBO.getKey().equals("key_jpush_to_message_list")){//跳转消息列表
            // Same guard as push type 2, so the jump happens only when at least three page views
            // are attached.
            if(vpFragmentView != null && vpFragmentView.getChildCount() > 2) {
                vpFragmentView.setCurrentItem(2);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        isRun = false;
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().removeConnectionListener(emConnection);
        // Destroying this screen signs the user out of chat; the true argument asks the server to
        // unbind this device's push token.
        EMClient.getInstance().logout(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs for each
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://点击回退按钮，回到桌面
                // If a KTV room is cached as open, back ends it first: the owner (room customer id
                // equal to the logged-in id) deletes the room, anyone else leaves, then the float
                // window is removed and the cache cleared so the next back press skips this.
                if(CachePesenter.ktvRoomPresenter != null){
                    //房主解散房间，其他人退出房间，并关闭浮窗
                    if(TextUtils.equals(CachePesenter.toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID())){
                        CachePesenter.ktvRoomPresenter.delectRoom();
                    }else{
                        CachePesenter.ktvRoomPresenter.exitRoom();
                    }
                    FloatWindow.get().hide();
                    FloatWindow.destroy();
                    CachePesenter.ktvRoomPresenter = null;
                    CachePesenter.toRoomBO = null;
                }
                // Instead of finishing, back opens the launcher, leaving this activity and its
                // task alive; returning true consumes the key so the default back handling does
                // not close the screen.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
        }
        // Any key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
