/*
 * Checks that HttpHelper posts to a local LogServer and answers on the main looper. A correctly
 * signed post gives onSuccess with code 1 and message "ok". An unsigned post gives onError with
 * code 0. A post after the server has stopped gives onError with code -1.
 */
package com.qc.qcbasecompose.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qc.logserver.LogServer;
import com.qc.qcbasecompose.utils.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @Test
    public void repliesDecodeToSuccessOrErrorOnTheMainLooper() throws Exception {
        // Port 0 picks a free port; the secret must match the one used to sign below.
        LogServer server = new LogServer(0, "secret");
        server.start();
        final List<String> answers = new ArrayList<>();
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data, int code, String message) {
                answers.add("success " + code + " " + message);
            }

            @Override
            public void onError(Object data, int code, String message) {
                answers.add("error " + code);
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("event", "x");
        // The signed copy adds a sign computed over the unsigned params, so the two posts differ
        // only in that key.
        Map<String, Object> signed = new HashMap<>(params);
        signed.put("sign", HashUtils.getSign(params, "secret"));
        HttpHelper helper = new HttpHelper.Builder().setTime(2).build();
        helper.doPost(server.baseUrl() + "/log/common", signed, callBack);
        // Answers arrive asynchronously on the main looper, so each post is awaited before the
        // next, which keeps the list in post order.
        awaitAnswers(answers, 1);
        helper.doPost(server.baseUrl() + "/log/common", params, callBack);
        awaitAnswers(answers, 2);
        // With the server stopped the connection fails, which is reported as code -1.
        server.stop();
        helper.doPost(server.baseUrl() + "/log/common", params, callBack);
        awaitAnswers(answers, 3);
        assertEquals("success 1 ok", answers.get(0));
        assertEquals("error 0", answers.get(1));
        assertEquals("error -1", answers.get(2));
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, draining the main looper each time
     * because the callbacks are posted there. It stops early once count answers are in and doesn't
     * fail by itself; the asserts catch a shortfall.
     */
    private static void awaitAnswers(List<String> answers, int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
