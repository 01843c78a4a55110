/*
 * Builds the home screen: a horizontal row of popular videos above a vertical, paged list of
 * playlist videos, both loaded as JSON over Volley with a Basic auth header. Start-up runs
 * onCreateView, then setInit, then getAwaldata, then getPopularVideo. A successful popular answer
 * queues the first playlist page ("awal") and then fills the popular row. DrawDataAllPlaylist
 * parses each playlist page into listVideo and advances page, and the scroll listener asks for
 * further pages ("more") under the guard of three boolean flags. Taps open DetailVideoActivity
 * with the tapped row's fields, and the lifecycle methods cancel and stop both request queues.
 */
package com.ad.mediamuslimtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.activity.DetailVideoActivity;
import com.ad.mediamuslimtv.activity.PlaylistActivity;
import com.ad.mediamuslimtv.adapter.VideoAdapter;
import com.ad.mediamuslimtv.adapter.VideoHorizontalAdapter;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both adapters and as the refresh listener of the swipe
 * container; setInit registers this instance with each of them.
 */
public class HomeFragment extends Fragment implements VideoAdapter.OnVideoItemClickListener,
											          VideoHorizontalAdapter.OnVideoItemClickListener,
                                                      SwipeRefreshLayout.OnRefreshListener {

    private Unbinder unbinder;

    @BindView(R.id.NoData)
    Button nodata;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.scroll)
    NestedScrollView scroll;

    @BindView(R.id.LoadBar)
    ProgressBar loadProgressMore;

    @BindView(R.id.grid_view)
    RecyclerView gridView;

    @BindView(R.id.grid_view_horizontal)
    RecyclerView gridViewHorizontal;

    @BindView(R.id.text_grid_view_horizontal)
    TextView text_grid_view_horizontal;

    /**
     * Two queues, each created the first time it is needed. One carries the popular request (tag
     * "POPULAR") and the other the playlist pages (tag "MEDIA"), so each kind can be cancelled by
     * its own tag.
     */
    private RequestQueue queue,queue_popular;
    /**
     * Holds the most recent popular request; every call of getPopularVideo replaces it.
     */
    private StringRequest sr_popular;

    private VideoAdapter adapter;
    private VideoHorizontalAdapter adapterPopularVideo;

    /**
     * True from the start of a "more" request until its answer is parsed or fails. It keeps the
     * scroll listener, which fires repeatedly at the bottom, from sending a second page request.
     */
    private boolean isLoadingMore = false;
    /**
     * Cleared while the "awal" request is in flight. It stays false if that request fails, so
     * scroll paging stays off until a retry gets an answer that is parsed.
     */
    private boolean isFinishLoadingAwal = true;
    /**
     * Set when a "more" page comes back empty, which ends paging. Each new "more" request clears
     * it again.
     */
    private boolean isFinishMorePlaylist = false;
    /**
     * Next playlist page number, appended to the URL. It starts at 1, so the first "awal" call
     * asks for page 1 and the first "more" call for page 2.
     */
    private int page=1;

    /**
     * Each row maps field names (Variabel constants) to string values. Rows are appended here and
     * the adapter is then told through notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> listVideo = new ArrayList<>();
    private ArrayList<HashMap<String, String>> listPopularVideo = new ArrayList<>();

    /**
     * Item count of the last parsed playlist page. setScrollVisibility uses it to show or hide the
     * scroll view.
     */
    private int jumlah_list_data = 0;

    private int scrollY = 0;

    /**
     * Kept so that onDestroyView can remove exactly this listener from the view tree observer.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        // setInit reads the bound views, so it has to run after ButterKnife.bind.
        setInit();

        return view;
    }

    private void setInit() {

        // Both adapters are built on the lists this fragment fills. After rows are added to these
        // lists, the adapters are told through notifyDataSetChanged.
        adapter = new VideoAdapter(getActivity(), listVideo);
        adapter.setOnVideoItemClickListener(this);

        adapterPopularVideo = new VideoHorizontalAdapter(getActivity(), listPopularVideo);
        adapterPopularVideo.setOnVideoItemClickListener(this);

        LinearLayoutManager mLayoutManagerVertical = new LinearLayoutManager(getActivity());
        // Nested scrolling is off for both lists, so only the outer NestedScrollView scrolls the
        // page, and its scroll changes drive the paging listener below.
        gridView.setNestedScrollingEnabled(false);
        gridView.setLayoutManager(mLayoutManagerVertical);
        gridView.setAdapter(adapter);

        LinearLayoutManager mLayoutManagerHorizontal = new LinearLayoutManager(getActivity());
        mLayoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridViewHorizontal.setNestedScrollingEnabled(false);
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter
        // contents, so item changes do not force a full relayout.
        gridViewHorizontal.setHasFixedSize(true);
        gridViewHorizontal.setLayoutManager(mLayoutManagerHorizontal);
        gridViewHorizontal.setAdapter(adapterPopularVideo);

        // Load the next page once the scroll view reaches its bottom
        scroll.getViewTreeObserver().addOnScrollChangedListener(
                scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Loads the next page only when the bottom is reached, the initial load
                        // has succeeded, no next page is in flight, the last page was not empty,
                        // and the list already holds items. Without the item check, an empty
                        // first page would start paging straight away.
                        if (isMaxScrollReached(scroll) && isFinishLoadingAwal && !isLoadingMore) {
                            if(!isFinishMorePlaylist) {
                                if (adapter.getItemCount()>0){
                                    getPlaylistFromServer("more");
                                }
                            }
                        }
                    }
                });

        nodata.setText("Tidak ada playlist");
        // Hidden until an "awal" page comes back empty.
        Nodata(false);

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
        swipeContainer.setRefreshing(false);
        // Swipe refresh starts disabled. Only the request error handlers enable it, so a pull
        // gesture acts as a retry after a failed load.
        swipeContainer.setEnabled(false);

        getAwaldata();
    }

    /**
     * True once the visible part reaches the end of the content. Example: range 2000, offset 1200,
     * extent 800 gives 2000 >= 2000, so true. When the content is shorter than the view, offset 0
     * plus the extent already meets the range, so it is true at any scroll change.
     */
    private static boolean isMaxScrollReached(NestedScrollView nestedScrollView) {
        int maxScroll = nestedScrollView.computeVerticalScrollRange();
        int currentScroll = nestedScrollView.computeVerticalScrollOffset()+nestedScrollView.computeVerticalScrollExtent();
        return currentScroll>=maxScroll;
    }

    private void getAwaldata() {
        // jumlah_list_data is still 0 on the first call, so the scroll view starts hidden until a
        // non-empty page arrives.
        setScrollVisibility();
        swipeContainer.setEnabled(false);

        final TypedValue typed_value = new TypedValue();
        // Resolves the theme's action bar height so the refresh spinner's resting position is
        // moved down by that many pixels, below the action bar.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
        swipeContainer.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

        // Only the popular request starts here; the first playlist page is requested from its
        // success handler.
        getPopularVideo();

    }

    /**
     * Loads the popular row. On success it chains the first playlist page; on failure it shows a
     * toast and enables pull-to-refresh as a retry. onRefresh calls it again.
     */
    public void getPopularVideo() {

        swipeContainer.setEnabled(false);
        // The success path leaves the spinner running until DrawDataAllPlaylist stops it; the
        // error handler stops it directly.
        swipeContainer.setRefreshing(true);

        String url = Variabel.api_get_media_populer;
        Log.i("api_get_media",url);
        // One queue serves every call. onDestroyView cancels by tag and onDestroy stops it.
        if (queue_popular == null) {
            queue_popular = Volley.newRequestQueue(getActivity());
        }
        sr_popular = new StringRequest(Request.Method.GET, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The playlist request is queued before the popular answer is parsed. Volley
                // delivers answers on the main thread one at a time, so the popular row is filled
                // before the playlist answer is handled, and a popular parse failure does not stop
                // the playlist load.
                getPlaylistFromServer("awal");
                ResultPopularVideo(response);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The checks run in order, and Volley's NoConnectionError is a subclass of
                // NetworkError. The first branch therefore excludes it so that the later branch
                // can give it its own message. Types matched by no branch keep the generic text.
                String m = "Error";
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    m = "Koneksi bermasalah. Cek koneksi internet Anda";
                } else if (error instanceof ServerError) {
                    m = "Server Error";
                } else if (error instanceof AuthFailureError) {
                    m = "Autentifikasi Gagal";
                } else if (error instanceof ParseError) {
                    m = "Ada masalah dalam mengambil data";
                } else if (error instanceof NoConnectionError) {
                    m = "Tidak ada koneksi. Cek koneksi internet Anda";
                } else if (error instanceof TimeoutError) {
                    m = "Koneksi Timeout";
                }

                // Logs the body the server sent with the error, when there is one, for example
                // with a ServerError.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    String resp = new String(response.data);
                    Log.i("INFO","error: " + resp);
                }

                Toast.makeText(getActivity(),m, Toast.LENGTH_SHORT).show();
                // Enabling the swipe container here is what lets the user retry with a pull, which
                // goes through onRefresh.
                swipeContainer.setEnabled(true);
                swipeContainer.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> jsonParams = new HashMap<String, String>();
                return jsonParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                // The Basic credential is "user:pass" Base64-encoded; NO_WRAP keeps it on one
                // line, as a header value must be. getBytes uses the platform default charset.
                String creds = String.format("%s:%s", Variabel.user_key, Variabel.pass_key);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);

                return params;
            }
        };
        // Sets a 60000 ms first timeout and one retry. With the default backoff multiplier of 1,
        // the retry waits 60000 + 60000 * 1 = 120000 ms.
        sr_popular.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // onDestroyView cancels by this tag.
        sr_popular.setTag("POPULAR");
        queue_popular.add(sr_popular);
    }

    /**
     * Rebuilds the popular row from the answer's popular_video array, then shows the row and its
     * heading, or hides both when the array is empty.
     */
    private void ResultPopularVideo(String response) {
        try {
            adapterPopularVideo.delete_all();

            JSONObject json = new JSONObject(response);
            // getJSONArray throws JSONException when the key is missing or is not an array. The
            // catch below then leaves the row's visibility as it was.
            JSONArray items_obj = json.getJSONArray(Variabel.popular_video);
            // This local shadows the field of the same name, so the popular count never affects
            // setScrollVisibility, which reads the field.
            int jumlah_list_data = items_obj.length();
            if(jumlah_list_data>0){
                for (int i = 0; i < jumlah_list_data; i++) {
                    JSONObject obj = items_obj.getJSONObject(i);
                    // The id is read under Variabel.mediaid but stored under Variabel.id, the key
                    // that onRootVideoHorizontalClick reads back.
                    String id = obj.getString(Variabel.mediaid);
                    String key = obj.getString(Variabel.key);
                    String title = obj.getString(Variabel.title);
                    String description = obj.getString(Variabel.description);
                    String referenceId = obj.getString(Variabel.referenceId);
                    String status = obj.getString(Variabel.status);
                    String thumbnail = obj.getString(Variabel.thumbnail);
                    String type = obj.getString(Variabel.type);
                    String durationMs = obj.getString(Variabel.durationMs);
                    String publishDate = obj.getString(Variabel.publishDate);
                    String createdDate = obj.getString(Variabel.createdDate);
                    String totalViews = obj.getString(Variabel.totalViews);
                    String channelRank = obj.getString(Variabel.channelRank);
                    // Popular items always carry an empty tags value; it is not read from the
                    // JSON.
                    String tags = "";
                    String timeZoneLabel = obj.getString(Variabel.timeZoneLabel);
                    String actualStartDate = obj.getString(Variabel.actualStartDate);

                    HashMap<String, String> map_popular_video = new HashMap<>();

                    map_popular_video.put(Variabel.id, id);
                    map_popular_video.put(Variabel.key, key);
                    map_popular_video.put(Variabel.title, title);
                    map_popular_video.put(Variabel.description, description);
                    map_popular_video.put(Variabel.referenceId, referenceId);
                    map_popular_video.put(Variabel.status, status);
                    map_popular_video.put(Variabel.thumbnail, thumbnail);
                    map_popular_video.put(Variabel.type, type);
                    map_popular_video.put(Variabel.durationMs, durationMs);
                    map_popular_video.put(Variabel.publishDate, publishDate);
                    map_popular_video.put(Variabel.createdDate, createdDate);
                    map_popular_video.put(Variabel.totalViews, totalViews);
                    map_popular_video.put(Variabel.channelRank, channelRank);
                    map_popular_video.put(Variabel.tags, tags);
                    map_popular_video.put(Variabel.timeZoneLabel, timeZoneLabel);
                    map_popular_video.put(Variabel.actualStartDate, actualStartDate);

                    listPopularVideo.add(map_popular_video);

                }
                // One notify covers the whole batch of appended rows.
                adapterPopularVideo.notifyDataSetChanged();
                text_grid_view_horizontal.setVisibility(View.VISIBLE);
                gridViewHorizontal.setVisibility(View.VISIBLE);

            }else {
                text_grid_view_horizontal.setVisibility(View.GONE);
                gridViewHorizontal.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            // When a later item fails to parse, the items added before it stay in listPopularVideo
            // but no notify is sent.
            e.printStackTrace();
        }

    }

    /**
     * Requests the current page. status is "awal" for the first load or "more" for paging, and it
     * decides which flags are set now and reset when the answer or the error comes. Any other
     * value still sends the request, but its answer is dropped.
     */
    private void getPlaylistFromServer(final String status) {

        // Hides the footer spinner first; only "more" shows it again.
        ProgresMore(false);

        if (status.equals("awal")){
            isFinishLoadingAwal = false;
        }else if(status.equals("more")){
            isLoadingMore = true;
            isFinishMorePlaylist = false;
            ProgresMore(true);
        }

        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        // The URL is a plain concatenation: with page 3 the request goes to api_get_playlist
        // followed by "3".
        StringRequest sr = new StringRequest(Request.Method.GET, Variabel.api_get_playlist+page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both statuses append the rows at the bottom; status only decides which
                        // flags DrawDataAllPlaylist resets.
                        switch (status) {
                            case "awal":
                                DrawDataAllPlaylist("bawah", status, response);
                                break;
                            case "more":
                                DrawDataAllPlaylist("bawah", status, response);
                                break;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same order of checks as the popular handler. An error type matched by no branch
                // gives no toast.
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    messageRespone("Koneksi bermasalah");
                } else if (error instanceof ServerError) {
                    messageRespone("Server Error");
                } else if (error instanceof AuthFailureError) {
                    messageRespone("Autentifikasi Gagal");
                } else if (error instanceof ParseError) {
                    messageRespone("Ada masalah dalam mengambil data");
                } else if (error instanceof NoConnectionError) {
                    messageRespone("Tidak ada koneksi");
                } else if (error instanceof TimeoutError) {
                    messageRespone("Koneksi Timeout");
                }

                // After an "awal" failure, swipe is enabled for a retry and paging stays blocked.
                // After a "more" failure, clearing isLoadingMore lets the next scroll to the
                // bottom ask for the same page again, since page was not advanced.
                if (status.equals("awal")){
                    swipeContainer.setEnabled(true);
                    swipeContainer.setRefreshing(false);
                    isFinishLoadingAwal = false;
                }else if(status.equals("more")){
                    isFinishMorePlaylist = false;
                    isLoadingMore = false;
                    ProgresMore(false);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> jsonParams = new HashMap<String, String>();
                return jsonParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                String creds = String.format("%s:%s", Variabel.user_key, Variabel.pass_key);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);

                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setTag("MEDIA");
        queue.add(sr);
    }

    /**
     * Parses one playlist page, appends its rows through setDataObject, advances page, then resets
     * the loading flags, the footer spinner and the swipe container. This runs whether the parse
     * succeeded or failed.
     */
    protected void DrawDataAllPlaylist(String position, String status, String response) {

        try {
            JSONObject json = new JSONObject(response);

            // Expects an object whose listResult holds an items array; anything else throws into
            // the catch below.
            JSONObject listResult = json.getJSONObject(Variabel.listResult);
            JSONArray items_obj = listResult.getJSONArray(Variabel.items);
            jumlah_list_data = items_obj.length();

            // Sets the field before setScrollVisibility runs, so the scroll view becomes visible
            // once a non-empty page has arrived. An empty page leaves the visibility as it was.
            if(jumlah_list_data>0){
                setScrollVisibility();
                Nodata(false);
                for (int i = 0; i < jumlah_list_data; i++) {
                    JSONObject obj = items_obj.getJSONObject(i);

                    // setDataObject throws on a missing field. Rows appended before that item stay
                    // in listVideo.
                    setDataObject(position,obj);
                }

            }else{
                switch (status) {
                    case "more":
                        // Stops the scroll listener from asking for more pages.
                        isFinishMorePlaylist = true;
                        messageRespone("tidak ada data lama...");
                        break;
                    case "awal":
                        messageRespone("tidak ada data ...");
                        // An empty first page shows the no-data button instead of the list.
                        Nodata(true);
                        break;
                }
            }

            // page advances after every parsed answer, empty ones included. It does not advance
            // when a JSONException skips this line.
            page++;

            // One notify covers the whole batch of rows.
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            messageRespone("Parsing data error ...");
        }

        if (status.equals("awal")){
            // Set even after a parse error, so paging is enabled once any "awal" answer has
            // arrived.
            isFinishLoadingAwal = true;
        }else if(status.equals("more")){
            isLoadingMore = false;
        }
        ProgresMore(false);
        // Swipe is disabled after any answer, parsed or not. Only a request error enables it
        // again.
        swipeContainer.setEnabled(false);
        swipeContainer.setRefreshing(false);
    }

    /**
     * Copies the row's fields into strings and hands them to AddAndSetMapPlaylist. org.json's
     * getString throws JSONException for a missing key and returns non-string values, such as
     * numbers, in their string form.
     */
    private void setDataObject(String position, JSONObject obj) throws JSONException {
        String id = obj.getString(Variabel.id);
        String key = obj.getString(Variabel.key);
        String title = obj.getString(Variabel.title);
        String description = obj.getString(Variabel.description);
        String referenceId = obj.getString(Variabel.referenceId);
        String status = obj.getString(Variabel.status);
        String thumbnail = obj.getString(Variabel.thumbnail);
        String type = obj.getString(Variabel.type);
        String durationMs = obj.getString(Variabel.durationMs);
        String publishDate = obj.getString(Variabel.publishDate);
        String createdDate = obj.getString(Variabel.createdDate);
        String totalViews = obj.getString(Variabel.totalViews);
        String channelRank = obj.getString(Variabel.channelRank);
        // Unlike the popular path, tags are read from the JSON here, and the id is read under
        // Variabel.id.
        String tags = obj.getString(Variabel.tags);
        String timeZoneLabel = obj.getString(Variabel.timeZoneLabel);
        String actualStartDate = obj.getString(Variabel.actualStartDate);

        AddAndSetMapPlaylist(position, id, key, title, description, referenceId,
                status, thumbnail, type, durationMs,
                publishDate, createdDate, totalViews, channelRank,
                tags, timeZoneLabel, actualStartDate);
    }

    /**
     * Builds the row map with the same keys the click handlers read back.
     */
    private void AddAndSetMapPlaylist(String position, String id, String key,
                                      String title, String description,
                                      String referenceId, String status,
                                      String thumbnail, String type, String durationMs,
                                      String publishDate, String createdDate,
                                      String totalViews,String channelRank,
                                      String tags, String timeZoneLabel,
                                      String actualStartDate) {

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

        // Every call in this class passes "bawah", which appends the row; any other value inserts
        // it at index 0.
        if (position.equals("bawah")) {
            listVideo.add(map_playlist);
        }else{
            listVideo.add(0, map_playlist);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also removes the spinner from the layout, so the list does not keep
     * an empty footer.
     */
    private void ProgresMore(boolean show) {
        if (show){
            loadProgressMore.setVisibility(View.VISIBLE);
        }else{
            loadProgressMore.setVisibility(View.GONE);
        }
    }

    private void Nodata(boolean show) {
        if (show){
            nodata.setVisibility(View.VISIBLE);
        }else{
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the field set by DrawDataAllPlaylist; getAwaldata calls it while the field is still 0,
     * which hides the scroll view.
     */
    public void setScrollVisibility() {
        if (jumlah_list_data>0){
            scroll.setVisibility(View.VISIBLE);
        }else{
            scroll.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes adapter.dataVideo. The row's fields go to DetailVideoActivity; tags is not
     * among them.
     */
    @Override
    public void onRootVideoClick(View v, int position) {

        String id        = adapter.dataVideo.get(position).get(Variabel.id);
        String key       = adapter.dataVideo.get(position).get(Variabel.key);
        String title     = adapter.dataVideo.get(position).get(Variabel.title);
        String description   = adapter.dataVideo.get(position).get(Variabel.description);
        String referenceId   = adapter.dataVideo.get(position).get(Variabel.referenceId);
        String status       = adapter.dataVideo.get(position).get(Variabel.status);
        String thumbnail    = adapter.dataVideo.get(position).get(Variabel.thumbnail);
        String type    = adapter.dataVideo.get(position).get(Variabel.type);
        String durationMs    = adapter.dataVideo.get(position).get(Variabel.durationMs);
        String publishDate    = adapter.dataVideo.get(position).get(Variabel.publishDate);
        String createdDate    = adapter.dataVideo.get(position).get(Variabel.createdDate);
        String totalViews    = adapter.dataVideo.get(position).get(Variabel.totalViews);
        String channelRank    = adapter.dataVideo.get(position).get(Variabel.channelRank);
        String timeZoneLabel    = adapter.dataVideo.get(position).get(Variabel.timeZoneLabel);
        String actualStartDate    = adapter.dataVideo.get(position).get(Variabel.actualStartDate);

        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // The start point is the horizontal centre of the view's top edge: a view at x = 100 with
        // width 300 gives x = 250 and its top y.
        startingLocation[0] += v.getWidth() / 2;

        DetailVideoActivity.startDetailVideoActivity(startingLocation, false,
                id, key, title, description, referenceId,
                status, thumbnail,type,
                durationMs, publishDate, createdDate,
                totalViews, channelRank, timeZoneLabel,
                actualStartDate, getActivity());
        // Called right after the start, this turns off the default window animation.
        getActivity().overridePendingTransition(0, 0);

    }

    private void messageRespone(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as onRootVideoClick, but reads the popular adapter's rows.
     */
    @Override
    public void onRootVideoHorizontalClick(View v, int position) {

        String id        = adapterPopularVideo.dataVideo.get(position).get(Variabel.id);
        String key       = adapterPopularVideo.dataVideo.get(position).get(Variabel.key);
        String title     = adapterPopularVideo.dataVideo.get(position).get(Variabel.title);
        String description   = adapterPopularVideo.dataVideo.get(position).get(Variabel.description);
        String referenceId   = adapterPopularVideo.dataVideo.get(position).get(Variabel.referenceId);
        String status       = adapterPopularVideo.dataVideo.get(position).get(Variabel.status);
        String thumbnail    = adapterPopularVideo.dataVideo.get(position).get(Variabel.thumbnail);
        String type    = adapterPopularVideo.dataVideo.get(position).get(Variabel.type);
        String durationMs    = adapterPopularVideo.dataVideo.get(position).get(Variabel.durationMs);
        String publishDate    = adapterPopularVideo.dataVideo.get(position).get(Variabel.publishDate);
        String createdDate    = adapterPopularVideo.dataVideo.get(position).get(Variabel.createdDate);
        String totalViews    = adapterPopularVideo.dataVideo.get(position).get(Variabel.totalViews);
        String channelRank    = adapterPopularVideo.dataVideo.get(position).get(Variabel.channelRank);
        String timeZoneLabel    = adapterPopularVideo.dataVideo.get(position).get(Variabel.timeZoneLabel);
        String actualStartDate    = adapterPopularVideo.dataVideo.get(position).get(Variabel.actualStartDate);

        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        startingLocation[0] += v.getWidth() / 2;

        DetailVideoActivity.startDetailVideoActivity(startingLocation, false,
                id, key, title, description, referenceId,
                status, thumbnail,type,
                durationMs, publishDate, createdDate,
                totalViews, channelRank, timeZoneLabel,
                actualStartDate, getActivity());
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * ButterKnife binds this to btn_view_all; it opens PlaylistActivity from the button's top
     * centre.
     */
    @OnClick(R.id.btn_view_all)
    public void view_all(View v) {
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        startingLocation[0] += v.getWidth() / 2;

        PlaylistActivity.startPlaylistActivity(startingLocation,getActivity());
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Pending answers are cancelled and the scroll listener removed, as both use the views that
     * are unbound here. A new view starts loading again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed before unbind, because the scroll view is a bound field.
        scroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (queue != null) {
            queue.cancelAll("MEDIA");
            // A cancelled request delivers no answer, so this flag would otherwise stay true and
            // block paging on the next view.
            isLoadingMore = false;
        }
        if (queue_popular != null) {
            queue_popular.cancelAll("POPULAR");
        }
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        getPopularVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
        if (queue_popular != null) {
            queue_popular.stop();
        }
    }
}
