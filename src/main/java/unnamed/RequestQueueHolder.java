package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The shared queue of the Rock7 SDK's web requests (Credit, Activate), over OkHttp. A request is a
 * GET of a URL; its answer reaches the listener, or its failure the error listener, on the main
 * thread.
 */
public final class RequestQueueHolder {
    public static RequestQueueHolder instance;

    public interface Listener {
        void onResponse(String response);
    }

    public interface ErrorListener {
        /**
         * @param status the HTTP status of a refused request, 0 when no answer came
         */
        void onError(int status, Exception error);
    }

    private final OkHttpClient client;
    private final Handler handler;

    public RequestQueueHolder(Context context) {
        this.client = new OkHttpClient();
        this.handler = new Handler(context.getMainLooper());
    }

    public void enqueue(String url, final Listener listener, final ErrorListener errorListener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(errorListener, 0, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(errorListener, response.code(), new IOException("HTTP " + response.code()));
                        return;
                    }
                    final String text = body != null ? body.string() : "";
                    handler.post(() -> listener.onResponse(text));
                } catch (IOException e) {
                    fail(errorListener, 0, e);
                }
            }
        });
    }

    private void fail(final ErrorListener errorListener, final int status, final Exception error) {
        if (errorListener != null) {
            handler.post(() -> errorListener.onError(status, error));
        }
    }
}
