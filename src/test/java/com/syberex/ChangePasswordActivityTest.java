/*
 * Reaches the change-passcode screen through MainActivity's button, as a user does. It then checks
 * what the save button leaves in the preferences file that the lock screen reads, and whether the
 * screen closes.
 */
package com.syberex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    /**
     * Same file the activity writes to, so the tests read back exactly what the save button
     * stored.
     */
    SharedPreferences spref = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_MAIN, 0);

    private ChangePasswordActivity openFromMainActivity() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_chage_pasword).performClick();
        // getNextStartedActivity pops the intent MainActivity fired. Checking its class first
        // proves the button leads here, before that same intent builds the activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    @Test
    public void savesPasscodeUnderTheKeyMainActivityReads() {
        ChangePasswordActivity activity = openFromMainActivity();
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("2580");
        activity.findViewById(R.id.btn_save_password).performClick();

        assertEquals("2580", spref.getString(Constant.PREF_number_pass, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPasscodeIsRefused() {
        // A passcode is stored first, so the test can see that pressing save with the field left
        // empty keeps "1234" and leaves the screen open.
        spref.edit().putString(Constant.PREF_number_pass, "1234").commit();
        ChangePasswordActivity activity = openFromMainActivity();
        activity.findViewById(R.id.btn_save_password).performClick();

        assertEquals("1234", spref.getString(Constant.PREF_number_pass, null));
        assertFalse(activity.isFinishing());
    }
}
