package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.Constructor.SERVICELIST;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Food;
import com.zenreria.codecompiler.delivery.Services.Food.Restaurent;
import com.zenreria.codecompiler.delivery.Services.Medicine.Medicine;
import com.zenreria.codecompiler.delivery.Services.Parcel.Parcel_Home;
import com.zenreria.codecompiler.delivery.Services.Technician.Technician;
import com.zenreria.codecompiler.delivery.Services.Transport.Transport;

import java.util.List;

public class Service_List_Adapter extends RecyclerView.Adapter<Service_List_Adapter.ServiceHolder>
{
    Context context;
    /**
     * Holds the service entries; each row's click target is chosen only by the entry's name
     * string.
     */
    List <SERVICELIST> servicelists;


    /**
     * Keeps the list passed in, so changes made to it elsewhere show up after a notify call.
     */
    public Service_List_Adapter(Context context,List<SERVICELIST> servicelists)
    {
        this.context = context;
        this.servicelists = servicelists;
    }


    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(context).inflate(R.layout.services_listview,parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ServiceHolder holder, final int i) {

        holder.tvName.setText(servicelists.get(i).getServiceName());
        // The icon is already a Drawable on the entry, so no image loading happens here.
        holder.icon.setImageDrawable(servicelists.get(i).getIcon());

        // The listener reads the entry at position i when it is clicked, not when it is bound.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Food is the only branch that sends the service name, as the "Name" extra.
                if(servicelists.get(i).getServiceName().equals("Food")){
                    context.startActivity(new Intent(context, Food.class).putExtra("Name",servicelists.get(i).getServiceName()));
                }else if(servicelists.get(i).getServiceName().equals("Parcel")){
                    context.startActivity(new Intent(context, Parcel_Home.class));

                } else if (servicelists.get(i).getServiceName().equals("Medicine")) {
                    context.startActivity(new Intent(context, Medicine.class));

                }else if (servicelists.get(i).getServiceName().equals("Transport")) {
                    context.startActivity(new Intent(context, Transport.class));

                } else if (servicelists.get(i).getServiceName().equals("Technician")) {
                    context.startActivity(new Intent(context, Technician.class));

                } else if (servicelists.get(i).getServiceName().equals("Grocery")) {
                    // For example, "Grocery" opens Restaurent with database "GROCERY_ITEMS" and
                    // the literal key "key" instead of a shop contact, as the shop list sends.
                    context.startActivity(new Intent(context, Restaurent.class).putExtra("database","GROCERY_ITEMS").putExtra("key","key"));

                } else if (servicelists.get(i).getServiceName().equals("Laundry")) {
                    // Laundry takes the same path as Grocery but with database "LAUNDRY_ITEMS".
                    context.startActivity(new Intent(context, Restaurent.class).putExtra("database","LAUNDRY_ITEMS").putExtra("key","key"));

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Gives one row per service entry.
        return servicelists.size();
    }
    /**
     * The holder finds the name, icon and clickable parent layout once, when it is created.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder
    {
        TextView tvName;
        ImageView icon;
        View view;
        LinearLayout parent;

        public ServiceHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.service_list_name);
            icon = itemView.findViewById(R.id.service_list_image);
            parent = itemView.findViewById(R.id.service_list_parent);

        }
    }

}
