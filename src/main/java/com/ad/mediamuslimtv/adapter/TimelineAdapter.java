/*
 * Shows a RecyclerView list of user activity entries, where each entry is a map from Variabel keys
 * to string values. For each row, onBindViewHolder first copies the entry into the adapter's
 * string fields through getData. It then renders either a follow line for type "4", or a video
 * line for watched, commented or liked entries with a cover image, duration and description. A row
 * click goes to the adapter's onClick, which passes the position stored in the view's tag to an
 * optional listener. The adapter also keeps a set of selected positions and plays an entry
 * animation the first time a row appears below every row animated so far.
 */
package com.ad.mediamuslimtv.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The caller's list is stored as given, so delete_all and remove change the caller's list too.
     */
    public ArrayList<HashMap<String, String>> dataTimeline;
    /**
     * Scratch fields that getData overwrites on every bind; they hold the values of the most
     * recently bound row only.
     */
    String id_timeline, type_timeline, waktu_timeline, id_user;
    String mediaid, key, title, description, referenceId, status;
    String thumbnail, type, durationMs, publishDate, createdDate, totalViews, channelRank, timeZoneLabel, actualStartDate, isi_komentar;
    String id_following, nama_following, photo_following;
    private OnTimelineItemClickListener OnTimelineItemClickListener;
    private Activity activity;
    /**
     * Only selected positions are stored, so the size of this array is the number of selected
     * rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates.
     */
    private int lastPosition = -1;

    private final GestureDetector gestureDetector;

    public void setOnTimelineItemClickListener(final OnTimelineItemClickListener OnTimelineItemClickListener) {
        this.OnTimelineItemClickListener = OnTimelineItemClickListener;
    }

    public interface OnTimelineItemClickListener {
        void onRootClick(View view, int position);
    }

    public TimelineAdapter(final Activity activity, final ArrayList<HashMap<String, String>> Timeline) {
        this.activity = activity;
        dataTimeline = Timeline;
        mSelectedItemsIds = new SparseBooleanArray();
        this.gestureDetector = new GestureDetector(activity, new SingleTapConfirm());
    }

    @Override
    public void onClick(View v) {
        if (OnTimelineItemClickListener != null) {
            // Reads back the row position stored as the view's Integer tag during binding.
            OnTimelineItemClickListener.onRootClick(v, (Integer) v.getTag());
        }
    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Reports every single tap-up as handled.
            return true;
        }
    }

    /**
     * Clears and refreshes only when there is something to clear.
     */
    public void delete_all() {
        int count = getItemCount();
        if (count > 0) {
            dataTimeline.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are removed.
        return position;
    }

    /**
     * Copies every value of the entry at this position into the scratch fields; a key absent from
     * the map leaves its field null.
     */
    private void getData(int position) {
        HashMap<String, String> data_timeline = dataTimeline.get(position);

        id_timeline = data_timeline.get(Variabel.id_timeline);
        type_timeline = data_timeline.get(Variabel.type_timeline);
        waktu_timeline = data_timeline.get(Variabel.waktu_timeline);
        id_user = data_timeline.get(Variabel.id_user);
        mediaid = data_timeline.get(Variabel.mediaid);
        key = data_timeline.get(Variabel.key);
        title = data_timeline.get(Variabel.title);
        description = data_timeline.get(Variabel.description);
        referenceId = data_timeline.get(Variabel.referenceId);
        status = data_timeline.get(Variabel.status);
        thumbnail = data_timeline.get(Variabel.thumbnail);
        type = data_timeline.get(Variabel.type);
        durationMs = data_timeline.get(Variabel.durationMs);
        publishDate = data_timeline.get(Variabel.publishDate);
        createdDate = data_timeline.get(Variabel.createdDate);
        totalViews = data_timeline.get(Variabel.totalViews);
        channelRank = data_timeline.get(Variabel.channelRank);
        timeZoneLabel = data_timeline.get(Variabel.timeZoneLabel);
        actualStartDate = data_timeline.get(Variabel.actualStartDate);
        isi_komentar = data_timeline.get(Variabel.isi_komentar);

        // These values are read only for follow entries (type "4").
        id_following = data_timeline.get(Variabel.id_following);
        nama_following = data_timeline.get(Variabel.nama_following);
        photo_following = data_timeline.get(Variabel.photo_following);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        IconTextView icon;
        @BindView(R.id.waktu)
        RelativeTimeTextView waktu;
        @BindView(R.id.timeline)
        TextView timeline;
        @BindView(R.id.cover_acara)
        ImageView coverAcara;
        @BindView(R.id.judul_acara)
        TextView judulAcara;
        @BindView(R.id.root_parent)
        LinearLayout rootParent;
        @BindView(R.id.layout_acara)
        LinearLayout layoutAcara;
        @BindView(R.id.durasi_acara)
        IconTextView durasi_acara;
        @BindView(R.id.deskripsi_acara)
        IconTextView deskripsi_acara;


        public ViewHolder(final View vi) {
            super(vi);
            ButterKnife.bind(this, vi);

       }
    }


    @Override
    public TimelineAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates without attaching, because the RecyclerView attaches the row itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        final TimelineAdapter.ViewHolder holder = new TimelineAdapter.ViewHolder(v);
        // The adapter is the click listener for every row and relies on the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TimelineAdapter.ViewHolder holder, final int position) {
        getData(position);

        // Converts the stored timestamp string into milliseconds, so the view can show time
        // relative to now.
        holder.waktu.setReferenceTime(Utils.converStringtoMS(waktu_timeline));

        // Type "4" is a follow entry: the video block is hidden and the text reads "Anda
        // mengikuti" followed by the followed user's name.
        if (type_timeline.equals("4")) {
            holder.icon.setText("{fa-user}");
            holder.layoutAcara.setVisibility(View.GONE);
            holder.timeline.setText(Html.fromHtml("<font color='" + ContextCompat.getColor(activity, R.color.colorAccent) + "'> Anda " +
                    "</font>&nbsp;mengikuti <font color='" + ContextCompat.getColor(activity, R.color.colorAccent) + "'>" + nama_following + "</font>"));
        } else {
            // komentar stays empty except for comment entries, so the text built below adds
            // nothing for the other types.
            String status_user, komentar = "";
            // Type "1" is watching and "2" is commenting; any other type is shown as a like.
            if (type_timeline.equals("1")) {
                status_user = "menonton";
                holder.icon.setText("{fa-play}");
            } else if (type_timeline.equals("2")) {
                status_user = "mengomentari";
                holder.icon.setText("{fa-comment}");
                // The comment text goes into the HTML escaped, in quotes, after two line breaks.
                komentar = "<br/><br/>&quot;<i>" + Html.escapeHtml(isi_komentar) + "</i>&quot;";
            } else {
                status_user = "menyukai";
                holder.icon.setText("{fa-heart}");
            }
            holder.layoutAcara.setVisibility(View.VISIBLE);

            holder.judulAcara.setText(title);

            // A "Live Streaming" title shows a bundled image and hides duration and description.
            if (title.equals("Live Streaming")) {
                // Both the disk and memory caches are skipped, so the image is loaded again on
                // every bind.
                Glide.with(activity).load(R.drawable.live).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.placeholder).crossFade().into(holder.coverAcara);
                holder.durasi_acara.setVisibility(View.GONE);
                holder.deskripsi_acara.setVisibility(View.GONE);
            } else {
                Glide.with(activity).load(thumbnail).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.placeholder).crossFade().into(holder.coverAcara);
                holder.durasi_acara.setVisibility(View.VISIBLE);
                // Parses the duration as a decimal and truncates it, for example "125.7" gives
                // 125.
                long value = (long) Double.parseDouble(durationMs);
                holder.durasi_acara.setText(Utils.convertSecondsToHMmSs(value));
                holder.deskripsi_acara.setText(description);
                // The literal text "null" in the data hides the description.
                if (description.equals("null")) {
                    holder.deskripsi_acara.setVisibility(View.GONE);
                } else {
                    holder.deskripsi_acara.setVisibility(View.VISIBLE);
                }
            }

            // Builds "Anda <verb> video <title>", with "Anda" in the accent color, the title bold
            // in the primary color, and the quoted comment appended for comment entries.
            holder.timeline.setText(Html.fromHtml("<font color='" + ContextCompat.getColor(activity, R.color.colorAccent) + "'> Anda </font>&nbsp;" + status_user + "&nbsp;video&nbsp;<b><font color='" + ContextCompat.getColor(activity, R.color.colorPrimary) + "'>" + title + "</font></b>" + komentar));

        }

        // Stored so that onClick can report which row was tapped.
        holder.rootParent.setTag(position);
        setAnimation(holder.rootParent, position);
    }


    @Override
    public int getItemCount() {
        return dataTimeline.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Animates only rows beyond the furthest one animated so far. For example, with
        // lastPosition 5, binding 3 does nothing, while binding 6 animates and sets lastPosition
        // to 6.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public void remove(int position) {
        // Redraws the whole list instead of notifying a single removed item.
        dataTimeline.remove(dataTimeline.get(position));
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // get returns false for a position that is not stored, so an unselected row becomes
        // selected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Swaps in a fresh array; an array returned earlier by getSelectedIds keeps the old
        // selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        // Deselecting deletes the key rather than storing false, which keeps the size equal to the
        // selected count.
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
        // Returns the live array rather than a copy, so later selection changes show through it.
        return mSelectedItemsIds;
    }
}
