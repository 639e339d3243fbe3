/*
 * A four-column grid of gift names in which a tap sends the chosen gift through GiftSender.
 * setGiftData stores the receiver and source and fills the adapter in list order. That order lets
 * a clicked position index straight into the gift list.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.GiftSender;

/**
 * 送礼面板：四列礼物，点一个就送给当前的对方（页面用普通视图，不用 fragment）
 */
public class SendGiftsViewPager extends GridView implements AdapterView.OnItemClickListener {

    private List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String userId;
    private String source;

    /**
     * The fragmentManager argument is not stored or used by this view.
     */
    public SendGiftsViewPager(Context context, FragmentManager fragmentManager) {
        super(context);
        setNumColumns(4);
        setBackgroundResource(R.color.call_panel_bg);
        adapter = new ArrayAdapter<>(context, R.layout.item_call_gift);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * @param userId 收礼的人
     * @param source 送礼来源，作为送礼的会话标识
     */
    public void setGiftData(GiftsListsInfo giftsInfo, String userId, String source) {
        this.userId = userId;
        this.source = source;
        // Replaces the whole list rather than adding to it. The list must not be null, because the
        // loop below iterates over it.
        gifts = giftsInfo.data;
        adapter.clear();
        for (GiftsListsInfo.GiftBean gift : gifts) {
            adapter.add(gift.name);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is valid for gifts because the adapter rows were added in the same order.
        // The last argument is always an empty string.
        GiftSender.getInstance().sendGift(getContext(), gifts.get(position), userId, source, "");
    }
}
