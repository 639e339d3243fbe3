/*
 * Gives every screen built on it one fixed creation order, so each hook can count on what the
 * steps before it have set up. It also adds helpers for short toasts and status bar colouring. A
 * subclass supplies only the layout id and overrides the empty hooks it needs.
 */
package com.mm.michat.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.mm.framework.titlebar.TitleBarView;

import butterknife.ButterKnife;
import unnamed.TitleBarUtils;
import unnamed.ToastUtil;

/**
 * Base screen. onCreate runs the template the subclasses fill in: beforeCreate, getIntentData,
 * the layout of getLayoutResId (with the title bar above it when hasTitleBar), the view bindings,
 * then initView and initData.
 */
public abstract class MichatBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can change the window or theme before the
        // framework restores any saved state.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(getLayoutResId());
        if (hasTitleBar()) {
            TitleBarUtils.addToActivity(new TitleBarView(this), this);
        }
        // Binding comes after both the layout and the title bar are in place, so bound fields
        // exist before initView and initData use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void getIntentData() {
    }

    protected abstract int getLayoutResId();

    /**
     * Subclasses return false to skip the title bar.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void showShortToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Colours the status bar; lightStatusBar asks for dark status bar icons.
     */
    public void setImmersive(int statusBarColor, boolean lightStatusBar) {
        // setStatusBarColor has an effect only while this window flag is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(statusBarColor);
        // The light status bar flag exists from API 23, so on older versions only the colour is
        // applied; the call sets this one flag as the whole system UI visibility.
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
