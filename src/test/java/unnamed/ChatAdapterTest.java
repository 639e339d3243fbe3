/*
 * Checks that ChatAdapter keeps its entities in order and notifies observers on each change,
 * counting notifications through a registered DataSetObserver.
 */
package unnamed;

import android.database.DataSetObserver;

import com.mm.michat.liveroom.model.ChatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    @Test
    public void chatAdapterKeepsItsItemsAndNotifies() {
        ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication());
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ChatEntity first = new ChatEntity();
        ChatEntity second = new ChatEntity();
        ChatEntity third = new ChatEntity();
        adapter.add(first);
        adapter.addAll(Arrays.asList(second, third));
        assertEquals(3, adapter.getCount());
        assertSame(second, adapter.getItem(1));
        // The item id is the position, so the id at position 1 is 1.
        assertEquals(1, adapter.getItemId(1));
        adapter.remove(0);
        assertSame(second, adapter.getItem(0));
        adapter.removeAll();
        assertEquals(0, adapter.getCount());
        // Four changes were made: add, addAll, remove and removeAll each notify once.
        assertEquals(4, changes[0]);
    }
}
