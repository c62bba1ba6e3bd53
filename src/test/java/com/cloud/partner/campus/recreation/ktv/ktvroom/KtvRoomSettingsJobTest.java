/*
 * Robolectric tests of the room settings screen, which opens from the room's settings icon. Making
 * the room private finishes the settings screen and writes visible_type "2". Packing up finishes
 * the room and shows a floating window when overlays are allowed. Without overlay permission the
 * room stays open and the overlay-permission screen is started. The floating window is found among
 * the shadow window manager's views, and tapping it restarts the room with the suspension flag.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.util.CachePesenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J42: minimise the room to a floating window, make it private. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomSettingsJobTest {
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        if (visit != null) {
            visit.close();
        }
    }

    /**
     * The settings screen is only recorded as started, so the test checks its class and builds it
     * from the same intent.
     */
    private SettingsRoomTypeActivity openSettings() {
        visit.room.findViewById(R.id.iv_util_room).performClick();
        Intent intent = shadowOf(visit.room).getNextStartedActivity();
        assertEquals(SettingsRoomTypeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsRoomTypeActivity.class, intent).setup().get();
    }

    @Test
    public void hostMakesTheRoomPrivate() {
        visit = KtvRoomVisit.enter("13904200000", "13904200000", "1");
        SettingsRoomTypeActivity settings = openSettings();
        View makePrivate = settings.findViewById(R.id.ll_setting_prive);
        // For the host, the make-private option is visible and carries its label.
        assertEquals(View.VISIBLE, makePrivate.getVisibility());
        assertEquals(settings.getString(R.string.text_settings_prive),
                ((TextView) settings.findViewById(R.id.tv_settings_name)).getText().toString());
        makePrivate.performClick();
        // The settings screen finishes at once, while the backend write is waited for.
        assertTrue(settings.isFinishing());
        waitUntil(() -> "2".equals(backend().record("room", visit.roomUuid).get("visible_type").getAsString()));
    }

    @Test
    public void roomShrinksToAFloatingWindowAndOpensAgainFromIt() {
        // Overlay drawing is allowed before entering, so packing up can add the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        visit = KtvRoomVisit.enter("13904200002", "13904200001", "1");
        openSettings().findViewById(R.id.ll_setting_pack_up).performClick();
        KtvRoomVisit.settle();
        assertTrue(visit.room.isFinishing());
        // The room's presenter is still held statically after the room screen finishes.
        assertNotNull(CachePesenter.ktvRoomPresenter);
        TextView back = floatingName();
        // The floating label is the text_back_room string formatted with the owner's name and
        // "KTV".
        assertEquals(visit.room.getString(R.string.text_back_room, "user13904200001", "KTV"), back.getText().toString());

        back.performClick();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KtvRoomAcitivy.class.getName(), again.getComponent().getClassName());
        // The restart intent carries FROM_TO_SUSPENSION set to true.
        assertTrue(again.getBooleanExtra(KtvRoomAcitivy.FROM_TO_SUSPENSION, false));
        // Destroys the original room screen before building the reopened one, which must show the
        // same owner, stay open and keep the user's membership.
        visit.controller.pause().stop().destroy();
        ActivityController<KtvRoomAcitivy> reopened = Robolectric.buildActivity(KtvRoomAcitivy.class, again).setup();
        assertEquals("user13904200001", ((TextView) reopened.get().findViewById(R.id.tv_user_name)).getText().toString());
        assertFalse(reopened.get().isFinishing());
        assertNotNull(visit.member(visit.me.getCustomer_id()));
        reopened.pause().stop().destroy();
    }

    @Test
    public void withoutOverlayPermissionTheRoomStaysAndAsksForIt() {
        // Overlay drawing is refused, so packing up must keep the room open and request the
        // permission instead.
        ShadowSettings.setCanDrawOverlays(false);
        visit = KtvRoomVisit.enter("13904200004", "13904200003", "2");
        openSettings().findViewById(R.id.ll_setting_pack_up).performClick();
        KtvRoomVisit.settle();
        assertFalse(visit.room.isFinishing());
        // The started activity is the system overlay-permission screen, and a toast explains why
        // it opened.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(visit.room).getNextStartedActivity().getAction());
        assertEquals(visit.room.getString(R.string.text_open_permissions_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the tv_name view of the first visible window view that contains one, and throws when
     * no floating window was added.
     */
    private static TextView floatingName() {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            TextView name = v.findViewById(R.id.tv_name);
            if (name != null && v.getVisibility() == View.VISIBLE) {
                return name;
            }
        }
        throw new AssertionError("no floating window");
    }
}
