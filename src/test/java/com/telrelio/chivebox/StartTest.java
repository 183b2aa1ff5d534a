/*
 * Runs the app's start sequence under Robolectric through the Device rule, which launches the app,
 * answers its runtime permission requests and waits with settle, run and until. Each test reaches
 * the agreement dialog or the countdown and then checks which activity is on top afterwards, along
 * with any toast or intent extra.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telrelio.chivebox.activity.CustomActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The splash with its permission prompt, first-run agreement, backend image and scheme, and countdown. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Device device = new Device();

    /**
     * Shared first-run path: launch, grant what the splash asked for, settle, then hand back the
     * agreement dialog, which must already be showing so a test can click its agree or disagree
     * button.
     */
    private Dialog startToAgreement() {
        Activity splash = device.launchApp();
        assertTrue(splash instanceof SplashActivity);
        device.grantRequestedPermissions(splash);
        device.settle();
        Dialog dialog = Device.lastDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingLeadsToTheMainScreenAndIsNotAskedAgain() {
        startToAgreement().findViewById(R.id.agreeBT).performClick();
        // The wait has to outlast the splash countdown. The countdown test still sees "2s" after
        // 1100, so 3500 is past its end.
        device.run(3500);
        device.top(MainActivity.class);
        // Agreeing must show no toast at all, unlike disagreeing, which shows toast_tips.
        assertEquals(Collections.emptyList(), Device.toasts());

        device.top().finish();
        device.settle();
        Activity again = device.launchApp();
        device.settle();
        // On the second launch, no showing dialog may belong to the new splash. A dialog still
        // tracked from the first run has a different owner and so does not fail this check.
        assertFalse(Device.lastDialog() != null && Device.lastDialog().isShowing() && Device.lastDialog().getOwnerActivity() == again);
        device.run(3500);
        device.top(MainActivity.class);
    }

    /** A start after the first, whose permission prompt comes back (the permissions were taken away meanwhile). */
    private Activity startAgainWithThePrompt() {
        device.startToMain().finish();
        device.settle();
        // Taking CAMERA away makes the next splash ask for permissions again, while the agreement
        // given on the first start is not shown.
        shadowOf(device.app()).denyPermissions(Manifest.permission.CAMERA);
        Activity splash = device.launchApp();
        device.grantRequestedPermissions(splash);
        return splash;
    }

    @Test
    public void theCountdownRunsOnceAfterThePrompt() {
        Activity splash = startAgainWithThePrompt();
        // 1100 in, the label reads "2s". A further 2500, 3600 in all, must land on MainActivity
        // exactly once.
        device.run(1100);
        assertEquals("2s", ((TextView) splash.findViewById(R.id.btn_count_down)).getText().toString());
        device.run(2500);
        device.top(MainActivity.class);
    }

    @Test
    public void leavingDuringTheCountdownOpensNothingAfterwards() {
        Activity splash = startAgainWithThePrompt();
        // Leaving during the countdown must cancel its pending start: after waiting past it,
        // device.top() is null.
        splash.onBackPressed();
        device.settle();
        device.run(3500);
        assertEquals(null, device.top());
    }

    @Test
    public void disagreeingClosesTheAppWithTheTip() {
        startToAgreement().findViewById(R.id.disagreeBT).performClick();
        device.settle();
        // Disagreeing shows the R.string.toast_tips text and leaves no activity on top.
        assertEquals(device.app().getString(R.string.toast_tips), Device.lastToast());
        assertEquals(null, device.top());
    }

    @Test
    public void tappingTheSplashImageOpensItsSchemeOnTheMainScreen() {
        startToAgreement().findViewById(R.id.agreeBT).performClick();
        device.settle();
        // The splash image is tapped before the countdown ends. Within 1500 it must open
        // CustomActivity with page id "newcomer".
        device.top().findViewById(R.id.iv_splash).performClick();
        device.run(1500);
        CustomActivity page = device.top(CustomActivity.class);
        assertEquals("newcomer", page.getIntent().getStringExtra("BUNDLE_KEY_PAGE_ID"));
    }
}
