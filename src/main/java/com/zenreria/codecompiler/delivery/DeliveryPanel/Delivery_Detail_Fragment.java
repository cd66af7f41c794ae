/*
 * Shows one delivery order passed as the string array "All" in its arguments and, unless index 8
 * of that array is "AllView", lets the signed-in delivery person claim it. A claim writes four
 * fields onto the node all[8]/all[6] with updateChildren, then goes back through the activity.
 */
package com.zenreria.codecompiler.delivery.DeliveryPanel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one order from the "All" array of Delivery_Order_Accept_Adapter. For an open order
 * (index 8 is its node) the button takes it for this delivery person; for "AllView" it only
 * shows.
 */
public class Delivery_Detail_Fragment extends Fragment {

    TextView tvItem, tvAmount, tvCollect, tvDeliver, tvTime, tvInstruction;
    Button btnTake;

    public Delivery_Detail_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvItem = view.findViewById(R.id.tv_delivery_detail_item);
        tvAmount = view.findViewById(R.id.tv_delivery_detail_amount);
        tvCollect = view.findViewById(R.id.tv_delivery_detail_collect);
        tvDeliver = view.findViewById(R.id.tv_delivery_detail_deliver);
        tvTime = view.findViewById(R.id.tv_delivery_detail_time);
        tvInstruction = view.findViewById(R.id.tv_delivery_detail_instruction);
        btnTake = view.findViewById(R.id.btn_delivery_detail_take);

        // Indexes read below: 0, 1, 5 for the customer side; 9, 10, 4 for the pickup side; 2 the
        // item; 3 and 7 the amounts; 6 the child key; 8 the node or "AllView"; 11 to 14 the times;
        // 15 the instruction. So the array needs at least 16 entries.
        final String[] all = getArguments().getStringArray("All");

        tvItem.setText(all[2]);
        // Values are printed as passed, with no number parsing, so any text in the array shows as
        // it is.
        tvAmount.setText("Amount: " + all[3] + " BDT, delivery charge: " + all[7] + " BDT");
        tvCollect.setText("Collect from: " + all[9] + "\n" + all[10] + "\n" + all[4]);
        tvDeliver.setText("Deliver to: " + all[0] + "\n" + all[1] + "\n" + all[5]);
        tvTime.setText("Ordered: " + all[11] + "\nVendor: " + all[12] + "\nPicked up: " + all[13] + "\nCompleted: " + all[14]);
        tvInstruction.setText("Instruction: " + all[15]);

        // With "AllView" the button is hidden, so the click handler below, though still set,
        // cannot be reached.
        if (all[8].equals("AllView")) {
            btnTake.setVisibility(View.GONE);
        }

        btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
                // updateChildren changes only the keys in this map and leaves the other fields of
                // the order as they are.
                Map<String, Object> map = new HashMap<>();
                map.put("taken", "Y");
                // The delivery person's name and id come from the Login preferences written at
                // sign-in.
                map.put("deliveryName", sp.getString("Name", null));
                map.put("deliveryContact", sp.getString("UserID", null));
                // Same pattern the delivery lists match against the day.
                map.put("delivrytime", new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(Calendar.getInstance().getTime()));
                // all[8] picks the order list node and all[6] the order inside it, so both must be
                // non-null for the path to build.
                FirebaseDatabase.getInstance().getReference().child(all[8]).child(all[6]).updateChildren(map);
                // Popping the last fragment makes Welcome_Delivery reload the open orders.
                getActivity().onBackPressed();
            }
        });
    }
}
