/*
 * Launcher screen: registers the FontAwesome icon module, then shows HomeFragment below a toolbar
 * whose menu has two actions. The category action opens KategoryActivity. The timeline action
 * opens TimelineActivity for a logged-in member and the login screen for a guest. Both are given a
 * screen point at the horizontal middle of the toolbar's top edge.
 */
package com.ad.mediamuslimtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.fragment.HomeFragment;
import com.ad.mediamuslimtv.utils.Prefs;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

/**
 * The launcher: the home screen under a Toolbar whose menu leads to the categories and the
 * timeline.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen's {fa-...} texts need the font registered first.
        Iconify.with(new FontAwesomeModule());
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the toolbar field is filled before setSupportActionBar
        // uses it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager brings back the HomeFragment on its own, so it is
        // added only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_kategory:
                startActivity(new Intent(this, KategoryActivity.class));
                return true;
            case R.id.action_timeline:
                // getLocationOnScreen writes the toolbar's top-left x and y into the array, and
                // half the width then moves x to the middle. For example, a toolbar at x 0 that is
                // 1080 px wide gives a starting point of x 540.
                int[] startingLocation = new int[2];
                toolbar.getLocationOnScreen(startingLocation);
                startingLocation[0] += toolbar.getWidth() / 2;
                // A guest logs in first, the way the detail screen sends a guest who wants to
                // comment.
                if (Prefs.getLoginStatus(this)) {
                    TimelineActivity.startTimelineActivity(startingLocation, this);
                } else {
                    LoginRegisterForgotActivity.startLoginActivity(startingLocation, this);
                }
                // Turns off the default window transition for the screen just started.
                overridePendingTransition(0, 0);
                return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
