/*
 * Records a new unlock pattern in two draws on the MaterialLockView. The first draw is kept in
 * memory, and the second must match it. A match saves the pattern, marks setup as done, switches
 * the stored lock type to pattern and closes the screen. Once PATTERN_FIRST is "YES", draws go
 * only to the listener's default handling.
 */
package com.syberex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.syberex.view.MaterialLockView;

import java.util.List;

public class PatternLockActivity extends ActionBarActivity {
    TextView tv_pattern_title;
    SharedPreferences spref;
    private String patternString;
    MaterialLockView materialLockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);
        // Hides the action bar for a full-screen drawing view.
        getSupportActionBar().hide();
        spref = getSharedPreferences("PREF_MAIN", MODE_PRIVATE);
        // Read once at creation and made final so the listener can use it, so this value does not
        // change while the screen stays open.
        final String str_pattern_first_time=spref.getString("PATTERN_FIRST","");
        String str_pattern_path=spref.getString("PATTERN_PATH","");

        tv_pattern_title = (TextView) findViewById(R.id.tv_pattern_title);

        materialLockView = (MaterialLockView) findViewById(R.id.pattern_lockk);
        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                super.onPatternStart();
            }


            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {

                // For example, with PATTERN_FIRST unset, the first draw is stored, the second
                // identical draw saves, and a different second draw is rejected.
                if (!str_pattern_first_time.equals("YES")){
                    // Holds the first draw for the whole activity, so after a mismatch the user
                    // only redraws the confirmation, not the first pattern.
                    if (patternString==null){
                        patternString = materialLockView.getPattern().toString();
                        materialLockView.clearPattern();
                        tv_pattern_title.setText("Draw conformation Pattern");
                        Toast.makeText(getApplicationContext(), "Confirm Password", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        // The draws are compared by the string form of getPattern(), and that same
                        // string is what gets stored as PATTERN_PATH.
                        if (patternString.equals(materialLockView.getPattern().toString())){
                            Toast.makeText(getApplicationContext(), "PATTERN CORRECT", Toast.LENGTH_SHORT).show();
                            materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                            SharedPreferences.Editor ed=spref.edit();
                            ed.putString("PATTERN_FIRST","YES");
                            ed.putString("PATTERN_PATH",patternString);
                            // MainActivity leaves the lock type to this save, so pattern lock is
                            // never on without a pattern.
                            ed.putBoolean("NO_LOCK",false);
                            ed.putBoolean("NUMBER_LOCK",false);
                            ed.putBoolean("PATTERN_LOCK",true);
                            ed.apply();
                            tv_pattern_title.setText("Draw Pattern");

                            finish();
                            return;
                        }else{
                            materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                            Toast.makeText(getApplicationContext(), "PATTERN NOT CORRECT", Toast.LENGTH_SHORT).show();
                            materialLockView.clearPattern();
                        }
                    }
                }


                // Reached after a mismatch or when setup is already done.
                super.onPatternDetected(pattern, SimplePattern);
            }
        });

    }

}
