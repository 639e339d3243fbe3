/*
 * Base for the live-room overlay fragments. onCreateView inflates the subclass's layout, calls
 * initView with that view and then initData, so initData can already use the fields that initView
 * set.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播间浮层基类：加载 getLayoutId 的布局，然后 initView、initData。
 */
public abstract class RoomBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag leaves attaching to the fragment manager, which adds the returned view to
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
