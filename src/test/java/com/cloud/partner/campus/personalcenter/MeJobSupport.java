package com.cloud.partner.campus.personalcenter;

import static com.cloud.partner.campus.JobSupport.userId;
import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.google.gson.JsonObject;

/**
 * What the Me-area job tests (orders, activities, part-time jobs, messages) share: records the
 * server holds before the app asks, and the rows and dialog views the user taps.
 */
public final class MeJobSupport {

    private MeJobSupport() {
    }


    /** A help order posted by owner, as the server holds it after the post; returns its uuid. */
    public static String helpOrder(String ownerId, String orderNo, int status, String takerId) {
        JsonObject help = new JsonObject();
        help.addProperty("order_no", orderNo);
        help.addProperty("title", "Carry a parcel " + orderNo);
        help.addProperty("detail", "From the gate to dorm 3");
        help.addProperty("amount", "20");
        help.addProperty("school_id", "s1");
        help.addProperty("customer_id", ownerId);
        help.addProperty("order_status", status);
        help.addProperty("receive_customer_id", takerId);
        String uuid = backend().putRecord("help", help);
        if (!takerId.isEmpty()) {
            member("help", uuid, orderNo, takerId, "1");
        }
        return uuid;
    }

    /** An open activity or part-time job ("activity", "job") posted by owner; returns its uuid. */
    public static String found(String kind, String ownerId, String title, boolean realNameOnly) {
        return found(kind, "", ownerId, title, realNameOnly);
    }

    /** The same with the given uuid ("" for a new one). */
    public static String found(String kind, String uuid, String ownerId, String title, boolean realNameOnly) {
        JsonObject f = new JsonObject();
        f.addProperty("uuid", uuid);
        f.addProperty("title", title);
        f.addProperty("desc", "Meet at the gym");
        f.addProperty("customer_id", ownerId);
        f.addProperty("school_id", "s1");
        f.addProperty("status", "1");
        f.addProperty("max_person", "10");
        f.addProperty("week", "Sat");
        f.addProperty("is_real", realNameOnly ? "1" : "0");
        return backend().putRecord(kind, f);
    }

    /** A sign-up of the user for a help order, activity or job (kind "help", "activity", "job"). */
    public static void member(String kind, String refUuid, String orderNo, String userId, String status) {
        JsonObject m = new JsonObject();
        m.addProperty("key", refUuid + ">" + userId);
        m.addProperty("kind", kind);
        m.addProperty("ref", refUuid);
        m.addProperty("order_no", orderNo);
        m.addProperty("join_customer_id", userId);
        m.addProperty("receive_customer_id", userId);
        m.addProperty("status", status);
        backend().putRecord("member", m);
    }

    /** The stored field of the record with this uuid, as text. */
    public static String field(String collection, String uuid, String key) {
        return backend().record(collection, uuid).get(key).getAsString();
    }

    /** Waits until the list shows the row, lays the list out and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the pager page (an order or activity list fragment) whose "key_order_type" is type. */
    public static RecyclerView list(FragmentActivity screen, int type) {
        waitUntil(() -> page(screen, type) != null);
        return page(screen, type).getView().findViewById(R.id.recyclerView);
    }

    /** The pager page whose "key_order_type" is type, once its view is made. */
    public static Fragment page(FragmentActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("key_order_type", -1) == type) {
                return f;
            }
        }
        return null;
    }

    /** A view of a DialogPlus the screen shows (it sits in the activity's own window). */
    public static View inScreen(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }
}
