/*
 * Provides a fixed three-tab pager in which each tab is a KategoryFragment built for its own
 * category id string, titled KAJIAN, INSPIRASI and TAUSYAH in that order.
 */
package com.ad.mediamuslimtv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ad.mediamuslimtv.fragment.KategoryFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each position passes its own fixed id string to newInstance, so the order of cases
        // decides which category appears in which tab.
        switch (position) {
            case 0:
                return KategoryFragment.newInstance("6b9a0b0c-98cf-4fed-81ed-a5c40163cfed");
            case 1:
                return KategoryFragment.newInstance("e08021eb-14ab-4aa6-b932-a5c401631a89");
            case 2:
                return KategoryFragment.newInstance("dc5065a6-13d9-424a-8b7a-a5b90009b9cb");
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle, or the pager would ask for a
        // position that yields null.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "KAJIAN";
            case 1:
                return "INSPIRASI";
            case 2:
                return "TAUSYAH";
        }

        return null;
    }
}
