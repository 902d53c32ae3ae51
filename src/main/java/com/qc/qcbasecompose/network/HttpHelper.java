/*
 * Sends URL-encoded form fields by HTTP POST on a new thread, makes up to a set number of tries,
 * and hands the decoded reply to an HttpCallBack on the main looper. doPost calls post to fetch
 * the body and answer to parse it. Any exception in either step counts as a failed try, so a reply
 * that is not JSON is retried like a network error. A reply whose code is not 1 still counts as
 * answered and is not retried. Builder holds the settings, which are fixed once build runs.
 */
package com.qc.qcbasecompose.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form off the main thread and decodes the JSON reply {code, msg, data}. Code 1 is
 * success; any other code, or a request that fails every try, goes to onError (code -1 when no
 * reply came). Null values are left out of the form.
 */
public class HttpHelper {
    private static final int CODE_SUCCESS = 1;
    private final int requestTimes;
    private final boolean retry;
    private final int timeSeconds;
    private final Map<String, String> heads;

    private HttpHelper(Builder builder) {
        requestTimes = builder.requestTimes;
        retry = builder.retry;
        timeSeconds = builder.timeSeconds;
        heads = builder.heads;
    }

    public <T> void doPost(final String url, final Map<String, Object> params, final HttpCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = "";
                // With retry off, one try is made whatever the count. With it on, a count below 1
                // still gives one try: setRequestTime(0, true) gives 1 and setRequestTime(3, true)
                // gives 3.
                int tries = retry ? Math.max(requestTimes, 1) : 1;
                for (int i = 0; i < tries; i++) {
                    try {
                        answer(post(url, params), callBack);
                        // Returning here skips the error path, because answer has already queued
                        // onSuccess or onError on the main looper.
                        return;
                    } catch (Exception e) {
                        error = String.valueOf(e);
                    }
                }
                // Only the last failure's text is kept; it goes to onError with code -1 and null
                // data.
                final String message = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(null, -1, message);
                    }
                });
            }
        }).start();
    }

    private String post(String url, Map<String, Object> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are skipped entirely rather than sent as the text null; {a: "x y", b:
            // null} gives a=x+y.
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Seconds become milliseconds for both limits, so the default of 10 gives 10000.
            connection.setConnectTimeout(timeSeconds * 1000);
            connection.setReadTimeout(timeSeconds * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            for (Map.Entry<String, String> head : heads.entrySet()) {
                connection.setRequestProperty(head.getKey(), head.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an HTTP error status, so a 4xx or 5xx reply is a failed try
            // rather than a body to decode.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private <T> void answer(String body, final HttpCallBack<T> callBack) {
        JsonObject reply = new Gson().fromJson(body, JsonObject.class);
        // A reply without code reads as -1 and so goes to onError; a missing msg reads as empty.
        final int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
        final String msg = reply.has("msg") ? reply.get("msg").getAsString() : "";
        JsonElement data = reply.get("data");
        // Missing or JSON-null data gives null without calling Gson; otherwise data is decoded to
        // the callback's type argument.
        final T value = data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, dataType(callBack));
        onMain(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    callBack.onSuccess(value, code, msg);
                } else {
                    callBack.onError(value, code, msg);
                }
            }
        });
    }

    private static Type dataType(HttpCallBack<?> callBack) {
        // This only finds a type when the callback is a direct subclass that names it, as in new
        // HttpCallBack<Foo>() {}. Otherwise Object.class is used, and Gson decodes to generic
        // maps, lists and numbers.
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static void onMain(Runnable runnable) {
        // A new Handler on the main looper is made for each call; the runnable runs when that
        // looper next handles its messages.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private int requestTimes = 1;
        private boolean retry;
        private int timeSeconds = 10;
        private Map<String, String> heads = new HashMap<>();

        /**
         * times is how many tries a request gets when retry is on; with it off, one try.
         */
        public Builder setRequestTime(int times, boolean retry) {
            this.requestTimes = times;
            this.retry = retry;
            return this;
        }

        /**
         * Connect and read timeout, in seconds.
         */
        public Builder setTime(int seconds) {
            this.timeSeconds = seconds;
            return this;
        }

        public Builder setHeads(Map<String, String> heads) {
            this.heads = heads;
            return this;
        }

        public HttpHelper build() {
            return new HttpHelper(this);
        }
    }
}
