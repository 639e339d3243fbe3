/*
 * Binds four views of the account list screen to the activity's fields. Clicks on the edit-mode
 * text and on the find-account layout both go to the activity's onViewClicked, which receives the
 * clicked view and uses it to tell the two apart. Both clicked views are also held here so that
 * unbind can remove their listeners after clearing the activity fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AccountListActivity;

public class AccountListActivityBinding<T extends AccountListActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener set on this view; findAccountView serves the same
   * purpose for the second clickable view.
   */
  private View editModeView;

  private View findAccountView;

  public AccountListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_editmode, "field 'tvEditmode' and method 'onViewClicked'");
    target.tvEditmode = finder.castView(view, R.id.tv_editmode, "field 'tvEditmode'", TextView.class);
    editModeView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_findaccount, "field 'rlFindaccount' and method 'onViewClicked'");
    target.rlFindaccount = finder.castView(view, R.id.rl_findaccount, "field 'rlFindaccount'", RelativeLayout.class);
    findAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvEditmode = null;
    target.recyclerView = null;
    target.rlFindaccount = null;

    // Removing the listeners stops the anonymous classes, which captured target, from calling into
    // the activity after unbinding.
    editModeView.setOnClickListener(null);
    editModeView = null;
    findAccountView.setOnClickListener(null);
    findAccountView = null;

    this.target = null;
  }
}
