/*
 * Application class that sets up process-wide services at startup. A static block registers
 * default header and footer builders for every SmartRefreshLayout. onCreate then stores the
 * application context in a static field, sets the footer's no-more-data text and runs the init
 * steps. Umeng, Hyphenate chat, Bugly and WeChat setup run only when getAppName reports this
 * process's name equal to the package name, while JPush init runs in every process. The static
 * getters return null until onCreate has stored their values, and getWxApi stays null in any
 * process that skipped reqWx.
 */
package com.cloud.partner.campus;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.cloud.partner.campus.view.DefClassicsHeader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.Iterator;
import java.util.List;

/**
 * Extending MultiDexApplication lets the multidex support library load secondary dex files during
 * attachBaseContext.
 */
public class GymooApplication extends MultiDexApplication {

    private static Context context;
    private static IWXAPI iwxapi;

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs when the class loads, before onCreate, so the builders are set
            // before any refresh layout is created; each call here returns a new DefClassicsHeader
            // for that layout.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //创建自定义头部

                    return new  DefClassicsHeader(context); //创建经典刷新头部
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20);
                return footer;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The super call is where MultiDexApplication installs the secondary dex files, so it has
        // to stay.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Must follow the assignment above, because getContext() returns the static field, which
        // is null until then.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = GymooApplication.getContext().getString(R.string.text_not_more_data);

        otherInit();
        initJPush();
        reqWx();

    }

    /**
     * 避免重复初始化
     */
    private void otherInit() {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // A process of this app whose name differs from the package name, or whose pid is not
        // found (null name), returns here and skips the SDK setup.
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }
        initUM();
        initEM();
        initCrash();
    }


    /**
     * 初始化bugly
     */
    private void initCrash() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 避免重复
     */
    private void reqWx() {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        // The true argument asks the WeChat SDK to check the app signature; registerApp then uses
        // the same id.
        iwxapi = WXAPIFactory.createWXAPI(this, AppConstant.WX_APP_ID, true);
        // 将该app注册到微信
        iwxapi.registerApp(AppConstant.WX_APP_ID);
    }


    private void initEM() {

        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        //开启自动转换大图和语音文件上传(默认上传)
        options.setAutoTransferMessageAttachments(true);
        //开启自动下载缩略图 (默认关闭)
        options.setAutoDownloadThumbnail(true);

        // With auto login, a user who logged in earlier is signed back into chat when the client
        // initializes.
        options.setAutoLogin(true);

        //根据实际需要配置第三方厂商
        EMPushConfig.Builder builder = new EMPushConfig.Builder(context);
        options.setPushConfig(builder.build());
        // 初始化
        EMClient.getInstance().init(context, options);
        EaseUI easeUI = EaseUI.getInstance();
        easeUI.init(this, options);
        EMClient.getInstance().setDebugMode(true);


    }

    /**
     * The last argument is the push secret, and null is passed, so none is set.
     */
    private void initUM() {

        // 在此处调用基础组件包提供的初始化函数 相应信息可在应用管理 -> 应用信息 中找到 http://message.umeng.com/list/apps
        // 参数一：当前上下文context；
        // 参数二：应用申请的Appkey（需替换）；
        // 参数三：渠道名称；
        // 参数四：设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机；
        // 参数五：Push推送业务的secret 填充Umeng Message Secret对应信息（需替换）
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "school_app_android", UMConfigure.DEVICE_TYPE_PHONE, null);


    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }


    public static Context getContext() {
        return context;
    }

    public static IWXAPI getWxApi() {
        return iwxapi;
    }

    /**
     * Scans ActivityManager's running-process list and returns the name of the first entry whose
     * pid equals pID, or null when none matches; otherInit and reqWx each call it once per start.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

}
