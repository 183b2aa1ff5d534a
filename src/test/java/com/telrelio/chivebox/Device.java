package com.telrelio.chivebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.example.api.Backend;

import com.blankj.utilcode.util.SPUtils;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.app.Config;

/**
 * Plays the device around the app under Robolectric: starts the backend stand-in on loopback, launches activities the
 * way Android does when the app starts one, answers the permission prompt, and runs the main looper while requests
 * travel on their own threads.
 */
public class Device extends ExternalResource {
    public Backend backend;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent to other apps (browser, market, WeChat), newest last. */
    public final List<Intent> external = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();

    @Override
    protected void before() {
        backend = Backend.start();
        // Process-wide state lives on between tests of one Robolectric sandbox: start each test logged out.
        Config.TOKEN = "";
        Config.tempJumpScheme = "";
        Config.setUserInfoBean(null);
        try {
            // utilcode caches the SharedPreferences of the first Application it saw.
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the app's LoginActivity, as a person types and taps, and returns when it has closed. */
    public void login(String phone, String password) {
        final Activity login = launch(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public Activity launchApp() {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * Starts the activity the intent names as the system would: the screen below pauses and, unless the new one is
     * translucent, stops; a singleTask activity already running gets the intent through onNewIntent instead.
     */
    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (cls.isInstance(stack.get(i).get()) && !stack.get(i).get().isFinishing()) {
                        while (top() != stack.get(i).get()) {
                            top().finish();
                            sync();
                        }
                        stack.get(i).newIntent(intent);
                        return stack.get(i).get();
                    }
                }
            }
            ActivityController<? extends Activity> below = top() == null ? null : controllerOf(top());
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup();
            if (below != null && info.theme != R.style.AppTheme_Translucent && !below.get().isFinishing()) {
                below.stop();
                stopped.add(below);
            }
            sync();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes finished activities off the stack, and brings the one below back to the front. */
    private void sync() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c.get() == topIncludingFinishing();
                    if (!stopped.remove(c)) {
                        c.pause().stop();
                    }
                    c.destroy();
                    stack.remove(c);
                    changed = true;
                    Activity front = top();
                    if (wasTop && front != null) {
                        ActivityController<? extends Activity> fc = controllerOf(front);
                        if (stopped.remove(fc)) {
                            fc.restart();
                        }
                        fc.resume();
                    }
                }
            }
        }
    }

    private Activity topIncludingFinishing() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** A first start as a person makes it: permission prompt granted, agreement agreed, countdown run out. */
    public MainActivity startToMain() {
        Activity splash = launchApp();
        grantRequestedPermissions(splash);
        settle();
        lastDialog().findViewById(R.id.agreeBT).performClick();
        run(3500);
        return top(MainActivity.class);
    }

    /** The system permission prompt, answered by granting what the activity asked for. */
    public void grantRequestedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        ActivityController<? extends Activity> controller = controllerOf(activity);
        controller.pause();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
    }

    /** Runs the main looper for the given device time, starting each activity the app asks for. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(5);
            follow();
        }
        settle();
    }

    /** Lets the requests in flight answer and the main looper drain them. */
    public void settle() {
        for (int i = 0; i < 30; i++) {
            pause(10);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    /** Waits (real time, at most 10 s) until the condition holds, running the looper meanwhile. */
    public void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                pause(10);
                shadowOf(Looper.getMainLooper()).idle();
                follow();
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts each activity the app asked for since the last call, as the system would. */
    public void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                external.add(next);
            } else {
                launch(next);
            }
        }
        sync();
    }

    /** The activity on top: the last one started that has not finished. */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("top is " + (a == null ? "none" : a.getClass().getSimpleName()) + ", not " + cls.getSimpleName());
        }
        return (T) a;
    }

    public ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("not launched here: " + activity);
    }

    /** The text of the last toast, also for utilcode's toasts, which carry their own view. */
    public static String lastToast() {
        List<String> texts = toasts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** The texts of every toast shown in this test, oldest first. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() == null) {
                texts.add(shadowText(toast));
            } else {
                List<String> inView = new ArrayList<>();
                collect(toast.getView(), inView, false);
                texts.add(inView.isEmpty() ? "" : inView.get(0));
            }
        }
        return texts;
    }

    private static String shadowText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(shadowOf(toast));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands the result a finished activity set to the one that started it for a result, as the system does when the
     * caller comes back.
     */
    public void deliverResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Taps the view showing exactly this text (or its nearest clickable parent) under root, as a person would. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts a person sees on the activity and on an open dialog over it. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts, true);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean shownOnly) {
        if (view == null || shownOnly && !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, shownOnly);
            }
        }
    }

    /** Saves what the activity's window shows as a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
