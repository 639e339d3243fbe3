package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BoundBindingsTest {

    @Test
    public void aboutScreenBindsItsViewsAndUnbindsOnce() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        assertEquals(R.id.rb_lianxikefu, activity.rbLianxikefu.getId());
        assertEquals(activity.getString(R.string.bound_privacypolicy), activity.stvPrivacypolicy.getText().toString());

        controller.destroy();
        assertNull(activity.ivLogo);
        assertNull(activity.stvPrivacypolicy);

        Unbinder again = new AboutActivityBinding<>(activity, Finder.ACTIVITY, activity);
        again.unbind();
        try {
            again.unbind();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Bindings already cleared.", expected.getMessage());
        }
    }
}
