/*
 * Lazily creates one OkHttpClient on first use and returns that same client afterwards;
 * synchronized keeps two threads from each creating one.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * The HTTP client that the requests are sent with; one is shared by all of them.
 */
public class HttpRequestFactory {
    private static OkHttpClient client;

    public static synchronized OkHttpClient create() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
