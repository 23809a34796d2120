// Stand-in for the shared com.xiaomi.ad.common library's HTTP request: its method, headers and
// form parameters, which BaseRequest sends.
package com.xiaomi.ad.common.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    final String url;
    final String tag;
    Method method = Method.POST;
    final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public enum Method {
        POST
    }

    private HttpRequest(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    /**
     * Gives null without a URL.
     */
    public static HttpRequest create(String url, String tag) {
        return TextUtils.isEmpty(url) ? null : new HttpRequest(url, tag);
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * The parameters as an application/x-www-form-urlencoded body.
     */
    String formBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
