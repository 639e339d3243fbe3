/*
 * A vertical block showing the other party in a call. The constructor inflates the layout into
 * this view and looks up the head image and four text fields. The setters only change the text and
 * visibility of those views.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;

/**
 * 通话对方的信息：头像、昵称、通话状态、收益和提示
 */
public class CallAudioCenterView extends LinearLayout {

    private ImageView headImage;
    private TextView nicknameText;
    private TextView callStatusText;
    private TextView callPriceText;
    private TextView callTipsText;

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as the parent attaches the children directly, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_call_audio_center, this);
        headImage = (ImageView) findViewById(R.id.iv_center_head);
        nicknameText = (TextView) findViewById(R.id.tv_center_nickname);
        callStatusText = (TextView) findViewById(R.id.tv_center_status);
        callPriceText = (TextView) findViewById(R.id.tv_center_price);
        callTipsText = (TextView) findViewById(R.id.tv_center_tips);
    }

    /**
     * @param param 对方信息，没有时不显示
     */
    public void setUserInfo(SendCallCustomParam param) {
        // A null param leaves the name and head image as they were.
        if (param != null) {
            nicknameText.setText(param.nickname);
            // dontAnimate makes the head image appear without Glide's transition.
            Glide.with(getContext()).load(param.headpho).dontAnimate().into(headImage);
        }
    }

    public void setCallStatus(CharSequence status) {
        callStatusText.setText(status);
    }

    public void setCallPrice(CharSequence price) {
        callPriceText.setText(price);
        // The price line becomes visible only once a price is set, and setCallPriceHide removes it
        // again.
        callPriceText.setVisibility(View.VISIBLE);
    }

    public void setCallPriceHide() {
        callPriceText.setVisibility(View.GONE);
    }

    public void setCallTips(String tips) {
        callTipsText.setText(tips);
        // There is no method here to hide the tips again.
        callTipsText.setVisibility(View.VISIBLE);
    }
}
