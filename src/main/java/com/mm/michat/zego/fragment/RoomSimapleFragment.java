/*
 * Supplies the fragment_live_simple layout to RoomBaseFragment and only logs when the base class
 * calls its view and data setup hooks; newInstance attaches an empty argument Bundle, and clicks
 * are accepted but do nothing.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RoomSimapleFragment extends RoomBaseFragment implements View.OnClickListener{

    String TAG=getClass().getSimpleName();



    public static RoomSimapleFragment newInstance() {
        Bundle args = new Bundle();
        RoomSimapleFragment fragment = new RoomSimapleFragment();
        fragment.setArguments(args);
        return fragment;
    }





    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_simple;
    }

    @Override
    protected void initView(View view) {
        Log.i(TAG,"initView");
    }

    @Override
    protected void initData() {
        Log.i(TAG,"initData");
    }

    @Override
    public void onClick(View v) {

    }
}
