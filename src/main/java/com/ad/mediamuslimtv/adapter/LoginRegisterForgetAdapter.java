/*
 * Builds the pages of a three-step account pager: position 0 is a LoginFragment, 1 a
 * MemberRegisterFragment and 2 a ForgotPasswordFragment. The page count is the number of titles
 * added through addTab, so tabs must be added before pages can appear. Each page the pager creates
 * or restores is handed to the activity's pager through setObjectForPosition and recorded in a
 * position-keyed map. Pages are dropped from that map when the pager destroys them, so getFragment
 * can look up only pages that are currently live.
 */
package com.ad.mediamuslimtv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ad.mediamuslimtv.activity.LoginRegisterForgotActivity;
import com.ad.mediamuslimtv.fragment.ForgotPasswordFragment;
import com.ad.mediamuslimtv.fragment.LoginFragment;
import com.ad.mediamuslimtv.fragment.MemberRegisterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginRegisterForgetAdapter extends FragmentPagerAdapter {
    /**
     * One entry per tab; its size is the page count and its entries are the tab titles.
     */
    ArrayList<String> titles = new ArrayList<>();
    private final LoginRegisterForgotActivity activity;
    /**
     * Live page fragments keyed by position, kept in step by instantiateItem and destroyItem.
     */
    private Map<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();

    public LoginRegisterForgetAdapter(FragmentManager fm, LoginRegisterForgotActivity activity) {
        super(fm);
        this.activity = activity;
    }

    public void addTab(String title) {
        titles.add(title);
        // Tells the pager that the page count has grown, so the new tab is shown.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 have a page; any other position reaches the null return below.
        switch (position) {
            case 0: {
                LoginFragment loginFragment = new LoginFragment();
                activity.pager.setObjectForPosition(loginFragment, position);
                mPageReferenceMap.put(position, loginFragment);
                return loginFragment;
            }
            case 1: {
                MemberRegisterFragment daftarFragment = new MemberRegisterFragment();
                activity.pager.setObjectForPosition(daftarFragment, position);
                mPageReferenceMap.put(position, daftarFragment);
                return daftarFragment;
            }
            case 2: {
                ForgotPasswordFragment forgotpasswordFragment = new ForgotPasswordFragment();
                activity.pager.setObjectForPosition(forgotpasswordFragment, position);
                mPageReferenceMap.put(position, forgotpasswordFragment);
                return forgotpasswordFragment;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Also runs for pages that the fragment manager restores without calling getItem, as after
     * the activity is recreated.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        activity.pager.setObjectForPosition(page, position);
        mPageReferenceMap.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry makes getFragment return null for this position until the page is
        // instantiated again.
        mPageReferenceMap.remove(position);
    }

    public Fragment getFragment(int key) {
        // Returns null for any position that has not been instantiated or has since been
        // destroyed.
        return mPageReferenceMap.get(key);
    }

}
