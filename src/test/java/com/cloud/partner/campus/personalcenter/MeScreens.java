package com.cloud.partner.campus.personalcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.dto.LoginDTO;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the Me-area job tests (group F1) share: reading a screen as the user sees it, and other users. */
public final class MeScreens {

    private MeScreens() {
    }

    /** Lays the view out on a phone-sized screen and returns the texts of the TextViews shown in it. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown views of a type, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        find(root, type, out);
        return out;
    }

    private static <T extends View> void find(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), type, out);
            }
        }
    }

    /** Signs in a fresh user of school s1 with this name and returns its customer id. */
    public static String signInAs(String phone, String name) {
        LoginDTO login = JobSupport.signIn(phone);
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", login.getCustomer_id());
        fields.addProperty("username", name);
        JobSupport.backend().putRecord("user", fields);
        return login.getCustomer_id();
    }

    /** Another user of school s1 the server knows; returns its id. */
    public static String otherUser(String phone, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", phone);
        user.addProperty("username", name);
        user.addProperty("school_id", "s1");
        user.addProperty("school_name", "North Campus University");
        user.addProperty("hx_username", "hx" + phone);
        user.addProperty("hx_password", "pw" + phone);
        return JobSupport.backend().putRecord("user", user);
    }
}
