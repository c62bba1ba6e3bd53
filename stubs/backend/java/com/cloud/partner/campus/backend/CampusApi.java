// Stand-in for the app's REST server (net/IApiServer): the path table of the in-memory test server CampusBackend.
package com.cloud.partner.campus.backend;

import com.cloud.partner.campus.backend.CampusBackend.ApiError;
import com.cloud.partner.campus.backend.CampusBackend.Handler;
import com.cloud.partner.campus.backend.CampusBackend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.cloud.partner.campus.backend.CampusBackend.num;
import static com.cloud.partner.campus.backend.CampusBackend.page;
import static com.cloud.partner.campus.backend.CampusBackend.str;

/**
 * The path table of the stand-in REST server (part of the CampusBackend stand-in): one handler for
 * each method and path of net/IApiServer. Most are generic (seeded list, create into a
 * collection, list from it, detail by id, update, plain ok); the sign-in, order, room, gift and
 * wallet calls keep the relations between records.
 */
final class CampusApi {

    private static final int NOT_LOGIN = 401;
    private static final int NOT_FOUND = 40004;
    private static final int BAD_REQUEST = 40000;
    private static final int WRONG_CODE = 40001;
    private static final int AMOUNT_NOT = 40067;
    private static final int SCHOOL_AMOUNT_NOT = 40162;
    private static final int ROOM_PRIVATE = 40151;

    private final CampusBackend b;
    private final Map<String, Handler> t = new LinkedHashMap<>();

    private CampusApi(CampusBackend backend) {
        b = backend;
    }

    static Map<String, Handler> routes(CampusBackend backend) {
        CampusApi api = new CampusApi(backend);
        api.account();
        api.found();
        api.events();
        api.rooms();
        api.wallet();
        api.misc();
        return api.t;
    }

    private void get(String path, Handler h) {
        t.put("GET " + path, h);
    }

    private void post(String path, Handler h) {
        t.put("POST " + path, h);
    }

    // ================================================================ generic kinds

    private Handler seededObject(String name) {
        return r -> b.object(name);
    }

    private Handler seededRows(String collection) {
        return r -> rows(b.all(collection));
    }

    private Handler seededList(String collection) {
        return r -> array(b.all(collection));
    }

    private Handler ok() {
        return r -> null;
    }

    private Handler createInto(String collection) {
        return r -> {
            JsonObject fields = r.p.deepCopy();
            fields.remove("uuid");
            fields.addProperty("customer_id", id(me(r)));
            b.add(collection, fields);
            return null;
        };
    }

    // ================================================================ helpers

    private JsonObject viewer(Req r) {
        String id = b.tokens.get(r.token);
        return id == null ? null : b.find("user", "uuid", id);
    }

    private JsonObject me(Req r) {
        JsonObject u = viewer(r);
        if (u == null) {
            throw new ApiError(NOT_LOGIN, "Please sign in");
        }
        return u;
    }

    private static String id(JsonObject o) {
        return str(o, "uuid");
    }

    private JsonObject need(String collection, String key, String value) {
        JsonObject o = b.find(collection, key, value);
        if (o == null) {
            throw new ApiError(NOT_FOUND, "Not found");
        }
        return o;
    }

    /** A number as JSON writes it without a fraction when it has none ("10", not "10.0"). */
    private static Number n(double d) {
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    /** Only the named request fields, so a call can't set what the server owns (balances, states). */
    private static JsonObject pick(JsonObject p, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (p.has(k)) {
                o.add(k, p.get(k).deepCopy());
            }
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject rows(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.addProperty("total_count", list.size());
        o.add("rows", array(list));
        return o;
    }

    private List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.all(collection)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** True when the request doesn't filter on key, or the record matches it ("0" means all for school_id and category_id). */
    private static boolean matches(Req r, String key, JsonObject o, String field) {
        String want = r.s(key);
        if (want.isEmpty() || (("school_id".equals(key) || "category_id".equals(key)) && "0".equals(want))) {
            return true;
        }
        return want.equals(str(o, field));
    }

    /** True when the request doesn't filter on date_type, or the record was created in that period (1 today, 2 this week, 3 this month, 4 this year). */
    private static boolean inPeriod(Req r, JsonObject o) {
        LocalDate today = LocalDate.now();
        LocalDate[] from = {LocalDate.MIN, today, today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1), today.withDayOfYear(1)};
        int type = r.i("date_type", 0);
        return type < 1 || type >= from.length || !LocalDate.parse(str(o, "create_time").substring(0, 10)).isBefore(from[type]);
    }

    private static boolean contains(Req r, JsonObject o, String... fields) {
        String word = r.s("keyword_search");
        if (word.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(o, f).contains(word)) {
                return true;
            }
        }
        return false;
    }

    private String text(String table, String key) {
        return str(b.objects.getAsJsonObject("texts").getAsJsonObject(table), key);
    }

    private void checkSms(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty() || !code.equals(b.smsCodes.get(phone))) {
            throw new ApiError(WRONG_CODE, "Wrong verification code");
        }
    }

    private boolean follows(JsonObject viewer, String targetId) {
        return viewer != null && b.find("follow", "key", id(viewer) + ">" + targetId) != null;
    }

    private JsonObject user(String uuid) {
        JsonObject u = b.find("user", "uuid", uuid);
        return u == null ? b.templates.getAsJsonObject("user").deepCopy() : u;
    }

    /** Sets the owner's name and avatar under the keys the various row DTOs read. */
    private void withOwner(JsonObject row, String ownerId) {
        JsonObject u = user(ownerId);
        String name = str(u, "username");
        String avatar = str(u, "avatar");
        for (String k : new String[]{"customer_name", "username", "owner_username", "customer_username"}) {
            row.addProperty(k, name);
        }
        for (String k : new String[]{"customer_avatar", "avatar", "owner_avatar"}) {
            row.addProperty(k, avatar);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("uuid", ownerId);
        customer.addProperty("username", name);
        customer.addProperty("mobile", str(u, "mobile"));
        customer.addProperty("avatar", avatar);
        customer.addProperty("sex", str(u, "sex"));
        row.add("customer", customer);
    }

    // ================================================================ account

    private JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject o = u.deepCopy();
        String uid = id(u);
        o.addProperty("customer_id", uid);
        o.addProperty("follow_count", where("follow", f -> uid.equals(str(f, "from_id"))).size());
        o.addProperty("fans_count", where("follow", f -> uid.equals(str(f, "to_id"))).size());
        o.addProperty("be_collected_count", where("collect", c -> uid.equals(str(c, "owner_id"))).size());
        o.addProperty("is_follow", follows(viewer, uid) ? 1 : 0);
        o.addProperty("is_talent", where("talent", x -> uid.equals(str(x, "customer_id")) && "1".equals(str(x, "status"))).isEmpty() ? "0" : "1");
        if (viewer == null || !uid.equals(id(viewer))) {
            for (String k : new String[]{"pay_password", "hx_password", "id_card_no", "real_mobile"}) {
                o.addProperty(k, "");
            }
        }
        return o;
    }

    private JsonObject signIn(JsonObject u, boolean isNew) {
        String token = b.newId();
        b.tokens.put(token, id(u));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"mobile", "username", "avatar", "sex", "hx_username", "hx_password", "school_id", "school_name", "background_img"}) {
            o.add(k, u.get(k).deepCopy());
        }
        o.addProperty("customer_id", id(u));
        o.addProperty("token", token);
        o.addProperty("is_new_customer", isNew);
        return o;
    }

    private void account() {
        post("v1/util/sendSms", r -> {
            String phone = r.s("phone");
            if (phone.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "Phone number required");
            }
            b.smsCodes.put(phone, b.randomDigits(6));
            return null;
        });
        post("v1/util/verifySMSCode", r -> {
            checkSms(r.s("phone"), r.s("sms_code"));
            return null;
        });
        post("v1/customer/smsLogin", r -> {
            String mobile = r.s("mobile");
            checkSms(mobile, r.s("sms_code"));
            b.smsCodes.remove(mobile);
            JsonObject u = b.find("user", "mobile", mobile);
            boolean isNew = u == null;
            if (isNew) {
                JsonObject fields = new JsonObject();
                fields.addProperty("mobile", mobile);
                fields.addProperty("username", "user" + mobile.substring(Math.max(0, mobile.length() - 4)));
                u = b.add("user", fields);
                u.addProperty("hx_username", id(u));
                u.addProperty("hx_password", b.newId());
            }
            return signIn(u, isNew);
        });
        post("v1/customer/wechatLogin", r -> {
            // the code stands for the WeChat account; a new account has no phone until it is bound
            JsonObject u = b.find("user", "wechat_code", r.s("code"));
            boolean isNew = u == null;
            if (isNew) {
                JsonObject fields = new JsonObject();
                fields.addProperty("wechat_code", r.s("code"));
                fields.addProperty("username", "wx" + b.randomDigits(4));
                u = b.add("user", fields);
                u.addProperty("hx_username", id(u));
                u.addProperty("hx_password", b.newId());
            }
            return signIn(u, isNew);
        });
        post("v1/customer/bindWechatUserMobile", r -> {
            checkSms(r.s("mobile"), r.s("sms_code"));
            JsonObject u = need("user", "uuid", r.s("customer_id"));
            u.addProperty("mobile", r.s("mobile"));
            JsonObject o = signIn(u, false);
            o.addProperty("code", "");
            return o;
        });
        get("v1/customer/info", r -> userView(me(r), me(r)));
        get("v1/customer/view", r -> {
            String uuid = r.s("uuid").isEmpty() ? r.s("customer_id") : r.s("uuid");
            return userView(need("user", "uuid", uuid), viewer(r));
        });
        post("v1/customer/update", r -> {
            JsonObject u = me(r);
            CampusBackend.merge(u, pick(r.p, "username", "avatar", "sex", "age", "province_code", "city_code",
                    "area_code", "enter_school_year", "school_id", "sign"));
            if (!r.s("cityName").isEmpty()) {
                u.addProperty("city_name", r.s("cityName"));
            }
            JsonObject school = b.find("school", "uuid", r.s("school_id"));
            if (school != null) {
                u.addProperty("school_name", str(school, "name"));
                u.add("background_img", school.get("background_img").deepCopy());
            }
            return null;
        });
        post("v1/customer/realName", r -> {
            JsonObject u = me(r);
            checkSms(r.s("real_mobile"), r.s("sms_code"));
            CampusBackend.merge(u, pick(r.p, "real_mobile", "real_name", "id_card_no", "student_img"));
            u.addProperty("is_real", "1");
            return null;
        });
        post("v1/customer/checkPayPassword", r -> {
            String set = str(me(r), "pay_password");
            if (set.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "No pay password set");
            }
            if (!set.equals(r.s("pay_password"))) {
                throw new ApiError(BAD_REQUEST, "Wrong pay password");
            }
            return null;
        });
        post("v1/customer/setPayPassword", r -> {
            if (!r.s("pay_password").matches("\\d{6}")) {
                throw new ApiError(BAD_REQUEST, "The pay password has 6 digits");
            }
            me(r).addProperty("pay_password", r.s("pay_password"));
            return null;
        });

        post("v1/customer/follow", r -> {
            JsonObject u = me(r);
            String to = id(need("user", "uuid", r.s("room_owner_id")));
            if (to.equals(id(u))) {
                throw new ApiError(BAD_REQUEST, "You can't follow yourself");
            }
            if (!follows(u, to)) {
                JsonObject f = new JsonObject();
                f.addProperty("key", id(u) + ">" + to);
                f.addProperty("from_id", id(u));
                f.addProperty("to_id", to);
                b.add("follow", f);
            }
            return null;
        });
        post("v1/customer/cancelFollow", r -> {
            String key = id(me(r)) + ">" + r.s("room_owner_id");
            b.all("follow").removeIf(f -> key.equals(str(f, "key")));
            return null;
        });
        get("v1/customer/attention", r -> {
            JsonObject v = me(r);
            String of = r.s("customer_id").isEmpty() ? id(v) : r.s("customer_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(where("follow", f -> of.equals(str(f, "from_id"))))) {
                JsonObject row = new JsonObject();
                withOwner(row, str(f, "to_id"));
                row.addProperty("room_owner_id", str(f, "to_id"));
                row.addProperty("customer_id", str(f, "to_id"));
                row.addProperty("is_follow", follows(v, str(f, "to_id")) ? 1 : 0);
                out.add(row);
            }
            return page(out, r);
        });
        get("v1/customer/fans", r -> {
            JsonObject v = me(r);
            String of = r.s("customer_id").isEmpty() ? id(v) : r.s("customer_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(where("follow", f -> of.equals(str(f, "to_id"))))) {
                JsonObject row = new JsonObject();
                withOwner(row, str(f, "from_id"));
                row.addProperty("customer_id", str(f, "from_id"));
                row.addProperty("is_follow", follows(v, str(f, "from_id")) ? 1 : 0);
                row.addProperty("follow_time", str(f, "create_time"));
                out.add(row);
            }
            return page(out, r);
        });
        get("v1/customer/list", r -> {
            JsonObject v = viewer(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.all("user")) {
                if (contains(r, u, "username")) {
                    out.add(memberRow(u, v, null));
                }
            }
            return page(out, r);
        });
        post("v1/customer/feedback/create", createInto("feedback"));
    }

    // ================================================================ found: help (orders), activities, part-time jobs

    /** A help, activity or job record as the list and detail DTOs read it, seen by the viewer. */
    private JsonObject foundView(String kind, JsonObject f, JsonObject viewer) {
        JsonObject o = f.deepCopy();
        withOwner(o, str(f, "customer_id"));
        String ref = id(f);
        List<JsonObject> members = where("member", m -> ref.equals(str(m, "ref")));
        o.addProperty("member_count", members.size());
        JsonObject mine = null;
        JsonArray receive = new JsonArray();
        for (JsonObject m : members) {
            receive.add(memberView(m));
            if (viewer != null && id(viewer).equals(str(m, "join_customer_id"))) {
                mine = m;
            }
        }
        o.add("receive", receive);
        o.addProperty("is_enter", mine == null ? "0" : "1");
        o.addProperty("member_status", mine == null ? "" : str(mine, "status"));
        o.addProperty("member_status_text", mine == null ? "" : text("member_status", str(mine, "status")));
        if ("help".equals(kind)) {
            o.addProperty("order_status_text", text("help_status", str(f, "order_status")));
            String taker = str(f, "receive_customer_id");
            if (!taker.isEmpty()) {
                JsonObject detail = new JsonObject();
                detail.addProperty("uuid", taker);
                detail.addProperty("username", str(user(taker), "username"));
                detail.addProperty("avatar", str(user(taker), "avatar"));
                detail.addProperty("talent_detail", "");
                o.add("confirm_receiver_detail", detail);
            }
        } else {
            o.addProperty("status_text", text("found_status", str(f, "status")));
        }
        JsonObject category = b.find("category", "uuid", str(f, "category_id"));
        JsonObject label = b.find("label", "uuid", str(f, "label_id"));
        o.addProperty("category_name", str(category, "name"));
        o.addProperty("label_name", str(label, "name"));
        o.addProperty("format_create_time", str(f, "create_time"));
        o.addProperty("format_time", str(f, "create_time"));
        o.addProperty("amount_text", str(f, "amount"));
        return o;
    }

    private JsonObject memberView(JsonObject m) {
        JsonObject o = m.deepCopy();
        withOwner(o, str(m, "join_customer_id"));
        o.addProperty("status_text", text("member_status", str(m, "status")));
        return o;
    }

    /** The help/activity/job record a request names by uuid, order_no, activity_id or job_id. */
    private JsonObject target(String kind, Req r) {
        for (String key : new String[]{"uuid", "order_no", "activity_id", "job_id"}) {
            JsonObject f = b.find(kind, key.equals("order_no") ? "order_no" : "uuid", r.s(key));
            if (f != null) {
                return f;
            }
        }
        throw new ApiError(NOT_FOUND, "Not found");
    }

    private JsonObject mine(JsonObject f, JsonObject me) {
        if (!id(me).equals(str(f, "customer_id"))) {
            throw new ApiError(BAD_REQUEST, "Only the publisher can do this");
        }
        return f;
    }

    private Handler foundList(String kind) {
        return r -> {
            JsonObject v = viewer(r);
            boolean self = "1".equals(r.s("is_self_release"));
            boolean entered = "1".equals(r.s("is_enter"));
            String vid = v == null ? "" : id(v);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(b.all(kind))) {
                String state = "help".equals(kind) ? str(f, "order_status") : str(f, "status");
                boolean open = "help".equals(kind) ? !"5".equals(state) : !"3".equals(state);
                if (self && !vid.equals(str(f, "customer_id"))) {
                    continue;
                }
                if (entered && b.find("member", "key", id(f) + ">" + vid) == null) {
                    continue;
                }
                if (!self && !entered && !open) {
                    continue;
                }
                if (matches(r, "category_id", f, "category_id") && matches(r, "label_id", f, "label_id")
                        && matches(r, "school_id", f, "school_id") && contains(r, f, "title", "detail") && inPeriod(r, f)) {
                    out.add(foundView(kind, f, v));
                }
            }
            return page(out, r);
        };
    }

    private Handler foundCreate(String kind) {
        return r -> {
            JsonObject u = me(r);
            JsonObject fields = r.p.deepCopy();
            for (String k : new String[]{"uuid", "order_status", "status", "receive_customer_id", "finish_status"}) {
                fields.remove(k);
            }
            fields.addProperty("customer_id", id(u));
            fields.addProperty("order_no", b.orderNo());
            if (str(fields, "school_id").isEmpty()) {
                fields.addProperty("school_id", str(u, "school_id"));
            }
            JsonObject f = b.add(kind, fields);
            JsonObject o = foundView(kind, f, u);
            double fee = "job".equals(kind) ? num(b.object("commission"), "publish_job") : 0;
            o.addProperty("need_pay", fee > 0 ? "1" : "0");
            o.addProperty("pay_amount", fee > 0 ? str(b.object("commission"), "publish_job") : "0");
            if (fee > 0) {
                payOrder(u, "publish", fee, str(f, "order_no"));
            }
            return o;
        };
    }

    private Handler foundDetail(String kind) {
        return r -> foundView(kind, target(kind, r), viewer(r));
    }

    private Handler enter(String kind) {
        return r -> {
            JsonObject u = me(r);
            JsonObject f = target(kind, r);
            if (id(u).equals(str(f, "customer_id"))) {
                throw new ApiError(BAD_REQUEST, "You published this yourself");
            }
            if (b.find("member", "key", id(f) + ">" + id(u)) != null) {
                throw new ApiError(BAD_REQUEST, "Already signed up");
            }
            double fee = "activity".equals(kind) ? num(f, "amount") : 0;
            JsonObject m = new JsonObject();
            m.addProperty("key", id(f) + ">" + id(u));
            m.addProperty("kind", kind);
            m.addProperty("ref", id(f));
            m.addProperty("order_no", fee > 0 ? b.orderNo() : str(f, "order_no"));
            m.addProperty("join_customer_id", id(u));
            m.addProperty("receive_customer_id", id(u));
            m.addProperty("amount", str(f, "amount"));
            m.addProperty("status", fee > 0 ? "0" : "1");
            b.add("member", m);
            if (fee > 0) {
                payOrder(u, "enter", fee, str(m, "order_no"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("need_pay", fee > 0 ? "1" : "0");
            o.addProperty("pay_amount", fee > 0 ? str(f, "amount") : "0");
            o.addProperty("order_no", str(m, "order_no"));
            return o;
        };
    }

    private Handler cancelEnter(String kind) {
        return r -> {
            String key = id(target(kind, r)) + ">" + id(me(r));
            b.all("member").removeIf(m -> key.equals(str(m, "key")));
            return null;
        };
    }

    private Handler members(String kind) {
        return r -> {
            String ref = id(target(kind, r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : where("member", m -> ref.equals(str(m, "ref")))) {
                out.add(memberView(m));
            }
            return page(out, r);
        };
    }

    private Handler setStatus(String kind, String status) {
        return r -> {
            JsonObject f = mine(target(kind, r), me(r));
            f.addProperty("status", status.isEmpty() ? r.s("status") : status);
            f.addProperty("cancel_reason", reason(r));
            return null;
        };
    }

    private String reason(Req r) {
        String id = r.s("reason_id").isEmpty() || "0".equals(r.s("reason_id")) ? r.s("cancel_reason_id") : r.s("reason_id");
        return str(b.find("cancel_reason", "reason_id", id), "reason_val");
    }

    private Handler orders(boolean taken) {
        return r -> {
            String vid = id(me(r));
            String status = r.s("order_status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(b.all("help"))) {
                boolean mine = taken ? b.find("member", "key", id(f) + ">" + vid) != null : vid.equals(str(f, "customer_id"));
                if (mine && (status.isEmpty() || "0".equals(status) || status.equals(str(f, "order_status")))) {
                    out.add(foundView("help", f, me(r)));
                }
            }
            return page(out, r);
        };
    }

    private void found() {
        get("v1/help/category/list", r -> page(where("category", c -> matches(r, "type", c, "type")), r));
        get("v1/help/label/list", r -> page(where("label", c -> matches(r, "type", c, "type")), r));
        get("v1/help/cancelReason", seededList("cancel_reason"));
        get("v1/activity/cancelReason", seededList("cancel_reason"));

        get("v1/help/list", foundList("help"));
        get("v1/help/view", foundDetail("help"));
        post("v1/help/create", foundCreate("help"));
        post("v1/help/receive", enter("help"));
        get("v1/help/orderReceiveList", members("help"));
        post("v1/help/entrust", r -> {
            JsonObject m = need("member", "uuid", r.s("uuid"));
            JsonObject f = mine(need("help", "uuid", str(m, "ref")), me(r));
            m.addProperty("status", "2");
            m.addProperty("select", true);
            f.addProperty("receive_customer_id", str(m, "join_customer_id"));
            f.addProperty("order_status", 7);
            return null;
        });
        post("v1/help/confirm", r -> {
            JsonObject f = target("help", r);
            if (!id(me(r)).equals(str(f, "receive_customer_id"))) {
                throw new ApiError(BAD_REQUEST, "Only the chosen taker can confirm");
            }
            if (num(f, "order_status") != 2) {
                throw new ApiError(BAD_REQUEST, "The order is not paid yet");
            }
            f.addProperty("order_status", 3);
            return null;
        });
        post("v1/help/finishOrder", r -> {
            JsonObject f = target("help", r);
            String vid = id(me(r));
            if (vid.equals(str(f, "customer_id"))) {
                f.addProperty("order_status", 4);
            } else if (vid.equals(str(f, "receive_customer_id"))) {
                f.addProperty("finish_status", "1");
            } else {
                throw new ApiError(BAD_REQUEST, "Not your order");
            }
            return null;
        });
        post("v1/help/cancel", r -> {
            JsonObject f = target("help", r);
            String vid = id(me(r));
            if (vid.equals(str(f, "customer_id"))) {
                f.addProperty("order_status", 5);
                f.addProperty("cancel_reason", reason(r));
                f.addProperty("cancel_type", r.s("cancel_type"));
            } else {
                b.all("member").removeIf(m -> (id(f) + ">" + vid).equals(str(m, "key")));
                if (vid.equals(str(f, "receive_customer_id"))) {
                    f.addProperty("receive_customer_id", "");
                    f.addProperty("order_status", 1);
                }
            }
            return null;
        });
        post("v1/help/update", r -> {
            // The taker's order detail is where the app offers the fee change.
            JsonObject f = target("help", r);
            String vid = id(me(r));
            if (!vid.equals(str(f, "customer_id")) && !vid.equals(str(f, "receive_customer_id"))) {
                throw new ApiError(BAD_REQUEST, "Not your order");
            }
            f.addProperty("update_amount", r.i("update_amount", 0));
            f.addProperty("amount", r.s("update_amount"));
            return null;
        });
        post("v1/help/appraiseOrder", r -> {
            JsonObject f = mine(target("help", r), me(r));
            CampusBackend.merge(f, pick(r.p, "appraise", "appraise_img", "satisfaction"));
            f.addProperty("satisfaction_status", 1);
            return null;
        });

        get("v1/activity/list", foundList("activity"));
        post("v1/activity/list", foundList("activity"));
        get("v1/activity/me", r -> {
            JsonObject u = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(b.all("activity"))) {
                boolean own = id(u).equals(str(f, "customer_id"));
                boolean joined = b.find("member", "key", id(f) + ">" + id(u)) != null;
                if ("2".equals(r.s("type")) ? joined : own) {
                    out.add(foundView("activity", f, u));
                }
            }
            return page(out, r);
        });
        post("v1/activity/view", foundDetail("activity"));
        post("v1/activity/create", foundCreate("activity"));
        post("v1/activity/member/enter", enter("activity"));
        post("v1/activity/member/cancelEnter", cancelEnter("activity"));
        get("v1/activity/member/list", members("activity"));
        post("v1/activity/cancel", setStatus("activity", "3"));
        post("v1/activity/verify", r -> {
            String[] code = r.s("activity_id").split("-");
            if (code.length != 2) {
                throw new ApiError(BAD_REQUEST, "Unknown check-in code");
            }
            mine(need("activity", "uuid", code[0]), me(r));
            JsonObject m = need("member", "key", code[0] + ">" + code[1]);
            if (!"1".equals(str(m, "status"))) {
                throw new ApiError(BAD_REQUEST, "This sign-up can't be checked in");
            }
            m.addProperty("status", "2");
            return null;
        });

        get("v1/job/list", foundList("job"));
        post("v1/job/list", foundList("job"));
        post("v1/job/view", foundDetail("job"));
        post("v1/job/create", foundCreate("job"));
        post("v1/job/member/enter", enter("job"));
        post("v1/job/member/cancelEnter", cancelEnter("job"));
        get("v1/job/member/list", members("job"));
        post("v1/job/setStatus", setStatus("job", ""));

        get("v1/customer/serviceOrder", orders(true));
        get("v1/customer/releaseOrder", orders(false));

        post("v1/help/talent/create", r -> {
            JsonObject u = me(r);
            JsonObject old = b.find("talent", "uuid", r.s("uuid"));
            JsonObject fields = r.p.deepCopy();
            fields.addProperty("customer_id", id(u));
            fields.addProperty("status", "0");
            fields.addProperty("is_real", str(u, "is_real"));
            if (old != null && id(u).equals(str(old, "customer_id"))) {
                CampusBackend.merge(old, fields);
            } else {
                fields.remove("uuid");
                b.add("talent", fields);
            }
            return null;
        });
        get("v1/help/talent/list", r -> {
            String status = r.s("status").isEmpty() ? "1" : r.s("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(b.all("talent"))) {
                if (status.equals(str(f, "status")) && matches(r, "category_id", f, "category_id")
                        && matches(r, "school_id", user(str(f, "customer_id")), "school_id") && inPeriod(r, f)) {
                    out.add(talentView(f));
                }
            }
            return page(out, r);
        });
        get("v1/help/talent/view", r -> {
            JsonObject f = b.find("talent", "uuid", r.s("uuid"));
            if (f == null) {
                List<JsonObject> own = where("talent", x -> !r.s("customer_id").isEmpty() && r.s("customer_id").equals(str(x, "customer_id")));
                f = own.isEmpty() ? null : own.get(own.size() - 1);
            }
            return f == null ? null : talentView(f);
        });
    }

    private JsonObject talentView(JsonObject f) {
        JsonObject o = f.deepCopy();
        withOwner(o, str(f, "customer_id"));
        o.addProperty("label_name", str(b.find("label", "uuid", str(f, "label_id")), "name"));
        o.addProperty("status_text", text("talent_status", str(f, "status")));
        o.addProperty("last_login_time", str(user(str(f, "customer_id")), "create_time"));
        return o;
    }

    // ================================================================ dynamics (events), comments, likes

    private JsonObject eventView(JsonObject e, JsonObject viewer) {
        JsonObject o = e.deepCopy();
        String owner = str(e, "user_id");
        String eid = id(e);
        withOwner(o, owner);
        o.addProperty("customer_id", owner);
        o.addProperty("event_id", eid);
        o.addProperty("is_follow", follows(viewer, owner) ? 1 : 0);
        o.addProperty("is_collect", viewer != null && b.find("collect", "key", id(viewer) + ">" + eid) != null ? 1 : 0);
        o.addProperty("collect_count", where("collect", c -> eid.equals(str(c, "target"))).size());
        o.addProperty("comment_count", String.valueOf(where("comment", c -> eid.equals(str(c, "event_id"))).size()));
        o.addProperty("format_time", str(e, "create_time"));
        o.addProperty("topic_name", str(b.find("topic", "uuid", str(e, "topic_id")), "name"));
        String link = str(e, "activity_id");
        for (String kind : new String[]{"help", "job", "activity"}) {
            JsonObject f = b.find(kind, "uuid", link);
            if (f != null) {
                o.add("activity_detail", foundView(kind, f, viewer));
            }
        }
        return o;
    }

    private Handler eventList(boolean collected) {
        return r -> {
            JsonObject v = viewer(r);
            String who = collected ? (r.s("customer_id").isEmpty() && v != null ? id(v) : r.s("customer_id")) : "";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : newestFirst(b.all("event"))) {
                if (collected && b.find("collect", "key", who + ">" + id(e)) == null) {
                    continue;
                }
                if (matches(r, "user_id", e, "user_id") && matches(r, "school_id", e, "school_id")
                        && matches(r, "topic_id", e, "topic_id") && matches(r, "is_top", e, "is_top")
                        && contains(r, e, "content")) {
                    JsonObject row = eventView(e, v);
                    if (collected) {
                        // a collections row names the author under "owner" (EventPersonalDTO)
                        row.add("owner", row.get("customer").deepCopy());
                    }
                    out.add(row);
                }
            }
            if ("2".equals(r.s("sort_type"))) {
                out.sort(Comparator.comparingDouble(o -> -num(o, "collect_count")));
            }
            return page(out, r);
        };
    }

    private void notifyOwner(JsonObject from, String ownerId, int type, String content, JsonObject event) {
        if (ownerId.isEmpty() || ownerId.equals(id(from))) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("to_id", ownerId);
        n.addProperty("type", type);
        n.addProperty("content", content);
        n.addProperty("from_user_id", id(from));
        n.addProperty("event_id", id(event));
        JsonElement img = event.get("img");
        n.addProperty("events_img", img != null && img.isJsonArray() && img.getAsJsonArray().size() > 0 ? img.getAsJsonArray().get(0).getAsString() : "");
        b.add("notify", n);
    }

    private void events() {
        get("v1/event/list", eventList(false));
        post("v1/event/list", eventList(false));
        post("v1/customer/collectList", eventList(true));
        get("v1/event/view", r -> eventView(need("event", "uuid", r.s("uuid")), viewer(r)));
        post("v1/event/create", r -> {
            JsonObject u = me(r);
            int top = r.i("school_currency", 0);
            if (top > 0) {
                if (num(u, "school_currency") < top) {
                    throw new ApiError(SCHOOL_AMOUNT_NOT, "Not enough campus coins");
                }
                u.addProperty("school_currency", n(num(u, "school_currency") - top));
            }
            JsonObject fields = r.p.deepCopy();
            fields.remove("uuid");
            fields.addProperty("is_top", top > 0 ? "1" : "0");
            fields.addProperty("user_id", id(u));
            if (str(fields, "school_id").isEmpty()) {
                fields.addProperty("school_id", str(u, "school_id"));
            }
            return eventView(b.add("event", fields), u);
        });
        get("v1/customer/myFollow", r -> {
            // type 1 / 2: the followed users' open KTV / voice rooms; else their dynamics (type 3)
            JsonObject u = me(r);
            boolean rooms = "1".equals(r.s("type")) || "2".equals(r.s("type"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rooms ? openRooms(r, u) : newestFirst(b.all("event"))) {
                String owner = str(o, rooms ? "customer_id" : "user_id");
                if (follows(u, owner) && matches(r, "school_id", rooms ? user(owner) : o, "school_id")
                        && (rooms || contains(r, o, "content"))) {
                    if (rooms) {
                        o.remove("img"); // the app reads a row's detail as a dynamic, whose img is a list of pictures
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("type", rooms ? r.i("type", 0) : 3);
                    row.add("detail", rooms ? o : eventView(o, u));
                    out.add(row);
                }
            }
            return page(out, r);
        });
        post("v1/event/collect", r -> {
            JsonObject u = me(r);
            String target = r.s("event_id");
            boolean comment = "2".equals(r.s("type"));
            JsonObject item = comment ? b.find("comment", "uuid", target) : null;
            if (item == null) {
                item = comment ? need("reply", "uuid", target) : need("event", "uuid", target);
            }
            if (b.find("collect", "key", id(u) + ">" + target) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("key", id(u) + ">" + target);
                c.addProperty("target", target);
                c.addProperty("type", r.s("type"));
                c.addProperty("customer_id", id(u));
                String owner = comment ? str(item, "customer_id") : str(item, "user_id");
                c.addProperty("owner_id", owner);
                b.add("collect", c);
                if (!comment) {
                    notifyOwner(u, owner, 2, "", item);
                }
            }
            return null;
        });
        post("v1/event/cancelCollect", r -> {
            String key = id(me(r)) + ">" + r.s("event_id");
            b.all("collect").removeIf(c -> key.equals(str(c, "key")));
            return null;
        });
        post("v1/event/comment/create", r -> {
            JsonObject u = me(r);
            JsonObject e = need("event", "uuid", r.s("event_id"));
            JsonObject c = new JsonObject();
            c.addProperty("event_id", id(e));
            c.addProperty("customer_id", id(u));
            c.addProperty("content", r.s("content"));
            b.add("comment", c);
            notifyOwner(u, str(e, "user_id"), 1, r.s("content"), e);
            return null;
        });
        post("v1/event/comment/reply", r -> {
            JsonObject u = me(r);
            JsonObject c = need("comment", "uuid", r.s("comment_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("comment_id", id(c));
            reply.addProperty("customer_id", id(u));
            reply.addProperty("content", r.s("content"));
            reply.addProperty("reply_type", r.s("reply_type"));
            reply.addProperty("reply_id", r.s("reply_id"));
            b.add("reply", reply);
            return null;
        });
        get("v1/event/comment/list", r -> {
            JsonObject v = viewer(r);
            String eid = r.s("event_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(where("comment", c -> eid.equals(str(c, "event_id"))))) {
                JsonObject o = likeable(c, v);
                withOwner(o, str(c, "customer_id"));
                JsonArray replies = new JsonArray();
                for (JsonObject rep : where("reply", x -> id(c).equals(str(x, "comment_id")))) {
                    JsonObject ro = likeable(rep, v);
                    JsonObject from = user(str(rep, "customer_id"));
                    ro.addProperty("from_username", str(from, "username"));
                    ro.addProperty("from_avatar", str(from, "avatar"));
                    replies.add(ro);
                }
                o.add("reply_list", replies);
                out.add(o);
            }
            return page(out, r);
        });
        post("v1/event/report/create", createInto("report"));
        post("v1/util/reportType", seededList("report_type"));
        get("v1/customer/eventNotify", r -> {
            String vid = id(me(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : newestFirst(where("notify", n -> vid.equals(str(n, "to_id")) && matches(r, "event_type", n, "type")))) {
                JsonObject o = n.deepCopy();
                JsonObject from = user(str(n, "from_user_id"));
                o.addProperty("from_user_name", str(from, "username"));
                o.addProperty("from_user_avatar", str(from, "avatar"));
                o.addProperty("format_time", str(n, "create_time"));
                out.add(o);
            }
            return page(out, r);
        });
    }

    private JsonObject likeable(JsonObject item, JsonObject viewer) {
        JsonObject o = item.deepCopy();
        String iid = id(item);
        o.addProperty("format_time", str(item, "create_time"));
        o.addProperty("like_count", String.valueOf(where("collect", c -> iid.equals(str(c, "target"))).size()));
        o.addProperty("is_collect", viewer != null && b.find("collect", "key", id(viewer) + ">" + iid) != null ? 1 : 0);
        return o;
    }

    // ================================================================ KTV and voice rooms, songs, gifts

    private JsonObject roomView(JsonObject room, JsonObject viewer) {
        JsonObject o = room.deepCopy();
        withOwner(o, str(room, "customer_id"));
        o.addProperty("owner", str(room, "customer_id"));
        o.addProperty("current_people", where("room_member", m -> id(room).equals(str(m, "room_id"))).size());
        o.addProperty("is_follow", follows(viewer, str(room, "customer_id")) ? 1 : 0);
        o.addProperty("status_text", text("room_status", str(room, "status")));
        o.addProperty("img", str(o, "owner_avatar"));
        return o;
    }

    private JsonObject memberRow(JsonObject u, JsonObject viewer, JsonObject roomMember) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", roomMember == null ? id(u) : id(roomMember));
        o.addProperty("customer_id", id(u));
        o.addProperty("hx_username", str(u, "hx_username"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("username", str(u, "username"));
        o.addProperty("sex", n(num(u, "sex")));
        o.addProperty("is_say", n(roomMember == null ? 0 : num(roomMember, "is_say")));
        o.addProperty("is_forbid", n(roomMember == null ? 0 : num(roomMember, "is_forbid")));
        o.addProperty("is_follow", follows(viewer, id(u)) ? 1 : 0);
        return o;
    }

    private List<JsonObject> openRooms(Req r, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : newestFirst(b.all("room"))) {
            boolean own = viewer != null && id(viewer).equals(str(room, "customer_id"));
            if (num(room, "status") == 1 && (own || !"2".equals(str(room, "visible_type")))
                    && matches(r, "type", room, "type")) {
                JsonObject o = roomView(room, viewer);
                if (contains(r, o, "name", "owner_username")) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private void leaveRooms(String customerId) {
        b.all("room_member").removeIf(m -> customerId.equals(str(m, "customer_id")));
    }

    private void rooms() {
        get("v1/ktv/room/list", r -> page(openRooms(r, viewer(r)), r));
        get("v1/recommend/list", r -> page(openRooms(new Req(), viewer(r)), r));
        post("v1/ktv/room/create", r -> {
            JsonObject u = me(r);
            for (JsonObject old : b.all("room")) {
                if (id(u).equals(str(old, "customer_id"))) {
                    old.addProperty("status", 2);
                }
            }
            JsonObject fields = r.p.deepCopy();
            fields.remove("uuid");
            fields.remove("status");
            fields.addProperty("customer_id", id(u));
            fields.addProperty("chat_id", b.randomDigits(15));
            fields.addProperty("start_time", CampusBackend.now());
            JsonObject room = b.add("room", fields);
            leaveRooms(id(u));
            JsonObject m = new JsonObject();
            m.addProperty("room_id", id(room));
            m.addProperty("customer_id", id(u));
            b.add("room_member", m);
            return roomView(room, u);
        });
        get("v1/ktv/room/view", r -> roomView(need("room", "uuid", r.s("uuid")), viewer(r)));
        post("v1/ktv/room/update", r -> {
            JsonObject room = mine(need("room", "uuid", r.s("uuid")), me(r));
            CampusBackend.merge(room, pick(r.p, "status", "visible_type"));
            if (num(room, "status") != 1) {
                b.all("room_member").removeIf(m -> id(room).equals(str(m, "room_id")));
            }
            return null;
        });
        post("v1/ktv/makeAgoraToken", r -> {
            me(r);
            JsonObject o = new JsonObject();
            o.addProperty("token", b.newId());
            return o;
        });
        post("v1/ktv/room/member/create", r -> {
            JsonObject u = me(r);
            JsonObject room = need("room", "uuid", r.s("room_id"));
            String who = r.s("member_id").isEmpty() ? id(u) : r.s("member_id");
            boolean own = id(u).equals(str(room, "customer_id"));
            if (num(room, "status") != 1) {
                throw new ApiError(BAD_REQUEST, "The room is closed");
            }
            if ("2".equals(str(room, "visible_type")) && !own) {
                throw new ApiError(ROOM_PRIVATE, "The room is private");
            }
            if (b.find("room_member", "key", id(room) + ">" + who) == null) {
                if (who.equals(id(u))) {
                    leaveRooms(who);
                }
                JsonObject m = new JsonObject();
                m.addProperty("key", id(room) + ">" + who);
                m.addProperty("room_id", id(room));
                m.addProperty("customer_id", id(need("user", "uuid", who)));
                b.add("room_member", m);
            }
            return null;
        });
        post("v1/ktv/room/member/update", r -> {
            me(r);
            JsonObject m = need("room_member", "key", r.s("room_id") + ">" + r.s("customer_id"));
            CampusBackend.merge(m, pick(r.p, "is_forbid", "is_say"));
            return null;
        });
        post("v1/ktv/room/member/delete", r -> {
            String who = r.s("member_id").isEmpty() ? id(me(r)) : r.s("member_id");
            String key = r.s("room_id") + ">" + who;
            b.all("room_member").removeIf(m -> key.equals(str(m, "key")));
            return null;
        });
        get("v1/ktv/room/member/list", r -> {
            JsonObject v = viewer(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : where("room_member", m -> r.s("room_id").equals(str(m, "room_id")))) {
                JsonObject row = memberRow(user(str(m, "customer_id")), v, m);
                if (contains(r, row, "username")) {
                    out.add(row);
                }
            }
            return page(out, r);
        });
        get("v1/customer/currentRoom", r -> {
            JsonObject v = viewer(r);
            for (JsonObject m : where("room_member", m -> r.s("to_customer_id").equals(str(m, "customer_id")))) {
                JsonObject room = b.find("room", "uuid", str(m, "room_id"));
                if (room != null && num(room, "status") == 1) {
                    return roomView(room, v);
                }
            }
            throw new ApiError(NOT_FOUND, "Not in a room");
        });

        get("v1/ktv/song/list", r -> page(where("song", s -> matches(r, "singer_id", s, "singer_id")
                && matches(r, "is_hot", s, "is_hot") && matches(r, "singer_name", s, "singer_name")
                && (r.s("name").isEmpty() || str(s, "name").contains(r.s("name")))
                && contains(r, s, "name", "singer_name")), r));
        get("v1/ktv/singer/list", r -> page(where("singer", s -> contains(r, s, "name")), r));
        get("v1/ktv/title/list", seededRows("topic"));
        get("v1/ktv/chooseSong/list", r -> {
            List<JsonObject> chosen = where("chosen", c -> r.s("room_id").equals(str(c, "room_id")));
            chosen.sort(Comparator.comparingDouble(c -> -num(c, "sort")));
            return page(chosen, r);
        });
        post("v1/ktv/song/choose", r -> {
            JsonObject u = me(r);
            JsonObject room = need("room", "uuid", r.s("room_id"));
            JsonObject song = need("song", "uuid", r.s("song_id"));
            JsonObject c = new JsonObject();
            c.addProperty("room_id", id(room));
            c.addProperty("song_id", id(song));
            c.addProperty("song_name", str(song, "name"));
            for (String k : new String[]{"singer_name", "cover_img", "video"}) {
                c.add(k, song.get(k).deepCopy());
            }
            c.addProperty("customer_id", id(u));
            double last = 0;
            for (JsonObject x : b.all("chosen")) {
                last = Math.max(last, num(x, "sort"));
            }
            c.addProperty("sort", last + 1);
            return b.add("chosen", c).deepCopy();
        });
        post("v1/ktv/song/cancelChoose", r -> {
            me(r);
            JsonObject c = b.find("chosen", "uuid", r.s("uuid"));
            if (c == null) {
                List<JsonObject> same = where("chosen", x -> r.s("room_id").equals(str(x, "room_id")) && r.s("song_id").equals(str(x, "song_id")));
                c = same.isEmpty() ? null : same.get(0);
            }
            if (c == null) {
                throw new ApiError(NOT_FOUND, "Not in the song list");
            }
            b.all("chosen").remove(c);
            return c;
        });
        post("v1/ktv/chooseSong/updateSort", r -> {
            me(r);
            JsonObject c = need("chosen", "uuid", r.s("choose_song_id"));
            double first = 0;
            for (JsonObject x : b.all("chosen")) {
                first = Math.min(first, num(x, "sort"));
            }
            c.addProperty("sort", first - 1);
            return null;
        });

        get("v1/gift/list", seededRows("gift"));
        post("v1/ktv/room/giveGift", r -> {
            JsonObject u = me(r);
            JsonObject gift = need("gift", "uuid", r.s("gift_id"));
            JsonObject to = need("user", "uuid", r.s("to_customer_id"));
            double cost = num(gift, "gift_amount");
            if (num(u, "school_currency") < cost) {
                throw new ApiError(AMOUNT_NOT, "Not enough campus coins");
            }
            u.addProperty("school_currency", n(num(u, "school_currency") - cost));
            JsonObject g = new JsonObject();
            g.addProperty("give_user_id", id(u));
            g.addProperty("receive_user_id", id(to));
            g.addProperty("gift_id", id(gift));
            g.addProperty("room_id", r.s("room_id"));
            g.addProperty("amount", n(cost));
            g.addProperty("gift_type", str(gift, "type"));
            g.addProperty("exchanged", false);
            b.add("gift_log", g);
            return null;
        });
        get("v1/ktv/roomGift/rank", r -> {
            Map<String, Double> totals = new LinkedHashMap<>();
            for (JsonObject g : where("gift_log", g -> r.s("room_id").equals(str(g, "room_id")))) {
                totals.merge(str(g, "give_user_id"), num(g, "amount"), Double::sum);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Double> e : totals.entrySet()) {
                JsonObject u = user(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("give_user_id", e.getKey());
                o.addProperty("give_username", str(u, "username"));
                o.addProperty("give_avatar", str(u, "avatar"));
                o.addProperty("total_amount", n(e.getValue()));
                out.add(o);
            }
            out.sort(Comparator.comparingDouble(o -> -num(o, "total_amount")));
            return array(out);
        });
        get("v1/rank/list", r -> {
            boolean rich = "2".equals(r.s("type"));
            JsonObject v = viewer(r);
            Map<String, Double> totals = new LinkedHashMap<>();
            for (JsonObject g : where("gift_log", g -> inPeriod(r, g))) {
                totals.merge(str(g, rich ? "give_user_id" : "receive_user_id"), num(g, "amount"), Double::sum);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Double> e : totals.entrySet()) {
                JsonObject u = user(e.getKey());
                if (!matches(r, "school_id", u, "school_id")) {
                    continue;
                }
                JsonObject o = new JsonObject();
                withOwner(o, e.getKey());
                o.addProperty("uuid", e.getKey());
                o.addProperty("customer_id", e.getKey());
                o.addProperty("give_user_id", e.getKey());
                o.addProperty("popularity_total", n(e.getValue()));
                o.addProperty("amount_total", n(e.getValue()));
                o.addProperty("is_follow", follows(v, e.getKey()) ? 1 : 0);
                out.add(o);
            }
            out.sort(Comparator.comparingDouble(o -> -num(o, "amount_total")));
            return page(out, r);
        });
        get("v1/customer/gift/receive/list", r -> {
            String vid = id(me(r));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject g : where("gift_log", g -> vid.equals(str(g, "receive_user_id")) && !g.get("exchanged").getAsBoolean())) {
                counts.merge(str(g, "gift_id"), 1, Integer::sum);
            }
            double total = 0;
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject gift = b.find("gift", "uuid", e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("uuid", e.getKey());
                o.addProperty("gift_id", e.getKey());
                o.addProperty("name", str(gift, "name"));
                o.addProperty("img", str(gift, "img"));
                o.addProperty("gift_amount", str(gift, "gift_amount"));
                o.addProperty("quantity_total", e.getValue());
                total += num(gift, "gift_amount") * e.getValue();
                out.add(o);
            }
            JsonObject o = rows(out);
            o.addProperty("total_gift_amount", n(total));
            return o;
        });
        get("v1/customer/gift/receive/log", giftLog(false));
        get("v1/customer/gift/give/log", giftLog(true));
        post("v1/customer/gift/exchange", r -> {
            JsonObject u = me(r);
            boolean everything = "1".equals(r.s("is_exchange_all"));
            int left = everything ? Integer.MAX_VALUE : r.i("quantity", 0);
            double credit = 0;
            for (JsonObject g : b.all("gift_log")) {
                if (left > 0 && id(u).equals(str(g, "receive_user_id")) && !g.get("exchanged").getAsBoolean()
                        && (everything || r.s("uuid").equals(str(g, "gift_id")))) {
                    g.addProperty("exchanged", true);
                    credit += num(g, "amount");
                    left--;
                }
            }
            if (credit == 0) {
                throw new ApiError(BAD_REQUEST, "No gifts to exchange");
            }
            // what the app shows and confirms: the gifts' amount at the cash exchange rate, to the cent
            credit = BigDecimal.valueOf(credit).divide(new BigDecimal(str(b.object("commission"), "cash_gift_exchange")), 2, RoundingMode.HALF_UP).doubleValue();
            u.addProperty("balance", n(num(u, "balance") + credit));
            balanceLog(u, "gift_exchange", credit);
            return null;
        });
    }

    private Handler giftLog(boolean given) {
        return r -> {
            String vid = id(me(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : newestFirst(where("gift_log", g -> vid.equals(str(g, given ? "give_user_id" : "receive_user_id"))
                    && matches(r, "gift_type_id", g, "gift_type")))) {
                JsonObject o = new JsonObject();
                o.addProperty("give_user", str(user(str(g, "give_user_id")), "username"));
                o.addProperty("receive_user", str(user(str(g, "receive_user_id")), "username"));
                o.addProperty("product_name", str(b.find("gift", "uuid", str(g, "gift_id")), "name"));
                o.addProperty("amount", str(g, "amount"));
                o.addProperty("give_time", str(g, "create_time"));
                o.addProperty("gift_type", str(g, "gift_type"));
                out.add(o);
            }
            return page(out, r);
        };
    }

    // ================================================================ wallet and payments (paid only from the balance)

    private void balanceLog(JsonObject u, String kind, double amount) {
        JsonObject l = new JsonObject();
        l.addProperty("customer_id", id(u));
        l.addProperty("transaction_type_text", text("balance_log", kind));
        l.addProperty("amount", n(amount));
        b.add("balance_log", l);
    }

    /** Records an order that waits for a payment; only the wallet balance pays it here (settle). */
    private JsonObject payOrder(JsonObject u, String kind, double amount, String orderNo) {
        JsonObject o = new JsonObject();
        o.addProperty("order_no", orderNo.isEmpty() ? b.orderNo() : orderNo);
        o.addProperty("customer_id", id(u));
        o.addProperty("kind", kind);
        o.addProperty("amount", n(amount));
        o.addProperty("is_pay", 0);
        return b.add("pay_order", o);
    }

    /** Pays the order from the user's balance and gives it its effect on the records it is for. */
    private void settle(JsonObject u, JsonObject order) {
        u.addProperty("balance", n(num(u, "balance") - num(order, "amount")));
        balanceLog(u, "payment", -num(order, "amount"));
        order.addProperty("is_pay", 1);
        String kind = str(order, "kind");
        JsonObject help = "help".equals(kind) ? b.find("help", "order_no", str(order, "order_no")) : null;
        JsonObject member = "enter".equals(kind) ? b.find("member", "order_no", str(order, "order_no")) : null;
        if ("recharge".equals(kind)) {
            u.addProperty("school_currency", n(num(u, "school_currency") + num(order, "coins")));
        } else if ("vip".equals(kind)) {
            String end = str(u, "vip_end_date");
            LocalDate from = end.isEmpty() || LocalDate.parse(end).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(end);
            int months = new int[]{1, 3, 6, 12}[Arrays.asList("month", "quarter", "half_year", "year").indexOf(str(order, "plan"))];
            u.addProperty("level", 2);
            u.addProperty("vip_end_date", from.plusMonths(months).toString());
        } else if (help != null) {
            help.addProperty("order_status", 2);
        } else if (member != null) {
            member.addProperty("status", "1");
        }
    }

    private void wallet() {
        get("v1/customer/balance", r -> {
            JsonObject u = me(r);
            JsonObject o = new JsonObject();
            o.addProperty("customer_id", id(u));
            o.addProperty("remain_balance", str(u, "balance"));
            o.addProperty("extract_balance", str(u, "balance"));
            o.addProperty("total_balance", str(u, "balance"));
            o.addProperty("school_currency", str(u, "school_currency"));
            return o;
        });
        get("v1/customer/myWallet", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("can_draw_amount", num(me(r), "balance"));
            o.addProperty("can_not_draw_amount", 0.0);
            return o;
        });
        get("v1/customer/balanceLogList", r -> {
            String vid = id(me(r));
            return page(newestFirst(where("balance_log", l -> vid.equals(str(l, "customer_id")))), r);
        });
        post("v1/customer/drawBalance", r -> {
            JsonObject u = me(r);
            checkSms(r.s("mobile").isEmpty() ? str(u, "mobile") : r.s("mobile"), r.s("sms_code"));
            JsonObject card = need("bank_card", "uuid", r.s("bank_card_id"));
            double amount = num(r.p, "draw_amount");
            if (amount <= 0 || amount > num(u, "balance")) {
                throw new ApiError(AMOUNT_NOT, "Not enough balance");
            }
            u.addProperty("balance", n(num(u, "balance") - amount));
            balanceLog(u, "withdrawal", -amount);
            JsonObject o = new JsonObject();
            o.addProperty("bank_name", str(card, "bank_name"));
            o.addProperty("bank_card_no", str(card, "bank_card_no"));
            return o;
        });
        get("v1/customer/bankCard/list", r -> {
            String vid = id(me(r));
            return page(where("bank_card", c -> vid.equals(str(c, "customer_id"))), r);
        });
        get("v1/customer/bankCard/queryBank", r -> {
            String no = r.s("bank_card_no");
            for (JsonObject bin : b.all("bank_bin")) {
                if (!no.isEmpty() && no.startsWith(str(bin, "prefix"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("bank_name", str(bin, "bank_name"));
                    return o;
                }
            }
            throw new ApiError(BAD_REQUEST, "Unknown card number");
        });
        post("v1/customer/bankCard/create", r -> {
            JsonObject u = me(r);
            checkSms(r.s("mobile"), r.s("sms_code"));
            JsonObject fields = r.p.deepCopy();
            fields.remove("uuid");
            fields.remove("sms_code");
            fields.addProperty("customer_id", id(u));
            b.add("bank_card", fields);
            return null;
        });
        post("v1/customer/bankCard/delete", r -> {
            String vid = id(me(r));
            b.all("bank_card").removeIf(c -> r.s("uuid").equals(id(c)) && vid.equals(str(c, "customer_id")));
            return null;
        });

        get("v1/system/getRechargeConfig", seededObject("recharge_config"));
        get("v1/system/getTopConfig", seededObject("top_config"));
        get("v1/system/getMemberConfig", seededObject("member_config"));
        get("v1/system/getCommissionConfig", seededObject("commission"));
        post("v1/recharge/apply", r -> {
            JsonObject u = me(r);
            JsonObject option = null;
            for (JsonElement e : b.object("recharge_config").getAsJsonArray("config_data")) {
                if (r.s("recharge_amount").equals(str(e.getAsJsonObject(), "recharge_amount"))) {
                    option = e.getAsJsonObject();
                }
            }
            if (option == null) {
                throw new ApiError(BAD_REQUEST, "Unknown recharge option");
            }
            JsonObject order = payOrder(u, "recharge", num(option, "pay_amount"), "");
            order.addProperty("coins", n(num(option, "recharge_amount")));
            JsonObject o = new JsonObject();
            o.addProperty("order_no", str(order, "order_no"));
            o.addProperty("payment_amount", str(option, "pay_amount"));
            return o;
        });
        post("v1/recharge/vip", r -> {
            JsonObject u = me(r);
            String price = str(b.object("member_config"), r.s("type"));
            if (price.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "Unknown membership plan");
            }
            JsonObject order = payOrder(u, "vip", Double.parseDouble(price), "");
            order.addProperty("plan", r.s("type"));
            JsonObject o = new JsonObject();
            o.addProperty("order_no", str(order, "order_no"));
            o.addProperty("payment_amount", price);
            return o;
        });
        post("v1/help/pay", r -> {
            JsonObject u = me(r);
            JsonObject order = payOrderFor(u, r.s("order_no"));
            order.addProperty("payment_method_id", r.s("payment_method_id"));
            JsonObject o = new JsonObject();
            if ("1".equals(r.s("use_balance")) && num(u, "balance") >= num(order, "amount")) {
                settle(u, order);
                o.addProperty("is_pay", 1);
                return o;
            }
            o.addProperty("is_pay", 2);
            o.addProperty("url", b.url() + "pay/" + str(order, "order_no"));
            o.addProperty("partnerid", "standin");
            o.addProperty("prepayid", b.newId());
            o.addProperty("noncestr", b.newId());
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", b.newId());
            return o;
        });
        get("v1/help/searchOrderPay", r -> {
            JsonObject order = payOrderFor(me(r), r.s("order_no"));
            JsonObject o = new JsonObject();
            o.addProperty("order_no", str(order, "order_no"));
            o.addProperty("is_pay", n(num(order, "is_pay")));
            o.addProperty("payment_method_id", r.i("payment_method_id", 0));
            return o;
        });
        get("v1/help/orderPaymentDetail", r -> {
            JsonObject order = payOrderFor(me(r), r.s("order_no"));
            JsonObject o = new JsonObject();
            JsonArray info = new JsonArray();
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", str(order, "amount"));
            info.add(amount);
            o.add("payment_info", info);
            o.addProperty("payment_text", text("pay_state", str(order, "is_pay")));
            return o;
        });

        get("v1/box/usableList", seededRows("box"));
        get("v1/box/usableGiftList", seededRows("prize"));
        get("v1/box/getDrawAmount", seededObject("draw_amount"));
        post("v1/box/drawPrize", r -> {
            JsonObject u = me(r);
            double cost = num(b.object("draw_amount"), "draw_amount");
            if (num(u, "school_currency") < cost) {
                throw new ApiError(AMOUNT_NOT, "Not enough campus coins");
            }
            List<JsonObject> prizes = b.all("prize");
            JsonObject prize = prizes.get(b.randomInt(prizes.size()));
            u.addProperty("school_currency", n(num(u, "school_currency") - cost));
            JsonObject d = new JsonObject();
            d.addProperty("customer_id", id(u));
            d.addProperty("name", str(prize, "gift_name"));
            d.add("img", prize.get("gift_img").deepCopy());
            JsonObject draw = b.add("draw", d);
            JsonObject o = new JsonObject();
            o.addProperty("name", str(prize, "gift_name"));
            o.add("img", prize.get("gift_img").deepCopy());
            o.addProperty("create_time", str(draw, "create_time"));
            o.addProperty("rule", str(b.object("draw_amount"), "rule"));
            return o;
        });
        get("v1/box/drawLog", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : newestFirst(where("draw", d -> matches(r, "customer_id", d, "customer_id")))) {
                JsonObject o = d.deepCopy();
                JsonObject u = user(str(d, "customer_id"));
                o.addProperty("username", str(u, "username"));
                o.addProperty("avatar", str(u, "avatar"));
                o.addProperty("format_time", str(d, "create_time"));
                out.add(o);
            }
            return page(out, r);
        });
    }

    /** The payment order with this number, made on first use for a help order, enrolment or publish fee. */
    private JsonObject payOrderFor(JsonObject u, String orderNo) {
        JsonObject order = b.find("pay_order", "order_no", orderNo);
        if (order != null) {
            return order;
        }
        JsonObject help = b.find("help", "order_no", orderNo);
        if (help == null) {
            throw new ApiError(NOT_FOUND, "Unknown order");
        }
        return payOrder(u, "help", num(help, "amount"), orderNo);
    }

    // ================================================================ seeded content and the rest

    /** The seeded invite tasks this user has finished (invited as many friends as the task asks), or those still open. */
    private Handler inviteTasks(boolean finished) {
        return r -> {
            String vid = id(me(r));
            int invited = where("user", u -> vid.equals(str(u, "from_user_id"))).size();
            JsonObject o = b.object("share_task");
            for (Iterator<JsonElement> it = o.getAsJsonObject("task").getAsJsonArray("handle").iterator(); it.hasNext(); ) {
                if (num(it.next().getAsJsonObject(), "invite_number") <= invited != finished) {
                    it.remove();
                }
            }
            return o;
        };
    }

    private void misc() {
        get("v1/system/getTaskSwitch", seededObject("task_switch"));
        get("v1/util/agreement", seededObject("agreement"));
        get("v1/util/region", seededList("region"));
        get("v1/util/heartbeat", ok());
        get("v1/school/list", r -> page(where("school", s -> contains(r, s, "name")
                && matches(r, "batch", s, "batch") && matches(r, "province_id", s, "province_id")
                && matches(r, "city_id", s, "city_id") && (r.s("name").isEmpty() || str(s, "name").contains(r.s("name")))), r));
        get("v1/posts/list", r -> page(where("article", a -> matches(r, "category_id", a, "category_id")
                && (str(a, "school_id").isEmpty() || matches(r, "school_id", a, "school_id"))), r));
        get("v1/posts/view", r -> {
            JsonObject a = need("article", "uuid", r.s("uuid"));
            a.addProperty("page_views", n(num(a, "page_views") + 1));
            return a.deepCopy();
        });
        get("v1/banner/list", r -> page(where("banner", x -> matches(r, "scene_type", x, "scene_type")), r));
        get("v1/system_msg/list", r -> {
            String vid = id(me(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : b.all("notice")) {
                JsonObject o = n.deepCopy();
                o.addProperty("read_status", b.find("notice_read", "key", vid + ">" + id(n)) != null ? 1 : 0);
                o.addProperty("format_time", str(n, "create_time"));
                out.add(o);
            }
            return page(out, r);
        });
        post("v1/system_msg/read", r -> {
            String key = id(me(r)) + ">" + id(need("notice", "uuid", r.s("uuid")));
            if (b.find("notice_read", "key", key) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("key", key);
                b.add("notice_read", o);
            }
            return null;
        });
        get("v1/customer/invite/task", inviteTasks(false));
        get("v1/customer/invite/finish", inviteTasks(true));
        get("v1/customer/invite/list", r -> {
            String vid = id(me(r));
            return page(where("user", u -> vid.equals(str(u, "from_user_id"))), r);
        });
        get("v1/customer/code/inviteFriends", r -> {
            JsonObject o = b.object("share");
            o.addProperty("url", str(o, "url") + id(me(r)));
            return o;
        });
        get("v1/customer/task/list", seededRows("task"));
        get("v1/customer/task/log", r -> {
            String vid = id(me(r));
            return page(where("task_log", l -> vid.equals(str(l, "customer_id"))), r);
        });
        post("v1/util/uploadImg", r -> {
            me(r);
            JsonElement arr = r.p.get("img_arr");
            List<String> images = new ArrayList<>();
            if (arr != null && arr.isJsonArray()) {
                for (JsonElement e : arr.getAsJsonArray()) {
                    images.add(e.getAsString());
                }
            } else if (arr != null && arr.isJsonPrimitive()) {
                images.add(arr.getAsString());
            }
            if (images.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "No image");
            }
            JsonArray urls = new JsonArray();
            for (String base64 : images) {
                try {
                    urls.add(b.storeUpload(".jpg", Base64.getMimeDecoder().decode(base64)));
                } catch (IllegalArgumentException e) {
                    throw new ApiError(BAD_REQUEST, "The image is not Base64");
                }
            }
            return urls;
        });
        post("v1/util/uploadVideo", r -> {
            me(r);
            if (r.files.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "No file");
            }
            Map.Entry<String, byte[]> part = r.files.entrySet().iterator().next();
            String name = r.fileNames.get(part.getKey());
            String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp4";
            return new JsonPrimitive(b.storeUpload(ext, part.getValue()));
        });
    }
}
