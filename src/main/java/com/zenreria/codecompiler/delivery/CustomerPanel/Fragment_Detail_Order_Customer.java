/*
 * Fills an order-detail screen from one String array passed under "Value" in the fragment
 * arguments, with each index feeding a fixed view. Index 14 picks the layout variant: "PARCEL"
 * shows receiver details, "VEHICLE_REQUEST" reuses the same views for travel information, and any
 * other value shows vendor status. Timestamps at indices 12, 11 and 13 mark the progress
 * checkboxes as placed, picked up and completed. Phone icons open the dialer with numbers from
 * indices 2, 6 and 17, read from the array at tap time.
 */
package com.zenreria.codecompiler.delivery.CustomerPanel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment_Detail_Order_Customer.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_Detail_Order_Customer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_Detail_Order_Customer extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView tvSenderName, tvSenderAddress, tvAmount, tvDeliveryName, tvItem, tvReceiverName, tvReceiverAddress,
            tvFrom, tvTo;
    CheckBox cbPlace, cbVendor, cbDelivery, cbDeliveryComplete;
    ImageView ivSender, ivReceiver, ivDelivery;
    LinearLayout layDelivery, lyReceiver, layJourney;

    private String mParam1;
    private String mParam2;
    /**
     * Copied from index 14 and compared with equals, so that entry must be non-null or the branch
     * test throws.
     */
    String topic;
    TextView tvJourney, tvCollectionTitle, tvInformation, tvItemDetail, tvItemPrice;
    private OnFragmentInteractionListener mListener;

    public Fragment_Detail_Order_Customer() {
        // Required empty public constructor
    }

    public static Fragment_Detail_Order_Customer newInstance(String param1, String param2) {
        Fragment_Detail_Order_Customer fragment = new Fragment_Detail_Order_Customer();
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
        return inflater.inflate(R.layout.fragment_fragment__detail__order__customer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvSenderName = view.findViewById(R.id.tv_purchase_detail_collectFrom);
        tvSenderAddress = view.findViewById(R.id.tv_purchase_detail_vendorAddress);
        tvItem = view.findViewById(R.id.tv_purchase_detail_orderedItem);
        tvAmount = view.findViewById(R.id.tv_purchase_detail_orderedPrice);
        tvDeliveryName = view.findViewById(R.id.tv_purchase_detail_deliveryName);
        tvReceiverName = view.findViewById(R.id.tv_purchase_detail_customerName);
        tvReceiverAddress = view.findViewById(R.id.tv_purchase_detail_customerAddress);

        ivSender = view.findViewById(R.id.iv_purchase_detail_vendorPhone);
        ivReceiver = view.findViewById(R.id.iv_purchase_detail_customerPhone);
        ivDelivery = view.findViewById(R.id.iv_purchase_detail_deliveryPhone);

        cbPlace = view.findViewById(R.id.cb_purchase_detail_placed);
        cbVendor = view.findViewById(R.id.cb_purchase_detail_vendor);
        cbDelivery = view.findViewById(R.id.cb_purchase_detail_delivery);
        cbDeliveryComplete = view.findViewById(R.id.cb_purchase_detail_deliveryComplete);

        layDelivery = view.findViewById(R.id.ly_purchase_detail_deliveryInfo);
        lyReceiver = view.findViewById(R.id.ly_detail_order_customer_receiverInfo);
        layJourney = view.findViewById(R.id.lay_journeyDate);
        tvFrom = view.findViewById(R.id.tv_detail_order_pickFrom);
        tvTo = view.findViewById(R.id.tv_detail_order_pickTo);
        tvJourney = view.findViewById(R.id.tv_purchase_detail_journeyDate);
        tvCollectionTitle = view.findViewById(R.id.tv_collectionTitle);
        tvInformation = view.findViewById(R.id.tv_itemInformation);
        tvItemDetail = view.findViewById(R.id.tv_itemDetail);
        tvItemPrice = view.findViewById(R.id.tv_itemPrice);

        // Kept final so the click listeners can read the array later, when a phone icon is tapped.
        final Bundle bundle = getArguments();
        if (bundle != null) {

            // The default branch reads indices up to 14, so it needs at least 15 entries. PARCEL
            // and VEHICLE_REQUEST read index 16 while binding, and index 17 on a tap, so they need
            // 17 entries to render and 18 to dial.
            topic = bundle.getStringArray("Value")[14];
            tvItem.setText(bundle.getStringArray("Value")[3]);
            tvAmount.setText(bundle.getStringArray("Value")[4]);
            tvDeliveryName.setText(bundle.getStringArray("Value")[5]);
            tvSenderName.setText(bundle.getStringArray("Value")[1]);
            tvSenderAddress.setText(bundle.getStringArray("Value")[9]);
            // INVISIBLE hides the sender icon but keeps its space in the layout.
            ivSender.setVisibility(View.INVISIBLE);
            ivSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + bundle.getStringArray("Value")[2])));
                }
            });

            // An empty delivery phone at index 6 leaves the delivery section's visibility
            // unchanged and its icon without a listener.
            if (!bundle.getStringArray("Value")[6].isEmpty()) {
                layDelivery.setVisibility(View.VISIBLE);
                ivDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + bundle.getStringArray("Value")[6])));
                    }
                });
            }

            // The placed checkbox is always ticked, with its time from index 12.
            cbPlace.setText("Order placed successfully at " + bundle.getStringArray("Value")[12]);
            cbPlace.setChecked(true);

            // PARCEL hides the vendor step and shows the receiver block, with name at 15, address
            // at 16 and phone at 17.
            if (topic.equals("PARCEL")) {
                cbVendor.setVisibility(View.GONE);
                lyReceiver.setVisibility(View.VISIBLE);
                tvReceiverName.setText(bundle.getStringArray("Value")[15]);
                tvReceiverAddress.setText(bundle.getStringArray("Value")[16]);
                ivReceiver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + bundle.getStringArray("Value")[17])));
                    }
                });

            } else if (topic.equals("VEHICLE_REQUEST")) {
                // The vehicle branch relabels the shared views and uses the indices differently: 9
                // becomes the start point, 16 the destination and 10 the journey date. In the
                // default branch, 9 is the sender address and 10 the vendor status.
                layJourney.setVisibility(View.VISIBLE);
                tvInformation.setText("Vehicle information");
                tvCollectionTitle.setText("Travel Information: ");
                tvItemPrice.setText("Service charge: ");
                tvItemDetail.setText("Vehicle type: ");
                tvFrom.setText("Start from: ");
                tvTo.setText("Destination: ");
                tvSenderName.setText(bundle.getStringArray("Value")[9]);
                tvSenderAddress.setText(bundle.getStringArray("Value")[16]);
                tvJourney.setText(bundle.getStringArray("Value")[10]);
                // Placeholder text; the completion check below replaces it when index 13 is
                // non-empty.
                cbDeliveryComplete.setText("Waiting for completion");

                ivReceiver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + bundle.getStringArray("Value")[17])));
                    }
                });
                cbVendor.setVisibility(View.GONE);
            } else if (!bundle.getStringArray("Value")[10].isEmpty()) {
                cbVendor.setChecked(true);
                cbVendor.setText(bundle.getStringArray("Value")[10]);
                // The match is case-sensitive. For example, "Order rejected" turns the text
                // accent-coloured and unticks the box, but "Rejected" stays ticked.
                if (bundle.getStringArray("Value")[10].contains("rejected")) {
                    cbVendor.setTextColor(getResources().getColor(R.color.colorAccent));
                    cbVendor.setChecked(false);
                }
            }

            // A non-empty index 11 ticks the pickup step for every topic, including vehicle
            // requests.
            if (!bundle.getStringArray("Value")[11].isEmpty()) {
                cbDelivery.setChecked(true);
                cbDelivery.setText("Picked up for delivery at " + bundle.getStringArray("Value")[11]);

            }

            // Runs after the topic branches, so a completion time overrides the vehicle branch's
            // "Waiting for completion" text.
            if (!bundle.getStringArray("Value")[13].isEmpty()) {
                cbDeliveryComplete.setChecked(true);
                cbDeliveryComplete.setText("Delivery is  completed at " + bundle.getStringArray("Value")[13]);

            }
        }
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
