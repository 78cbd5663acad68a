/*
 * Shows thumbnails of the selected media, using a cached bitmap from VideoCoverCacheUtils when
 * there is one and otherwise loading the uri with Glide. The delete icon removes the entity from
 * MediaSelectDataUtils.alreadySelectMediaEntityList directly rather than from this adapter's own
 * list. It then redraws every row before calling the listener with the position the item held when
 * tapped.
 */
package com.selranor.lib_pictureselect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.interfaces.OnListItemListener;
import com.selranor.lib_pictureselect.utils.GlideLoadUtils;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.selranor.lib_pictureselect.utils.VideoCoverCacheUtils;
import com.zaltabex.lib_pictureselect.R;

import java.util.List;

/**
 * The bottom strip of chosen media. An item's delete icon unselects it, then the listener fires
 * so the grids follow.
 */
public class PictureBottomPreviewItemAdapter extends RecyclerView.Adapter<PictureBottomPreviewItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list that is shown. Deletions act on the shared selected list, so this list reflects
     * them only when it is that same list or when refreshData is called.
     */
    private List<SelectMediaEntity> selectMediaEntityList;
    private OnListItemListener<SelectMediaEntity> onItemClickListener;

    public PictureBottomPreviewItemAdapter(Context mContext, List<SelectMediaEntity> selectMediaEntityList) {
        this.mContext = mContext;
        this.selectMediaEntityList = selectMediaEntityList;
    }

    public void setOnItemClickListener(OnListItemListener<SelectMediaEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void refreshData(List<SelectMediaEntity> selectMediaEntityList) {
        this.selectMediaEntityList = selectMediaEntityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.picker_item_bottom_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectMediaEntity entity = selectMediaEntityList.get(position);
        // The cache is keyed by the uri string; a hit uses the stored bitmap, and a miss loads the
        // uri through Glide.
        Bitmap bitmap = VideoCoverCacheUtils.getInstance().getBitmap(entity.getUri());
        if (bitmap != null) {
            holder.ivCover.setImageBitmap(bitmap);
        } else {
            GlideLoadUtils.load(mContext, Uri.parse(entity.getUri()), holder.ivCover);
        }
        holder.ivDelete.setOnClickListener(v -> {
            // The position is taken before removal and redraw, so the listener gets the index the
            // item had when it was tapped.
            int index = holder.getAdapterPosition();
            // remove(Object) drops the first matching element; since equals is not overridden,
            // that is the same instance.
            MediaSelectDataUtils.alreadySelectMediaEntityList.remove(entity);
            // Every row is redrawn because a removal shifts all later items.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index, entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectMediaEntityList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }
}
