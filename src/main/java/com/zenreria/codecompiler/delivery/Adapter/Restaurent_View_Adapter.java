/*
 * Shows a list of shops as rows with name, logo and rating, marking each row as closed or open
 * from its opening hours. Each time a row is bound, it formats the current time as "HH:mm" and
 * passes it, with the shop's open and close values, to Timing.checktimings. The close image's
 * visibility is the row's open or closed state, and the click listener reads it later. A click on
 * a closed row shows Timing.closeMessage. A click on an open row starts the Restaurent activity.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zenreria.codecompiler.delivery.Constructor.SHOP;
import com.zenreria.codecompiler.delivery.Global_Methods.Timing;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Restaurent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Restaurent_View_Adapter extends RecyclerView.Adapter<Restaurent_View_Adapter.holder>
{

    Context context;
    List<SHOP> list;
    /**
     * Not read here except to pass it on as the "database" extra when a shop is opened.
     */
    String database;
    SimpleDateFormat sdf,sdfTime;
    String delay, currentTimes;
    Date currentTime,endOfDay,startOfDay,openTime,closeTime;
    long diff,diffHours,diffMinutes;

    public Restaurent_View_Adapter(Context context, List<SHOP> list, String database) {
        this.context = context;
        this.list = list;
        this.database = database;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(context).inflate(R.layout.restaurent_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int i) {
        // The time is rebuilt on every bind, so a row rebound after its opening hour begins shows
        // as open without the list being rebuilt.
        sdf = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        currentTimes = sdf.format(cal.getTime());
        holder.tvName.setText(list.get(i).getShopName());
        // fitCenter scales the whole logo to fit inside the image view without cropping it.
        Glide.with(context).load(list.get(i).getLogo()).fitCenter().into(holder.imageView);
        holder.ratingBar.setRating(list.get(i).getRating());
        // A true result hides the close image and a false one shows it; nothing else in the row
        // depends on the result.
        Boolean time = Timing.checktimings(currentTimes,list.get(i).getOpen(),list.get(i).getClose());
       if (time){
           holder.closeView.setVisibility(View.GONE);
       }else {
           holder.closeView.setVisibility(View.VISIBLE);
       }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility set during binding is the only record of whether the shop was
                // closed, so the click follows the state from the last bind.
                if(holder.closeView.getVisibility() == View.VISIBLE){
                    Timing.closeMessage(context,list.get(i).getOpen(),currentTimes);
                }else {
                    // The shop's contact value is sent under "key" along with the shop's name,
                    // address and this adapter's database string.
                    context.startActivity(new Intent(context, Restaurent.class).putExtra("key",list.get(i).getContact()).putExtra("shopName",list.get(i).getShopName()).putExtra("shopAddress",list.get(i).getShopAddress()).putExtra("database",database));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views by id once, so binding does not search the layout again.
     */
    public class holder extends RecyclerView.ViewHolder{

        TextView tvName,tvTime;
        ImageView imageView, closeView;
        RatingBar ratingBar;
        LinearLayout layout;

        public holder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_resaturent_view_logo);
            tvName = itemView.findViewById(R.id.tv_restaurent_view_name);
            layout = itemView.findViewById(R.id.ly_restaurent);
            ratingBar = itemView.findViewById(R.id.rt_restaurent_view_rating);
            closeView = itemView.findViewById(R.id.iv_restaurent_close);

        }
    }

}
