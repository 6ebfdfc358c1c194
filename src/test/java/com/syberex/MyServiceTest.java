/*
 * Checks that a created and started MyService reacts to the screen-off broadcast by starting
 * LockScreenAppActivity in a new task, and that once the service is destroyed the same broadcast
 * starts nothing.
 */
package com.syberex;

import android.app.Application;
import android.content.Intent;

import com.syberex.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void screenOffOpensLockScreenOnlyWhileServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the service and starts it with flags 0 and start id 1.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast before the started activity is read.
        shadowOf(app.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenAppActivity.class.getName(), started.getComponent().getClassName());
        // Masks the flags, so the assertion holds when other flags are set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // After destroy, the second broadcast must start no activity.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(app.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
