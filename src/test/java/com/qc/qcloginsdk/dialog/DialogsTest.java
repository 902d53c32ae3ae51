/*
 * Shows each login-SDK dialog on a Robolectric activity and drives it through views found by
 * resource name. Every dialog answers through the one Callable, which collects answers in order,
 * so one list tells which button gave which value.
 */
package com.qc.qcloginsdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<Object> answers = new ArrayList<>();
    /**
     * Shared by every dialog in a test, so the answers list holds them in the order they were
     * shown.
     */
    private final Callable callable = new Callable() {
        @Override
        public void call(Object answer) {
            answers.add(answer);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Always looks in the most recently shown dialog, so each step acts on the dialog just opened.
     */
    private View view(String name) {
        return ShadowDialog.getLatestDialog().findViewById(UIManager.getID(activity, name));
    }

    /**
     * Drains the main looper after the click so that the dismissal and the answer have happened
     * before the asserts.
     */
    private void click(String name) {
        view(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsCloseTheDialogAndAnswer() {
        new PermissionDialog(activity).show(callable);
        Dialog permission = ShadowDialog.getLatestDialog();
        click("btn_determine");
        assertTrue(!permission.isShowing());

        new PreLoginTipDialog(activity).show("tip text", callable);
        // The tip dialog puts the given text in its content view and hides back_image while
        // keeping its space (INVISIBLE).
        assertEquals("tip text", ((TextView) view("content")).getText().toString());
        assertEquals(View.INVISIBLE, view("back_image").getVisibility());
        click("btn_positive");

        new GuideDialog(activity).show(callable);
        click("btn_not_use");
        // Each button answers with its own name, minus the btn_ prefix.
        assertEquals(Arrays.asList("determine", "positive", "not_use"), answers);
    }

    @Test
    public void privacyPolicyLoadsThePageOfEachType() {
        // Page paths for types 1 to 4, in order, so pages[type - 1] is the page that type must
        // load.
        String[] pages = {"/privacy/privacy_policy.html?", "/privacy/user_agreement.html?",
                "/privacy/children_privacy.html?", "/privacy/delete_account.html?"};
        for (int type = 1; type <= 4; type++) {
            new PrivacyPolicyDialog(activity).show(false, type, callable);
            String url = shadowOf((WebView) view("webview")).getLastLoadedUrl();
            // The loaded URL must contain both the type's page and a sign parameter.
            assertTrue(url, url.contains(pages[type - 1]) && url.contains("sign="));
            // With false as the first argument, the button panel is removed from the layout
            // (GONE).
            assertEquals(View.GONE, view("button_panel").getVisibility());
            // back_image closes the dialog, which the next line checks.
            click("back_image");
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void welcomeBarGreetsTheAccount() {
        WelcomeBar bar = new WelcomeBar(activity, 0);
        bar.show("player1");
        TextView text = bar.findViewById(UIManager.getID(activity, "welcome_text"));
        // The account name is placed inside a fixed Chinese greeting.
        assertEquals("亲爱的player1，欢迎回来！", text.getText().toString());
        assertTrue(bar.isShowing());
    }
}
