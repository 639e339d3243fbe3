/*
 * Clears the app-wide list of queued incoming-call users.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * 来电排队列表：接听后清空，之后对方挂断就结束通话
 */
public class CallListUtil {

    public static void cleanAcceptCallList() {
        MiChatApplication.callUserList.clear();
    }
}
