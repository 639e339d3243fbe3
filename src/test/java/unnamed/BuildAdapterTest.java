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
public class BuildAdapterTest {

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
        ChatEntity a = new ChatEntity();
        ChatEntity b = new ChatEntity();
        ChatEntity c = new ChatEntity();
        adapter.add(a);
        adapter.addAll(Arrays.asList(b, c));
        assertEquals(3, adapter.getCount());
        assertSame(b, adapter.getItem(1));
        assertEquals(1, adapter.getItemId(1));
        adapter.remove(0);
        assertSame(b, adapter.getItem(0));
        adapter.removeAll();
        assertEquals(0, adapter.getCount());
        assertEquals(4, changes[0]);
    }
}
