/*
 * Covers the invite screen, its WeChat shares and the invited-friends record. invited seeds a
 * backend user whose from_user_id points to the signed-in user. recordWeChat replaces the
 * application's static WeChat API with a proxy that keeps every request passed to sendReq, so the
 * session and timeline shares can be inspected. The first test checks the reward lists, the invite
 * count, both shares and the record screen. The second seeds twelve invited users, so the first
 * page is full and load more adds the rest.
 */
package com.cloud.partner.campus.personalcenter.share;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.loadMoreInserted;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.JobSupport.waitUntilAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J77: invite friends (WeChat share up to the hand-over, moments poster) and track the rewards and invited users. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void inviteScreenShowsRewardsAndInvitedFriendsAndSharesToWeChat() {
        String me = MeScreens.signInAs("13800077001", "Lin");
        JsonObject kai = invited(me, "13800077002", "Kai");
        // This like_total of 3 later appears on the record screen as the cumulative-like line.
        kai.addProperty("like_total", "3");
        backend().putRecord("user", kai);
        // Installed before the screen opens, so every sendReq made during the test is recorded.
        List<BaseReq> sent = recordWeChat();

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        View screen = share.getWindow().getDecorView();
        // Waits until the server data is on screen: the reward rows and the invited user's name.
        waitUntil(() -> MeScreens.texts(screen).containsAll(java.util.Arrays.asList("Invite 1 friend", "60", "Kai")));
        // texts returns the visible strings in order; each task list holds a single row here.
        assertEquals(java.util.Arrays.asList("Invite 5 friends", "60"), MeScreens.texts(share.findViewById(R.id.rv_pro_task)));
        assertEquals(java.util.Arrays.asList("Invite 1 friend", "10"), MeScreens.texts(share.findViewById(R.id.rv_comp_task)));
        assertEquals(share.getString(R.string.text_success_invite_number, 1),
                ((TextView) share.findViewById(R.id.tv_success_invite_number)).getText().toString());

        tap(share.findViewById(R.id.ll_shape_wechat_message));
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The shared mini-program path ends with type=0 and the signed-in user's id.
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.endsWith("type=0&id=" + me));

        tap(share.findViewById(R.id.ll_share_circle_of_friends));
        // The moments option opens a poster view; the test waits for its code image before using
        // the share button inside it.
        waitUntil(() -> screen.findViewById(R.id.iv_share_code) != null);
        assertNotNull(screen.findViewById(R.id.tv_save_image));
        tap(screen.findViewById(R.id.tv_share_friends_circle));
        assertEquals(2, sent.size());
        // The poster goes to the timeline as an image object, while the session share is a
        // mini-program object.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertTrue(((SendMessageToWX.Req) sent.get(1)).message.mediaObject instanceof WXImageObject);

        tap(share.findViewById(R.id.tv_query_record));
        Intent records = shadowOf(share).getNextStartedActivity();
        assertEquals(SucessShareActivity.class.getName(), records.getComponent().getClassName());
        SucessShareActivity list = Robolectric.buildActivity(SucessShareActivity.class, records).setup().get();
        waitUntil(() -> MeScreens.texts(list.getWindow().getDecorView()).contains("Kai"));
        assertTrue(MeScreens.texts(list.getWindow().getDecorView()).contains(list.getString(R.string.text_cumulative_like, "3")));
    }

    @Test
    public void aFullPageOfInvitedFriendsLetsTheRecordLoadMore() {
        String me = MeScreens.signInAs("13800077003", "Lin");
        // i runs from 10 to 21, giving twelve users whose phone numbers are all the same length.
        for (int i = 10; i < 22; i++) {
            invited(me, "138000771" + i, "Friend " + i);
        }
        SucessShareActivity list = Robolectric.buildActivity(SucessShareActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        waitUntil(() -> MeScreens.texts(screen).contains("Friend 10"));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Twelve users with a first page of 10 leave 2 rows for the single load more.
        assertEquals(2, loadMoreInserted(refresh, list.findViewById(R.id.rv_view)));
        // The last friend shows up only after time moves on, hence the time-passing wait.
        waitUntilAsTimePasses(() -> MeScreens.texts(screen).contains("Friend 21"));
    }

    /** A user the server counts as invited by me. */
    private static JsonObject invited(String me, String phone, String name) {
        // otherUser creates the user and returns its id; the record written here then adds only
        // the inviter link.
        String id = MeScreens.otherUser(phone, name);
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", id);
        fields.addProperty("from_user_id", me);
        backend().putRecord("user", fields);
        return fields;
    }

    /** Stands in a recorder for the app's WeChat API: the requests the app hands over to WeChat. */
    private static List<BaseReq> recordWeChat() {
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI recorder = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded, and it reports success to the caller.
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    // For other methods, boolean returns give false, int returns give 0 and
                    // anything else gives null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? 0 : null;
                });
        // The recorder is written straight into the application's static iwxapi field, so the
        // app's requests reach the list.
        ReflectionHelpers.setStaticField(GymooApplication.class, "iwxapi", recorder);
        return sent;
    }
}
