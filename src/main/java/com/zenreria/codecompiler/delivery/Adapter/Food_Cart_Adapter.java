/*
 * Lists the items in the user's food cart, showing each item's price and quantity, its full amount
 * struck through, and the amount after its percent discount, with a delete icon on each row. A
 * delete asks for confirmation in a Confirm dialog. It then removes the item's node under
 * FoodOrder/<UserID> in Firebase and asks the owning Fragment_Food_Cart to reload its data, which
 * is how the list gets refreshed. When the last item is deleted, the cart fragment is also popped
 * off the back stack. Whether a radio button is checked decides which of two nearly identical
 * confirm handlers is installed; only the first one sets FLAG.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Constructor.FOODCART;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Cart;

import java.util.List;

public class Food_Cart_Adapter extends RecyclerView.Adapter<Food_Cart_Adapter.FoodHolder>
{
    Context context;
    List<FOODCART>foodcartList;
    Fragment_Food_Cart fragment_food_cart;
    /**
     * Holds the most recently opened dialog; each delete tap replaces it, and the handlers dismiss
     * whatever it holds when they run.
     */
    Confirm confirm;
    RadioGroup radioGroup;
    LinearLayout linearLayout;
    TextView textView;
    /**
     * Set to 1 when the last cart item is deleted while no radio button is checked.
     */
    int FLAG=0;
    public class FoodHolder extends RecyclerView.ViewHolder
    {   TextView tvItemName, tvQuantity;
        LinearLayout layout;
        ImageView ivDelete;
        TextView tvPrice,tvAmount,tvDiscount;
        public FoodHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName=itemView.findViewById(R.id.tv_food_cart_item_name);
            tvPrice=itemView.findViewById(R.id.tv_food_cart_item_price);
            tvQuantity=itemView.findViewById(R.id.tv_food_cart_item_quantity);
            tvAmount=itemView.findViewById(R.id.tv_food_cart_item_total);
            layout=itemView.findViewById(R.id.lay_food_cart_item_parent);
            ivDelete=itemView.findViewById(R.id.iv_food_cart_delete);
            tvDiscount=itemView.findViewById(R.id.tv_food_cart_item_discount);
        }
    }

    public Food_Cart_Adapter(Context context, List<FOODCART>  foodcartList, Fragment_Food_Cart fragment_food_cart, RadioGroup radioGroup, LinearLayout linearLayout, TextView textView) {
        this.context = context;
        this.foodcartList =  foodcartList;
        this.fragment_food_cart = fragment_food_cart;
        this.radioGroup=radioGroup;
        this.linearLayout=linearLayout;
        this.textView=textView;
    }

    @NonNull
    @Override
    public FoodHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.food_cart_item_view,viewGroup,false);

        return new FoodHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FoodHolder holder, final int position) {
        holder.tvItemName.setText(foodcartList.get(position).getItem());
        int discount=foodcartList.get(position).getDiscount();
        // Integer math truncates the discount: amount 250 with discount 10 gives 250 - 2500/100 =
        // 225, and amount 99 with discount 15 gives 99 - 1485/100 = 99 - 14 = 85.
        int discountedAmount=foodcartList.get(position).getAmount()-((foodcartList.get(position).getAmount()*discount)/100);
        holder.tvPrice.setText(String.valueOf(foodcartList.get(position).getPrice()));
        holder.tvQuantity.setText(String.valueOf(foodcartList.get(position).getQuantity()));
        holder.tvAmount.setText(String.valueOf(foodcartList.get(position).getAmount()));
        // The full amount is struck through even with zero discount, when it equals the figure
        // shown in tvDiscount.
        holder.tvAmount.setPaintFlags(holder.tvAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvDiscount.setText(String.valueOf(discountedAmount));
        // Only discounted rows recolor the struck amount; since every row has its own view type, a
        // holder recolored here is not reused for a row without a discount.
        if(foodcartList.get(position).getAmount()!=discountedAmount)
        {
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                if (radioGroup.getCheckedRadioButtonId()==-1) {
                    confirm = new Confirm(context);
                    confirm.getTvMessage().setText("Are you sure about deleting this item? This can't be undone");
                    confirm.show();
                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The size is read when Yes is pressed, not at bind time, so a size of
                            // 0 means the list was emptied after this row was bound.
                            if (foodcartList.size()>1)
                            {
                               removeItems();
                            }
                            else if (foodcartList.size()==1) {
                                FLAG=1;
                                removeItems();
                                // With the cart emptied, the cart fragment is popped so the
                                // previous screen is shown again.
                                fragment_food_cart.getFragmentManager().popBackStack();
                            }
                            else {
                                Toast.makeText(context,"Somthing went wrong, call for support",Toast.LENGTH_SHORT).show();
                                confirm.dismiss();
                            }

                        }
                    });
                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm.dismiss();
                        }
                    });
                } else {
                    confirm = new Confirm(context);
                    confirm.getTvMessage().setText("Are you sure about deleting this item? This can't be undone");
                    confirm.show();
                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(foodcartList.size()>1)
                            {
                                removeItems();
                            }
                            else if(foodcartList.size()==1)
                            {
                                removeItems();
                                fragment_food_cart.getFragmentManager().popBackStack();
                            }
                            else
                            {
                                Toast.makeText(context,"Somthing went wrong, call for support",Toast.LENGTH_SHORT).show();
                                confirm.dismiss();
                            }

                        }
                    });
                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            confirm.dismiss();
                        }
                    });
                }
           }
           // Runs inside the delete listener, so it uses the position captured at bind time and
           // the UserID saved in the "Login" preferences; the item key read from the list names
           // the Firebase node to delete.
           private void removeItems()
           {
               FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(context.getSharedPreferences("Login",Context.MODE_PRIVATE).getString("UserID",null))
                       .child(foodcartList.get(position).getItemKey()).removeValue();
               // The list is refreshed only through loadData; this adapter never removes entries
               // from foodcartList itself.
               fragment_food_cart.loadData();
               Toast.makeText(context, "Item removed", Toast.LENGTH_SHORT).show();
               confirm.dismiss();
           }
        });
    }

    @Override
    public int getItemCount() {
        return foodcartList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never recycled between rows.
        return position;
    }
}
