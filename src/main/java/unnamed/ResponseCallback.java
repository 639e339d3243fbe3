/*
 * Abstract class with two abstract methods; HttpRequest casts the response to String and ignores
 * the id.
 */
package unnamed;

import okhttp3.Call;

/**
 * Receives a request's answer on the main thread: the response text, or the exception of a
 * failed call (including an HTTP status other than 2xx).
 */
public abstract class ResponseCallback {
    public abstract void onResponse(Object response, long id);

    public abstract void onError(Call call, Exception e, long id);
}
