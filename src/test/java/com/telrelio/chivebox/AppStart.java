package com.telrelio.chivebox;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start here (README: mvn -Pstart test): the backend stand-in on loopback, the launcher activity as the home
 * screen starts it, the permission prompt answered by granting, the main looper run for a few seconds of device time.
 * Saves target/start.png and prints the activity reached and its visible texts. Pass -Dagree=true to tap "agree" on
 * the first-run agreement dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Rule
    public Device device = new Device();

    @Test
    public void start() throws Exception {
        Activity splash = device.launchApp();
        device.grantRequestedPermissions(splash);
        device.run(1000);
        if (Boolean.getBoolean("agree") && Device.lastDialog() != null && Device.lastDialog().isShowing()) {
            Device.lastDialog().findViewById(R.id.agreeBT).performClick();
        }
        device.run(5000);
        Activity top = device.top();
        File png = new File("target/start.png");
        Device.screenshot(top, png);
        System.out.println("Activity: " + top.getClass().getName());
        for (String text : Device.visibleTexts(top)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
