package com.cloud.partner.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.backend.CampusBackend;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.login.LoginModel;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the backend stand-in the app is pointed at, a signed-in user, and a
 * wait that runs the main looper while the app's calls answer on background threads.
 */
public final class JobSupport {
    private static CampusBackend backend;

    private JobSupport() {
    }

    public static synchronized CampusBackend backend() {
        if (backend == null) {
            try {
                backend = CampusBackend.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // a test class with another Robolectric config runs in another sandbox with its own stand-in
        System.setProperty("campus.api.url", backend.url());
        return backend;
    }

    /**
     * Runs the action with the app pointed at a port of this machine where nothing listens, as if
     * the network were down, then points it back at the stand-in.
     */
    public static void whileNetworkDown(Runnable action) {
        CampusBackend gone;
        try {
            gone = CampusBackend.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        gone.stop();
        System.setProperty("campus.api.url", gone.url());
        try {
            action.run();
        } finally {
            backend();
        }
    }

    /** A user of school s1 with this phone, as the server knows it before the app signs in. */
    public static void addUser(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", phone);
        user.addProperty("username", "user" + phone);
        user.addProperty("school_id", "s1");
        user.addProperty("school_name", "North Campus University");
        user.addProperty("hx_username", "hx" + phone);
        user.addProperty("hx_password", "pw" + phone);
        backend().putRecord("user", user);
    }

    /** The server's id of the user with this phone (made a user of school s1 if new). */
    public static String userId(String phone) {
        for (JsonObject user : backend().records("user")) {
            if (phone.equals(user.get("mobile").getAsString())) {
                return user.get("uuid").getAsString();
            }
        }
        addUser(phone);
        return userId(phone);
    }

    /** Signs the user in through the app's login model and stores the session as the login screen does. */
    public static LoginDTO signIn(String phone) {
        addUser(phone);
        LoginModel model = new LoginModel();
        model.sendSms(phone, "3").blockingFirst();
        LoginDTO login = model.login(phone, backend().lastSmsCode(phone)).blockingFirst().getData();
        SpManager.getInstance().setLoginState(true).setToke(login.getToken()).setCustomerId(login.getCustomer_id())
                .setMobile(login.getMobile()).setUserName(login.getUsername()).setHxName(login.getHx_username())
                .setHxPs(login.getHx_password()).setSchoolId(login.getSchool_id()).setSchoolName(login.getSchool_name());
        return login;
    }

    public static void signOut() {
        SpManager.getInstance().setLoginState(false).setToke("").setHxName("").setHxPs("");
    }

    /**
     * A user's tap: half a second after what came before (the app's double-tap guard, ClickUtil,
     * drops quicker taps), then the main looper runs what the tap posted (ButterKnife lets the next
     * click through only then).
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id on the screen or in a dialog shown over it. */
    public static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView().findViewById(id));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As waitUntil, letting 100 ms of the app's time pass on each try (for what waits on a timer, such as a list's footer). */
    public static void waitUntilAsTimePasses(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits until none of the app's calls is on its way: no io thread of RxJava is running, also
     * after the main looper has run what they handed to it. A call answered late would otherwise
     * overwrite what a later one showed.
     */
    public static void waitForCalls() {
        BooleanSupplier parked = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                t -> t.getName().startsWith("RxCachedThreadScheduler") && t.getState() == Thread.State.RUNNABLE);
        waitUntil(parked);
        waitUntil(parked);
    }

    /**
     * Counts the rows the adapter tells its list it inserted from now on; rows added but told as
     * changed count none.
     */
    public static AtomicInteger insertedRows(RecyclerView.Adapter<?> adapter) {
        AtomicInteger rows = new AtomicInteger();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows.addAndGet(itemCount);
            }
        });
        return rows;
    }

    /**
     * Pulls the list up for its next page as a user does and waits until that page has answered;
     * asserts that the rows the list grew by were told to it as inserted, and returns them.
     */
    public static int loadMoreInserted(SmartRefreshLayout refresh, RecyclerView list) {
        int shown = list.getAdapter().getItemCount();
        AtomicInteger inserted = insertedRows(list.getAdapter());
        assertTrue("load-more is not offered", refresh.autoLoadMore());
        waitUntilAsTimePasses(() -> list.getAdapter().getItemCount() > shown);
        waitForCalls();
        assertEquals(list.getAdapter().getItemCount() - shown, inserted.get());
        return inserted.get();
    }

    /** The first view under root that is a TextView showing exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
