/*
 * Each bind picks a thumbnail source by media type and API level. It then derives the badge number
 * from the entity's index in the shared selected list, so any selection change needs a full redraw
 * to renumber every cell. Badge taps change that shared list and redraw before notifying. Taps
 * elsewhere on the cell report the entity and its current position to the preview listener. On
 * Android Q and later, an uncached video cover is requested from LoadThumbnailUtils, whose
 * callback redraws the grid.
 */
package com.selranor.lib_pictureselect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.selranor.lib_pictureselect.config.PhotoConfig;
import com.selranor.lib_pictureselect.constants.MediaType;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.interfaces.OnListItemListener;
import com.selranor.lib_pictureselect.utils.GlideLoadUtils;
import com.selranor.lib_pictureselect.utils.LoadThumbnailUtils;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.selranor.lib_pictureselect.utils.VideoCoverCacheUtils;
import com.zaltabex.lib_pictureselect.R;

import java.util.List;

/**
 * Grid cell of the picker: thumbnail, video duration and a select badge showing the item's place
 * in MediaSelectDataUtils.alreadySelectMediaEntityList. The badge selects or unselects (never
 * past the max count), then the click listener fires; the rest of the cell asks for a preview.
 */
public class PictureSelectItemAdapter extends RecyclerView.Adapter<PictureSelectItemAdapter.ViewHolder> {
    private Context mContext;
    private List<SelectMediaEntity> selectMediaEntityList;
    /**
     * Receives the badge view, and only after the selection actually changed; a refused add never
     * reaches it.
     */
    private View.OnClickListener onItemClickListener;
    /**
     * Receives taps on the cell outside the badge.
     */
    private OnListItemListener<SelectMediaEntity> previewListener;

    public PictureSelectItemAdapter(Context mContext, List<SelectMediaEntity> selectMediaEntityList) {
        this.mContext = mContext;
        this.selectMediaEntityList = selectMediaEntityList;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPreviewListener(OnListItemListener<SelectMediaEntity> previewListener) {
        this.previewListener = previewListener;
    }

    public void refreshData(List<SelectMediaEntity> selectMediaEntityList) {
        this.selectMediaEntityList = selectMediaEntityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.picker_item_select_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectMediaEntity entity = selectMediaEntityList.get(position);
        if (entity.getType() == MediaType.Type.VIDEO) {
            holder.tvDuration.setVisibility(View.VISIBLE);
            // Duration in milliseconds is split into minutes and seconds, each passed through
            // unitFormat: 125000 gives 125000/60000 = 2 and 125000/1000%60 = 5. Minutes do not
            // wrap at 60.
            holder.tvDuration.setText(PreviewMaterialAdapter.unitFormat(entity.getDuration() / 60000) + ":"
                    + PreviewMaterialAdapter.unitFormat(entity.getDuration() / 1000 % 60));
            Bitmap bitmap = VideoCoverCacheUtils.getInstance().getBitmap(entity.getUri());
            if (bitmap != null) {
                holder.ivCover.setImageBitmap(bitmap);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                holder.ivCover.setImageDrawable(null);
                LoadThumbnailUtils.getInstance().load(entity.getUri(), uri -> notifyDataSetChanged());
            } else {
                // Below Q, Glide loads the file path directly.
                GlideLoadUtils.load(mContext, entity.getPath(), holder.ivCover);
            }
        } else {
            holder.tvDuration.setVisibility(View.GONE);
            GlideLoadUtils.load(mContext, Uri.parse(entity.getUri()), holder.ivCover);
        }
        // indexOf gives the 0-based place in selection order and the badge shows it 1-based, so
        // index 2 shows 3; -1 means unselected and leaves the text empty.
        int index = MediaSelectDataUtils.alreadySelectMediaEntityList.indexOf(entity);
        holder.tvSelect.setSelected(index >= 0);
        holder.tvSelect.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.tvSelect.setOnClickListener(v -> {
            List<SelectMediaEntity> selected = MediaSelectDataUtils.alreadySelectMediaEntityList;
            // A selected item is always removed, even at the max count; this renumbers the later
            // badges.
            if (selected.contains(entity)) {
                selected.remove(entity);
            } else if (selected.size() >= PhotoConfig.getInstance().getMaxCount()) {
                ToastUtils.showShort(mContext.getString(R.string.picker_max_count_tips, PhotoConfig.getInstance().getMaxCount()));
                return;
            } else {
                selected.add(entity);
            }
            // Full redraw, since the number on every selected cell may have shifted.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it stays current if the list changed after
            // binding.
            if (previewListener != null) {
                previewListener.onItemClick(holder.getAdapterPosition(), entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectMediaEntityList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvDuration;
        TextView tvSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvSelect = itemView.findViewById(R.id.tvSelect);
        }
    }
}
