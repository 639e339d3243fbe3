/*
 * HttpRequest calls onSuccess with gson's parsed data, or onFail with a code and text.
 */
package unnamed;

/**
 * The result of a request: the parsed data, or the server's errno and content (a failure code,
 * usually -1, and the exception text when the server cannot be reached).
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(int errCode, String msg);
}
