package com.torvatec.remote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in server on loopback, launches the manifest's MAIN/LAUNCHER activity
 * in Robolectric, allows the permissions it asks for, follows the screen it opens and prints that
 * screen's title and visible texts.
 * Robolectric runs only under a JUnit runner, so the launch goes through JUnitCore.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system pick a free port; getPort then reports the one actually bound.
        StandInServer server = new StandInServer(0);
        server.start();
        // Must be set before the JUnit run, while the app's configuration has not yet read the
        // port.
        System.setProperty(ConfigProvider.PORT_PROPERTY, String.valueOf(server.getPort()));
        Result result = new JUnitCore().run(Launch.class);
        server.stop();
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        // System.exit ends the JVM even if threads started during the run are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class named by the launch intent must be an Activity, or asSubclass throws
            // ClassCastException. setup() drives the activity through create, start and resume.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                // A user who allows the requested permissions.
                System.out.println("Allowed: " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // An array of zeros answers each requested permission with PERMISSION_GRANTED,
                // which is 0.
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            // Only the first activity the screen started is followed, one step and no further.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.println("Title: " + screen.getTitle());
            print(screen.getWindow().getDecorView());
        }

        private static void print(View view) {
            // Returning here also skips this view's children, which could not be shown anyway.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // Text is printed as is. An empty field with the hint "Password" prints as "
                // [Password]", and an empty field without a hint prints nothing.
                if (text.getText().length() > 0) {
                    System.out.println("  " + text.getText());
                } else if (text.getHint() != null) {
                    System.out.println("  [" + text.getHint() + "]");
                }
            }
            // Depth-first walk, each view before its children, children in index order.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
