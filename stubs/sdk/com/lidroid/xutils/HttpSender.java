/*
 * Part of the stand-in for the com.lidroid.xutils 2.x SDK: the request code of
 * HttpUtils. Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one request with HttpURLConnection on a worker thread and reports it to the callback on
 * the main thread. POST sends the parameters as an application/x-www-form-urlencoded UTF-8 body;
 * GET appends them to the URL's query.
 */
final class HttpSender {

    static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "http-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    int connectTimeout = DEFAULT_TIMEOUT;
    int readTimeout = DEFAULT_TIMEOUT;

    <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                  final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final int connectMs = connectTimeout;
        final int readMs = readTimeout;
        if (callBack != null) {
            main.post(callBack::onStart);
        }
        WORKERS.execute(() -> {
            try {
                String body = execute(method, url, params, connectMs, readMs, callBack, main);
                if (callBack != null) {
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<>((T) body);
                    main.post(() -> callBack.onSuccess(info));
                }
            } catch (HttpException e) {
                if (callBack != null) {
                    main.post(() -> callBack.onFailure(e, e.getMessage()));
                }
            }
        });
    }

    private static String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                                  int connectMs, int readMs, final RequestCallBack<?> callBack,
                                  Handler main) throws HttpException {
        HttpURLConnection connection = null;
        try {
            if (url == null) {
                throw new HttpException(0, "url is null");
            }
            String form = encode(params);
            boolean post = method == HttpRequest.HttpMethod.POST;
            String target = url;
            if (!post && form.length() > 0) {
                target = url + (url.indexOf('?') >= 0 ? "&" : "?") + form;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(connectMs);
            connection.setReadTimeout(readMs);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                final byte[] data = form.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
                if (callBack != null) {
                    // Upload progress is reported once, after the whole body is written, with both
                    // counts equal to its length, whereas xUtils reports progress repeatedly while
                    // the bytes are sent.
                    main.post(() -> callBack.onLoading(data.length, data.length, true));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final byte[] raw = in == null ? new byte[0] : readAll(in);
            if (callBack != null) {
                // The response likewise gets a single onLoading call, made only after the body has
                // been read in full, so no partial counts ever reach the callback.
                main.post(() -> callBack.onLoading(raw.length, raw.length, false));
            }
            if (code >= 300) {
                String reason = connection.getResponseMessage();
                throw new HttpException(code, code + (reason == null ? "" : " " + reason));
            }
            return new String(raw, charsetOf(connection.getContentType()));
        } catch (IOException | RuntimeException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(RequestParams params) throws UnsupportedEncodingException {
        if (params == null) {
            return "";
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> pair : params.getBodyParams()) {
            if (pair.getKey() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=');
            if (pair.getValue() != null) {
                form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).trim().replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
