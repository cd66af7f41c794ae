/*
 * Lists delivery orders as cards, each showing item, total, date and two status checkboxes that
 * mirror the order's "taken" and "delivered" flags. topic sets the wording ("searched" instead of
 * "delivered", "Completed") and is also the Firebase node that delivery updates are written under.
 * When key is "Today", cards are tinted and a row is removed once it is confirmed delivered.
 * Tapping an enabled delivered box opens a Confirm dialog; on Yes it writes delivered="Y" plus a
 * timestamp to topic/orderKey. Tapping the card opens Fragment_Detail_Order_Customer in the
 * Welcome_Purchase activity, with the order's fields packed into one string array.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Fragment_Detail_Order_Customer;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Food_Order_Adapter extends RecyclerView.Adapter<Food_Order_Adapter.FoodOrderHolder> {

    Context context;
    List<ORDER> list;
    /**
     * Compared with "VEHICLE_REQUEST" to switch the wording and date shown, and used as the root
     * child when the delivered flag is written.
     */
    String topic;
    /**
     * When equal to "Today", cards get the yellow background and confirmed rows are removed from
     * list.
     */
    String key;
    private final SparseBooleanArray array = new SparseBooleanArray();

    public Food_Order_Adapter(Context context, List<ORDER> list, String topic, String key) {
        this.context = context;
        this.list = list;
        this.topic = topic;
        this.key = key;
    }

    @Override
    public FoodOrderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_parcel_order, parent, false);
        final FoodOrderHolder foodOrderHolder = new FoodOrderHolder(view);


        return foodOrderHolder;
    }

    @Override
    public void onBindViewHolder(final FoodOrderHolder foodOrderHolder, final int position) {
        // Default text, overwritten just below for vehicle requests.
        foodOrderHolder.textView.setText(list.get(position).getItem() + " is being delivered");

        //vehicle requests are still being searched instead of delivered
        if (topic.equals("VEHICLE_REQUEST")) {
            foodOrderHolder.textView.setText(list.get(position).getItem() + " is being searched");
        }


        //highlight today's orders
        if (key.equals("Today")) {
            foodOrderHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.card_yellow));
        }


        //changing checkbox checked or unchecked accordingly
        foodOrderHolder.chTaken.setClickable(false);
        // Both boxes start unclickable on each bind. chDelivered becomes clickable only for a
        // taken order that is not yet delivered: taken "Y" with delivered "N" leaves it clickable,
        // and delivered "Y" locks it again below.
        foodOrderHolder.chDelivered.setClickable(false);
        // Flags count as set only when they equal "Y"; any other value, such as "N", counts as not
        // set.
        if (list.get(position).getTaken().equals("Y")) {
            foodOrderHolder.chTaken.setChecked(true);
            foodOrderHolder.chDelivered.setClickable(true);
        } else foodOrderHolder.chTaken.setChecked(false);


        if (list.get(position).getDelivered().equals("Y")) {
            foodOrderHolder.progressBar.setProgress(100);
            // A delivered order hides the progress bar, and the click handler reads this GONE
            // state to recognise delivered rows.
            foodOrderHolder.progressBar.setVisibility(View.GONE);
            foodOrderHolder.chDelivered.setChecked(true);
            foodOrderHolder.chDelivered.setClickable(false);
        } else foodOrderHolder.chDelivered.setChecked(false);

        //vehicle requests show the vendor time, others the order date
        foodOrderHolder.tvDate.setText(list.get(position).getDate());
        if (topic.equals("VEHICLE_REQUEST")) {
            foodOrderHolder.tvDate.setText(list.get(position).getVendortime());
            foodOrderHolder.chDelivered.setText("Completed");

        }
        // Total is amount plus charge with two decimals, e.g. 120.0 + 30.5 shows "Total: 150.50
        // BDT".
        foodOrderHolder.tvAmount.setText("Total: " + String.format("%.2f", (list.get(position).getAmount() + list.get(position).getCharge())) + " BDT");


        // The tap has already toggled the box when this runs, so each branch below sets the
        // checked state back explicitly.
        foodOrderHolder.chDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Calendar c = Calendar.getInstance();

                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy h:mm a");


                // Captured when the box is tapped, before the dialog opens, so deliveryComplete
                // records the tap time rather than the moment Yes is pressed.
                final String currentDate = df.format(c.getTime());

                // Three cases. A taken order still in progress asks for confirmation. A hidden
                // progress bar means the order is already delivered, so the box is forced back on.
                // Any other row is not taken yet, so the box is forced off.
                if (foodOrderHolder.chTaken.isChecked() && foodOrderHolder.progressBar.getVisibility() == View.VISIBLE) {


                    final Confirm confirm = new Confirm(context);
                    confirm.show();
                    confirm.getTvMessage().setText("Did you get item?? This can't be undone");

                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The row is locked before the write so that a second tap cannot
                            // reopen the dialog.
                            foodOrderHolder.chDelivered.setChecked(true);
                            foodOrderHolder.chDelivered.setClickable(false);

                            //mark the order as delivered; today's list drops the row
                            final Map<String, Object> map = new HashMap<>();
                            map.put("delivered", "Y");
                            map.put("deliveryComplete", currentDate);

                            // updateChildren changes only these two fields and leaves the rest of
                            // the order node unchanged.
                            FirebaseDatabase.getInstance().getReference()
                                    .child(topic).child(list.get(position).getKey()).updateChildren(map);

                            if (key.equals("Today")) {


                                list.remove(position);
                                // Rebinds every row, so positions captured in listeners match the
                                // shortened list.
                                notifyDataSetChanged();
                            }

                            confirm.dismiss();

                        }
                    });

                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm.dismiss();
                            // Cancelling unchecks the box that the tap had checked.
                            foodOrderHolder.chDelivered.setChecked(false);


                        }
                    });

                } else if (foodOrderHolder.progressBar.getVisibility() == View.GONE) {

                    foodOrderHolder.chDelivered.setChecked(true);
                    Toast.makeText(context, "You can't undo this", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Please wait for a while to take the order", Toast.LENGTH_SHORT).show();
                    foodOrderHolder.chDelivered.setChecked(false);

                }

            }
        });

        foodOrderHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                Fragment fragment = new Fragment_Detail_Order_Customer();
                // Values are positional under "Value": 0 key, 3 item, 4 formatted total, 7 taken,
                // 8 delivered, 13 deliveryComplete, 14 topic, 17 customer contact. Any reader of
                // this array depends on this order, so inserting a field shifts every later index.
                bundle.putStringArray("Value", new String[]{list.get(position).getKey(), list.get(position).getSenderName(), list.get(position).getShopId(),
                        list.get(position).getItem(), String.format("%.2f", (list.get(position).getAmount() + list.get(position).getCharge())), list.get(position).getDeliveryName(), list.get(position).getDeliveryContact(),
                        list.get(position).getTaken(), list.get(position).getDelivered(), list.get(position).getSenderAddress(), list.get(position).getVendortime(), list.get(position).getDelivrytime(),
                        list.get(position).getDate(),list.get(position).getDeliveryComplete(),topic,list.get(position).getCustomerName(),list.get(position).getCustomerAddress(),
                        list.get(position).getCustomerContact()});
                fragment.setArguments(bundle);
                ((Welcome_Purchase) context).getSupportFragmentManager().beginTransaction().addToBackStack("Home").replace(R.id.fragment_container, fragment).commit();


            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout so that binds can set them directly.
     */
    public class FoodOrderHolder extends RecyclerView.ViewHolder {
        TextView textView, tvAmount,tvDate;
        CheckBox chDelivered;
        CheckBox chTaken;
        ProgressBar progressBar;
        LinearLayout layout;
        CardView cardView;

        public FoodOrderHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_parcel_order_info);
            chTaken = (CheckBox) itemView.findViewById(R.id.ch_parcel_order_taken);
            chDelivered = (CheckBox) itemView.findViewById(R.id.ch_parcel_order_delivered);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            tvDate=(TextView)itemView.findViewById(R.id.tvDate);
            layout = (LinearLayout) itemView.findViewById(R.id.list_parcel);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_parcel_order);
            cardView=(CardView)itemView.findViewById(R.id.cv_order_list);

        }
    }
}
