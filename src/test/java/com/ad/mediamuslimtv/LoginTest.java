/*
 * Drives the login, register and forgot-password pages of one activity against the server started
 * for each test. It covers switching pages by buttons, sending forms, showing the server's message
 * in a snackbar, storing a login in Prefs and surviving recreation. Every start passes a reveal
 * start location of (0,0). Helpers reach a page's views through the pager's adapter and idle the
 * main looper after each click, while server answers are awaited with waitFor.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ad.mediamuslimtv.activity.LoginRegisterForgotActivity;
import com.ad.mediamuslimtv.adapter.LoginRegisterForgetAdapter;
import com.ad.mediamuslimtv.utils.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends ServerTestCase {
    private LoginRegisterForgotActivity activity;

    private ActivityController<LoginRegisterForgotActivity> controller() {
        return Robolectric.buildActivity(LoginRegisterForgotActivity.class,
                new Intent().putExtra("reveal_start_location", new int[2]));
    }

    private void start() {
        activity = controller().setup().get();
    }

    private View page(int position) {
        return ((LoginRegisterForgetAdapter) activity.pager.getAdapter()).getFragment(position).getView();
    }

    private void type(int page, int field, String text) {
        ((EditText) page(page).findViewById(field)).setText(text);
    }

    /**
     * performClick alone leaves work that the click posts to the main looper undone; idling runs
     * it before the next check.
     */
    private void click(int page, int button) {
        page(page).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMemberRegistersThenLogsInAndIsStored() throws Exception {
        start();
        click(0, R.id.btnRegister);
        assertEquals(1, activity.pager.getCurrentItem());
        type(1, R.id.username, "Ali");
        type(1, R.id.email, "ali@mail.com");
        type(1, R.id.password, "rahasia");
        click(1, R.id.btnSubmit);
        // A successful registration is expected to return to the login page and show the server's
        // message.
        waitFor(() -> activity.pager.getCurrentItem() == 0);
        assertEquals("Pendaftaran berhasil, silakan login", snackbarText(activity));

        type(0, R.id.email, "ali@mail.com");
        type(0, R.id.password, "rahasia");
        click(0, R.id.btnSubmit);
        // A successful login finishes the activity, so waiting for that is waiting for the answer.
        waitFor(activity::isFinishing);
        Context context = activity;
        assertTrue(Prefs.getLoginStatus(context));
        // Each test gets a fresh server, so the first member registered here gets id "1" and a
        // photo ending in user-1.png.
        assertEquals("1", Prefs.getIdUser(context));
        assertTrue(Prefs.getPhoto(context).endsWith("user-1.png"));
    }

    @Test
    public void aRefusedLoginOrRegistrationShowsTheServersMessage() throws Exception {
        // member registers ali with password rahasia over plain HTTP, so the login below with
        // another password is refused.
        member("ali");
        start();
        type(0, R.id.email, "ali@mail.com");
        type(0, R.id.password, "salah");
        click(0, R.id.btnSubmit);
        waitFor(() -> "Password salah".equals(snackbarText(activity)));
        assertFalse(activity.isFinishing());
        assertFalse(Prefs.getLoginStatus(activity));

        activity.pager.setCurrentItem(1);
        type(1, R.id.username, "Ali");
        type(1, R.id.email, "ali@mail.com");
        type(1, R.id.password, "lain");
        click(1, R.id.btnSubmit);
        waitFor(() -> "Email sudah terdaftar".equals(snackbarText(activity)));
        // A refused registration keeps the register page showing.
        assertEquals(1, activity.pager.getCurrentItem());
    }

    @Test
    public void forgotPasswordRefusesEmptyAndInvalidEmailsThenSendsAMembersOne() throws Exception {
        member("ali");
        start();
        click(0, R.id.btnForgot);
        assertEquals(2, activity.pager.getCurrentItem());
        View submit = page(2).findViewById(R.id.btnSubmit);
        // Submit is disabled while the email is empty. performClick still runs the click listener
        // of a disabled view, so the messages below come from the handler's own checks.
        assertFalse(submit.isEnabled());
        click(2, R.id.btnSubmit);
        assertEquals("Harap masukan email anda", snackbarText(activity));
        // An address with no dot after the @ is expected to count as invalid and keep the button
        // off.
        type(2, R.id.email, "ali@mail");
        assertFalse(submit.isEnabled());
        click(2, R.id.btnSubmit);
        assertEquals("Harap masukan email valid anda", snackbarText(activity));

        type(2, R.id.email, "ali@mail.com");
        assertTrue(submit.isEnabled());
        click(2, R.id.btnSubmit);
        waitFor(() -> activity.pager.getCurrentItem() == 0);
        assertEquals("Petunjuk reset password telah dikirim ke ali@mail.com", snackbarText(activity));
    }

    @Test
    public void formsShowWhenTheRevealFinishesAndTouchDoesNotChangePages() throws Exception {
        // Stops short of visible(), so the form stays INVISIBLE until visible() is called and a
        // second of looper time passes.
        ActivityController<LoginRegisterForgotActivity> controller = controller().create().start().resume();
        activity = controller.get();
        View form = activity.findViewById(R.id.login_form);
        assertEquals(View.INVISIBLE, form.getVisibility());
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, form.getVisibility());

        // A leftward drag along the pager's middle from x 300 to x 20, moving 20 px a step. Times
        // run from down+20 ms at x 280 to down+280 ms at x 20, with the up at down+300 ms, and the
        // page must stay 0.
        long down = SystemClock.uptimeMillis();
        int y = activity.pager.getHeight() / 2;
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 20; x -= 20) {
            activity.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.pager.getCurrentItem());
    }

    @Test
    public void pagesStayReachableAfterTheActivityIsRecreated() throws Exception {
        // After recreation, the pager and adapter must still reach the forgot page and its fields.
        activity = controller().setup().recreate().get();
        click(0, R.id.btnForgot);
        assertEquals(2, activity.pager.getCurrentItem());
        assertNotNull(page(2).findViewById(R.id.email));
    }

    @Test
    public void anAnswerThatArrivesAfterThePagesAreGoneIsDropped() throws Exception {
        // Each round holds the request to one page's path until release, then answers it with
        // success.
        String[] paths = {"/api/login", "/api/register", "/api/forgot_password"};
        for (int page = 0; page < paths.length; page++) {
            replaceServer(paths[page], paths[page], "{\"isSuccess\":\"true\",\"message\":\"OK\",\"id_user\":\"1\",\"photo\":\"\"}");
            ActivityController<LoginRegisterForgotActivity> controller = controller().setup();
            activity = controller.get();
            activity.pager.setCurrentItem(page);
            // Fills only the fields the page has: email gets an address, the others get Ali.
            for (int field : new int[] {R.id.username, R.id.email, R.id.password}) {
                if (page(page).findViewById(field) != null) {
                    type(page, field, field == R.id.email ? "ali@mail.com" : "Ali");
                }
            }
            click(page, R.id.btnSubmit);
            // The request has reached the server and is held, so the activity is destroyed before
            // its answer comes.
            waitFor(() -> reached.getCount() == 0);
            controller.pause().stop().destroy();
            // Releases the answer to the destroyed activity, and settle gives it a second to be
            // delivered; the round fails only if delivering it throws.
            release.countDown();
            settle();
            // restoreServer starts a fresh StubServer, so the next round's replaceServer has one
            // to stop.
            restoreServer();
        }
    }
}
