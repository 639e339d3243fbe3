/*
 * Both callbacks set done, so await() stops at the first answer; a later callback would overwrite
 * the stored fields.
 */
package unnamed;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a ResultCallback that keeps what it got; await() runs the main looper until the
 * answer arrived (or 5 s passed).
 */
public class ApiResult<T> implements ResultCallback<T> {
    public boolean done;
    public T data;
    public int errCode;
    public String msg;

    @Override
    public void onSuccess(T data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onFail(int errCode, String msg) {
        this.errCode = errCode;
        this.msg = msg;
        done = true;
    }

    public ApiResult<T> await() throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit. The loop returns without an answer when time
        // runs out, so callers must check done.
        for (int i = 0; i < 250 && !done; i++) {
            Thread.sleep(20);
            // Callbacks posted to the main thread only run when the looper idles.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return this;
    }
}
