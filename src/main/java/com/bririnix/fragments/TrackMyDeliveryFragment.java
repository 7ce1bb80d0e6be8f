/*
 * Shows a phone-number field and a track button, and opens LocateMyDeliveries for the number
 * entered. onCreateView inflates the layout, prefills the field from AllUserData.mobileNumber and
 * attaches a dropdown adapter over the list that autoCompleteDB returns for the key
 * "AutoCompleteNumbers". A click checks the text, starts LocateMyDeliveries with the extra
 * "CustomerPhoneNum", adds a new number to that list and hands the list back to autoCompleteDB.
 * onResume reloads the list and adapter, and it relies on onCreateView having set phoneNumberInput
 * first.
 */
package com.bririnix.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bririnix.Activities.LocateMyDeliveries;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.NumberAutoCompleteDB;

import java.util.ArrayList;

public class TrackMyDeliveryFragment extends Fragment {


    Button trackButton;
    AutoCompleteTextView phoneNumberInput;
    String customerPhone;
    NumberAutoCompleteDB autoCompleteDB;
    private ArrayAdapter<String> adapter1;
    private ArrayList<String> alAutoCompleteList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs each time the hosting activity is created and locks that activity, not just this
        // fragment, to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public TrackMyDeliveryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when the keyboard appears.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_track_my_delivery, container, false);

        // Any exception while wiring the views is printed and swallowed, so the inflated view is
        // still returned, possibly without its adapter or click listener.
        try {

            autoCompleteDB = new NumberAutoCompleteDB(getActivity());
            trackButton = (Button) view.findViewById(R.id.buttonTrack);
            phoneNumberInput = (AutoCompleteTextView) view.findViewById(R.id.editTextCustomerPhoneNumber);

            phoneNumberInput.setText(AllUserData.mobileNumber);
            alAutoCompleteList = new ArrayList<>();

            /**
             * Autocomplete of mobile numbers in text view... to give suggestion of mobile numbers used
             */
            alAutoCompleteList = autoCompleteDB.getListString("AutoCompleteNumbers");
            adapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, alAutoCompleteList);
            phoneNumberInput.setAdapter(adapter1);
            // A threshold of 1 shows suggestions as soon as one character is typed.
            phoneNumberInput.setThreshold(1);

            trackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    customerPhone = phoneNumberInput.getText().toString();

                    // Empty text shows the blank-number toast. Otherwise only lengths 10 and 12
                    // pass, so an 11-character entry shows the length toast. Only the length is
                    // checked.
                    if (!phoneNumberInput.getText().toString().equals("")) {
                        if (customerPhone.length() == 10 || customerPhone.length() == 12) {

                            // A 10-character entry gets "91" prepended, so "9876543210" is sent as
                            // "919876543210", which is 12 characters like an entry typed with the
                            // prefix. A 12-character entry is sent exactly as typed.
                            if (customerPhone.length() == 10) {

                                Intent intent = new Intent(getActivity(), LocateMyDeliveries.class);
                                intent.putExtra("CustomerPhoneNum", "91" + phoneNumberInput.getText().toString());
                                startActivity(intent);
                                // The list stores the number as typed, without the prefix, and the
                                // contains check keeps a repeated number from being added twice.
                                if (!alAutoCompleteList.contains(phoneNumberInput.getText().toString()))
                                    alAutoCompleteList.add(phoneNumberInput.getText().toString());

                            } else {

                                Intent intent = new Intent(getActivity(), LocateMyDeliveries.class);
                                intent.putExtra("CustomerPhoneNum", phoneNumberInput.getText().toString());
                                startActivity(intent);
                                if (!alAutoCompleteList.contains(phoneNumberInput.getText().toString()))
                                    alAutoCompleteList.add(phoneNumberInput.getText().toString());

                            }

                            // Runs after either branch and hands the whole list back under the
                            // same key that onCreateView and onResume read.
                            autoCompleteDB.putListString("AutoCompleteNumbers", alAutoCompleteList);
                        } else {
                            Toast.makeText(getActivity(), "Phone number must contain 10 or 12 digits.", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(getActivity(), "Phone number cannot be blank", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and builds a new adapter on every resume, including when the user comes
        // back from LocateMyDeliveries. The threshold set in onCreateView stays on the view.
        autoCompleteDB = new NumberAutoCompleteDB(getActivity());
        alAutoCompleteList = autoCompleteDB.getListString("AutoCompleteNumbers");
        adapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, alAutoCompleteList);
        phoneNumberInput.setAdapter(adapter1);
    }
}
