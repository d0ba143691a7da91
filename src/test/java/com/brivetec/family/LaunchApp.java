package com.brivetec.family;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Robolectric, as the host, creates AssessmentApplication
 * from the manifest and launches the LAUNCHER activity; the app's own code moves on. Started twice:
 * a first run (splash, then the guide) and a later run (splash, then login). Prints each screen it
 * reaches and its visible text.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stand-in server at " + server.url());
        for (int run = 1; run <= 2; run++) {
            Activity screen = launch();
            System.out.println("run " + run + ": reached " + screen.getClass().getSimpleName());
            System.out.println("  text: " + visibleText(screen.getWindow().getDecorView()));
        }
    }

    static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
