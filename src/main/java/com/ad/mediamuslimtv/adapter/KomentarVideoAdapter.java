/*
 * Shows a video's comments in a RecyclerView, each comment a map of strings keyed by Variabel
 * constants. For each row, onBindViewHolder loads the photo through Glide with a user placeholder,
 * sets the name and text, and turns the time string into milliseconds for a relative-time view. It
 * also stores the position in the tags of the row root and the action icon. The adapter itself
 * listens to clicks on both views. onClick reads the tag back and tells the registered listener
 * which comment was tapped and whether the action icon or the row was hit.
 */
package com.ad.mediamuslimtv.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.utils.Utils;
import com.ad.mediamuslimtv.utils.Variabel;
import com.bumptech.glide.Glide;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.subinkrishna.widget.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds a video's comments, held as string maps, into R.layout.item_komentar_video rows. A tap on
 * the row or on its action icon goes to the listener with the row's position, carried in the
 * view's tag.
 */
public class KomentarVideoAdapter extends RecyclerView.Adapter<KomentarVideoAdapter.ViewHolder> implements View.OnClickListener {
    private Activity activity;
    /**
     * The constructor keeps the caller's list itself, so callers that change it must notify the
     * adapter to update the rows.
     */
    public ArrayList<HashMap<String, String>> dataKomentarVideo;
    /**
     * Stays null until setOnKomentarVideoItemClickListener is called; until then, taps are
     * ignored.
     */
    private OnKomentarVideoItemClickListener OnKomentarVideoItemClickListener;

    public KomentarVideoAdapter(Activity activity, ArrayList<HashMap<String, String>> komentarVideo) {
        this.activity = activity;
        this.dataKomentarVideo = komentarVideo;
    }

    public interface OnKomentarVideoItemClickListener {
        void onActionClick(View v, int position);

        void onRootClick(View v, int position);
    }

    public void setOnKomentarVideoItemClickListener(OnKomentarVideoItemClickListener OnKomentarVideoItemClickListener) {
        this.OnKomentarVideoItemClickListener = OnKomentarVideoItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (OnKomentarVideoItemClickListener != null) {
            // Only the row root and the action icon get this listener, so any view other than the
            // action icon is the row root.
            if (v.getId() == R.id.action) {
                // The cast relies on onBindViewHolder having tagged the view with an Integer
                // before it can be clicked.
                OnKomentarVideoItemClickListener.onActionClick(v, (Integer) v.getTag());
            } else {
                OnKomentarVideoItemClickListener.onRootClick(v, (Integer) v.getTag());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_komentar_video, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // One listener serves every row. It reads the position from the tag rather than a captured
        // variable, so a recycled holder reports the row it now shows.
        v.setOnClickListener(this);
        viewHolder.action.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // HashMap.get returns null for a key the map lacks.
        HashMap<String, String> komentar = dataKomentarVideo.get(position);
        Glide.with(activity)
                .load(komentar.get(Variabel.photo))
                .asBitmap()
                .placeholder(R.drawable.ic_user)
                .fitCenter()
                .into(holder.photo);
        holder.username.setText(komentar.get(Variabel.username));
        holder.isiKomentar.setText(komentar.get(Variabel.isi_komentar_video));
        // The reference time is the converted timestamp in milliseconds, so the view shows how
        // long ago the comment was posted.
        holder.waktu.setReferenceTime(Utils.converStringtoMS(komentar.get(Variabel.waktu_komentar_video)));
        // Tags are rewritten on every bind because a recycled holder still carries its old
        // position; for example, a holder moved from row 3 to row 7 now carries tag 7.
        holder.rootParent.setTag(position);
        holder.action.setTag(position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return dataKomentarVideo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_parent)
        LinearLayout rootParent;
        @BindView(R.id.photo)
        CircularImageView photo;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.isi_komentar)
        TextView isiKomentar;
        @BindView(R.id.waktu)
        RelativeTimeTextView waktu;
        @BindView(R.id.action)
        IconTextView action;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields from this row's view, so they are ready before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
