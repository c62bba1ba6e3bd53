package com.cloud.partner.campus.found;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitForCalls;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.found.foundtypetag.FoundTypeOrTagActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.view.WheelView;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

/** What the Found-tab job tests (group D) share: filling the release forms as a user does, and finding shown rows. */
public final class FoundForms {

    private FoundForms() {
    }

    /** A signed-in user with no real-name or talent flag left from an earlier test; returns the user's uuid. */
    public static String freshUser(String phone) {
        String id = com.cloud.partner.campus.JobSupport.signIn(phone).getCustomer_id();
        SpManager.getInstance().setIsReal("0").setIsTalent("0").setIsFind(1);
        return id;
    }

    /** Another user of school s1 (a publisher); returns the uuid. */
    public static String otherUser(String phone) {
        com.cloud.partner.campus.JobSupport.addUser(phone);
        for (JsonObject u : backend().records("user")) {
            if (phone.equals(u.get("mobile").getAsString())) {
                return u.get("uuid").getAsString();
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** Stores a help / job / activity record published by the owner; returns the uuid. */
    public static String publish(String kind, String ownerId, String title, String... more) {
        JsonObject f = new JsonObject();
        f.addProperty("customer_id", ownerId);
        f.addProperty("school_id", "s1");
        f.addProperty("title", title);
        f.addProperty("detail", title + " detail");
        f.addProperty("desc", title + " desc");
        f.addProperty("order_no", "NO" + System.nanoTime());
        f.addProperty("amount", "12");
        f.addProperty("address", "Library");
        f.addProperty("lat", "39.99");
        f.addProperty("lng", "116.31");
        for (int i = 0; i + 1 < more.length; i += 2) {
            f.addProperty(more[i], more[i + 1]);
        }
        return backend().putRecord(kind, f);
    }

    /** The records of a collection matching the test. */
    public static List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : backend().records(collection)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public static String s(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** Taps the row, opens FoundTypeOrTagActivity, picks the entry with this name and hands the answer back. */
    public static void pickFromList(Activity form, int rowId, String name) {
        tap(form.findViewById(rowId));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FoundTypeOrTagActivity.class.getName(), asked.intent.getComponent().getClassName());
        FoundTypeOrTagActivity picker = Robolectric.buildActivity(FoundTypeOrTagActivity.class, asked.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_info);
        waitUntil(() -> findText(list, name) != null);
        rowOf(findText(list, name)).performClick();
        tap(picker.findViewById(R.id.tv_release));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Taps the "add image" cell of the form's image grid (rv_image) and answers the system picker with a picture. */
    public static void pickImage(Activity form) {
        RecyclerView grid = form.findViewById(R.id.rv_image);
        waitUntil(() -> grid.getChildCount() > 0);
        clickAndPick(form, grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image));
    }

    /** Taps the view that opens the album and answers the system picker with one picture. */
    public static void clickAndPick(Activity form, View opener) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(opener);
        waitUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(form))));
        waitUntil(() -> true);
    }

    private static File picture(Activity activity) {
        File file = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Taps the row, turns the year wheel of the time picker this many years ahead and confirms. */
    public static void pickTime(Activity form, int rowId, int yearsAhead) {
        tap(form.findViewById(rowId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        NumberPicker year = first(root, NumberPicker.class);
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + yearsAhead);
        tap(findText(root, "确定"));
    }

    /** Picks "today" in the date filter (dateId) of the list's page: the older record drops out, the one of today stays. */
    public static void filterToday(View page, int dateId, RecyclerView list, String today, String older) {
        showRow(list, older);
        filter(page, dateId, 1);
        waitUntil(() -> listed(list, today) && !listed(list, older));
    }

    /**
     * Taps the filter (id) of the page and confirms the entry at this position in the picker it opens,
     * once the page's earlier loads have answered (a late one would replace the filtered list).
     */
    public static void filter(View page, int id, int position) {
        waitForCalls();
        tap(page.findViewById(id));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(sheet, WheelView.class).setSelectedItemPosition(position);
        tap(findText(sheet, sheet.getContext().getString(android.R.string.ok)));
    }

    /**
     * Pulls the page's list up for its next page as a user does, once the first page (of ten rows
     * with this text) has answered, and asserts the rows the list grew by were told to it as inserted.
     */
    public static void loadMoreInsertsTheNextPage(View page, RecyclerView list, String text) {
        showRow(list, text);
        waitForCalls();
        JobSupport.loadMoreInserted(page.findViewById(R.id.refreshLayout), list);
    }

    /** Scrolls through the list until a row shows this text; returns that row. */
    public static View showRow(RecyclerView list, String text) {
        waitUntil(() -> listed(list, text));
        return rowOf(findText(list, text));
    }

    /** Whether a row of the list shows this text, scrolling through the list to find it. */
    private static boolean listed(RecyclerView list, String text) {
        if (findText(list, text) != null) {
            return true;
        }
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count && findText(list, text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        return findText(list, text) != null;
    }

    /** The first view showing text that contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that holds this view. */
    public static View rowOf(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The fragment of this class the activity hosts (the Main tabs, and the Found pages inside the Found tab). */
    public static <F extends Fragment> F fragment(FragmentActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next screen the activity started that is of this class (skipping services and others). */
    public static Intent started(Activity from, Class<?> screen) {
        Intent next;
        StringBuilder seen = new StringBuilder();
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            seen.append(' ').append(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction());
        }
        throw new AssertionError("did not open " + screen.getSimpleName() + "; opened:" + seen);
    }
}
