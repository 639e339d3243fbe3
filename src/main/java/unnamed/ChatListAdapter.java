/*
 * Feeds live-room chat entries to a BaseQuickAdapter list with four row layouts: member join,
 * notice, gift and plain message. The multi-type delegate maps each entry's type value to a view
 * type, and convert fills the chosen layout. Every row except notices forwards clicks to the
 * ItemClickCallback. Plain messages show the sender name and the text in one styled string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;

import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<ChatEntity, BaseViewHolder> {

    private Context mContext;

    /**
     * The same list given to the constructor; clear empties it and then notifies.
     */
    public List<ChatEntity> data;

    public ItemClickCallback<ChatEntity> listener;

    public ChatListAdapter(Context context, List<ChatEntity> data) {
        super(data);
        this.data = data;
        this.mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate() {
            @Override
            protected int getItemType(Object item) {
                return resolveViewType((ChatEntity) item);
            }

            // Entry types are compared with the view-type constants themselves. An entry of type
            // 100, 200 or 300 gets that layout, and any other value, 500 and 600 included, falls
            // to TYPE_MESSAGE.
            protected int resolveViewType(ChatEntity item) {
                if (item.getType() == TYPE_MEMBER_JOIN) {
                    return TYPE_MEMBER_JOIN;
                } else if (item.getType() == TYPE_NOTICE) {
                    return TYPE_NOTICE;
                } else if (item.getType() == TYPE_GIFT) {

                    return TYPE_GIFT;
                }
                return TYPE_MESSAGE;
            }
        });
        // Each of the four values that resolveViewType can return is registered with its layout
        // here, so a new view type needs both a branch above and a registration here.
        getMultiTypeDelegate().registerItemType(TYPE_MEMBER_JOIN, R.layout.live_chat_member_join_item)
                .registerItemType(TYPE_NOTICE, R.layout.live_chat_notice_item)
                .registerItemType(TYPE_GIFT, R.layout.live_chat_gift_item).registerItemType(TYPE_MESSAGE, R.layout.live_chat_item);
    }


    public void setListener(ItemClickCallback<ChatEntity> listener) {
        this.listener = listener;
    }

    /**
     * Points only at the string built most recently, because each call creates a new
     * SpannableString.
     */
    SpannableString styledText = null;
    /**
     * Builds "name: message", using the user id when the nickname is empty. For nickname "Ann" and
     * message "hi", text is "Ann: hi" and nameLength is 5. The name color covers 0 to 5, and for
     * types 4100 or 4101 a second color covers 5 to 7. Any exception is printed and null is
     * returned.
     */
    SpannableString buildNameMessage(ChatEntity entity) {
        String text = "";
        try {
            if(!StringUtils.isEmpty(entity.getNickname())){
                text += entity.getNickname() + ": ";
            }else{
                text += entity.getUserid() + ": ";
            }
            int nameLength = text.length();
            text += entity.getMsgContent();

            styledText = new SpannableString(text);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#74FEF8")),
                    0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(entity.getType() == 4100 || entity.getType() == 4101){
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4F")),
                        nameLength, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return styledText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helpers, ChatEntity item) {
        // The view type is the one resolveViewType chose, so each case touches only view ids from
        // its own layout.
        int viewType = helpers.getItemViewType();
        switch (viewType) {
            case TYPE_MEMBER_JOIN:
                if(!StringUtils.isEmpty(item.getNickname()))  helpers.setText(R.id.tv_UserName, item.getNickname());
                else                                    helpers.setText(R.id.tv_UserName, item.getUserid());
                helpers.setText(R.id.tv_Message, item.getMsgContent());
                setRowClickListener(helpers, item);
                break;
            case TYPE_NOTICE:
                // Notice rows get no click listener, so tapping a notice does nothing.
                helpers.setText(R.id.txt_notice, item.getMsgContent());
                break;
            case TYPE_GIFT:
                if(!StringUtils.isEmpty(item.getNickname()))  helpers.setText(R.id.tv_UserName, item.getNickname());
                else                                    helpers.setText(R.id.tv_UserName, item.getUserid());
                ImageLoadUtils.loadImage(item.getGiftdata().getGifturl(), (ImageView) helpers.getView(R.id.img_gift));
                helpers.setText(R.id.tv_giftNum, "赠送 x" + item.getGiftdata().getCount() + "个 ");
                setRowClickListener(helpers, item);
                break;
            case TYPE_MESSAGE:
                helpers.setText(R.id.tv_Message, buildNameMessage(item));
                setRowClickListener(helpers, item);
                break;
        }
    }

    /**
     * Looks up root_layout in the row. If the lookup or the binding throws, the row is left
     * without a click handler and the exception is only logged.
     */
    void setRowClickListener(BaseViewHolder helpers, final ChatEntity item) {
        try {
            helpers.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(item);
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "setOnclick exception = " + e.toString());
        }
    }

    public static final int TYPE_MEMBER_JOIN = 100;
    public static final int TYPE_GIFT = 200;
    public static final int TYPE_NOTICE = 300;
    public static final int TYPE_MESSAGE = 400;
    public static final int TYPE_EXTRA_500 = 500;
    public static final int TYPE_EXTRA_600 = 600;

    public void clear() {
        if(data != null)
            data.clear();
        notifyDataSetChanged();
    }
}
