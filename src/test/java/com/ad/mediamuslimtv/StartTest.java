package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ServerTestCase {

    @Test
    public void launcherShowsHomeListsFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView popular = (RecyclerView) activity.findViewById(R.id.grid_view_horizontal);
        final RecyclerView playlist = (RecyclerView) activity.findViewById(R.id.grid_view);
        waitFor(() -> popular.getChildCount() > 0 && playlist.getChildCount() > 0);
        assertEquals(5, popular.getAdapter().getItemCount());
        assertEquals(5, playlist.getAdapter().getItemCount());
        // most viewed first; newest first
        assertEquals("Adab Menuntut Ilmu", ((TextView) popular.getChildAt(0).findViewById(R.id.judul_acara)).getText().toString());
        assertEquals("Muhasabah Diri", ((TextView) playlist.getChildAt(0).findViewById(R.id.judul_acara)).getText().toString());
        assertEquals("15:57", ((TextView) playlist.getChildAt(0).findViewById(R.id.durasi_acara)).getText().toString());
    }
}
