/*
 * The example: plays the game's part under Robolectric. It sets the game's meta-data, starts the
 * log server replacement on this machine, creates the channel through ChannelFactory and calls each
 * job, printing what comes back. Run it with `mvn -B -Pexample test`.
 */
package com.qc.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.qc.logserver.LogServer;
import com.qc.qcsmallsdk.ChannelFactory;
import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.res.UIManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs under Robolectric, so the activity, dialogs, package manager and main looper are simulated
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * One value serves as the log server's secret and as the QC_SMALL_SECRET meta-data, so both
     * sides share it.
     */
    private static final String SECRET = "example-secret";

    @Test
    public void playTheGame() throws Exception {
        // Port 0 is passed in; the address used below is read through baseUrl() only after start.
        LogServer server = new LogServer(0, SECRET);
        server.start();
        System.setProperty("qc.http.base", server.baseUrl());

        // The shadow package manager exposes the app's mutable meta-data bundle; editing it before
        // createChannel lets the SDK read these values as manifest meta-data.
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        meta.putString("QC_SMALL_APP_ID", "10001");
        meta.putString("QC_SMALL_SECRET", SECRET);
        meta.putString("QC_CHANNEL", "example");

        // setup() takes the activity through create, start and resume, so dialogs have a live
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseChannel channel = ChannelFactory.createChannel(activity);
        System.out.println("channel: " + channel.getClass().getName());

        channel.applicationCreate(activity.getApplicationContext());
        System.out.println("applicationCreate: done");

        // settle() follows each step that starts network work or a dialog, so posted answers reach
        // the callbacks before the next step.
        channel.init(activity, answer("init"));
        settle();
        // The clicks answer the dialogs that init shows, in order: btn_use is the name GuideDialog
        // gives its "use" button, then btn_determine is clicked on whichever dialog is on top
        // next.
        click("btn_use");
        click("btn_determine");
        settle();

        channel.login(activity, answer("login"), answer("logout"));
        settle();
        channel.onLoginRsp(activity, "{\"data\":{\"user_account\":\"player1\",\"token\":\"t-1\"}}");
        System.out.println("onLoginRsp: done");
        channel.setOnRepairListener(activity, answer("repair"));

        channel.postEvent(activity, "enterServer", "{\"serverId\":\"1\",\"serverName\":\"S1\"}");
        channel.postEvent(activity, "createRole", "{\"roleId\":\"r1\",\"roleName\":\"Hero\"}");
        channel.postEvent(activity, "roleLogin", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}");
        channel.postEvent(activity, "showLoginDialog", "");
        channel.postEvent(activity, "levelUp", "{\"level\":\"2\"}");
        // The Map overload is tried too, with an int level of 3 where the text form above sent
        // "2".
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        channel.postEvent(activity, "levelUp", params);
        settle();
        System.out.println("postEvent: done");

        // Positional: totalCharge 600, product gem60, count 1, role r1 Hero at level "1", vip "0",
        // server S1 with id "1", balance 0.
        channel.buy(activity, "cp-order-1", 600, "gem60", "60 gems", 1, "a bag of gems", "r1", "Hero",
                "1", "0", "S1", "1", "", 0, "", "", answer("buy"));
        settle();

        channel.loadRewardVideoAd(activity, "reward-1", "", answer("loadRewardVideoAd"));
        channel.showRewardVideoAd(activity, "reward-1", "", answer("showRewardVideoAd"));
        channel.loadInfoNativeAd(activity, "native-1", "", 600, 200, answer("loadInfoNativeAd"));
        channel.showInfoNativeAd(activity, "native-1", "", 600, 200, 0, 0, answer("showInfoNativeAd"));
        channel.closeInfoStreamAd(activity);
        System.out.println("closeInfoStreamAd: done");
        channel.loadInterstitialAd(activity, "inter-1", "", answer("loadInterstitialAd"));
        channel.showInterstitialAd(activity, "inter-1", "", answer("showInterstitialAd"));
        settle();

        channel.showPrivacyDialog(activity, answer("showPrivacyDialog"));

        // Lifecycle hooks go in the order an activity would see them, with a null saved state and
        // empty intents and permission arrays.
        channel.onCreate(activity, null);
        channel.onStart(activity);
        channel.onResume(activity);
        channel.onWindowFocusChanged(activity, true);
        channel.onConfigurationChanged(activity, new Configuration());
        channel.onActivityResult(activity, 1, Activity.RESULT_OK, new Intent());
        channel.onNewIntent(activity, new Intent());
        channel.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        channel.onSaveInstanceState(activity, new Bundle());
        channel.onBackPressed(activity);
        channel.onPause(activity);
        channel.onStop(activity);
        channel.onRestart(activity);
        channel.onDestroy(activity);
        System.out.println("lifecycle: done");

        channel.logout(activity);
        settle();
        channel.exit(activity, answer("exit"));
        settle();

        System.out.println("log server received " + server.requests.size() + " uploads");
        server.stop();
    }

    /**
     * Labels each printed answer with the job's name, so output lines can be matched to their
     * calls.
     */
    private static IQcCallback answer(final String call) {
        return new IQcCallback() {
            @Override
            public void callback(int code, JSONObject data) {
                System.out.println(call + ": " + code + " " + data);
            }
        };
    }

    /** Lets the uploads reach the server and their answers come back on the main looper. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep plus a main-looper idle allow about one second. The sleep
        // lets HttpHelper's worker thread finish, and the idle runs the Handler posts that carry
        // its answers.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks a button of the dialog on top, as a person would. */
    private static void click(String buttonName) {
        // Needs a showing dialog that holds the named button; the id is looked up by name through
        // UIManager, as the dialogs do for their own buttons.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(UIManager.getID(dialog.getContext(), buttonName)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
