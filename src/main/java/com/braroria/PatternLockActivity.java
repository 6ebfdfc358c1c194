/*
 * Two-step pattern setup: the first pattern drawn is kept in memory, the second must match it, and
 * a match saves the pattern to "PREF_MAIN", sets the stored lock type to pattern and closes the
 * screen. Whether setup runs is decided once in onCreate from PATTERN_FIRST; when that reads
 * "YES", drawn patterns go straight to the listener's default handling and nothing is saved.
 */
package com.braroria;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.syberex.view.MaterialLockView;

import java.util.List;

public class PatternLockActivity extends ActionBarActivity{


    MaterialLockView materialLockView;
    TextView tv_pattern_title;
    SharedPreferences spref;
    /**
     * String form of the first drawn pattern; null until the first draw, then kept across failed
     * confirmations.
     */
    private String patternString;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);
        getSupportActionBar().hide();

        spref = getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE);

        // Read once and captured by the listener, so saving PATTERN_FIRST below does not change
        // how this instance behaves before finish().
        final String str_pattern_first_time = spref.getString("PATTERN_FIRST", "");

        spref.getString("PATTERN_PATH", "");

        tv_pattern_title = (TextView) findViewById(R.id.tv_pattern_title);
        materialLockView = (MaterialLockView) findViewById(R.id.pattern_lockk);

        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener()
        {
            @Override
            public void onPatternStart() {
                super.onPatternStart();
            }

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern)
            {
                // MainActivity opens this screen only when PATTERN_PATH is empty or "null", which
                // is a separate check from this one.
                if (!str_pattern_first_time.equals("YES")) {
                    if (null == patternString) {
                        // The pattern comes from the view's getPattern(), not from the pattern
                        // argument, and both draws are compared by their string forms.
                        patternString = materialLockView.getPattern().toString();
                        materialLockView.clearPattern();
                        tv_pattern_title.setText("Draw conformation Pattern");
                        Toast.makeText(getApplicationContext(), "Confirm Password", Toast.LENGTH_LONG).show();
                        return;
                    } else if (patternString.equals(materialLockView.getPattern().toString())) {

                        Toast.makeText(getApplicationContext(), "PATTERN CORRECT", Toast.LENGTH_SHORT).show();
                        materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                        SharedPreferences.Editor e = spref.edit();
                        e.putString("PATTERN_FIRST", "YES");
                        e.putString("PATTERN_PATH", patternString);
                        // MainActivity leaves the lock type to this save, so pattern lock is never
                        // on without a pattern.
                        e.putBoolean("NO_LOCK", false);
                        e.putBoolean("NUMBER_LOCK", false);
                        e.putBoolean("PATTERN_LOCK", true);
                        e.apply();
                        tv_pattern_title.setText("Draw Pattern");
                        finish();
                        return;
                    } else {

                        // patternString is kept on a mismatch, so the next draw is checked against
                        // the same first pattern instead of restarting setup.
                        materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                        Toast.makeText(getApplicationContext(), "PATTERN NOT CORRECT", Toast.LENGTH_SHORT).show();
                        materialLockView.clearPattern();
                    }
                }
                // Reached only after a mismatch or when setup is already done; a first draw and a
                // match both return before this.
                super.onPatternDetected(pattern,SimplePattern);
            }
        });
    }
}
