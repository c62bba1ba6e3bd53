/*
 * Checks that the presenter behind an MVP screen drops its view once the screen is destroyed. The
 * test signs out so the login screen can be built, reads its presenter by reflection, and compares
 * the presenter's view before and after the full lifecycle ends.
 */
package com.cloud.partner.campus.base;

import static com.cloud.partner.campus.JobSupport.backend;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.login.LoginActivity;
import com.zenrora.framework.mvp.AbsMVPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A presenter lets go of its screen when the screen's lifecycle ends, so late answers find no view. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterImplTest {

    @Test
    public void presenterDropsItsViewWhenTheScreenIsDestroyed() throws ReflectiveOperationException {
        backend();
        JobSupport.signOut();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // The presenter is held in a private field of the framework base class, so it can only be
        // reached by reflection, and this lookup depends on the field's exact name.
        java.lang.reflect.Field field = AbsMVPActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        BasePresenterImpl<?, ?> presenter = (BasePresenterImpl<?, ?>) field.get(controller.get());
        assertSame(controller.get(), presenter.getView());
        // The screen is taken through pause, stop and destroy in that order, as a real screen
        // would be, before the view is read again.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
    }
}
