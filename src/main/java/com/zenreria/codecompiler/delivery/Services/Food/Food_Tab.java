package com.zenreria.codecompiler.delivery.Services.Food;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Global_Methods.Food_Filter_By_Catagory;
import com.zenreria.codecompiler.delivery.R;

/**
 * One category tab of Food or Medicine: lists the items of the node whose category is the tab's
 * category. Pulling down loads the list again.
 */
public abstract class Food_Tab extends Fragment {
    RecyclerView recyclerView;
    LinearLayout ly;
    SwipeRefreshLayout swipe;
    /**
     * The node is also the flag and key path given to the list, so a tap opens the detail in
     * the right host.
     */
    String catagory, database;

    protected Food_Tab(String catagory, String database) {
        this.catagory = catagory;
        this.database = database;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_food_tab);
        swipe = view.findViewById(R.id.sw_food_tab);
        ly = view.findViewById(R.id.ly_food_tab_empty);
        loadData();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadData() {
        // foodFilterList only stops the spinner, so it is started here.
        swipe.setRefreshing(true);
        Food_Filter_By_Catagory.foodFilterList(getActivity(), recyclerView, FirebaseDatabase.getInstance().getReference().child(database),
                catagory, ly, swipe, database, database);
    }
}
