/*
 * Binds RATING entries to rows from rating_view_layout, showing each comment, user name and star
 * value.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.Constructor.RATING;
import com.zenreria.codecompiler.delivery.R;

import java.util.List;

public class Rating_Adapter extends RecyclerView.Adapter<Rating_Adapter.RatingHolder> {

    Context context;
    List<RATING> ratings;
    public Rating_Adapter(Context context, List<RATING> ratings) {
        this.context=context;
        this.ratings=ratings;
    }

    @Override
    public RatingHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching; the RecyclerView adds the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.rating_view_layout,parent,false);
        RatingHolder ratingHolder=new RatingHolder(view);
        return ratingHolder;
    }

    @Override
    public void onBindViewHolder(Rating_Adapter.RatingHolder holder, int position) {

        holder.tvComment.setText(ratings.get(position).getComment());
        holder.tvUser.setText(ratings.get(position).getUserName());
        // The rating is stored as a string and parsed here. For example, "4.5" shows four and a
        // half stars, while an empty or non-numeric string throws NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(ratings.get(position).getRating()));

    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    /**
     * Finds the row's views once per inflated layout.
     */
    public class RatingHolder extends RecyclerView.ViewHolder {

        ImageView ivUser;
        TextView tvComment,tvUser;
        RatingBar ratingBar;

        public RatingHolder(View itemView) {
            super(itemView);
            ivUser=(ImageView)itemView.findViewById(R.id.iv_rating_userImage);
            tvComment=(TextView)itemView.findViewById(R.id.tv_rating_comment);
            tvUser=(TextView)itemView.findViewById(R.id.tv_rating_userName);
            ratingBar=(RatingBar)itemView.findViewById(R.id.rating_ratingBar);
        }
    }
}
