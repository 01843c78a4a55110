/*
 * Shows a user's timeline in a scrolling list, loaded from the server page by page over Volley
 * through CustomVolley. The first load, pull-to-refresh and scroll-to-bottom paging all go through
 * getTimelineFromServer, each with its own tag. That tag returns through the onVolley callbacks,
 * where it picks where parsed rows are placed and which progress view and flags change. Two cursor
 * ids, taken from each received item, are sent back on every request so the server can return
 * newer or older rows. Tapping a row opens a video detail screen; the screen itself opens with a
 * circular reveal from a point passed in by the caller.
 */
package com.ad.mediamuslimtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.adapter.TimelineAdapter;
import com.ad.mediamuslimtv.utils.CustomVolley;
import com.ad.mediamuslimtv.utils.Prefs;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.ad.mediamuslimtv.utils.SnackBar;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.joanzapata.iconify.widget.IconButton;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the reveal animation, row clicks, swipe refresh and network
 * callbacks, so all state changes happen in this class.
 */
public class TimelineActivity extends AppCompatActivity implements
		RevealBackgroundView.OnStateChangeListener,
		TimelineAdapter.OnTimelineItemClickListener,
		SwipeRefreshLayout.OnRefreshListener,
		CustomVolley.OnCallbackResponse {

	@BindView(R.id.vRevealBackground)
	RevealBackgroundView vRevealBackground;
	
	@BindView(R.id.coordinatorLayout)
	CoordinatorLayout coordinatorLayout;
	
	@BindView(R.id.toolbar)
	Toolbar toolbar;	

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.grid_view)
	RecyclerView list;

	@BindView(R.id.LoadBar)
	ProgressBar loadProgressMore;
	@BindView(R.id.NoData)
	IconButton nodata;

	/**
	 * Backing list handed to the adapter; rows are added or inserted here and the adapter is then
	 * told to redraw with notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> timeline_data = new ArrayList<>();
	private TimelineAdapter adapter;

	/**
	 * Each tag is sent to the server as the status parameter and is also used as the request tag,
	 * so callbacks and onDestroy can tell the three kinds of request apart.
	 */
	private static final String TAG_AWAL = "awal";
	private static final String TAG_MORE = "more";
	private static final String TAG_NEW = "baru";
	/**
	 * isLoadingMore is reported to Mugen so no second page request starts while one is in flight;
	 * isFinishLoadingAwal gates paging and chooses what a pull sends; isFinishMoreTimeline stops
	 * paging once a page comes back empty.
	 */
	private boolean isLoadingMore		= false;
	private boolean isFinishLoadingAwal = true;
	private boolean isFinishMoreTimeline= false;

	private CustomVolley customVolley;
	private RequestQueue queue;
	/**
	 * Both cursors start at "0" and are overwritten from fields of received items in
	 * setDataObject.
	 */
	private String id_timeline_terlama = "0";    
	private String id_timeline_terbaru = "0";

	/**
	 * The int array is read back in setupRevealBackground as the centre of the reveal animation.
	 */
	public static void startTimelineActivity(int revealFrom[], Activity startingActivity){
		Intent intent = new Intent(startingActivity, TimelineActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("reveal_start_location", revealFrom);
		startingActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeline);
		ButterKnife.bind(this);

		// Must exist before setInitView, because setInitView ends by firing the first request
		// through it.
		customVolley = new CustomVolley(this);
		customVolley.setOnCallbackResponse(this);

		setupRevealBackground(savedInstanceState);
		setInitView();

	}

	private void setInitView() {
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			ActionBar actionbar = getSupportActionBar();
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setTitle(null);
		}

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
		TypedValue typed_value = new TypedValue();
		getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
		// Moves the refresh spinner's resting position down by one action bar height, so it shows
		// below the toolbar rather than behind it.
		mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

		adapter = new TimelineAdapter(this, timeline_data);
		adapter.setOnTimelineItemClickListener(this);
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		list.setLayoutManager(mLayoutManager);
		list.setAdapter(adapter);	

		// init more pagging
		Mugen.with(list, new MugenCallbacks() {
			@Override
			public void onLoadMore() {
				// hasLoadedAllItems always returns false, so this condition is the only gate: no
				// paging before the first load has finished, after an empty older page, or while
				// the list is empty.
				if (isFinishLoadingAwal && !isFinishMoreTimeline && adapter.getItemCount() > 0) {
					getTimelineFromServer(TAG_MORE);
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

		nodata.setText("Tidak ada timeline");		
		// Starts hidden; it is only shown when the first load returns an empty array.
		Nodata(false);

		getTimelineFromServer(TAG_AWAL);
	}

	private void ProgresMore(boolean active){
		if(active){
			loadProgressMore.setVisibility(View.VISIBLE);
		}
		else{
			loadProgressMore.setVisibility(View.GONE);
		}
	}

	private void Nodata(boolean active){
		if(active){
			nodata.setVisibility(View.VISIBLE);
		}
		else{
			nodata.setVisibility(View.GONE);
		}
	}

	private void ProgresRefresh(boolean active){
		if(active){
			mSwipeRefreshLayout.setRefreshing(true);
			// Disabling the layout while a request runs stops a second pull from starting a
			// parallel refresh; the else branch re-enables it.
			mSwipeRefreshLayout.setEnabled(false);
		}
		else{
			mSwipeRefreshLayout.setEnabled(true);
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}	

	private void getTimelineFromServer(String TAG){
		Map<String, String> jsonParams = new HashMap<>();
		// Both cursors go with every request whatever the tag, so each request carries the latest
		// values set by earlier responses.
		jsonParams.put(Variabel.id_user, Prefs.getIdUser(this));
		jsonParams.put("limit", Variabel.value_limit);
		jsonParams.put(Variabel.status, TAG);
		jsonParams.put(Variabel.id_timeline_terbaru, id_timeline_terbaru);
		jsonParams.put(Variabel.id_timeline_terlama, id_timeline_terlama);

		// The returned queue is kept only so onDestroy can cancel pending requests and stop it.
		queue = customVolley.Rest(Request.Method.POST, Variabel.api_timeline, jsonParams, TAG);
	}	

	protected void DrawDataAllTimeline(String position, String status, String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Boolean.parseBoolean is true only for the text "true", ignoring case; any other
			// value takes the else branch and shows the server's message.
			Boolean isSuccess = Boolean.parseBoolean(json.getString(Variabel.isSuccess));
			String message = json.getString(Variabel.message);
			if (isSuccess) {
				JSONArray items_obj = json.getJSONArray(Variabel.timeline);
				int jumlah_list_data = items_obj.length();
				if(jumlah_list_data > 0){					
					Nodata(false);
					// A JSONException from any item ends the loop and jumps to the catch; items
					// already added stay in timeline_data.
					for (int index = 0; index < jumlah_list_data; index++) {						
						JSONObject obj = items_obj.getJSONObject(index);

						setDataObject(position, obj);

					}
				}
				else{						
					// Only an empty array reaches this switch; an empty older page also sets
					// isFinishMoreTimeline, which keeps onLoadMore from asking again until the
					// next TAG_MORE start clears it.
					switch (status) {  
						case TAG_AWAL: 
	                    	messageRespone("tidak ada data ...");
	                    	Nodata(true);
	                        break;  
	                    case TAG_NEW:
	                    	messageRespone("tidak ada data baru ...");                        
	                        break;
                        case TAG_MORE:
                        	isFinishMoreTimeline = true;
                        	messageRespone("tidak ada data lama...");
	                        break;

	                    default:  
	                        break;  
					} 			
				}
				adapter.notifyDataSetChanged();
			}
			else{
				messageRespone(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			messageRespone("Parsing data error ...");
		}
	}

	private void setDataObject(String position, JSONObject obj) throws JSONException{
		// getString throws JSONException when a key is absent, so every listed field must be
		// present in each item.
		String id_timeline 						= obj.getString(Variabel.id_timeline); 			 		//0
		String type_timeline 					= obj.getString(Variabel.type_timeline);				//1
		String waktu_timeline 					= obj.getString(Variabel.waktu_timeline); 				//2
		String id_user 							= obj.getString(Variabel.id_user); 						//3
		String mediaid 							= obj.getString(Variabel.mediaid);  					//4
		String key 								= obj.getString(Variabel.key);					    	//5
		String title 							= obj.getString(Variabel.title); 						//6
		String description 						= obj.getString(Variabel.description); 					//7
		String referenceId 						= obj.getString(Variabel.referenceId); 					//8
		String status 							= obj.getString(Variabel.status); 						//9
		String thumbnail 						= obj.getString(Variabel.thumbnail); 					//10
		String type 							= obj.getString(Variabel.type); 			//11
		String durationMs 				 		= obj.getString(Variabel.durationMs); 				//12
		String publishDate 			 			= obj.getString(Variabel.publishDate); 		//13
		String createdDate 			 			= obj.getString(Variabel.createdDate); 		//14
		String totalViews 						= obj.getString(Variabel.totalViews); 					//15
		String channelRank 						= obj.getString(Variabel.channelRank); 					//16
		String timeZoneLabel 					= obj.getString(Variabel.timeZoneLabel); 				//17
		String actualStartDate 					= obj.getString(Variabel.actualStartDate); 				//18				
		String isi_komentar 					= obj.getString(Variabel.isi_komentar); 				//19
		String id_following 					= obj.getString(Variabel.id_following); 				//20
		String nama_following 					= obj.getString(Variabel.nama_following); 				//21
		String photo_following 					= obj.getString(Variabel.photo_following); 				//22

		// The older cursor moves only on "bawah" pages, while the newer cursor moves on every
		// item; after a three-item "bawah" page both hold the values from the third item.
		if(position.equals("bawah")){
			id_timeline_terlama = obj.getString(Variabel.id_timeline_terlama);
		}
		
		 //simpan id timeline teratas
		id_timeline_terbaru = obj.getString(Variabel.id_timeline_terbaru);

		AddAndSetMapTimeline(position, id_timeline,
			type_timeline, waktu_timeline, id_user, mediaid, key, title, description, referenceId, 
			status, thumbnail, type, durationMs, publishDate, createdDate, totalViews, channelRank, timeZoneLabel, actualStartDate, isi_komentar,
			id_following, nama_following, photo_following);
	}

	private void AddAndSetMapTimeline(String position, String id_timeline,
			String type_timeline, String waktu_timeline, String id_user, String mediaid, String key, String title, String description, String referenceId, 
				String status, String thumbnail, String type, String durationMs, String publishDate, String createdDate, String totalViews,
				String channelRank, String timeZoneLabel, String actualStartDate, String isi_komentar,
				String id_following, String nama_following, String photo_following) {
		
		// Values are stored under the same Variabel keys they were read with, which is how
		// onRootClick and the adapter look them up later.
		HashMap<String, String> map_timeline = new HashMap<>();

		//0
		map_timeline.put(Variabel.id_timeline, id_timeline);
		//1
		map_timeline.put(Variabel.type_timeline, type_timeline);
		//2
		map_timeline.put(Variabel.waktu_timeline, waktu_timeline);
		//3
		map_timeline.put(Variabel.id_user, id_user);
		//4
		map_timeline.put(Variabel.mediaid, mediaid);
		//5
		map_timeline.put(Variabel.key, key);
		//6
		map_timeline.put(Variabel.title, title);
		//7
		map_timeline.put(Variabel.description, description);
		//8
		map_timeline.put(Variabel.referenceId, referenceId);
		//9
		map_timeline.put(Variabel.status, status);
		//10
		map_timeline.put(Variabel.thumbnail, thumbnail);
		//11
		map_timeline.put(Variabel.type, type);
		//12
		map_timeline.put(Variabel.durationMs, durationMs);
		//13
		map_timeline.put(Variabel.publishDate, publishDate);
		//14
		map_timeline.put(Variabel.createdDate, createdDate);
		//15
		map_timeline.put(Variabel.totalViews, totalViews);
		//16
		map_timeline.put(Variabel.channelRank, channelRank);
		//17
		map_timeline.put(Variabel.timeZoneLabel, timeZoneLabel);
		//18
		map_timeline.put(Variabel.actualStartDate, actualStartDate);
		//19
		map_timeline.put(Variabel.isi_komentar, isi_komentar);
		//20
		map_timeline.put(Variabel.id_following, id_following);
		//21
		map_timeline.put(Variabel.nama_following, nama_following);
		//22
		map_timeline.put(Variabel.photo_following, photo_following);


		// Any position other than "bawah" inserts at index 0, so a batch A, B, C ends up at the
		// top as C, B, A: A goes to 0, then B goes in front of it, then C in front of B.
		if(position.equals("bawah")){
           timeline_data.add(map_timeline);
        }
        else{
           timeline_data.add(0, map_timeline);
        }
                    
	}

	@Override
	public void onRefresh() {		
		// Until a first load has succeeded, a pull retries it.
		getTimelineFromServer(isFinishLoadingAwal ? TAG_NEW : TAG_AWAL);
	}
	
	@Override
	public void onRootClick(View v, int posisi) {
		
		// posisi indexes the adapter's list; rows whose type_timeline is "4" are not opened.
		String type_timeline = adapter.dataTimeline.get(posisi)
				.get(Variabel.type_timeline);

		if (!type_timeline.equals("4")) {
			// 4
			String mediaid = adapter.dataTimeline.get(posisi).get(Variabel.mediaid);
			 //5
			String key = adapter.dataTimeline.get(posisi).get(Variabel.key);
			 //6
			String title = adapter.dataTimeline.get(posisi).get(Variabel.title);
			 //7
			String description = adapter.dataTimeline.get(posisi).get(Variabel.description);
			 //8
			String referenceId = adapter.dataTimeline.get(posisi).get(Variabel.referenceId);
			 //9
			String status = adapter.dataTimeline.get(posisi).get(Variabel.status);
			 //10
			String thumbnail = adapter.dataTimeline.get(posisi).get(Variabel.thumbnail);
			 //11
			String type = adapter.dataTimeline.get(posisi).get(Variabel.type);
			 //12
			String durationMs = adapter.dataTimeline.get(posisi).get(Variabel.durationMs);
			 //13
			String publishDate = adapter.dataTimeline.get(posisi).get(Variabel.publishDate);
			 //14
			String createdDate = adapter.dataTimeline.get(posisi).get(Variabel.createdDate);
			 //15
			String totalViews = adapter.dataTimeline.get(posisi).get(Variabel.totalViews);
			// 16
			String channelRank = adapter.dataTimeline.get(posisi).get(Variabel.channelRank);
			 //17
			String timeZoneLabel = adapter.dataTimeline.get(posisi).get(Variabel.timeZoneLabel);
			 //18
			String actualStartDate = adapter.dataTimeline.get(posisi).get(Variabel.actualStartDate);
			
			boolean isLive = false;
			// The live flag depends on an exact, case-sensitive title match.
			if(title.equals("Live Streaming")){
				isLive = true;
			}

			int[] startingLocation = new int[2];
			v.getLocationOnScreen(startingLocation);
			// The reveal in the next screen starts at the row's horizontal centre and its top
			// edge: a row at x 100 with width 200 gives x 200.
			startingLocation[0] += v.getWidth() / 2;
			
			DetailVideoActivity.startDetailVideoActivity(startingLocation, isLive, 
					mediaid, key, title, description, referenceId, status, thumbnail, 
					type, durationMs, publishDate, createdDate, totalViews, channelRank, timeZoneLabel, actualStartDate, TimelineActivity.this
				);
			// Suppresses the system transition so only the reveal animation is seen.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// queue is null until the first request has been made. Cancelling by all three tags stops
		// any request still in flight, then the queue itself is stopped.
		if (queue != null) {
			queue.cancelAll(TAG_AWAL);
			queue.cancelAll(TAG_MORE);
			queue.cancelAll(TAG_NEW);
			queue.stop();
		}
    }

	@Override
	public void onVolleyStart(String TAG) {
		// The footer spinner is hidden at the start of every request, so it only shows again for a
		// TAG_MORE request.
		ProgresMore(false);
		if(TAG.equals(TAG_AWAL)){
			ProgresRefresh(true);
			// While this stays false, paging is blocked and a pull resends TAG_AWAL rather than
			// TAG_NEW.
			isFinishLoadingAwal = false;
		}
		else if(TAG.equals(TAG_MORE)){
			isLoadingMore 		 = true;
			// Clearing this lets a new older-page request run even after an earlier empty page.
			isFinishMoreTimeline = false;
			ProgresMore(true);
		}
	}

	@Override
	public void onVolleyEnd(String TAG) {
		// Runs for every tag, so the refresh spinner is cleared and the pull re-enabled after any
		// request.
		ProgresRefresh(false);
	}

	@Override
	public void onVolleySuccessResponse(String TAG, String response) {
		if(TAG.equals(TAG_AWAL)){
			DrawDataAllTimeline("bawah", TAG, response);
			// Set after drawing regardless of whether the body parsed or reported success, so a
			// completed first request always turns on paging and later pulls use TAG_NEW.
			isFinishLoadingAwal = true;
		}
		if(TAG.equals(TAG_MORE)){
			DrawDataAllTimeline("bawah", TAG, response);				
			isLoadingMore = false;
		}						

		if(TAG.equals(TAG_NEW)){
			// New rows go to the top via the non-"bawah" branch of AddAndSetMapTimeline.
			DrawDataAllTimeline("atas", TAG, response);
		}	

		ProgresMore(false);			
	}

	@Override
	public void OnVolleyErrorResponse(String TAG, String response) {
		// No message is shown on error; the flags are only reset so the same kind of request can
		// be made again.
		if(TAG.equals(TAG_AWAL)){
			// Keeping this false means the next pull retries the first load and paging stays off.
			isFinishLoadingAwal = false;
		}
		if(TAG.equals(TAG_MORE)){
			isFinishMoreTimeline = false;
			// Clearing this lets Mugen's isLoading report idle, so the next scroll to the bottom
			// retries the older page.
			isLoadingMore = false;
			ProgresMore(false);
		}
	}

	private void messageRespone(String msg){
		SnackBar.showSnackBar(coordinatorLayout, msg);
	}	

	private void setupRevealBackground(Bundle savedInstanceState) {
		vRevealBackground.setOnStateChangeListener(this);
		vRevealBackground.setFillPaintColor(Color.parseColor("#e5e5e5"));
		// A fresh launch plays the reveal from the passed location; after recreation the view
		// jumps straight to its finished frame.
		if (savedInstanceState == null) {
			final int[] startingLocation = getIntent().getIntArrayExtra("reveal_start_location");
			vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							// The listener removes itself so the animation starts once, on the
							// first draw after layout, when the view has its size; returning true
							// lets that draw go ahead.
							vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
							vRevealBackground.startFromLocation(startingLocation);
							return true;
						}
					});
		} else {
			vRevealBackground.setToFinishedFrame();
		}
	}

	@Override
	public void onStateChange(int state) {
		if (state == RevealBackgroundView.STATE_FINISHED) {
			animateTollbar();
		}
	}	

	private void animateTollbar() {
		
		
		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case android.R.id.home:
	            backActivity();
	        break;
	        
	        default:
		        break;
        }
        
        // Returns true for every item, so no menu item is passed on to other handlers.
        return true;
    }
	
	@Override
	public void onBackPressed() {
		// Back goes through the same path as the home button, so both close the screen without a
		// transition animation.
		backActivity();
	}
	
	private void backActivity()
	{
		finish();
		overridePendingTransition(0, 0);
	}
}
