package com.syberex.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syberex.Constant;
import com.syberex.LockScreenAppActivity;
import com.syberex.R;

/**
 * Main page of the lock screen: the ControlFrag panel and an unlock button. The button reads the
 * mode that LockScreenAppActivity saved as NO_LOCK_STRING: "no_lock" closes the lock screen, any
 * other mode moves the pager to the unlock page before this one.
 */
public class LockScreenMainFragment extends Fragment {
    Button btn_unlock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vv = inflater.inflate(R.layout.fragment_lock_main, container, false);

        getChildFragmentManager().beginTransaction().replace(R.id.frame_control, new ControlFrag()).commit();

        btn_unlock = (Button) vv.findViewById(R.id.btn_unlock);
        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences spref = getActivity().getSharedPreferences(Constant.PREF_MAIN, Context.MODE_PRIVATE);
                if (spref.getString(Constant.PREF_NO_LOCK_STRING, "").equals("no_lock")) {
                    getActivity().finish();
                } else {
                    ((LockScreenAppActivity) getActivity()).viewPager.setCurrentItem(0);
                }
            }
        });
        return vv;
    }
}
