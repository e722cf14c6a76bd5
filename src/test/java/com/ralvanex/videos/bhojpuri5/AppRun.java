/*
 * Provides launch and wait helpers for the Robolectric tests and StartApp. launch starts the
 * backend before building MainActivity, then polls the main looper until both adapters exist.
 * Tests reuse idleUntil to wait for a condition, and, with a condition that never holds, just to
 * let queued work run for a fixed time.
 */
package com.ralvanex.videos.bhojpuri5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Does the host's part for the start and the tests: the backend stand-in, the launch, the main looper. */
class AppRun {

    static MainActivity launch() throws Exception {
        Backend.start();
        // setup() drives the activity through create, start, resume and visible before the wait
        // begins.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(10000, () -> activity.allAppsAdapter != null && activity.mainListAdapter != null);
        return activity;
    }

    /** Runs the main looper until done holds, for the given time at the most. */
    static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        // Returns false on timeout rather than throwing; each round idles the looper and then
        // sleeps 20 ms so background work can post its results.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the services that the app started, as a device would. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Loads the service class by the intent's component name, then creates and starts it
            // with flags 0 and start id 1, one queued intent at a time until none remain.
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** The texts that the view and those under it show. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons are TextViews too, so their labels are collected; hidden and empty views are
        // skipped, and children are visited depth first in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
