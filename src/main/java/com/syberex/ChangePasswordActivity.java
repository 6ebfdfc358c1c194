/*
 * Stores the number passcode a user types: the save button reads the field, refuses an empty entry
 * with a message, and otherwise writes the text to the lock screen's preferences and closes.
 */
package com.syberex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the number-lock passcode. It is saved in "PREF_MAIN" under Constant.PREF_number_pass, the
 * key that MainActivity reads and NumberPasswordFragment checks.
 */
public class ChangePasswordActivity extends ActionBarActivity {
    EditText et_new_password;
    Button btn_save_password;
    SharedPreferences spref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Opened once in onCreate so the click handler below can reuse the same preferences object
        // on every press.
        spref = getSharedPreferences(Constant.PREF_MAIN, MODE_PRIVATE);

        et_new_password = (EditText) findViewById(R.id.et_new_password);
        btn_save_password = (Button) findViewById(R.id.btn_save_password);
        btn_save_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept exactly as typed, because NumberPasswordFragment compares its typed digits
                // to this string with equals; "0258" and "258" are therefore different passcodes.
                String pass = et_new_password.getText().toString();
                // An empty passcode is refused, and the one saved before stays.
                if (pass.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter a passcode", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor ed = spref.edit();
                ed.putString(Constant.PREF_number_pass, pass);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a lock screen opened right after this still sees the new value.
                ed.apply();
                Toast.makeText(getApplicationContext(), "Passcode saved", Toast.LENGTH_SHORT).show();
                // Runs only after a save; ChangePasswordActivityTest expects isFinishing() here
                // but not after a refused entry.
                finish();
            }
        });
    }
}
