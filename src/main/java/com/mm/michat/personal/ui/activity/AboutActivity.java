/*
 * Inflates the about layout, then AboutActivityBinding fills the public view fields from it. The
 * Unbinder it returns is kept until onDestroy releases it.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

import unnamed.AboutActivityBinding;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {

    /**
     * Public because the binding class sits in another package and assigns these fields directly.
     */
    public ImageView ivLogo;
    public TextView tvVersionname;
    public SuperTextView stvUserhelp;
    public SuperTextView stvCheckversion;
    public RoundButton rbLianxikefu;
    public TextView tvCompanyname;
    public TextView tvBianhao;
    public SuperTextView stvUseragreement;
    public SuperTextView stvPrivacypolicy;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since the binding looks the views up in the inflated layout.
        unbinder = new AboutActivityBinding<>(this, Finder.ACTIVITY, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbinder.unbind();
    }
}
