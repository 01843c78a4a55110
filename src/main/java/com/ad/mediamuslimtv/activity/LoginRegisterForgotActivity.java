/*
 * Shows a three-page pager for login, registration and password reset, with the toolbar title
 * following the selected page. Views are bound in onCreate before anything uses them. The screen
 * then opens with a reveal animation that starts at the screen point passed to startLoginActivity.
 * RevealBackgroundView reports its state through onStateChange; the welcome header and the login
 * form stay invisible until that state is finished, and then they slide down into place. When the
 * activity is recreated from saved state, the reveal jumps straight to its final frame and does
 * not animate.
 */
package com.ad.mediamuslimtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.adapter.LoginRegisterForgetAdapter;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.ad.mediamuslimtv.utils.SnackBar;
import com.ad.mediamuslimtv.viewpager.JazzyViewPager;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class LoginRegisterForgotActivity extends AppCompatActivity implements RevealBackgroundView.OnStateChangeListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.RequestFocusLayout)
    RelativeLayout RequestFocusLayout;

    @BindView(R.id.wellcome)
    RelativeLayout wellcome;
    @BindView(R.id.vRevealBackground)
    RevealBackgroundView vRevealBackground;
    @BindView(R.id.login_form)
    RelativeLayout loginForm;
    public String _s_username;
    private final static Interpolator INTERPOLATOR = new DecelerateInterpolator();
    ActionBar actionbar;
    @BindView(R.id.pager)
    public JazzyViewPager pager;

    private LoginRegisterForgetAdapter mAdapter;
    /**
     * Page positions index into this array through onPageSelected, so the pager must never have
     * more pages than there are entries here.
     */
    String[] tab = {"Login","Pendaftaran","Lupa Password"};
    protected String user;
    protected String password;
    protected String name;

    /**
     * The extra key must match the key that setupRevealBackground reads, or no starting location
     * reaches the reveal.
     */
    public static void startLoginActivity(int[] startingLocation, Activity startingActivity) {
        Intent intent = new Intent(startingActivity, LoginRegisterForgotActivity.class);
        intent.putExtra("reveal_start_location", startingLocation);
        startingActivity.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon font module is registered before the layout is inflated, so icon widgets in
        // that layout can resolve their glyphs.
        Iconify.with(new FontAwesomeModule());
        setContentView(R.layout.login_register_forgot);
        // Binding must happen before the next line, because until then toolbar and the other bound
        // fields are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        RequestFocusLayout.requestFocus();

        mAdapter = new LoginRegisterForgetAdapter(getSupportFragmentManager(),this);

        mAdapter.addTab(tab[0]);
        mAdapter.addTab(tab[1]);
        mAdapter.addTab(tab[2]);

        pager.setAdapter(mAdapter);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);
        pager.setPageMargin(30);
        // A limit of 4 is larger than the three pages, so all three fragments stay alive while the
        // user moves between them.
        pager.setOffscreenPageLimit(4);
        pager.setSwipeable(false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                actionbar.setTitle(tab[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the title for page 0 is
        // set here by hand.
        actionbar.setTitle(tab[0]);
        setupRevealBackground(savedInstanceState);
    }
    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setOnStateChangeListener(this);
        vRevealBackground.setFillPaintColor(Color.parseColor("#e5e5e5"));
        // A null bundle means a fresh launch, which runs the animation; a non-null bundle means
        // recreation, which shows the final frame immediately.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("reveal_start_location");
            // Starting inside a pre-draw callback delays the reveal until the view has been laid
            // out. The listener removes itself so the reveal starts only once.
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                    vRevealBackground.startFromLocation(startingLocation);
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    private void animateDrawer() {
        // The header is moved up by its own measured height and then animated back to 0. For
        // example, a height of 120 px starts it at -120 and slides it down after a 300 ms delay.
        wellcome.setTranslationY(-wellcome.getHeight());
        // A ViewPropertyAnimator starts on its own on the next frame, so this chain needs no
        // explicit start call.
        wellcome.animate()
                .translationY(0)
                .setDuration(300)
                .setStartDelay(300)
                .setInterpolator(INTERPOLATOR);
    }
    private void animateTollbar() {
        loginForm.setTranslationY(-loginForm.getHeight());
        loginForm.animate()
                .translationY(0)
                .setDuration(400)
                .setStartDelay(300)
                .setInterpolator(INTERPOLATOR);
    }
    /**
     * Shows msg in a snackbar attached to the coordinator layout; it is public so code outside the
     * activity can call it.
     */
    public void statusKoneksi(String msg) {
        SnackBar.showSnackBar(coordinatorLayout,msg);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly in place of the default back handling.
        finish();
    }

    @Override
    public void onStateChange(int state) {
        // Only the finished state shows the content; any other state keeps both panels invisible
        // while the reveal is still running.
        if (state == RevealBackgroundView.STATE_FINISHED) {
            wellcome.setVisibility(View.VISIBLE);
            loginForm.setVisibility(View.VISIBLE);
            animateDrawer();
            animateTollbar();
        } else {
            wellcome.setVisibility(View.INVISIBLE);
            loginForm.setVisibility(View.INVISIBLE);
        }
    }

}
