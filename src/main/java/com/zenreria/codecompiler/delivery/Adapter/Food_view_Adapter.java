/*
 * Binds FOOD items to cards showing the name, images, rating, price with an optional discount, and
 * whether the shop is open right now. Each bind formats the current time as "HH:mm" and passes it
 * with the item's open and close times to Timing.checktimings. That result sets the closed badge,
 * and the click handler later reads the badge. A tap on a closed item shows Timing.closeMessage. A
 * tap on an open item packs its fields into a Bundle and shows Fragment_Food_Detail inside the
 * host activity chosen by flag. Medicine items hide the time row.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.Global_Methods.Timing;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Food;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Detail;
import com.zenreria.codecompiler.delivery.Services.Food.Restaurent;
import com.zenreria.codecompiler.delivery.Services.Medicine.Medicine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows food or medicine items with price, discount, rating and open state. flag selects the host
 * activity and database name used for the detail screen, and database is passed on as subDatabase.
 */
public class Food_view_Adapter extends RecyclerView.Adapter<Food_view_Adapter.FoodHolder> {


    Context context;
    List<FOOD> foodlists;
    Date currentTime;
    Date openTime;
    Date closeTime;
    String flag;
    /**
     * Reassigned on every bind and reused by the click listeners to format the time at the moment
     * of a tap.
     */
    SimpleDateFormat sdf;
    String delay;
    String currentTimes;
    int discount,price,newPrice,mNewPrice,mPrice,mDiscount;
    String database;

    long diff, diffHours, diffMinutes;
    Date endOfDay,startOfDay;

    public Food_view_Adapter(Context context, List<FOOD> foodlists, String flag,String database) {
        this.context = context;
        this.foodlists = foodlists;
        this.flag = flag;
        this.database=database;
    }


    @Override
    public FoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.food_layout_item, parent, false);


        FoodHolder foodHolder = new FoodHolder(view);


        return foodHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final FoodHolder foodHolder, final int position) {

        // HH:mm is a 24-hour format, so 9:05 pm becomes "21:05"; this string is what
        // Timing.checktimings receives.
        sdf = new SimpleDateFormat("HH:mm");
        currentTimes = sdf.format(Calendar.getInstance().getTime());
        foodHolder.tvName.setText(foodlists.get(position).getFoodName());


        // Only the exact category "medicine" hides the opening-time row.
        if(foodlists.get(position).getCatagory().equals("medicine")){
            foodHolder.lyTime.setVisibility(View.GONE);
        }

        // A discount counts only when it is non-empty and not "0"; both "" and "0" take the else
        // branch.
        if (!foodlists.get(position).getDiscount().isEmpty() && !foodlists.get(position).getDiscount().equals("0")) {

            foodHolder.tvDiscount.setVisibility(View.VISIBLE);
            foodHolder.tvDiscount.setText(foodlists.get(position).getDiscount() + " % off");

            foodHolder.tvPrice.setText(foodlists.get(position).getPrice());
            // The OR keeps the existing paint flags and adds strike-through, which marks the old
            // price.
            foodHolder.tvPrice.setPaintFlags(foodHolder.tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            foodHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.colorAccent));

            // Both strings must be plain integers or parseInt throws NumberFormatException. The
            // integer arithmetic truncates: price 250 with discount 15 gives 3750/100 = 37, so
            // newPrice is 213.
            price=Integer.parseInt(foodlists.get(position).getPrice());
            discount=Integer.parseInt(foodlists.get(position).getDiscount());
            newPrice=price-((price*discount)/100);
            foodHolder.tvPriceDis.setText("   Now at "+String.valueOf(newPrice));



        } else {
            // INVISIBLE keeps the badge's space, so the layout does not shift between discounted
            // and plain items.
            foodHolder.tvDiscount.setVisibility(View.INVISIBLE);
            foodHolder.tvPrice.setText(foodlists.get(position).getPrice());
        }

        // Glide loads the image asynchronously and fills the view when it arrives.
        Glide.with(context).load(foodlists.get(position).getImage()).centerCrop().into(foodHolder.ivMainImage);

        // The logo is decoded at 100x100 and fitted inside its view.
        Glide.with(context).load(foodlists.get(position).getShopLogo()).override(100, 100).fitCenter().into(foodHolder.ivShopLogo);


        // Only the exact string "0" hides the rating; an empty rating is still shown, as blank
        // text.
        if (foodlists.get(position).getRating().equals("0")) {
            foodHolder.tvRating.setVisibility(View.INVISIBLE);
        } else {
            foodHolder.tvRating.setVisibility(View.VISIBLE);
            foodHolder.tvRating.setText(foodlists.get(position).getRating());
        }


        // Open or closed is decided once per bind from the time at that moment. The tap handler
        // relies on the badge instead of checking again.
        if (Timing.checktimings(currentTimes, foodlists.get(position).getOpen(), foodlists.get(position).getClose())) {

            foodHolder.ivClose.setVisibility(View.GONE);
            foodHolder.tvOpen.setText("Open");

        } else {

            foodHolder.ivClose.setVisibility(View.VISIBLE);
            foodHolder.tvOpen.setText("Close");
        }

        foodHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (foodHolder.ivClose.getVisibility() == View.VISIBLE) {
                    // The message receives the opening time and a freshly formatted time taken at
                    // the tap.
                    Timing.closeMessage(context, foodlists.get(position).getOpen(), sdf.format(Calendar.getInstance().getTime()));

                } else {
                    Bundle bundle = new Bundle();


                    bundle.putString("ItemName", foodlists.get(position).getFoodName());
                    bundle.putString("ItemDetail", foodlists.get(position).getFoodDetail());
                    bundle.putString("ItemImage", foodlists.get(position).getImage());
                    bundle.putString("ItemPrice", foodlists.get(position).getPrice());

                    // Empty rating and discount values are replaced with "0", so the detail screen
                    // gets "0" instead of an empty string.
                    if (foodlists.get(position).getRating().isEmpty()) {
                        bundle.putString("ItemRating", "0");
                    } else
                        bundle.putString("ItemRating", foodlists.get(position).getRating());

                    if (foodlists.get(position).getDiscount().isEmpty()) {
                        bundle.putString("ItemDiscount", "0");
                    } else
                        bundle.putString("ItemDiscount", foodlists.get(position).getDiscount());
                    bundle.putString("ShopLogo", foodlists.get(position).getShopLogo());
                    bundle.putString("ShopName", foodlists.get(position).getShopName());
                    bundle.putString("ShopId", foodlists.get(position).getShopID());
                    bundle.putString("ItemKey",foodlists.get(position).getKey());





                    bundle.putString("openTime", foodlists.get(position).getOpen());
                    bundle.putString("closeTime", foodlists.get(position).getClose());
                    Fragment_Food_Detail fragment_food_detail = new Fragment_Food_Detail();
                    // The Bundle is stored by reference, so the database keys added below still
                    // reach the fragment.
                    fragment_food_detail.setArguments(bundle);
                    // flag picks the host activity cast, container, back-stack name and database key.
                    // Any other value builds the bundle but opens nothing.
                    if(flag.equals("MEDICINES")){
                        bundle.putString("database","MEDICINES");
                        bundle.putString("subDatabase",database);
                        ((Medicine) context).getSupportFragmentManager().beginTransaction()
                                .addToBackStack("Food_order")
                                .replace(R.id.frame_medicine_home, fragment_food_detail, "detail")
                                .commit();
                        ((Medicine) context).getSupportActionBar().hide();
                    }
                    else if (flag.equals("RestaurentView")) {
                        // The restaurant host also disables its sw_restaurent view while the
                        // detail is showing.
                        bundle.putString("database","FOODITEM_res");
                        bundle.putString("subDatabase",database);
                        ((Restaurent) context).getSupportFragmentManager().beginTransaction()
                        .addToBackStack("Restaurent")
                        .replace(R.id.frame_restaurent, fragment_food_detail,"detail")
                        .commit();
                        ((Restaurent)context).getSupportActionBar().hide();
                        ((Restaurent)context).findViewById(R.id.sw_restaurent).setEnabled(false);

                        }
                    else if(flag.equals("FOODITEM")){
                        bundle.putString("database","FOODITEM");
                        bundle.putString("subDatabase",database);
                        ((Food)context).getSupportFragmentManager().beginTransaction()
                                .addToBackStack("Food_order")
                                .replace(R.id.frame_food, fragment_food_detail,"detail")
                                .commit();
                        ((Food)context).getSupportActionBar().hide();

                    }


                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return foodlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * Finds the card's views once per inflated layout so that binds can set them directly.
     */
    public class FoodHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDiscount, tvRating,tvOpen;
        ImageView ivMainImage, ivShopLogo,ivClose;
        LinearLayout layout,lyTime;
        TextView tvPrice,tvPriceDis;

        public FoodHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.food_lay_tv_foodName);
            tvDiscount = (TextView) itemView.findViewById(R.id.food_lay_tv_discount);
            tvRating = (TextView) itemView.findViewById(R.id.food_lay_tv_rating);
            tvOpen=(TextView)itemView.findViewById(R.id.food_lay_tv_openTime);
            ivMainImage = (ImageView) itemView.findViewById(R.id.food_lay_mainImage);
            ivShopLogo = (ImageView) itemView.findViewById(R.id.food_lay_foodLogo);
            ivClose=(ImageView)itemView.findViewById(R.id.food_lay_logoClosed);
            layout = (LinearLayout) itemView.findViewById(R.id.lay_food_item);
            tvPrice = (TextView) itemView.findViewById(R.id.food_lay_tv_foodPrice);
            lyTime=(LinearLayout)itemView.findViewById(R.id.ly_time);
            tvPriceDis=(TextView)itemView.findViewById(R.id.food_lay_tv_foodPriceDis);


        }
    }

}
