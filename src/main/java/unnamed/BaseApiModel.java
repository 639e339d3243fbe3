/*
 * Builds form POST requests and runs them on OkHttp. Each answer or failure is passed back to a
 * ResponseCallback on the main thread. A subclass starts with newRequest, adds params on the
 * RequestBuilder and calls build. The ApiRequest it gets then sends the call through enqueue.
 * Every enqueue takes a number from a counter shared by all requests, so callers can match
 * callbacks to calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the request classes: newRequest(client, url).addParam(...).build().enqueue(callback)
 * posts the params as a form and hands the answer to the callback on the main thread.
 */
public class BaseApiModel {
    /**
     * Incremented on every enqueue and handed back with both the success and the error callback.
     */
    private static long nextId;

    protected Gson gson = new Gson();

    protected RequestBuilder newRequest(OkHttpClient client, String url) {
        return new RequestBuilder(client, url);
    }

    public static ApiResponse parseResponse(String response) {
        return new ApiResponse(response);
    }

    /**
     * Comes from the shared user session, so subclasses send the signed-in user's id without
     * passing it in.
     */
    protected String getUserId() {
        return UserSession.getUserid();
    }

    public static class RequestBuilder {
        private final OkHttpClient client;
        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();

        RequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = url;
        }

        public RequestBuilder addParam(String key, String value) {
            form.add(key, value);
            return this;
        }

        /**
         * The form body is built at this point, so params added after build are not sent.
         */
        public ApiRequest build() {
            return new ApiRequest(client, new Request.Builder().url(url).post(form.build()).build());
        }
    }

    public static class ApiRequest {
        private final OkHttpClient client;
        private final Request request;

        ApiRequest(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        public void enqueue(final ResponseCallback callback) {
            final long id = nextId++;
            // OkHttp runs its callbacks on a background thread. Posting to a main-looper Handler
            // lets callbacks touch views.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status goes down the failure path, so the error callback gets an
                    // IOException such as "response code 500".
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("response code " + response.code()));
                        return;
                    }
                    // The body is read here on the OkHttp thread. Only the resulting string is
                    // posted to the main thread.
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, id);
                        }
                    });
                }
            });
        }
    }
}
