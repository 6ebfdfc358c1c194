/*
 * Checks each pattern drawn on the lock screen against the stored one. MaterialLockView reports
 * the cells when the finger lifts, and the listener set here reads the saved string fresh from
 * preferences. On a match it finishes the hosting activity; otherwise it marks the drawing wrong.
 */
package com.syberex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syberex.Constant;
import com.syberex.R;
import com.syberex.view.MaterialLockView;

import java.util.List;

/**
 * Unlock page of the lock screen in pattern mode. A drawing equal to the pattern saved by
 * PatternLockActivity (as getPattern().toString()) closes the lock screen; any other is shown as
 * Wrong and cleared.
 */
public class PatternLockFragment extends Fragment {
    MaterialLockView materialLockView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vv = inflater.inflate(R.layout.fragment_pattern_lock, container, false);

        materialLockView = (MaterialLockView) vv.findViewById(R.id.pattern_lockk);
        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                // Read on every attempt, so a pattern saved after this page was built is still
                // used.
                String str_pattern_path = getActivity().getSharedPreferences(Constant.PREF_MAIN, Context.MODE_PRIVATE)
                        .getString(Constant.PREF_PATTERN_PATH, "");
                // getPattern() returns a copy, and List.toString joins each Cell's "(row,column)"
                // form; for example, cells 0, 4 and 8 give "[(0,0), (1,1), (2,2)]".
                if (str_pattern_path.equals(materialLockView.getPattern().toString())) {
                    getActivity().finish();
                } else {
                    // Wrong turns every dot red. clearPattern keeps the mode, so the red stays
                    // after the cells are removed until the next touch resets it.
                    materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                    Toast.makeText(getActivity(), "Wrong pattern", Toast.LENGTH_SHORT).show();
                    materialLockView.clearPattern();
                }
            }
        });
        return vv;
    }
}
