/*
 * Runs DetailVideoActivity against a stub server, each time opened with the intent that the
 * playlist's first row starts. It checks the stream URL and title, the view count, the message for
 * an unknown video, loading and retrying comments, posting a comment, a guest sent to login, the
 * like toggle and sharing. Comments and logins are set up through the server's HTTP API, then the
 * screen is driven by clicks and its views are read back.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.DetailVideoActivity;
import com.ad.mediamuslimtv.activity.LoginRegisterForgotActivity;
import com.ad.mediamuslimtv.activity.PlaylistActivity;
import com.ad.mediamuslimtv.utils.Variabel;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import tcking.github.com.giraffeplayer.GiraffePlayer;

public class DetailVideoTest extends ServerTestCase {
    // the playlist's first row, the newest video
    private static final String VIDEO = "tausyah-06";

    /**
     * Builds the playlist with a reveal_start_location of {0, 0}, taps its first row once the list
     * has rows, and returns the intent that tap starts, so the detail screen gets the same extras
     * the app sends.
     */
    private Intent firstPlaylistVideo() throws Exception {
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("reveal_start_location", new int[2])).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.grid_view);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static DetailVideoActivity open(Intent intent) {
        return Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
    }

    /**
     * Reads the activity's player field by reflection; setAccessible lets the read pass whatever
     * the field's access is.
     */
    private static GiraffePlayer player(DetailVideoActivity detail) throws Exception {
        Field player = DetailVideoActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        return (GiraffePlayer) player.get(detail);
    }

    private static RecyclerView comments(DetailVideoActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.grid_view);
    }

    private static String comment(RecyclerView comments, int row) {
        return ((TextView) comments.getChildAt(row).findViewById(R.id.isi_komentar)).getText().toString();
    }

    private static void postComment(JSONObject member, String text) throws Exception {
        // Posts straight to the server as the given member, without using the screen. The text
        // goes into the form unencoded, so it must hold no & or =.
        http("api/submit_komentar", "mediaid=" + VIDEO + "&id_user=" + member.getString("id_user") + "&isi_komentar_video=" + text);
    }

    @Test
    public void openingPlaysTheDetailStreamAndCountsTheView() throws Exception {
        final DetailVideoActivity detail = open(firstPlaylistVideo());
        // Waits until the player has a URL before comparing it.
        waitFor(() -> player(detail).getUrl() != null);
        assertEquals(Variabel.BASE_URL + "media/hls/" + VIDEO + "/master.m3u8", player(detail).getUrl());
        assertEquals("Muhasabah Diri", player(detail).getTitle());
        assertEquals("Muhasabah Diri", ((TextView) detail.findViewById(R.id.judul_acara)).getText().toString());
        // The view is counted on the media API: the detail answer for the video must reach a
        // totalViews of "1".
        waitFor(() -> new JSONObject(http("media/detail/" + VIDEO, null)).getString("totalViews").equals("1"));
    }

    @Test
    public void aVideoTheMediaApiDoesNotKnowShowsServerError() throws Exception {
        // Only the id extra is swapped, for one the stub does not know. The expected toast is
        // CustomVolley's text for a ServerError, and the player must stay without a URL.
        Intent intent = firstPlaylistVideo().putExtra(Variabel.id, "unknown");
        final DetailVideoActivity detail = open(intent);
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(player(detail).getUrl());
    }

    @Test
    public void commentsListNewestFirstAndRestartReloadsAfterAFailedLoad() throws Exception {
        Intent intent = firstPlaylistVideo();
        // With the server stopped before opening, the first load fails with no connection: the
        // restart view shows and the snackbar holds CustomVolley's NoConnectionError text.
        server.stop();
        final DetailVideoActivity detail = open(intent);
        final View restart = detail.findViewById(R.id.restart);
        waitFor(() -> restart.getVisibility() == View.VISIBLE);
        assertEquals("Tidak ada koneksi", snackbarText(detail));

        server = new StubServer();
        server.start();
        JSONObject member = member("umar");
        // Posted in this order, "kedua" is the newer comment, so it must head the list once
        // restart reloads.
        postComment(member, "pertama");
        postComment(member, "kedua");
        restart.performClick();
        final RecyclerView comments = comments(detail);
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("kedua", comment(comments, 0));
        assertEquals("pertama", comment(comments, 1));
        assertEquals(View.GONE, restart.getVisibility());
    }

    @Test
    public void memberCommentShowsOnTopWhileABlankOneIsNotSent() throws Exception {
        // Another member's comment is posted first, so the list opens with one row and the new
        // comment must land above it.
        postComment(member("umar"), "pertama");
        loginAs("ali");
        final DetailVideoActivity detail = open(firstPlaylistVideo());
        final RecyclerView comments = comments(detail);
        waitFor(() -> comments.getChildCount() == 1);
        EditText box = (EditText) detail.findViewById(R.id.komentar);
        View submit = detail.findViewById(R.id.btn_submit_komentar);

        // A comment of spaces only sends nothing: after the main looper runs its pending work, no
        // dialog has appeared.
        box.setText("   ");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        box.setText("Masya Allah");
        submit.performClick();
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("Masya Allah", comment(comments, 0));
        // After sending, the box is emptied and the server's newest stored comment is ali's.
        assertEquals("", box.getText().toString());
        JSONArray stored = new JSONObject(http("api/komentar_video/" + VIDEO + "/10", null)).getJSONArray("komentar_video");
        assertEquals("ali", stored.getJSONObject(0).getString("username"));
    }

    @Test
    public void guestWhoTapsTheCommentBoxGetsTheLoginScreen() throws Exception {
        DetailVideoActivity detail = open(firstPlaylistVideo());
        // Focusing the box, without a click, is enough to send a guest to the login screen.
        detail.findViewById(R.id.komentar).requestFocus();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginRegisterForgotActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void heartTogglesTheLikeWithTheAnswersColourAndCount() throws Exception {
        Intent video = firstPlaylistVideo();
        DetailVideoActivity guest = open(video);
        // A guest's tap on the heart must leave no toast.
        guest.findViewById(R.id.love).performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        loginAs("ali");
        final DetailVideoActivity detail = open(video);
        final TextView love = (TextView) detail.findViewById(R.id.love);
        love.performClick();
        // The heart's label ends in the like count: one tap makes it 1 in colorPrimary, and a
        // second tap makes it 0 in grey #999999.
        waitFor(() -> love.getText().toString().endsWith(" 1"));
        assertEquals(ContextCompat.getColor(detail, R.color.colorPrimary), love.getCurrentTextColor());
        love.performClick();
        waitFor(() -> love.getText().toString().endsWith(" 0"));
        assertEquals(Color.parseColor("#999999"), love.getCurrentTextColor());
    }

    @Test
    public void shareOffersATextWithTheTitle() throws Exception {
        DetailVideoActivity detail = open(firstPlaylistVideo());
        detail.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Sharing starts a chooser whose EXTRA_INTENT holds the plain-text SEND intent with the
        // title.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Muhasabah Diri"));
    }
}
