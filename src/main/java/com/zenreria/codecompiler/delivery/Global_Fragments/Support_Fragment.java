/*
 * Shows a support screen where the signed-in user types a complaint and sends it to Firebase
 * Realtime Database under COMPLAIN/<push key>. The complaint carries the user ID and name stored
 * in the "Login" shared preferences, plus a "catagory" string taken from the fragment arguments.
 * After a successful send it shows a toast and goes back. The host activity must implement
 * OnFragmentInteractionListener, or attaching the fragment throws.
 */
package com.zenreria.codecompiler.delivery.Global_Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Constructor.COMPLAIN;
import com.zenreria.codecompiler.delivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.delivery.R;

public class Support_Fragment extends Fragment {
    /**
     * Keys for the two strings that newInstance stores in the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Support_Fragment() {
        // Required empty public constructor
    }

    /**
     * Note that this factory does not set "catagory", which onViewCreated reads from the same
     * arguments bundle.
     */
    public static Support_Fragment newInstance(String param1, String param2) {
        Support_Fragment fragment = new Support_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    EditText etText;
    Button btnText;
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
       return inflater.inflate(R.layout.fragment_support, container, false);
    }
    String message,key,catagory;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etText=view.findViewById(R.id.et_textMessage);
        btnText=view.findViewById(R.id.btnSendText);
        // A caller must supply a "catagory" string in the arguments; without one the value is
        // null, and with no arguments bundle at all this call throws.
        catagory=getArguments().getString("catagory");

        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideKeyBoard.hideKeyboard(getActivity());
                etText.setError(null);


                message=etText.getText().toString();
                // push().getKey() generates a unique, time-ordered key on the client without
                // writing anything; a key is made on every tap, even when validation then fails.
                key= FirebaseDatabase.getInstance().getReference().push().getKey();

                if (message.isEmpty()){
                    etText.setError("Enter your message");
                }
                else {
                    // Both values are null if the login screen never stored them, and null values
                    // are passed into the complaint.
                    String userId= getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE).getString("UserID",null);
                    String name= getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE).getString("Name",null);
                    COMPLAIN complain=new COMPLAIN(userId,name,key,message,catagory);
                   // setValue is asynchronous and its result is not awaited, so the toast and the
                   // back navigation happen whether or not the write later succeeds.
                   FirebaseDatabase.getInstance().getReference().child("COMPLAIN").child(key).setValue(complain);
                    Toast.makeText(getActivity(),"Complain was submitted",Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();

                }

            }
        });


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails fast with a RuntimeException.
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
        // Cleared so that onButtonPressed does nothing after the fragment is detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
