/*
 * WeChat starts this activity with its answer intent, and handleIntent passes that intent to this
 * class as the handler. The activity finishes straight after, because it has nothing to show.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConstants;
import unnamed.WxCodeEvent;

/**
 * Where WeChat delivers its answer to the login request: the code of an allowed login goes on the
 * event bus as a WxCodeEvent, any other answer as a WxCancelEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests coming from WeChat are ignored; only the login answer matters here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both tests are needed: any other response type, and any error code other than ERR_OK,
        // such as a denied or cancelled login, fall through to the cancel event.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxCodeEvent(((SendAuth.Resp) resp).code));
        } else {
            EventBus.getDefault().post(new WxCodeEvent.WxCancelEvent());
        }
    }
}
