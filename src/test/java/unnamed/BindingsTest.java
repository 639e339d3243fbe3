/*
 * Robolectric tests for the view bindings of the about and account list screens. They cover fields
 * filled after setup, fields nulled and listeners removed on destroy, and the error from a second
 * unbind. They also check that logins stored through AccountManager appear as rows, and that a
 * deleted row stays gone in a fresh activity. Edit-mode clicks are debounced until the main looper
 * runs, and the find-account click falls back to the register screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.AccountListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void aboutScreenBindsItsViewsAndUnbindsOnce() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        // A matching id shows the field got the view from the layout, not just any view.
        assertEquals(R.id.rb_lianxikefu, activity.rbLianxikefu.getId());
        assertEquals(activity.getString(R.string.bound_privacypolicy), activity.stvPrivacypolicy.getText().toString());

        controller.destroy();
        // Destroying the activity unbinds it, which nulls the bound fields.
        assertNull(activity.ivLogo);
        assertNull(activity.stvPrivacypolicy);

        // A fresh binding on the destroyed activity fills the fields again. Unbinding it once must
        // work, and a second unbind must throw with this message.
        Unbinder again = new AboutActivityBinding<>(activity, Finder.ACTIVITY, activity);
        again.unbind();
        try {
            again.unbind();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Bindings already cleared.", expected.getMessage());
        }
    }

    @Test
    public void accountListShowsTheStoredAccountInABoundRow() {
        // The login stores the account, so the list reads it when the activity is set up.
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), "1001");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();

        assertEquals(1, activity.recyclerView.getChildCount());
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("1001", ((TextView) row.findViewById(R.id.txt_userId)).getText().toString());

        // Building a holder on an existing row checks that the holder's binding finds the same
        // child views the adapter filled.
        AccountListActivity.AccountListViewHolder holder = new AccountListActivity.AccountListViewHolder(row);
        assertEquals(row.findViewById(R.id.img_headpho), holder.imgHeadpho);
        assertEquals(row.findViewById(R.id.tv_deleteaccount), holder.tvDeleteaccount);
    }

    @Test
    public void accountListKeepsEachLoginAndItsDeleteControlRemovesOne() {
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), "2005");
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), "2004");
        // Logging in 2005 a second time does not add a row: three logins give two rows, with 2004
        // second.
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), "2005");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("2004", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.txt_userId)).getText().toString());

        // Edit mode must be on first so the delete control is shown and can be clicked.
        activity.tvEditmode.performClick();
        activity.recyclerView.getChildAt(0).findViewById(R.id.tv_deleteaccount).performClick();
        assertEquals(1, activity.recyclerView.getChildCount());
        // A new activity still shows one row, so the delete reached the stored accounts and not
        // only the adapter.
        activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        assertEquals(1, activity.recyclerView.getChildCount());
        assertEquals("2004", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.txt_userId)).getText().toString());
    }

    @Test
    public void editModeClickTogglesDeleteAndIsDebounced() {
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), "1001");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        View delete = activity.recyclerView.getChildAt(0).findViewById(R.id.tv_deleteaccount);

        activity.tvEditmode.performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A second click before the main thread runs again is dropped.
        activity.tvEditmode.performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Letting the main looper run ends the debounce window, so the next click counts and hides
        // the delete control again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.tvEditmode.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountListUnbindClearsFieldsAndListeners() {
        ActivityController<AccountListActivity> controller = Robolectric.buildActivity(AccountListActivity.class).setup();
        AccountListActivity activity = controller.get();
        // The list is empty because this test stores no login.
        assertEquals(0, activity.recyclerView.getChildCount());
        // The views are kept here because unbinding nulls the activity's fields.
        View editMode = activity.tvEditmode;
        View findAccount = activity.rlFindaccount;

        controller.destroy();
        assertNull(activity.tvEditmode);
        assertNull(activity.recyclerView);
        // Unbinding also removes the click listeners from the views themselves, not only the field
        // references.
        assertFalse(editMode.hasOnClickListeners());
        assertFalse(findAccount.hasOnClickListeners());
    }

    @Test
    public void findAccountClickStartsOneKeyRecovery() {
        // Without the phone's own number the one-key page cannot open, so recovery falls back to
        // the register screen.
        AuthManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The listener is empty because only the started prefetch matters, not its result.
        AuthManager.getInstance().prefetchNumber(new PrefetchListener() {
            @Override
            public void onResult(int code, String result) {
            }
        });
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();

        activity.rlFindaccount.performClick();
        // The fallback start happens on the main looper, so it must idle before the started intent
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("registerType"));
    }
}
