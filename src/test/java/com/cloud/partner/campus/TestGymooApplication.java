package com.cloud.partner.campus;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.cloud.partner.campus.chat.ChatMessageListenerManager;
import com.cloud.partner.campus.chat.ChatUserHelper;
import com.cloud.partner.campus.sp.SpKey;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.CachePesenter;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.JoinRoomJudge;
import com.hyphenate.chat.EMClient;
import com.tencent.map.geolocation.TencentLocationManager;
import com.yhao.floatwindow.FloatWindow;

import butterknife.internal.DebouncingOnClickListener;

import io.agora.RtcChannelPublishHelper;
import io.agora.rtc.RtcEngine;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The application Robolectric starts in place of GymooApplication (it looks for "Test" + the
 * manifest's application class). Every test gets a new application, but the tests of a run share
 * one class loader, so what the app and its libraries keep in static fields would pass from one
 * test to the next. Each test therefore starts as a new process of the app would: that state is put
 * back as a fresh start leaves it before the app's own start-up runs.
 */
public class TestGymooApplication extends GymooApplication {
    /** Where the running test's Rx chains hand their results to the main thread; see onCreate. */
    private static MainThread mainThread;

    @Override
    public void onCreate() {
        // A test may end before all of its calls have answered. Their answers would come to the main
        // looper during a later test and run there for the earlier test's screens (a toast, a started
        // screen), so the chains made in each test hand over through a scheduler of that test alone,
        // which onTerminate closes.
        MainThread scheduler = new MainThread();
        mainThread = scheduler;
        RxAndroidPlugins.setMainThreadSchedulerHandler(ignored -> scheduler);
        // ButterKnife lets a click through and ignores the next until a task it posts has run;
        // Robolectric drops the main looper's tasks when a test ends.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The test clock starts again with every test; the last tap time would still be the old one.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -500L);
        // Paths of the first test's data directory; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The screens of earlier tests stay registered (not all unregister; tests seldom destroy them).
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        CachePesenter.ktvRoomPresenter = null;
        CachePesenter.toRoomBO = null;
        JoinRoomJudge.record.clear();
        MainActivity.isRun = false;
        ReflectionHelpers.setStaticField(ChatMessageListenerManager.class, "chatMessageListenerManager", null);
        ReflectionHelpers.setStaticField(ChatUserHelper.class, "chatUserHelper", null);
        // Stand-ins of the chat, location, voice and floating-window services, holding the context,
        // listeners and sessions of the test that made them.
        ReflectionHelpers.setStaticField(EMClient.class, "instance", null);
        ReflectionHelpers.setStaticField(TencentLocationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RtcEngine.class, "instance", null);
        ReflectionHelpers.setStaticField(io.agora.rtc2.RtcEngine.class, "mInstance", null);
        ReflectionHelpers.setStaticField(RtcChannelPublishHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(FloatWindow.class, "instance", null);

        super.onCreate();

        // SpManager is made once and keeps the preferences of the first test's application.
        String name = ReflectionHelpers.getStaticField(SpKey.class, "SP_NAME");
        ReflectionHelpers.setField(SpManager.getInstance(), "sharedPreferences",
                getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Robolectric ends each test here. Setting up the next one, it runs the main looper before there
     * is an application (RoboMonitoringInstrumentation.runOnMainSync idles first), so an answer handed
     * over in between ran without one: a TextView laid out anew asked ActivityThread for it and threw.
     */
    @Override
    public void onTerminate() {
        mainThread.ended = true;
        super.onTerminate();
    }

    /** The main thread's scheduler for one test: what is handed to it after that test runs no more. */
    private static final class MainThread extends Scheduler {
        private final Scheduler looper = AndroidSchedulers.from(Looper.getMainLooper());
        volatile boolean ended;

        @Override
        public Worker createWorker() {
            Worker worker = looper.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(() -> {
                        if (!ended) {
                            run.run();
                        }
                    }, delay, unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
