/*
 * Binds chat entries to rows inflated from item_chat and reuses each row's views through a
 * ViewHolder kept in the row tag. The shown name is the nickname, or the user id when the nickname
 * is empty. Its text color is picked from eight resource colors by hashing that name. Row clicks
 * hand the bound entry to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;
import com.tencent.qalsdk.service.QalService;

public class ChatAdapter extends BaseListAdapter<ChatEntity> {

    private static String TAG = ChatAdapter.class.getSimpleName();
    private ChatEntity lastEntity;
    private OnItemClickListener listener;

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_UserName);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_Message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // ChatEntity has no time or picture, so those two views stay empty.
        final ChatEntity entity = items.get(position);
        String name = StringUtils.isEmpty(entity.getNickname()) ? entity.getUserid() : entity.getNickname();
        holder.nameView.setText(name);
        holder.nameView.setTextColor(getNameColor(name));
        holder.contentView.setText(entity.getMsgContent());
        // The click listener is replaced on every bind, so a recycled row reports the entry now at
        // its position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener<ChatEntity> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T entity);
    }

    /** 根据用户名计算颜色 */
    private int getNameColor(String userName) {
        // A null name returns 0. Otherwise the bytes of the name, in the platform default charset,
        // are XORed together and the low three bits choose one of eight colors, so the same name
        // always gets the same color. For "ab", 0x61 ^ 0x62 = 0x03, and 3 & 7 = 3 selects
        // colorSendName3.
        int color = 0;
        if (userName != null) {
            byte[] bytes = userName.getBytes();
            byte code = 0x0;
            for (byte aByte : bytes) {
                code ^= aByte;
            }
            // The mask keeps only the low three bits, so the value is 0 to 7 even when the XOR is
            // a negative byte, and default shares the case 0 color. Colors are read through the
            // static QalService.context, not the adapter's ctx.
            switch (code & 7) {
                case 0:
                default:
                    color = QalService.context.getResources().getColor(R.color.colorSendName);
                    break;

                case 1:
                    color = QalService.context.getResources().getColor(R.color.colorSendName1);
                    break;

                case 2:
                    color = QalService.context.getResources().getColor(R.color.colorSendName2);
                    break;

                case 3:
                    color = QalService.context.getResources().getColor(R.color.colorSendName3);
                    break;

                case 4:
                    color = QalService.context.getResources().getColor(R.color.colorSendName4);
                    break;

                case 5:
                    color = QalService.context.getResources().getColor(R.color.colorSendName5);
                    break;

                case 6:
                    color = QalService.context.getResources().getColor(R.color.colorSendName6);
                    break;

                case 7:
                    color = QalService.context.getResources().getColor(R.color.colorSendName7);
                    break;
            }
        }
        return color;
    }

    static class ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
    }

}
