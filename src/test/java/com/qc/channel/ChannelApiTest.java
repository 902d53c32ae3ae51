/*
 * Drives a channel built by ChannelFactory through init, login, events, payment, order repair,
 * ads, privacy and exit under Robolectric. A local LogServer receives and queues the log uploads.
 * Each test edits the app's manifest metadata before building a channel. Callbacks are recorded as
 * "label code" strings in one list, so the asserts check both which calls answered and in what
 * order. Work that finishes on background threads is awaited with settle, and uploads are awaited
 * with upload.
 */
package com.qc.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;

import com.qc.logserver.LogServer;
import com.qc.qcloginsdk.INAPI;
import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcsmallsdk.ChannelFactory;
import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.res.UIManager;
import com.qc.qcsmallsdk.sdk.PaidQdSDK;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.small.entity.RepairOrderEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {
    /**
     * The server and the QC_SMALL_SECRET metadata use the same value, so uploads signed by the SDK
     * pass the server's signature check.
     */
    private static final String SECRET = "test-secret";
    /**
     * Static, so one server serves every test in the class.
     */
    private static LogServer server;

    private final List<String> answers = new ArrayList<>();
    private Bundle meta;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server is created and started only for the first test; later tests reuse it.
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl reports the port that was
            // actually bound.
            server = new LogServer(0, SECRET);
            server.start();
            // This must run before Constant is first loaded, because its URL fields read the
            // property only once, when the class is initialised. If the property were set later,
            // uploads would still go to localhost:8080.
            System.setProperty("qc.http.base", server.baseUrl());
        }
        // Drops uploads that an earlier test left in the queue.
        server.requests.clear();
        // The package's metadata bundle: keys put here are what the SDK reads as manifest
        // meta-data when a channel is built.
        meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        meta.putString("QC_SMALL_APP_ID", "10001");
        meta.putString("QC_SMALL_SECRET", SECRET);
        meta.putString("QC_CHANNEL", "test");
        // A fresh, fully set-up activity for each test, so dialogs and popups from one test don't
        // carry over to the next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BaseChannel channel() {
        return ChannelFactory.createChannel(activity);
    }

    /** A channel past init on the SHOW_POPUP path, with its answers and uploads cleared. */
    private BaseChannel initialised() throws InterruptedException {
        // The flag only needs to be present while the channel is built. Removing it before init
        // still skips the guide and permission dialogs, which is why init can answer without any
        // clicks. Later channels built in the same test go back to the dialog path.
        meta.putString("SHOW_POPUP", "1");
        BaseChannel channel = channel();
        meta.remove("SHOW_POPUP");
        channel.init(activity, answer("init"));
        // Init answers asynchronously, so the test waits and drains the main looper, then checks
        // that init answered exactly once, with 0.
        settle();
        assertEquals(Arrays.asList("init 0"), answers);
        // Clears answers and uploads so each test's asserts see only what its own calls produced.
        answers.clear();
        server.requests.clear();
        return channel;
    }

    /**
     * Records the label and the code and ignores the body.
     */
    private IQcCallback answer(final String call) {
        return new IQcCallback() {
            @Override
            public void callback(int code, JSONObject data) {
                answers.add(call + " " + code);
            }
        };
    }

    /**
     * Waits up to five seconds for the next upload and fails the test if none arrives.
     */
    private LogServer.Request upload() throws InterruptedException {
        LogServer.Request request = server.requests.poll(5, TimeUnit.SECONDS);
        assertTrue("an upload arrives", request != null);
        return request;
    }

    /**
     * Ten rounds of a 30 ms sleep followed by draining the main looper, about 300 ms in all. This
     * gives background work time to post its result and then runs that result.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks a button by resource name in the most recently shown dialog, then drains the looper
     * so work posted by the click handler runs.
     */
    private static void click(String buttonName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(UIManager.getID(dialog.getContext(), buttonName)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initShowsGuideThenPermissionDialogAndAnswersZero() throws Exception {
        BaseChannel channel = channel();
        channel.init(activity, answer("init"));
        // Without SHOW_POPUP, init first shows the guide dialog, and accepting it answers nothing
        // yet. The answer 0 comes only after the permission dialog's btn_determine.
        click("btn_use");
        assertEquals(Collections.emptyList(), answers);
        click("btn_determine");
        settle();
        assertEquals(Arrays.asList("init 0"), answers);
        // After init a tip popup stays on top until the permission result is passed in, and that
        // result dismisses it.
        PopupWindow topTip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(topTip.isShowing());
        channel.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        assertFalse(topTip.isShowing());
    }

    @Test
    public void initWithShowPopupSkipsDialogsAndFailedInitAnswersMinusOne() throws Exception {
        meta.putString("SHOW_POPUP", "1");
        channel().init(activity, answer("init"));
        settle();
        // An empty app id makes the second init fail and answer -1.
        meta.putString("QC_SMALL_APP_ID", "");
        channel().init(activity, answer("failed"));
        settle();
        meta.remove("SHOW_POPUP");
        assertEquals(Arrays.asList("init 0", "failed -1"), answers);
    }

    @Test
    public void loginLogoutAndSignedEventUploads() throws Exception {
        BaseChannel channel = initialised();
        channel.login(activity, answer("login"), answer("logout"));
        settle();
        // Login answers 0 on its own. The login response then carries the user data that logout
        // works from, and logout answers 0.
        channel.onLoginRsp(activity, "{\"data\":{\"user_account\":\"p1\",\"token\":\"t\"}}");
        channel.logout(activity);
        assertEquals(Arrays.asList("login 0", "logout 0"), answers);

        server.requests.clear();
        // One enterServer event leads to two signed uploads whose arrival order isn't fixed, so
        // the paths are sorted before they are compared.
        channel.postEvent(activity, "enterServer", "{\"serverId\":\"1\"}");
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LogServer.Request request = upload();
            assertTrue(request.signed);
            assertEquals("enterServer", request.params.get("event"));
            paths.add(request.path);
        }
        Collections.sort(paths);
        assertEquals(Arrays.asList("/log/common", "/log/server_role"), paths);
    }

    @Test
    public void firstLoginIsARegisterReportedToMedia() throws Exception {
        BaseChannel channel = initialised();
        // The media log must show onRegister exactly once across two logins, which means only the
        // first login counts as a register; both logins still answer 0.
        channel.applicationCreate(activity.getApplicationContext());
        channel.login(activity, answer("login"), answer("logout"));
        channel.login(activity, answer("login"), answer("logout"));
        int registers = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ToutiaoLogicMedia")) {
            registers += item.msg.equals("onRegister") ? 1 : 0;
        }
        assertEquals(1, registers);
        assertEquals(Arrays.asList("login 0", "login 0"), answers);
    }

    @Test
    public void loginNoticeAnswersOnCloseExpiredNoticeAnswersMinusOneAndNoResultAnswersZero() throws Exception {
        // An array, so the anonymous INAPI below can read the reply while the test swaps it
        // between calls.
        final JSONObject[] reply = {new JSONObject("{\"openId\":\"o\",\"authCode\":\"a\",\"appId\":\"1\",\"notice\":\"news\"}")};
        // Replaces INAPI's singleton through reflection with a subclass whose login answers at
        // once with reply[0].
        Field instance = INAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new INAPI() {
            @Override
            public void login(Activity activity, ICallback callback, ICallback logoutCallback) {
                callback.callback(0, reply[0]);
            }
        });
        try {
            BaseChannel channel = channel();
            channel.login(activity, answer("login"), answer("logout"));
            // A reply carrying a notice holds the answer back until the notice dialog's
            // btn_confirm is clicked.
            assertEquals(Collections.emptyList(), answers);
            click("btn_confirm");
            // With expire_in set to -1, the same path answers -1 once the notice is confirmed.
            reply[0].put("expire_in", -1);
            channel.login(activity, answer("expired"), answer("logout"));
            click("btn_confirm");
            // A null reply answers 0 with no dialog, since no click follows.
            reply[0] = null;
            channel.login(activity, answer("no result"), answer("logout"));
        } finally {
            // Clears the replaced singleton even when an assert fails, so later tests don't get
            // the subclass.
            instance.set(null, null);
        }
        assertEquals(Arrays.asList("login 0", "expired -1", "no result 0"), answers);
    }

    @Test
    public void lifecycleReachesThePaymentService() throws Exception {
        // The PaidQdSDK installed here records what the channel passes on to it: lifecycle calls,
        // the order sent, and its repair listener.
        PaidQdSDK sdk = PaidQdSDK.install();
        BaseChannel channel = channel();
        channel.onCreate(activity, null);
        channel.onResume(activity);
        channel.onPause(activity);
        channel.onDestroy(activity);
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onDestroy"), sdk.lifecycle);
    }

    @Test
    public void buyMapsEachPaymentCode() throws Exception {
        PaidQdSDK sdk = PaidQdSDK.install();
        BaseChannel channel = channel();
        sdk.buyAnswer = new JSONObject("{\"pay_oid\":\"o1\",\"money\":\"600\"}");
        List<Boolean> tipShown = new ArrayList<>();
        // Traced mapping of payment codes: 2 gives 0; 1, 4 and 8 give 102; 10 gives 103; 10001 and
        // 10002 give no answer. After 10001 the latest dialog is showing, and after 10002 it is
        // not.
        for (int code : new int[]{2, 1, 4, 8, 10, 10001, 10002}) {
            sdk.buyCode = code;
            channel.buy(activity, "cp1", 600, "gem", "gems", 1, "", "r1", "hero", "1", "0",
                    "S1", "1", "", 0, "", "", answer("buy" + code));
            if (code > 10000) {
                tipShown.add(ShadowDialog.getLatestDialog().isShowing());
            }
        }
        settle();
        assertEquals(Arrays.asList("buy2 0", "buy1 102", "buy4 102", "buy8 102", "buy10 103"), answers);
        assertEquals(Arrays.asList(true, false), tipShown);
        // The successful buy sends the order as pay_oid and money from the service's reply, giving
        // "o1:600".
        assertEquals("o1:600", sdk.sentOrder);
    }

    @Test
    public void repairOrdersReachTheGameAndABadAmountSendsZero() throws Exception {
        PaidQdSDK sdk = PaidQdSDK.install();
        BaseChannel channel = initialised();
        channel.setOnRepairListener(activity, answer("repair"));
        // Repair code 2 delivers the order and answers 0. The amount "abc" is not a number, so the
        // order is sent with 0 as "o2:0".
        sdk.repairListener().onRepair(2, "", Arrays.asList(new RepairOrderEntity("o2", "c2", "p", "abc")));
        assertEquals("o2:0", sdk.sentOrder);
        // Code 1 is a failed lookup: nothing is sent, so sentOrder stays "o2:0", and the game gets
        // no second answer.
        sdk.repairListener().onRepair(1, "failed", Arrays.asList(new RepairOrderEntity("o3", "c3", "p", "5")));
        assertEquals("o2:0", sdk.sentOrder);
        assertEquals(Arrays.asList("repair 0"), answers);
    }

    @Test
    public void rewardVideoAnswersAndAdLogUploads() throws Exception {
        BaseChannel channel = initialised();
        channel.loadRewardVideoAd(activity, "reward", "", answer("load"));
        channel.showRewardVideoAd(activity, "reward", "", answer("show"));
        channel.loadInterstitialAd(activity, "inter", "", answer("loadInter"));
        channel.showInterstitialAd(activity, "inter", "", answer("showInter"));
        channel.loadInfoNativeAd(activity, "native", "", 1, 1, answer("loadNative"));
        channel.showInfoNativeAd(activity, "native", "", 1, 1, 0, 0, answer("showNative"));
        // Loads answer 207. Showing the reward video answers 201 and then 204, the interstitial
        // answers 201, and the native ad answers 203.
        assertEquals(Arrays.asList("load 207", "show 201", "show 204", "loadInter 207", "showInter 201",
                "loadNative 207", "showNative 203"), answers);
        // Loads log event 1; the reward at 204, the interstitial at 201, the native at 203 log 2.
        List<String> events = new ArrayList<>();
        // Six signed uploads to /log/ad, one load event and one show event for each of the three
        // ad types.
        for (int i = 0; i < 6; i++) {
            LogServer.Request request = upload();
            assertEquals("/log/ad", request.path);
            assertTrue(request.signed);
            events.add(request.params.get("type") + " " + request.params.get("event"));
        }
        Collections.sort(events);
        assertEquals(Arrays.asList("Interstitial 1", "Interstitial 2", "Native 1", "Native 2",
                "RewardedVideo 1", "RewardedVideo 2"), events);
    }

    @Test
    public void trackingNamesAlsoGoToTrackingAndOtherNamesOnlyToCommon() throws Exception {
        BaseChannel channel = initialised();
        // A tracking name gives two uploads, one to /log/tracking and one to /log/common, in
        // either order.
        channel.postEvent(activity, "showLoginDialog", "");
        List<String> paths = new ArrayList<>(Arrays.asList(upload().path, upload().path));
        Collections.sort(paths);
        assertEquals(Arrays.asList("/log/common", "/log/tracking"), paths);
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        // The map is sent as JSON in the text parameter. No second upload arrives within 300 ms,
        // so a non-tracking name goes only to /log/common.
        channel.postEvent(activity, "levelUp", params);
        LogServer.Request request = upload();
        assertEquals("/log/common", request.path);
        assertEquals("{\"level\":3}", request.params.get("text"));
        assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void nothingIsUploadedWithoutUidAppIdOrChannel() throws Exception {
        // Empties uid, app id and channel one at a time, restoring each before the next. No upload
        // may arrive for any of the three cases.
        initialised();
        SmallManager manager = SmallManager.getInstance();
        String uid = manager.getUid();
        manager.setUid("");
        new LogModel().uploadGame(activity, "levelUp", new HashMap<String, Object>());
        manager.setUid(uid);
        manager.setAppId("");
        new LogModel().uploadGame(activity, "levelUp", new HashMap<String, Object>());
        manager.setAppId("10001");
        manager.setJunhaiChannel("");
        new LogModel().uploadGame(activity, "levelUp", new HashMap<String, Object>());
        assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void privacyDialogAndExitAnswer() throws Exception {
        PaidQdSDK sdk = PaidQdSDK.install();
        BaseChannel channel = channel();
        // The privacy dialog answers 300. Exit answers 0 with the service's default exit code, and
        // answers 100 once exitCode is set to 0.
        channel.showPrivacyDialog(activity, answer("privacy"));
        channel.exit(activity, answer("exit"));
        sdk.exitCode = 0;
        channel.exit(activity, answer("stay"));
        assertEquals(Arrays.asList("privacy 300", "exit 0", "stay 100"), answers);
    }
}
