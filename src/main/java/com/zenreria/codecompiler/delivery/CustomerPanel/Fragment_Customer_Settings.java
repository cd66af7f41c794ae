/*
 * Shows a customer settings screen with two controls: a collapsible panel for changing the
 * password, and a switch for the food-instruction flags kept in the "Login" shared preferences. A
 * password change checks the typed old password against the "Password" preference and asks for
 * confirmation. It then writes the new value to Firebase under the node named by the "database"
 * argument and the stored "UserID", and restarts at Splash. loadData derives the switch state from
 * which flag keys exist, and the switch listener adds or removes those keys.
 */
package com.zenreria.codecompiler.delivery.CustomerPanel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Startup.Splash;

import java.util.HashMap;
import java.util.Map;

public class Fragment_Customer_Settings extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    EditText etOldPass, etNewPass, etRetypePass;
    TextView tvPassword, tvDemo;
    Switch aSwitch;
    Button btnUpdatePass;
    LinearLayout lyPass;
    SwipeRefreshLayout swipe;
    /**
     * Handle to the "Login" preferences, assigned in onViewCreated before loadData first runs;
     * loadData and the switch listener both read and edit the same flag keys through it.
     */
    SharedPreferences sp;
    /**
     * Captured on each update click; the Yes handler reads newPass when it is pressed, so it
     * writes the value from the most recent update click.
     */
    String oldPass, newPass, retypePass;
    Confirm confirm;
    /**
     * Top-level Firebase child name read from the "database" argument; the new password is written
     * at database/UserID.
     */
    String database;

    SharedPreferenceConfig preferenceConfig;

    private OnFragmentInteractionListener mListener;

    public Fragment_Customer_Settings() {
        // Required empty public constructor
    }

    /**
     * Puts param1 and param2 under their keys; onViewCreated also reads a "database" key from the
     * same arguments, which this factory does not add.
     */
    public static Fragment_Customer_Settings newInstance(String param1, String param2) {
        Fragment_Customer_Settings fragment = new Fragment_Customer_Settings();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment__customer__settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before loadData below, which calls sp.contains.
        sp = getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        swipe = view.findViewById(R.id.swipe_customer_settings);
        preferenceConfig = new SharedPreferenceConfig(getActivity());
        // Unlike onCreate, this line does not check getArguments() for null, so the fragment
        // expects arguments to be present by this point.
        database = getArguments().getString("database");

        aSwitch = view.findViewById(R.id.sw_instructions);
        tvPassword = view.findViewById(R.id.tv_setting_passChange);
        etOldPass = view.findViewById(R.id.et_settings_oldPass);
        etNewPass = view.findViewById(R.id.et_setting_new_pass);
        etRetypePass = view.findViewById(R.id.et_setting_retypePass);
        btnUpdatePass = view.findViewById(R.id.btn_setting_updatePass);
        lyPass = view.findViewById(R.id.ly_setting_password);
        tvDemo = view.findViewById(R.id.tv_setting_demo);
        confirm = new Confirm(getActivity());

        // Tapping the title toggles the password panel and swaps the end arrow: ic_down when
        // collapsed, ic_up when expanded.
        tvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lyPass.getVisibility() == View.VISIBLE) {
                    lyPass.setVisibility(View.GONE);
                    tvPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_down), null);
                } else {
                    lyPass.setVisibility(View.VISIBLE);
                    tvPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_up), null);
                }
            }
        });

        btnUpdatePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears errors from an earlier attempt so that only the first failing check below
                // shows an error.
                etOldPass.setError(null);
                etNewPass.setError(null);
                etRetypePass.setError(null);

                oldPass = etOldPass.getText().toString();
                newPass = etNewPass.getText().toString();
                retypePass = etRetypePass.getText().toString();

                // Checks run in order and stop at the first failure; for example, an empty old
                // password and an empty new password flag only the old-password field.
                if (oldPass.isEmpty()) {
                    etOldPass.setError("Enter valid old password");
                } else if (newPass.isEmpty()) {
                    etNewPass.setError("Enter new password");
                } else if (retypePass.isEmpty()) {
                    etRetypePass.setError("Retype password");
                } else if (!newPass.equals(retypePass)) {
                    Toast.makeText(getActivity(), "Both password didn't match", Toast.LENGTH_SHORT).show();
                    etNewPass.setText(null);
                    etRetypePass.setText(null);
                } else if (oldPass.equals(getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Password", null))) {
                    confirm.show();
                    confirm.getTvMessage().setText("You have to log in again to set new password");

                    // Declining dismisses the dialog and leaves the screen through onBackPressed
                    // without writing anything.
                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirm.dismiss();
                            Toast.makeText(getActivity(), "Password didn't changed", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }
                    });

                    // Accepting writes only the "password" child through updateChildren, so other
                    // children of the user node stay as they are.
                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("password", newPass);
                            FirebaseDatabase.getInstance().getReference().child(database).child(getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null)).updateChildren(map);
                            Toast.makeText(getActivity(), "Password changed successfully", Toast.LENGTH_SHORT).show();
                            // Writes a false login status, then starts Splash and finishes this
                            // activity so the user passes through startup again.
                            preferenceConfig.writeLoginStatus(false);
                            startActivity(new Intent(getActivity(), Splash.class));
                            getActivity().finish();
                        }
                    });
                } else {
                    etOldPass.setError("Old password didn't match");
                    etOldPass.setText(null);
                }
            }
        });

        // Runs before the switch listener is attached, so setting the initial checked state does
        // not trigger the add/remove logic.
        loadData();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Checked removes all seven flag keys and unchecked writes "yes" to each of them. The
        // loadData call inside then computes the same state the switch already has, so setChecked
        // does not re-enter this listener.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (aSwitch.isChecked()) {
                    sp.edit().remove("foodSelect").remove("foodAdd").remove("foodCart").remove("selectLocation").remove("mapSelect").remove("homeInstruction").remove("foodSelectRes").apply();
                    loadData();
                    Toast.makeText(getActivity(), "Food instructions activated", Toast.LENGTH_SHORT).show();
                } else {
                    sp.edit().putString("foodSelect", "yes").putString("foodAdd", "yes").putString("foodCart", "yes").putString("selectLocation", "yes").putString("mapSelect", "yes").putString("homeInstruction", "yes").putString("foodSelectRes", "yes").apply();
                    loadData();
                    Toast.makeText(getActivity(), "Food instructions de-activated", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wraps the switch update in a refresh indicator; the work is synchronous, so the spinner is
     * switched on and off in the same call.
     */
    private void loadData() {
        swipe.setRefreshing(true);
        // Only five of the seven keys are checked, so "homeInstruction" and "foodSelectRes" never
        // affect the switch. For example, if only "mapSelect" exists, the switch turns off.
        if (!sp.contains("foodSelect") && !sp.contains("foodAdd") && !sp.contains("foodCart") && !sp.contains("selectLocation") && !sp.contains("mapSelect")) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }
        swipe.setRefreshing(false);
    }

    /**
     * Forwards the uri to the host activity only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener interface throws
        // immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops onButtonPressed from calling a detached activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
