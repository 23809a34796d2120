// Stand-in for the shared com.xiaomi.ad.common library's request base: builds the request, sends
// it with HttpURLConnection on ThreadPool and hands the parsed answer to the listener.
package com.xiaomi.ad.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.ThreadPool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class BaseRequest {
    private static final String TAG = "BaseRequest";
    /**
     * The failure code when no HTTP status was read.
     */
    public static final int ERROR_NO_RESPONSE = -1;
    protected final String url;
    protected Context context;
    private Listener listener;
    private volatile boolean requesting;

    public interface Listener {
        void onSuccess(Object result);

        void onFailure(int code);
    }

    public BaseRequest(String url) {
        this.url = url;
    }

    public abstract String getRequestTag();

    public abstract HttpRequest buildRequest() throws Exception;

    /**
     * Gives the answer's object, or null when the body holds none.
     */
    public abstract Object parseResponse(String response);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isRequesting() {
        return requesting;
    }

    protected void appendParam(HttpRequest request, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            request.addParam(name, value);
        }
    }

    /**
     * Sends the request in the background, with timeoutMillis for both connecting and reading.
     */
    public void execute(Context context, final int timeoutMillis) {
        this.context = context;
        requesting = true;
        ThreadPool.executor.submit(() -> send(timeoutMillis));
    }

    private void send(int timeoutMillis) {
        int code = ERROR_NO_RESPONSE;
        Object result = null;
        try {
            HttpRequest request = buildRequest();
            if (request != null) {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod(request.method.name());
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.formBody().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                MLog.d(TAG, request.tag + " answered " + code);
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        result = parseResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            MLog.e(TAG, getRequestTag() + " request failed", e);
        }
        requesting = false;
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(code);
        }
    }
}
