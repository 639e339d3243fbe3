/*
 * Binds the About screen's views for ButterKnife: the constructor looks up nine views by resource
 * id in the given source and stores them on the activity's fields, and unbind clears them again.
 * The constructor must run before the activity reads any of these fields, and unbind may run only
 * once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AboutActivity;

public class AboutActivityBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from the layout or the view is not of the requested
   * class, and the quoted field name appears in that error.
   */
  public AboutActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
    target.stvUserhelp = finder.findRequiredViewAsType(source, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    target.stvCheckversion = finder.findRequiredViewAsType(source, R.id.stv_checkversion, "field 'stvCheckversion'", SuperTextView.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    target.tvCompanyname = finder.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tvCompanyname'", TextView.class);
    target.tvBianhao = finder.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.stvUseragreement = finder.findRequiredViewAsType(source, R.id.stv_useragreement, "field 'stvUseragreement'", SuperTextView.class);
    target.stvPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_privacypolicy, "field 'stvPrivacypolicy'", SuperTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvVersionname = null;
    target.stvUserhelp = null;
    target.stvCheckversion = null;
    target.rbLianxikefu = null;
    target.tvCompanyname = null;
    target.tvBianhao = null;
    target.stvUseragreement = null;
    target.stvPrivacypolicy = null;

    // Clearing target is what marks this binding as already released.
    this.target = null;
  }
}
