/*
 * Shows a paged list of videos for one channel, fetched with Volley through CustomVolley.
 * newInstance stores the channel in the arguments, and onCreateView turns it into a query suffix
 * that goes after the page number in the playlist URL. Page 1 is requested when the view is
 * created and on swipe-to-refresh, both with the tag "awal". Further pages are requested with
 * "more" when Mugen reports the end of the list. CustomVolley reports each request's start, end,
 * success or error with its tag, and the flags below together with page decide which requests may
 * follow. Parsed items become string maps in playlist_data, which the VideoAdapter displays, and
 * tapping an item opens DetailVideoActivity.
 */
package com.ad.mediamuslimtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.activity.DetailVideoActivity;
import com.ad.mediamuslimtv.activity.KategoryActivity;
import com.ad.mediamuslimtv.adapter.VideoAdapter;
import com.ad.mediamuslimtv.utils.CustomVolley;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.joanzapata.iconify.widget.IconButton;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KategoryFragment extends Fragment implements
        VideoAdapter.OnVideoItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        CustomVolley.OnCallbackResponse
{
    private VideoAdapter adapter;
    private CustomVolley customVolley;
    private Unbinder unbinder;
    @BindView(R.id.grid_view)
    RecyclerView list;
    @BindView(R.id.LoadBar)
    ProgressBar loadProgressMore;
    @BindView(R.id.NoData)
    IconButton nodata;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced by every getPlaylistFromServer call and used to cancel requests by tag. It is null
     * until the first request is sent.
     */
    private RequestQueue queue;

    // INPUT STATIS
    private static final String TAG_AWAL = "awal";
    private static final String TAG_NEW = "baru";
    private static final String TAG_MORE = "more";
    /**
     * Handed to the VideoAdapter when the adapter is created. Rows are added here, and the adapter
     * is notified once per parsed response.
     */
    private ArrayList<HashMap<String, String>> playlist_data = new ArrayList<>();
    /**
     * Set in onVolleyStart for a "more" request and cleared when that request succeeds or fails.
     * Mugen reads it through isLoading, so it does not ask for another page while one is in
     * flight.
     */
    private boolean isLoadingMore = false;               // check stat load more
    /**
     * False while a first-page request is running, or after one has failed. onLoadMore requests
     * nothing until a first-page success sets it back to true.
     */
    private boolean isFinishLoadingAwal = true;          // check stat awal diload sudah selesai atau belum
    /**
     * Set when a "more" response has no items. From then on onLoadMore stops, and only a refresh
     * clears it again.
     */
    private boolean isFinishMorePlaylist = false;        // check data more keload masih ada apa nggak...
    /**
     * Page number put into the URL. It goes up by one after each response that parses, even one
     * with no items.
     */
    private int page = 1;                                // page untuk lapis
    /**
     * When true, the next parsed response replaces the whole list instead of adding to it.
     */
    private boolean isRefresh = false;
    private static final String CHANEL = "chanel";
    private String chanel = "";
    /**
     * Null unless the host is a KategoryActivity, yet setInitView and the response handlers use it
     * without a check, so the fragment needs that host.
     */
    private KategoryActivity activity;

    public KategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof KategoryActivity) {
            this.activity = (KategoryActivity) context;
        }
    }

    /**
     * The channel is stored under CHANEL, and onCreateView reads it back from the arguments. A
     * fragment made with the empty constructor has no arguments to read.
     */
    public static KategoryFragment newInstance(String Chanel) {
        KategoryFragment fragment = new KategoryFragment();
        Bundle args = new Bundle();
        args.putString(CHANEL, Chanel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        customVolley = new CustomVolley(getActivity());
        customVolley.setOnCallbackResponse(this);
        // For example, the channel "kajian" gives "&channels=kajian", which is added after the
        // page number in every request URL.
        chanel = "&channels=" + getArguments().getString(CHANEL);
        setInitView();
        return rootView;
    }

    private void setInitView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        TypedValue typed_value = new TypedValue();
        // Resolves the theme's action bar height and uses it as the end offset of the refresh
        // spinner, so the spinner comes to rest that far below the top.
        activity.getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

        adapter = new VideoAdapter(activity, playlist_data);
        adapter.setOnVideoItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(adapter);

        // Mugen asks for another page only when the first load has finished, the end has not been
        // reached and the list is not empty. hasLoadedAllItems always returns false, so
        // isFinishMorePlaylist is the only signal that the list has ended.
        Mugen.with(list, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                if (isFinishLoadingAwal && !isFinishMorePlaylist && adapter.getItemCount() > 0) {
                    getPlaylistFromServer(TAG_MORE);
                }
            }

            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        }).start();

        nodata.setText("Tidak ada playlist");
        Nodata(false);

        getPlaylistFromServer(TAG_AWAL);
    }

    private void ProgresMore(boolean show) {
        if (show) {
            loadProgressMore.setVisibility(View.VISIBLE);
        } else {
            loadProgressMore.setVisibility(View.GONE);
        }
    }

    private void Nodata(boolean show) {
        if (show) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Swiping is turned off while the spinner shows, so a user cannot start a second refresh
     * during a first-page load.
     */
    private void ProgresRefresh(boolean show) {
        if (show) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getPlaylistFromServer(String TAG) { // INIT PERTAMA DAN LAPIS DATA
        // The URL is the base plus page plus chanel; for example, page 2 gives base +
        // "2&channels=kajian". TAG labels the request, so cancelAll and the callbacks can tell
        // pages apart.
        queue = customVolley.Rest(Request.Method.GET, Variabel.api_get_playlist+page+chanel, null, TAG);
    }

    /**
     * Expects an object whose listResult holds an items array. On a refresh the list is cleared
     * before parsing starts. If parsing then fails, the list stays empty, page is not advanced and
     * isRefresh stays true.
     */
    protected void DrawDataAllPlaylist(String position, String status, String response) {
        try {
            if (isRefresh) {
                adapter.delete_all();
            }
            JSONObject json = new JSONObject(response);
            JSONObject listResult = json.getJSONObject(Variabel.listResult);
            JSONArray items_obj = listResult.getJSONArray(Variabel.items);
            int jumlah_list_data = items_obj.length();
            if (jumlah_list_data > 0) {
                Nodata(false);
                for (int i = 0; i < jumlah_list_data; i++) {
                    JSONObject obj = items_obj.getJSONObject(i);
                    setDataObject(position, obj);
                }
            } else {
                // An empty page gives a different message for each kind of request. Only "awal"
                // shows the no-data button, and only "more" marks the end of the list.
                switch (status) {
                    case TAG_AWAL:
                        activity.messageRespone("tidak ada data ...");
                        Nodata(true);
                        break;
                    case TAG_NEW:
                        activity.messageRespone("tidak ada data baru ...");
                        break;
                    case TAG_MORE:
                        isFinishMorePlaylist = true;
                        activity.messageRespone("tidak ada data lama...");
                        break;
                }
            }
            // Advanced even when the page was empty. For example, if page 3 returns nothing, page
            // becomes 4, but for "more" the end flag then stops any further request.
            page++;
            adapter.notifyDataSetChanged();
            isRefresh = false;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.messageRespone("Parsing data error ...");
        }
    }

    /**
     * All sixteen keys must be present, because getString throws on a missing key. One bad item
     * aborts the rest of that response.
     */
    private void setDataObject(String position, JSONObject obj) throws JSONException {

        final String id = obj.getString(Variabel.id);
        final String key = obj.getString(Variabel.key);
        final String title = obj.getString(Variabel.title);
        final String description = obj.getString(Variabel.description);
        final String referenceId = obj.getString(Variabel.referenceId);
        final String status = obj.getString(Variabel.status);
        final String thumbnail = obj.getString(Variabel.thumbnail);
        final String type = obj.getString(Variabel.type);
        final String durationMs = obj.getString(Variabel.durationMs);
        final String publishDate = obj.getString(Variabel.publishDate);
        final String createdDate = obj.getString(Variabel.createdDate);
        final String totalViews = obj.getString(Variabel.totalViews);
        final String channelRank = obj.getString(Variabel.channelRank);
        final String tags = obj.getString(Variabel.tags);
        final String timeZoneLabel = obj.getString(Variabel.timeZoneLabel);
        final String actualStartDate = obj.getString(Variabel.actualStartDate);

        AddAndSetMapPlaylist(position, id, key, title, description, referenceId, status, thumbnail, type, durationMs, publishDate, createdDate, totalViews, channelRank, tags, timeZoneLabel, actualStartDate);
    }


    private void AddAndSetMapPlaylist(String position, String id, String key, String title, String description,
                                      String referenceId, String status, String thumbnail, String type, String durationMs,
                                      String publishDate, String createdDate, String totalViews, String channelRank, String tags, String timeZoneLabel, String actualStartDate) {
        HashMap<String, String> map_playlist = new HashMap<>();
        map_playlist.put(Variabel.id, id);
        map_playlist.put(Variabel.key, key);
        map_playlist.put(Variabel.title, title);
        map_playlist.put(Variabel.description, description);
        map_playlist.put(Variabel.referenceId, referenceId);
        map_playlist.put(Variabel.status, status);
        map_playlist.put(Variabel.thumbnail, thumbnail);
        map_playlist.put(Variabel.type, type);
        map_playlist.put(Variabel.durationMs, durationMs);
        map_playlist.put(Variabel.publishDate, publishDate);
        map_playlist.put(Variabel.createdDate, createdDate);
        map_playlist.put(Variabel.totalViews, totalViews);
        map_playlist.put(Variabel.channelRank, channelRank);
        map_playlist.put(Variabel.tags, tags);
        map_playlist.put(Variabel.timeZoneLabel, timeZoneLabel);
        map_playlist.put(Variabel.actualStartDate, actualStartDate);
        // "bawah" adds to the end. Anything else, such as "atas" for new items, inserts at index
        // 0, so items A and B end up at the top as B, A.
        if (position.equals("bawah")) {
            playlist_data.add(map_playlist);
        } else {
            playlist_data.add(0, map_playlist);
        }
    }

    @Override
    public void onRefresh() {
        // With an empty list there is nothing to clear, so the flags are left as they are and only
        // the first-page request is sent. A "more" answer still on its way is dropped.
        queue.cancelAll(TAG_MORE);
        // With items on screen, all paging state goes back to its first-load values, and isRefresh
        // makes the next response replace the list.
        if (adapter.getItemCount() > 0) {
            isRefresh = true;
            isLoadingMore = false;               // check stat load more
            isFinishLoadingAwal = true;          // check stat awal diload sudah selesai atau belum
            isFinishMorePlaylist = false;        // check data more keload masih ada apa nggak...
            page = 1;                                // page untuk lapis
            Nodata(false);
        } else {
            isRefresh = false;
            page = 1;
        }
        getPlaylistFromServer(TAG_AWAL);
    }

    @Override
    public void onRootVideoClick(View v, int position) {
        // Every field is read from the adapter's data at the tapped position, not from
        // playlist_data.
        final String id = adapter.dataVideo.get(position).get(Variabel.id);
        final String key = adapter.dataVideo.get(position).get(Variabel.key);
        final String title = adapter.dataVideo.get(position).get(Variabel.title);
        final String description = adapter.dataVideo.get(position).get(Variabel.description);
        final String referenceId = adapter.dataVideo.get(position).get(Variabel.referenceId);
        final String status = adapter.dataVideo.get(position).get(Variabel.status);
        final String thumbnail = adapter.dataVideo.get(position).get(Variabel.thumbnail);
        final String type = adapter.dataVideo.get(position).get(Variabel.type);
        final String durationMs = adapter.dataVideo.get(position).get(Variabel.durationMs);
        final String publishDate = adapter.dataVideo.get(position).get(Variabel.publishDate);
        final String createdDate = adapter.dataVideo.get(position).get(Variabel.createdDate);
        final String totalViews = adapter.dataVideo.get(position).get(Variabel.totalViews);
        final String channelRank = adapter.dataVideo.get(position).get(Variabel.channelRank);
        final String tags = adapter.dataVideo.get(position).get(Variabel.tags);
        final String timeZoneLabel = adapter.dataVideo.get(position).get(Variabel.timeZoneLabel);
        final String actualStartDate = adapter.dataVideo.get(position).get(Variabel.actualStartDate);

        // The tapped view's screen position, with x moved to its horizontal centre. For example, a
        // view at x=100 with width 300 gives 250, while y stays at the top edge.
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        startingLocation[0] += v.getWidth() / 2;

        DetailVideoActivity.startDetailVideoActivity(startingLocation,
                false,
                id,
                key,
                title,
                description,
                referenceId,
                status,
                thumbnail,
                type,
                durationMs,
                publishDate,
                createdDate,
                totalViews,
                channelRank,timeZoneLabel,actualStartDate,
                activity);
        // Turns off the default window transition for the activity just started.
        activity.overridePendingTransition(0, 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are cleared first. Then pending requests of every tag are cancelled, so their
        // responses are not handled afterwards, and the queue is stopped.
        unbinder.unbind();
        if (queue != null) {
            queue.cancelAll(TAG_AWAL);
            queue.cancelAll(TAG_MORE);
            queue.cancelAll(TAG_NEW);
            queue.stop();
        }
    }

    /**
     * The load-more bar is hidden first. For "awal" the refresh spinner is shown and the first
     * load is marked as running. For "more" the load-more state is set and the bar is shown.
     */
    @Override
    public void onVolleyStart(String TAG) {
        ProgresMore(false);
        if (TAG.equals(TAG_AWAL)) {
            ProgresRefresh(true);
            isFinishLoadingAwal = false;
        } else if (TAG.equals(TAG_MORE)) {
            isLoadingMore = true;
            isFinishMorePlaylist = false;
            ProgresMore(true);
        }
    }

    /**
     * Hides the refresh spinner whatever the tag, and also turns swiping back on.
     */
    @Override
    public void onVolleyEnd(String TAG) {
        ProgresRefresh(false);
    }

    /**
     * Results for "awal" and "more" go to the bottom and results for "baru" go to the top. The
     * flags that let the next page load are changed only after the response has been drawn.
     */
    @Override
    public void onVolleySuccessResponse(String TAG, String response) {
        if (TAG.equals(TAG_AWAL)) {
            DrawDataAllPlaylist("bawah", TAG, response);
            isFinishLoadingAwal = true;
        }
        if (TAG.equals(TAG_MORE)) {
            DrawDataAllPlaylist("bawah", TAG, response);
            isLoadingMore = false;
        }
        if (TAG.equals(TAG_NEW)) {
            DrawDataAllPlaylist("atas", TAG, response);
        }
        ProgresMore(false);
    }

    /**
     * After a failed first load, isFinishLoadingAwal stays false, so loading more is blocked until
     * a refresh succeeds. A failed "more" request frees the loader, so a later scroll can try
     * again.
     */
    @Override
    public void OnVolleyErrorResponse(String TAG, String response) {
        if (TAG.equals(TAG_AWAL)) {
            isFinishLoadingAwal = false;
        }
        if (TAG.equals(TAG_MORE)) {
            isFinishMorePlaylist = false;
            isLoadingMore = false;
            ProgresMore(false);
        }
    }
}
