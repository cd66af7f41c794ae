/*
 * Shows a list of delivery orders as rows of text, each with an income line and a delivered
 * checkbox, and opens a detail screen when a row's text is tapped. The adapter keeps the order
 * list and a topic string given at construction. The topic decides whether the checkbox is shown,
 * and it is also passed on to the detail screen. Tapping the detail text packs the order's fields
 * into a bundle, puts the detail fragment into the host activity's container and adds that swap to
 * the back stack. The context must be a Welcome_Delivery activity for that cast to succeed.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Delivery_Detail_Fragment;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.R;

import java.util.List;

public class Delivery_Order_Accept_Adapter extends RecyclerView.Adapter<Delivery_Order_Accept_Adapter.DeliveryHolder>
{
    Context context;
    List<ORDER>list;
    /**
     * Compared with "AllView" in onBindViewHolder and sent as the ninth bundle entry; it must not
     * be null, because equals is called on it.
     */
    String topic;
    public class DeliveryHolder extends RecyclerView.ViewHolder
    {
        TextView tvDetail,tvIncome;
        CheckBox chDelivered;
        View view;
        public DeliveryHolder(@NonNull View itemView) {
            super(itemView);
            tvDetail=itemView.findViewById(R.id.tv_delivery_ongoing_detail);
            tvIncome=itemView.findViewById(R.id.tv_delivery_ongoing_income);
            chDelivered=itemView.findViewById(R.id.ch_delivery_ongoing);
            // The divider at the bottom of each row, hidden only for the last row.
            view=itemView.findViewById(R.id.v_delivery_ongoing_last);
        }
    }

    public Delivery_Order_Accept_Adapter(Context context, List<ORDER> list,String topic) {
        this.context = context;
        this.list = list;
        this.topic=topic;
    }

    @NonNull
    @Override
    public DeliveryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.delivery_ongoing_order_layout,viewGroup,false);

        return new DeliveryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DeliveryHolder holder, final int position) {
        // For a list of 4 orders only position 3 hides its divider, so no line hangs below the
        // final row.
        if(position==list.size()-1)
        {
            holder.view.setVisibility(View.GONE);
        }
        // Amounts are formatted to two decimals, so 150.5 shows as 150.50, using the device's
        // default locale.
        holder.tvDetail.setText(list.get(position).getItem()+" delivery at "+list.get(position).getCustomerAddress()+" & Total purchase amount is: "+String.format("%.2f",list.get(position).getAmount()));
        // The checkbox only reflects the order's state; the user can't toggle it from this list.
        holder.chDelivered.setClickable(false);
        // Outside "AllView" the checkbox keeps whatever visibility the layout gives it.
        if(topic.equals("AllView")) {
            holder.chDelivered.setVisibility(View.VISIBLE);
            // Any value other than "N", such as "Y", shows as delivered; a null value throws here.
            if (list.get(position).getDelivered().equals("N"))
            {
                holder.chDelivered.setChecked(false);
            }
            else
                holder.chDelivered.setChecked(true);
        }
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment=new Delivery_Detail_Fragment();
                Bundle bundle=new Bundle();
                // The entries have positions but no names, so any reader of "All" depends on this
                // exact order of 16 values; inserting one shifts every entry after it.
                bundle.putStringArray("All",new String[]{
                        list.get(position).getCustomerName(),
                        list.get(position).getCustomerAddress(),
                        list.get(position).getItem(),
                        String.format("%.2f",list.get(position).getAmount()),
                        list.get(position).getShopId(),
                        list.get(position).getCustomerContact(),
                        list.get(position).getKey(),
                        String.format("%.2f",list.get(position).getCharge()),
                        topic,
                        list.get(position).getSenderName(),
                        list.get(position).getSenderAddress(),
                        list.get(position).getDate(),
                        list.get(position).getVendortime(),
                        list.get(position).getDelivrytime(),
                        list.get(position).getDeliveryComplete(),
                        list.get(position).getInstruction(),
                });
                // Replaces the content of fragment_container_delivery with the detail screen under
                // the tag "detail"; addToBackStack(null) lets Back restore the list.
                fragment.setArguments(bundle);
                ((Welcome_Delivery)context).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_delivery,fragment,"detail").addToBackStack(null).commit();
                ((Welcome_Delivery)context).setTitle("Order detail");
            }
        });
        holder.tvIncome.setText("Your income will be "+String.format("%.2f",list.get(position).getCharge())+" BDT");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one row's holder for another row, and the hidden divider and checkbox state stay with
        // their row.
        return position;
    }
}
