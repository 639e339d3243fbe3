/*
 * Robolectric tests that render chat rows from entities parsed from JSON. The first test takes
 * each row kind of ChatListAdapter in turn and checks its text and that clicks reach the listener.
 * The second checks the coloured spans buildNameMessage produces. The last puts ChatAdapter in a
 * real ListView in an activity to check row text, name colours and item clicks after a layout
 * pass.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

    /**
     * Parsing JSON through Gson lets each test set only the fields it needs by their JSON names.
     */
    static ChatEntity entity(String json) {
        return new Gson().fromJson(json, ChatEntity.class);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachRowKindAndHandsClicksOn() {
        // The type field picks the row kind: here 100 gives a join row, 300 a notice, 200 a gift
        // row and 4100 a message row.
        List<ChatEntity> items = new ArrayList<>(Arrays.asList(
                entity("{\"type\":100,\"userid\":\"7\",\"nickname\":\"\",\"msgContent\":\"来了\"}"),
                entity("{\"type\":300,\"msgContent\":\"公告\"}"),
                entity("{\"type\":200,\"nickname\":\"Ann\",\"giftdata\":{\"gifturl\":\"\",\"count\":3}}"),
                entity("{\"type\":4100,\"nickname\":\"Tom\",\"msgContent\":\"hi\"}")));
        ChatListAdapter adapter = new ChatListAdapter(RuntimeEnvironment.getApplication(), items);
        final List<ChatEntity> clicked = new ArrayList<>();
        adapter.setListener(new ItemClickCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity item) {
                clicked.add(item);
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View join = adapter.getView(0, null, parent);
        // The nickname is empty, so the row shows the user id "7" as the name.
        assertEquals("7", text(join, R.id.tv_UserName));
        assertEquals("来了", text(join, R.id.tv_Message));
        assertEquals("公告", text(adapter.getView(1, null, parent), R.id.txt_notice));
        View gift = adapter.getView(2, null, parent);
        assertEquals("Ann", text(gift, R.id.tv_UserName));
        // The gift count 3 from giftdata is placed into the gift text.
        assertEquals("赠送 x3个 ", text(gift, R.id.tv_giftNum));
        View message = adapter.getView(3, null, parent);
        // Message rows join the name and the content with ": ".
        assertEquals("Tom: hi", text(message, R.id.tv_Message));

        // Clicks go on root_layout, and only the gift and message rows are clicked, so those two
        // items must be all the listener received.
        gift.findViewById(R.id.root_layout).performClick();
        message.findViewById(R.id.root_layout).performClick();
        assertEquals(Arrays.asList(items.get(2), items.get(3)), clicked);

        adapter.clear();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void nameMessageColoursTheNameAndOnlyRedTypes() {
        ChatListAdapter adapter = new ChatListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ChatEntity>());
        // With no nickname the user id "9" is the name. Type 4101 colours both the name and the
        // message, giving two spans.
        SpannableString red = adapter.buildNameMessage(entity("{\"type\":4101,\"userid\":\"9\",\"msgContent\":\"x\"}"));
        assertEquals("9: x", red.toString());
        assertEquals(2, red.getSpans(0, red.length(), ForegroundColorSpan.class).length);
        // The missing msgContent is concatenated as "null". Type 400 gets only the name span,
        // which ends at 4, just after "Bo: ".
        SpannableString plain = adapter.buildNameMessage(entity("{\"type\":400,\"nickname\":\"Bo\"}"));
        assertEquals("Bo: null", plain.toString());
        ForegroundColorSpan[] spans = plain.getSpans(0, plain.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, plain.getSpanEnd(spans[0]));
        // A null entity gives null rather than an empty string.
        assertNull(adapter.buildNameMessage(null));
    }

    @Test
    public void chatAdapterShowsARowPerMessageWithTheColouredNameAndHandsClicksOn() {
        // A real activity and ListView are needed so the adapter's rows are laid out as child
        // views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        ChatAdapter adapter = new ChatAdapter(activity);
        adapter.addAll(Arrays.asList(entity("{\"userid\":\"1\",\"nickname\":\"ab\",\"msgContent\":\"hi\"}"),
                entity("{\"userid\":\"7\",\"nickname\":\"\",\"msgContent\":\"yo\"}"),
                entity("{\"userid\":\"2\",\"nickname\":\"Ann\",\"msgContent\":\"hey\"}")));
        final List<ChatEntity> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener<ChatEntity>() {
            @Override
            public void onItemClick(ChatEntity entity) {
                clicked.add(entity);
            }
        });
        list.setAdapter(adapter);
        // The layout pass that creates the rows runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("7", text(second, R.id.tv_UserName));
        assertEquals("yo", text(second, R.id.tv_Message));
        // Name colours differ by row: the row for user 7 expects colorSendName7 and the row for
        // user 1 expects colorSendName3.
        assertEquals(activity.getResources().getColor(R.color.colorSendName7),
                ((TextView) second.findViewById(R.id.tv_UserName)).getCurrentTextColor());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_UserName);
        assertEquals("ab", first.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorSendName3), first.getCurrentTextColor());
        assertEquals("hey", text(list.getChildAt(2), R.id.tv_Message));

        // Clicking the whole row reaches the listener with that row's entity.
        second.performClick();
        assertEquals(Arrays.asList(adapter.getItems().get(1)), clicked);
    }
}
