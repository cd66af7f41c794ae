/*
 * Shows a shop's food menu, where the user picks a quantity with add and remove icons and ticks a
 * checkbox to put the item in their Firebase cart or take it out. The checked state of each row is
 * kept in a SparseBooleanArray keyed by adapter position, so a row that is bound again shows the
 * right tick. Ticking writes a FOODCART node under FoodOrder/<UserID> with a pushed key. Unticking
 * reads that node once and deletes every entry whose item name matches this food. Quantity can
 * only change while the box is unticked, and row taps go to an ItemClickListner set through
 * setItemClickListner.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.Constructor.FOODCART;
import com.zenreria.codecompiler.delivery.R;

import java.util.List;

public class Food_List_Adapter extends RecyclerView.Adapter<Food_List_Adapter.FoodHolder>
{
    Context context;
    List<FOOD> foodlists;
    /**
     * Optional; row taps are ignored until setItemClickListner supplies a listener.
     */
    ItemClickListner itemClickListner;
    /**
     * Scratch values shared by all rows, filled in just before a cart entry is built.
     */
    int itemPrice,discount,amount,quantity;

    public Food_List_Adapter(Context context, List<FOOD> foodlists) {
        this.context = context;
        this.foodlists = foodlists;
    }

    public class FoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvFoodName, tvFoodPrice,tvFoodDetail,tvQuantity;
        CheckBox order;
        ImageView ivAdd,ivRemove;
        LinearLayout layout;

        public FoodHolder(@NonNull View itemView) {
            super(itemView);
            tvFoodName = itemView.findViewById(R.id.tv_food_menu_foodName);
            tvFoodPrice = itemView.findViewById(R.id.tv_food_menu_foodPrice);
            order = itemView.findViewById(R.id.ch_food_menu_order);
            ivAdd=itemView.findViewById(R.id.iv_food_menu_add);
            ivRemove=itemView.findViewById(R.id.iv_food_menu_remove);
            tvQuantity=itemView.findViewById(R.id.tv_food_menu_quantity);
            layout=itemView.findViewById(R.id.parent_menu_list);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
            // removed or right after the data changes.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
    public interface ItemClickListner{
        void onItemClick(View view,int position);
    }
    /**
     * Maps an adapter position to whether that row is in the cart; a missing position reads as
     * false.
     */
    private final SparseBooleanArray array=new SparseBooleanArray();
    private final SparseIntArray text=new SparseIntArray();
    /**
     * Shared by every row; the add and remove handlers reload it from the row's own text first, so
     * one row's count doesn't carry into another row.
     */
    int itemQ=1;

    @NonNull
    @Override
    public FoodHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.food_menu_list, viewGroup, false);

        return new FoodHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FoodHolder foodHolder, final int position) {
        // The tick is restored from the array, but quantity is reset to "1" on every bind.
        if (array.get(position)) {
            foodHolder.order.setChecked(true);
        }
        else
            foodHolder.order.setChecked(false);

        foodHolder.tvFoodName.setText(foodlists.get(position).getFoodName());
        foodHolder.tvFoodPrice.setText(foodlists.get(position).getPrice());
        foodHolder.tvQuantity.setText("1");

        foodHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ticked item is already in the cart, so its quantity is frozen until the box is
                // unticked.
                if(!foodHolder.order.isChecked())
                {
                    itemQ=Integer.parseInt(foodHolder.tvQuantity.getText().toString());
                    itemQ+=1;
                    foodHolder.tvQuantity.setText(String.valueOf(itemQ));
                }
            }
        });

        foodHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!foodHolder.order.isChecked())
                {itemQ=Integer.parseInt(foodHolder.tvQuantity.getText().toString());
                    // Quantity never goes below 1; at 1, remove only shows a toast.
                    if(itemQ>1)
                    {itemQ-=1;
                        foodHolder.tvQuantity.setText(String.valueOf(itemQ));
                    }
                    else {
                        Toast.makeText(context, "Quantity must be at least 1", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        foodHolder.order.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle is keyed by getAdapterPosition, the row's current place,
                        // while the writes below use the position from bind time.
                        if (array.get(foodHolder.getAdapterPosition()))
                            array.put(foodHolder.getAdapterPosition(), false);
                        else
                            array.put(foodHolder.getAdapterPosition(), true);

                        // The UserID saved in the "Login" preferences names the cart node.
                        final String userID=context.getSharedPreferences("Login",Context.MODE_PRIVATE).getString("UserID",null);

                        // The checkbox has already flipped when this click runs, so isChecked
                        // gives the new state.
                        if(foodHolder.order.isChecked())
                        {
                            foodHolder.order.setChecked(true);
                            // Price, and a non-empty discount, must be whole-number strings,
                            // otherwise Integer.valueOf throws NumberFormatException; an empty
                            // discount counts as 0.
                            itemPrice=Integer.valueOf(foodlists.get(position).getPrice());
                            if(foodlists.get(position).getDiscount().equals(""))
                                discount=0;
                            else
                                discount=Integer.valueOf(foodlists.get(position).getDiscount());
                            quantity=itemQ;
                            // The row's displayed quantity overrides the itemQ value assigned on
                            // the line above.
                            quantity=Integer.valueOf(foodHolder.tvQuantity.getText().toString());
                            // The amount is before the discount, which the cart subtracts.
                            amount=itemPrice*quantity;
                            // push().getKey() makes a unique key without writing anything; it is
                            // used both as the node name and as the stored itemKey, so the cart
                            // can later delete this exact entry.
                            String key=FirebaseDatabase.getInstance().getReference().push().getKey();
                            // For price 120 and quantity 3 the stored amount is 360, with a
                            // discount such as 10 kept separately for the cart to turn into 324.
                            FOODCART foodcart=new FOODCART(foodlists.get(position).getFoodName(),key,foodlists.get(position).getShopID(),itemPrice,discount,quantity,amount);
                            FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(userID).child(key)
                                    .setValue(foodcart);
                            Toast.makeText(context, "Item added to cart", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                           FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(userID)
                                   .addListenerForSingleValueEvent(new ValueEventListener() {
                                       @Override
                                       public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                           // Matching is by food name, not by key or shop, so
                                           // every cart entry with this name is removed.
                                           for (DataSnapshot snapshot:dataSnapshot.getChildren())
                                           {
                                               FOODCART foodcart=snapshot.getValue(FOODCART.class);
                                               if(foodcart.getItem().equals(foodlists.get(position).getFoodName()))
                                               {
                                                   String key=foodcart.getItemKey();
                                                   FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(userID)
                                                           .child(key).removeValue();
                                                   Toast.makeText(context, "Item removed from cart", Toast.LENGTH_SHORT).show();
                                               }
                                           }
                                       }

                                       @Override
                                       public void onCancelled(@NonNull DatabaseError databaseError) {
                                           // Nothing was removed, so the row is checked again.
                                           foodHolder.order.setChecked(true);
                                           array.put(foodHolder.getAdapterPosition(), true);
                                           Toast.makeText(context, "" + databaseError, Toast.LENGTH_SHORT).show();
                                       }
                                   });
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return foodlists.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public int getItemViewType(int position) {
        // A separate view type for each position keeps each holder, with its listeners and
        // quantity text, tied to one row.
        return position;
    }
}
