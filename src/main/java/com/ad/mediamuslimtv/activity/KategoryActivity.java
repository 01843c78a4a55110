/*
 * Shows a toolbar with an up arrow above a tab strip tied to a ViewPager whose pages come from
 * SectionsPagerAdapter. Code holding this activity can call messageRespone to show a message as a
 * snackbar on the coordinator layout.
 */
package com.ad.mediamuslimtv.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.adapter.SectionsPagerAdapter;
import com.ad.mediamuslimtv.utils.SnackBar;

/**
 * The category tabs, each a KategoryFragment listing its own channel.
 */
public class KategoryActivity extends AppCompatActivity {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategory);
        // The bind must follow setContentView so that the four @BindView fields exist before the
        // toolbar and pager are used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.kategori);
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        // The tab strip takes its tabs and titles from the pager's adapter, so the adapter must be
        // set first.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Needs coordinatorLayout bound, so it works only after onCreate has run.
     */
    public void messageRespone(String msg) {
        SnackBar.showSnackBar(coordinatorLayout, msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen and returns to the one that started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
