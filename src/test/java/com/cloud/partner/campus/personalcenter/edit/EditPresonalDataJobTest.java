/*
 * Follows the profile edit path from the homepage. The test opens the edit screen from the
 * homepage's intent, changes the nickname on its own screen and passes that screen's result back
 * by hand. It then changes the signature in a dialog, presses back and checks the user record on
 * the backend. The second test opens the nickname screen directly with the current name as an
 * extra and checks that a blank name is refused with a toast.
 */
package com.cloud.partner.campus.personalcenter.edit;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J74: edit my profile from my homepage (nickname on its own screen, signature in a dialog), saved on Back. */
@RunWith(RobolectricTestRunner.class)
public class EditPresonalDataJobTest {

    @Test
    public void newNicknameAndSignatureAreSavedWhenLeaving() {
        String me = MeScreens.signInAs("13800074001", "Lin");
        PresonalHomePageActivity home = Robolectric.buildActivity(PresonalHomePageActivity.class).setup().get();
        // The homepage loads the name from the backend, so the test waits for it before tapping
        // the edit entry.
        waitUntil(() -> "Lin".equals(((TextView) home.findViewById(R.id.tv_user_name)).getText().toString()));
        tap(home.findViewById(R.id.tv_editor_data));
        Intent toEdit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPresonalDataActivity.class.getName(), toEdit.getComponent().getClassName());
        EditPresonalDataActivity edit = Robolectric.buildActivity(EditPresonalDataActivity.class, toEdit).setup().get();
        // Edits count once the screen's own copy of the profile has come (EditDataPresenter.getUserInf).
        waitUntil(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "mPresenter"), "changeUserBO") != null);

        tap(edit.findViewById(R.id.ll_to_change_name));
        // The nickname screen is started for result, so its intent comes from the for-result
        // queue; it is reused when the result is delivered.
        Intent toName = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(EditUpdateUserNameActivity.class.getName(), toName.getComponent().getClassName());
        EditUpdateUserNameActivity name = Robolectric.buildActivity(EditUpdateUserNameActivity.class, toName).setup().get();
        EditText nameInput = name.findViewById(R.id.ed_user_name);
        // The nickname screen opens already filled with the current name.
        assertEquals("Lin", nameInput.getText().toString());
        nameInput.setText("Lin Yue");
        tap(name.findViewById(R.id.bt_confirm));
        assertEquals(true, name.isFinishing());
        // The finished screen's result is not delivered by itself here; receiveResult hands its
        // code and data to the edit screen, which then shows the new name.
        shadowOf(edit).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("Lin Yue", ((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString());

        tap(edit.findViewById(R.id.ll_to_change_signature));
        // The signature dialog sits in the edit screen's own window, so its input and confirm
        // button are found through the decor view.
        View screen = edit.getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.ed_dialog_content)).setText("Running at dawn");
        tap(screen.findViewById(R.id.tv_confirm));
        assertEquals("Running at dawn", ((TextView) edit.findViewById(R.id.tv_the_signature)).getText().toString());

        // Leaving by the back icon is what saves the profile; the wait lets the screen finish
        // before the backend record is read.
        tap(edit.findViewById(R.id.iv_back));
        waitUntil(edit::isFinishing);
        // Both the nickname and the signature must be stored on the user record with the signed-in
        // id.
        assertEquals("Lin Yue", backend().record("user", me).get("username").getAsString());
        assertEquals("Running at dawn", backend().record("user", me).get("sign").getAsString());
    }

    @Test
    public void anEmptyNicknameIsRefusedOnItsScreen() {
        MeScreens.signInAs("13800074002", "Lin");
        // The key_user_name extra carries the current name, the way the edit screen passes it.
        Intent intent = new Intent().putExtra("key_user_name", "Lin");
        EditUpdateUserNameActivity name = Robolectric.buildActivity(EditUpdateUserNameActivity.class, intent).setup().get();
        ((EditText) name.findViewById(R.id.ed_user_name)).setText("   ");
        tap(name.findViewById(R.id.bt_confirm));
        assertEquals(name.getString(R.string.text_username_error), ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open, so the user can correct the name.
        assertFalse(name.isFinishing());
    }
}
