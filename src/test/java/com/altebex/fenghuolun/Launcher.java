/*
 * Runs the app's launcher activity once under Robolectric and prints what its window shows. The
 * launch intent comes from the package manager and its class is loaded by name, so the run follows
 * whatever activity the manifest names. The app then gets about two seconds, a hundred rounds of a
 * 20 ms sleep plus draining the main looper, so that answers posted back to the main thread are on
 * screen. Finally it prints the text of every visible text view, depth first, and the latest toast
 * if there was one.
 */
package com.altebex.fenghuolun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does, under Robolectric: the manifest's launcher activity, against the
 * API server at api_url (the stand-in: java stubs/ApiServer.java). Prints what the home screen
 * shows once the server has answered. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
