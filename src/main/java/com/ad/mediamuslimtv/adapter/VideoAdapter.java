/*
 * Feeds a list of videos to a RecyclerView, one row per HashMap of string fields keyed by Variabel
 * constants. onCreateViewHolder inflates item_video_list and makes the adapter the row's click
 * listener. onBindViewHolder copies the row into adapter fields through getData, fills thumbnail,
 * title, description, relative publish time and duration, tags the card with its position, and
 * animates rows not reached before. A click hands that tagged position to the caller's
 * OnVideoItemClickListener. A SparseBooleanArray tracks selected positions, and changes to it or
 * to the list redraw everything.
 */
package com.ad.mediamuslimtv.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.utils.Utils;
import com.ad.mediamuslimtv.utils.Variabel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> implements View.OnClickListener{
    private final GestureDetector gestureDetector;
    private Activity activity;
    /**
     * Highest position animated so far. It starts at -1 so that row 0 animates on its first bind.
     */
    private int lastPosition = -1;
    /**
     * This is the caller's own list object, so delete_all and remove change the caller's list too.
     */
    public ArrayList<HashMap<String,String>> dataVideo;
    /**
     * Selected positions map to true. Deselected ones are deleted, not stored as false, so size()
     * is the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private OnVideoItemClickListener OnVideoItemClickListener;

    /**
     * Scratch copies of the row read last, written by getData and read right after in
     * onBindViewHolder. They hold one row at a time.
     */
    String id, key , title , description , referenceId, status, thumbnail,type,
    durationMs,publishDate, createdDate, totalViews, channelRank, tags,timeZoneLabel, actualStartDate;

    public VideoAdapter(Activity activity, ArrayList<HashMap<String, String>> dataVideo) {
        this.activity = activity;
        this.dataVideo = dataVideo;
        this.mSelectedItemsIds = new SparseBooleanArray();
        gestureDetector = new GestureDetector(activity, new SingleTapConfirm());
    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
    public void setOnVideoItemClickListener(OnVideoItemClickListener OnVideoItemClickListener){
        this.OnVideoItemClickListener = OnVideoItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped. The position comes from the Integer tag set in
        // onBindViewHolder. A view without that tag gives null, and unboxing it throws
        // NullPointerException.
        if (OnVideoItemClickListener != null) {
            OnVideoItemClickListener.onRootVideoClick(v, (Integer) v.getTag());
        }
    }

    public interface OnVideoItemClickListener {
        public abstract void onRootVideoClick(View v, int position);
    }

    public void delete_all(){
        // An empty list is left untouched, so no redraw is requested.
        if (getItemCount() > 0){
            dataVideo.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void getData(int posisi){
        // A posisi outside the list throws IndexOutOfBoundsException. A key missing from the map
        // leaves its field null.
        HashMap<String,String> hasil =dataVideo.get(posisi);
        id = hasil.get(Variabel.id);
        key = hasil.get(Variabel.key);
        title = hasil.get(Variabel.title);
        description = hasil.get(Variabel.description);
        referenceId = hasil.get(Variabel.referenceId);
        status = hasil.get(Variabel.status);
        thumbnail = hasil.get(Variabel.thumbnail);
        type = hasil.get(Variabel.type);
        durationMs = hasil.get(Variabel.durationMs);

        publishDate = hasil.get(Variabel.publishDate);
        createdDate = hasil.get(Variabel.createdDate);
        totalViews = hasil.get(Variabel.totalViews);
        channelRank = hasil.get(Variabel.channelRank);
        tags = hasil.get(Variabel.tags);
        timeZoneLabel = hasil.get(Variabel.timeZoneLabel);
        actualStartDate = hasil.get(Variabel.actualStartDate);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        getData(position);

        // Caching is off both on disk and in memory, so every bind fetches the thumbnail again. It
        // is cropped to fill and sized to 140 by 80 pixels, with the placeholder shown until it
        // arrives.
        Glide.with(activity)
                .load(thumbnail)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .override(140, 80)
                .into(holder.coverAcara);

        holder.judulAcara.setText(title);
        holder.deskripsiAcara.setText(description);

        holder.publishDate.setReferenceTime(Utils.converStringtoMS(publishDate));
        // The literal text "null" hides the description. Because equals is called on the value
        // itself, a missing description throws NullPointerException.
        if (description.equals("null")){
            holder.deskripsiAcara.setVisibility(View.GONE);
        } else {
            holder.deskripsiAcara.setVisibility(View.VISIBLE);
        }

        // The text is parsed as a double and truncated toward zero, so "125.9" becomes 125. Text
        // that is not a number throws NumberFormatException.
        long time = (long) Double.parseDouble(durationMs);
        holder.durasiAcara.setText(Utils.convertSecondsToHMmSs(time));

        // Set on every bind, because recycled cards still carry their previous row's position.
        holder.rootParent.setTag(position);
        setAnimation(holder.rootParent, position);
    }

    @Override
    public int getItemCount() {
        return dataVideo.size();
    }

    /**
     * Raises lastPosition as it animates. Rows at or below it show without the effect when
     * scrolled back to, and removing rows never lowers it.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_acara)
        RelativeLayout layoutAcara;
        @BindView(R.id.cover_acara)
        ImageView coverAcara;
        @BindView(R.id.durasi_acara)
        IconTextView durasiAcara;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.judul_acara)
        TextView judulAcara;
        @BindView(R.id.deskripsi_acara)
        IconTextView deskripsiAcara;
        @BindView(R.id.publishDate)
        RelativeTimeTextView publishDate;
        @BindView(R.id.root_parent)
        CardView rootParent;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void remove(int position) {
        // Removes by object: the first map equal in content to the one at position goes, then the
        // whole list is redrawn.
        dataVideo.remove(dataVideo.get(position));
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // A position never stored reads as false, so its first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // A new array replaces the old one, so an array taken earlier from getSelectedIds keeps
        // the old selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // The live array is returned, so later selectView calls show up in it.
        return mSelectedItemsIds;
    }

}
