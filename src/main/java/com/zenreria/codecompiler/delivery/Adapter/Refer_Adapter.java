/*
 * Lists referred users by name and shows how many food orders each one has placed. Each bind does
 * a single read of the whole FOOD_ORDERS node and keeps the orders whose customer contact equals
 * the row's user contact. It then writes that count into the row's order text. The name appears at
 * once, and the count appears when the read completes.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Constructor.REFER;
import com.zenreria.codecompiler.delivery.R;

import java.util.ArrayList;
import java.util.List;

public class Refer_Adapter extends RecyclerView.Adapter<Refer_Adapter.ReferHolder> {

    Context context;
    List<REFER> list;
    /**
     * Shared by all rows. It is cleared at the start of each read result and refilled, so it holds
     * only the matches from the most recent completed read.
     */
    List<ORDER> orderList=new ArrayList<>();

    int x;

    public Refer_Adapter(Context context, List<REFER> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ReferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.refer_layout,parent,false);
        ReferHolder referHolder=new ReferHolder(view);
        return referHolder;
    }

    @Override
    public void onBindViewHolder(final ReferHolder holder, final int position) {

        holder.tvName.setText(list.get(position).getUserName());


        // addListenerForSingleValueEvent delivers the data once and then detaches, so counts do
        // not update while the row stays on screen.
        FirebaseDatabase.getInstance().getReference()
                .child("FOOD_ORDERS")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        //count only this user's orders
                        orderList.clear();
                        for(DataSnapshot snapshot:dataSnapshot.getChildren()){

                            ORDER order=snapshot.getValue(ORDER.class);
                            // Orders are matched by exact string equality of the contact values.
                            if(order.getCustomerContact().equals(list.get(position).getUserContact())){

                                orderList.add(order);
                            }


                        }
                        // For example, three matching orders show "Order: 3".
                        holder.tvOrder.setText("Order: "+orderList.size());

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the name and order-count views for one row.
     */
    public class ReferHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvOrder;
        public ReferHolder(View itemView) {
            super(itemView);
            tvName=(TextView)itemView.findViewById(R.id.tv_refer_name);
            tvOrder=(TextView)itemView.findViewById(R.id.tv_refer_order);

        }
    }
}
