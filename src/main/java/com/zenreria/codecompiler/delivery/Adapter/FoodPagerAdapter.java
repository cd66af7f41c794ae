/*
 * Supplies the fragments for a tab pager: for each position it builds a new tab fragment, from the
 * Medicine set when kind equals "Medicine" and from the Food set otherwise. The page count comes
 * from the caller and not from the switch, so the count passed in decides which positions the
 * pager asks for.
 */
package com.zenreria.codecompiler.delivery.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenreria.codecompiler.delivery.Services.Food.Tab1;
import com.zenreria.codecompiler.delivery.Services.Food.Tab2;
import com.zenreria.codecompiler.delivery.Services.Food.Tab3;
import com.zenreria.codecompiler.delivery.Services.Food.Tab4;
import com.zenreria.codecompiler.delivery.Services.Food.Tab5;
import com.zenreria.codecompiler.delivery.Services.Food.Tab6;
import com.zenreria.codecompiler.delivery.Services.Food.Tab7;
import com.zenreria.codecompiler.delivery.Services.Food.Tab8;
import com.zenreria.codecompiler.delivery.Services.Medicine.Med1;
import com.zenreria.codecompiler.delivery.Services.Medicine.Med2;

/**
 * Pages of the Food tabs (kind "Food") or the Medicine tabs (kind "Medicine"); position N is tab
 * N.
 */
public class FoodPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Number of pages reported to the pager, which then asks getItem for positions 0 to count - 1.
     */
    int count;
    String kind;

    public FoodPagerAdapter(FragmentManager fm, int count, String kind) {
        super(fm);
        this.count = count;
        this.kind = kind;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the exact string "Medicine", case included, picks the two Medicine tabs; any other
        // kind picks the Food tabs, so kind "Food" at position 2 yields Tab3.
        if (kind.equals("Medicine")) {
            switch (position) {
                case 0:
                    return new Med1();
                case 1:
                    return new Med2();
            }
        } else {
            switch (position) {
                case 0:
                    return new Tab1();
                case 1:
                    return new Tab2();
                case 2:
                    return new Tab3();
                case 3:
                    return new Tab4();
                case 4:
                    return new Tab5();
                case 5:
                    return new Tab6();
                case 6:
                    return new Tab7();
                case 7:
                    return new Tab8();
            }
        }
        // Reached when the position has no case for the chosen kind, e.g. position 2 with kind
        // "Medicine".
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
