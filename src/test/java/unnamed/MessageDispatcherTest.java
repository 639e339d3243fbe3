/*
 * Checks that MessageDispatcher is a singleton Observable. It relays messages arriving through
 * TIMManager.onReceive and those passed to dispatchMessage, one update per message in arrival
 * order, and clear() detaches it.
 */
package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void incomingAndDispatchedMessagesReachEachObserverOnce() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        assertSame(dispatcher, MessageDispatcher.getInstance());
        final List<Object> seen = new ArrayList<>();
        dispatcher.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                seen.add(arg);
            }
        });
        TIMMessage first = new TIMMessage();
        TIMMessage second = new TIMMessage();
        TIMMessage local = new TIMMessage();
        // Two messages in one onReceive call yield two separate updates, both ahead of the locally
        // dispatched one.
        TIMManager.getInstance().onReceive("u2", Arrays.asList(first, second));
        dispatcher.dispatchMessage(local);
        assertEquals(Arrays.<Object>asList(first, second, local), seen);

        dispatcher.clear();
        // clear() drops the singleton, so the next getInstance builds a different dispatcher.
        assertNotSame(dispatcher, MessageDispatcher.getInstance());
        // The cleared dispatcher no longer listens or tells its old observers.
        TIMManager.getInstance().onReceive("u2", Arrays.asList(new TIMMessage()));
        assertEquals(3, seen.size());
    }
}
