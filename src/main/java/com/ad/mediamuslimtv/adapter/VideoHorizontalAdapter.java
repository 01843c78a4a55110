/*
 * Supplies video cells for a horizontally laid out RecyclerView from a list of HashMaps keyed by
 * Variabel constants. Each cell inflates item_video_grid, and the adapter itself listens for
 * clicks on it. Binding goes through getData, which loads the row into shared fields, and then
 * fills the cell's views and tags the card with its position. Unlike the list adapter, thumbnails
 * keep Glide's default sizing and cells get no entry animation. Clicks reach the listener's
 * onRootVideoHorizontalClick with the tagged position. A SparseBooleanArray keeps the selection,
 * and each change redraws every cell.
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

public class VideoHorizontalAdapter extends RecyclerView.Adapter<VideoHorizontalAdapter.ViewHolder> implements View.OnClickListener {
    private final GestureDetector gestureDetector;
    private Activity activity;
    private int lastPosition = -1;
    /**
     * Holds the list passed to the constructor itself, so clearing or removing here also changes
     * the caller's list.
     */
    public ArrayList<HashMap<String,String>> dataVideo;
    /**
     * Holds true only for selected positions. Unselected ones are removed, which keeps size()
     * equal to the count of selected cells.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private OnVideoItemClickListener OnVideoItemClickListener;

    /**
     * Filled by getData for one row and read straight after in onBindViewHolder. Only the last row
     * read is held.
     */
    String id, key , title , description , referenceId, status, thumbnail,type,
            durationMs,publishDate, createdDate, totalViews, channelRank, tags,timeZoneLabel, actualStartDate;
    public VideoHorizontalAdapter(Activity activity, ArrayList<HashMap<String, String>> videoHorizontal) {
        this.activity = activity;
        this.dataVideo = videoHorizontal;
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
        // Nothing happens without a listener. The Integer tag comes from onBindViewHolder, and a
        // view lacking it unboxes null and throws NullPointerException.
        if (OnVideoItemClickListener != null) {
            OnVideoItemClickListener.onRootVideoHorizontalClick(v, (Integer) v.getTag());
        }
    }

    public interface OnVideoItemClickListener {
        public abstract void onRootVideoHorizontalClick(View v, int position);
    }

    public void delete_all(){
        // No redraw is requested when there is nothing to clear.
        if (getItemCount() > 0){
            dataVideo.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id shifts when an earlier row is removed.
        return position;
    }

    private void getData(int posisi){
        // Throws IndexOutOfBoundsException for a position past the list. Absent keys leave the
        // matching field null.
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        getData(position);

        // Both caches are skipped, so each bind fetches the thumbnail anew. The placeholder shows
        // until the bitmap arrives.
        Glide.with(activity)
                .load(thumbnail)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder)
                .into(holder.coverAcara);

        holder.judulAcara.setText(title);
        holder.deskripsiAcara.setText(description);

        holder.publishDate.setReferenceTime(Utils.converStringtoMS(publishDate));
        // Only the exact text "null" hides the description. A null value throws
        // NullPointerException, since equals is called on it.
        if (description.equals("null")){
            holder.deskripsiAcara.setVisibility(View.GONE);
        } else {
            holder.deskripsiAcara.setVisibility(View.VISIBLE);
        }

        // Parsed as a double and cut to a whole number toward zero, so "59.99" gives 59.
        // Non-numeric text throws NumberFormatException.
        long time = (long) Double.parseDouble(durationMs);
        holder.durasiAcara.setText(Utils.convertSecondsToHMmSs(time));

        // Rewritten on each bind, since a recycled card keeps the position of whatever row it
        // showed before.
        holder.rootParent.setTag(position);
    }


    @Override
    public int getItemCount() {
        return dataVideo.size();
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
        // Deletes the first map equal in content to the one at position, then redraws every cell.
        dataVideo.remove(dataVideo.get(position));
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // An unset position reads as false, so toggling it once selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Swaps in a fresh array, so references returned earlier by getSelectedIds keep the old
        // selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if(value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // The adapter's own array is returned, and it reflects later selectView calls.
        return mSelectedItemsIds;
    }

}
