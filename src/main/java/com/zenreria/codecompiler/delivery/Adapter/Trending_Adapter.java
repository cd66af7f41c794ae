/*
 * Shows trending or discounted food items as rows with an image, shop logo, rating and an optional
 * discount label. When a row is bound, it checks the item's shop hours against the current "HH:mm"
 * time through Timing.checktimings and shows a close image if that returns false. Tapping a closed
 * row shows Timing.closeMessage. Tapping an open row packs the item and shop fields into a Bundle
 * and puts a Fragment_Food_Detail into the host activity's fragment container. The host context
 * must be a Welcome_Purchase, because the click casts it to that type.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.Global_Methods.Timing;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Detail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class Trending_Adapter extends RecyclerView.Adapter<Trending_Adapter.holder>

{

    Context context;
    List<FOOD> list;
    /**
     * type chooses whether the discount label shows; only the exact value "discount" turns it on.
     */
    String delay, currentTimes, database, type;
    SimpleDateFormat sdf,sdfTime;


    public Trending_Adapter(Context context, List<FOOD> list, String type){
        this.context = context;
        this.list = list;
        this.type = type;

    }

    @Override
    public Trending_Adapter.holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new holder(LayoutInflater.from(context).inflate(R.layout.trending,parent,false));
    }

    @Override
    public void onBindViewHolder(final Trending_Adapter.holder holder, final int i) {

        sdf = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        currentTimes = sdf.format(cal.getTime());

        // A discount of "20" shows as "20% off". For any other type the label is hidden, so a
        // recycled row never keeps an old label.
        if(type.equals("discount")){
            holder.tvDiscount.setText(list.get(i).getDiscount()+"% off");
            holder.tvDiscount.setVisibility(View.VISIBLE);
        }else {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        holder.tvName.setText(list.get(i).getFoodName());
        Glide.with(context).load(list.get(i).getImage()).centerCrop().into(holder.imageView);
        // An empty rating string becomes 0. Any other value goes through Float.parseFloat, which
        // throws NumberFormatException if the text is not a number.
        holder.ratingBar.setRating(list.get(i).getRating().isEmpty() ? 0 : Float.parseFloat(list.get(i).getRating()));
        Glide.with(context).load(list.get(i).getShopLogo()).into(holder.ivLogo);


        String restaurentOpenTime = list.get(i).getOpen();
        String restaurentCloseTime = list.get(i).getClose();
        // The close and open values are the item's own copies of its shop's hours, so each item is
        // checked alone.
        Boolean time = Timing.checktimings(currentTimes,restaurentOpenTime,restaurentCloseTime);

        /**** Stop item purchase if outside of timing **/
        if (time){
            holder.ivClose.setVisibility(View.GONE);
        }else {
            holder.ivClose.setVisibility(View.VISIBLE);
        }


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close image's visibility, set during binding, is the only open or closed
                // flag used here.
                if(holder.ivClose.getVisibility() == View.VISIBLE){
                    Timing.closeMessage(context,list.get(i).getOpen(),currentTimes);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ItemName",list.get(i).getFoodName());
                    bundle.putString("ItemDetail",list.get(i).getFoodDetail());
                    bundle.putString("ItemImage",list.get(i).getImage());
                    bundle.putString("ItemPrice",list.get(i).getPrice());
                    // An empty rating or discount is sent as "0", so the detail screen gets "0"
                    // instead of an empty string.
                    if(list.get(i).getRating().isEmpty()){
                        bundle.putString("ItemRating","0");
                    }else{
                        bundle.putString("ItemRating",list.get(i).getRating());
                    }
                    if(list.get(i).getDiscount().isEmpty()){
                        bundle.putString("ItemDiscount","0");
                    }else {
                        bundle.putString("ItemDiscount",list.get(i).getDiscount());
                    }
                    bundle.putString("ShopLogo",list.get(i).getShopLogo());
                    bundle.putString("ShopName",list.get(i).getShopName());
                    bundle.putString("ShopId",list.get(i).getShopID());
                    bundle.putString("ItemKey",list.get(i).getKey());
                    bundle.putString("openTime",list.get(i).getOpen());
                    bundle.putString("closeTime",list.get(i).getClose());
                    // Every item from this adapter is tagged with database "Trending" and
                    // subDatabase "FOODITEM", whatever its type.
                    bundle.putString("database","Trending");
                    bundle.putString("subDatabase","FOODITEM");

                    // The detail fragment replaces the container's content under the tag "detail".
                    // Adding it to the back stack as "Food_order" lets Back return to this list.
                    // The action bar is then hidden, and the ClassCastException risk comes from
                    // casting the context.
                    Fragment_Food_Detail detail = new Fragment_Food_Detail();
                    detail.setArguments(bundle);
                    ((Welcome_Purchase)context).getSupportFragmentManager().beginTransaction().addToBackStack("Food_order").replace(R.id.fragment_container,detail,"detail").commit();
                    ((Welcome_Purchase)context).getSupportActionBar().hide();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    /**
     * Each position returns its own view type, so a holder is only reused for the same position.
     * onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The holder finds the image, rating, name, logo, block, close image and discount views once,
     * when it is created.
     */
    public class holder extends RecyclerView.ViewHolder{

        TextView tvName,tvDiscount;
        ImageView imageView,ivLogo,ivClose;
        RatingBar ratingBar;
        LinearLayout layout;

        public holder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_trending_mainImage);
            ratingBar = itemView.findViewById(R.id.rt_trending_rating);
            tvName = itemView.findViewById(R.id.tv_trending_itemName);
            ivLogo = itemView.findViewById(R.id.iv_trending_logo);
            layout = itemView.findViewById(R.id.ly_trending_block);
            ivClose = itemView.findViewById(R.id.iv_trending_close);
            tvDiscount = itemView.findViewById(R.id.discountbar);

        }
    }
}
