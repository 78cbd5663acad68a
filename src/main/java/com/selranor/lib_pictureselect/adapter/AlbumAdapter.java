/*
 * Binds a list of AlbumEntity to rows, taking each row's count from the album's media list and its
 * cover from the first entry's uri via Glide. refreshData swaps the whole list and redraws every
 * row. Taps go to the optional OnListItemListener.
 */
package com.selranor.lib_pictureselect.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.lib_pictureselect.entity.AlbumEntity;
import com.selranor.lib_pictureselect.interfaces.OnListItemListener;
import com.selranor.lib_pictureselect.utils.GlideLoadUtils;
import com.zaltabex.lib_pictureselect.R;

import java.util.List;

/**
 * The album list: cover (the album's first medium), name and count; a tap picks the album.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; refreshData replaces it and getItemCount reads its size, so it must not
     * be null.
     */
    private List<AlbumEntity> albumEntityList;
    private OnListItemListener<AlbumEntity> onItemClickListener;

    public AlbumAdapter(Context mContext, List<AlbumEntity> albumEntityList) {
        this.mContext = mContext;
        this.albumEntityList = albumEntityList;
    }

    public void setOnItemClickListener(OnListItemListener<AlbumEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void refreshData(List<AlbumEntity> albumEntityList) {
        this.albumEntityList = albumEntityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.picker_item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumEntity album = albumEntityList.get(position);
        holder.tvAlbumName.setText(album.getAlbumName());
        // The count is the size of the album's media list; an album with 37 items fills the
        // string's placeholder with 37.
        holder.tvAlbumCount.setText(mContext.getString(R.string.picker_album_count, album.getSelectMediaEntities().size()));
        // An empty album loads no cover, which avoids calling get(0) on an empty list.
        if (!album.getSelectMediaEntities().isEmpty()) {
            GlideLoadUtils.load(mContext, Uri.parse(album.getSelectMediaEntities().get(0).getUri()), holder.ivAlbumCover);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition is read at tap time, so it reflects moves made after binding;
                // album is the entity captured when the row was bound.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumEntityList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbumCover;
        TextView tvAlbumName;
        TextView tvAlbumCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAlbumCover = itemView.findViewById(R.id.ivAlbumCover);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            tvAlbumCount = itemView.findViewById(R.id.tvAlbumCount);
        }
    }
}
