package com.syberex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syberex.Constant;
import com.syberex.R;

/**
 * Unlock page of the lock screen in number mode: a keypad of the digits 0 to 9 and delete. The
 * passcode saved under Constant.PREF_number_pass closes the lock screen; a wrong entry of its
 * length is cleared with a message.
 */
public class NumberPasswordFragment extends Fragment {
    /** Keypad buttons, at the index of the digit each one types. */
    private static final int[] DIGIT_BUTTONS = {R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3,
            R.id.btn_num4, R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9};
    TextView tv_number_pass;
    String entered = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vv = inflater.inflate(R.layout.fragment_number_password, container, false);
        tv_number_pass = (TextView) vv.findViewById(R.id.tv_number_pass);

        for (int i = 0; i < DIGIT_BUTTONS.length; i++) {
            final String digit = String.valueOf(i);
            vv.findViewById(DIGIT_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeDigit(digit);
                }
            });
        }
        vv.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entered.length() > 0) {
                    entered = entered.substring(0, entered.length() - 1);
                    showEntered();
                }
            }
        });
        return vv;
    }

    private void typeDigit(String digit) {
        String pass = getActivity().getSharedPreferences(Constant.PREF_MAIN, Context.MODE_PRIVATE)
                .getString(Constant.PREF_number_pass, "");
        entered += digit;
        if (entered.equals(pass)) {
            getActivity().finish();
        } else if (entered.length() >= pass.length()) {
            entered = "";
            Toast.makeText(getActivity(), "Wrong passcode", Toast.LENGTH_SHORT).show();
        }
        showEntered();
    }

    /** One dot for each digit typed, so the passcode itself is never shown. */
    private void showEntered() {
        tv_number_pass.setText(entered.replaceAll(".", "\u25CF"));
    }
}
