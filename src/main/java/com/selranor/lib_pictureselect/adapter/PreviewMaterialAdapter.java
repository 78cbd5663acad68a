/*
 * Shows selected images and videos as full-size pages, one row per SelectMediaEntity, and formats
 * durations as clock text. On Android Q and later, images load by content URI into a zoomable
 * PhotoView. Video covers come from VideoCoverCacheUtils, or, on a cache miss, from a
 * MyImageAsyncTask that loads a thumbnail off the main thread, stores it in the cache and rebinds
 * the row. Older releases load either kind through Glide by file path. Tapping a video's play icon
 * opens PlayVideoActivity rather than playing inside the row.
 */
package com.selranor.lib_pictureselect.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.lib_pictureselect.activity.PlayVideoActivity;
import com.selranor.lib_pictureselect.constants.MediaType;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.utils.GlideLoadUtils;
import com.selranor.lib_pictureselect.utils.QuickClickUtils;
import com.selranor.lib_pictureselect.utils.VideoCoverCacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zaltabex.lib_pictureselect.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreviewMaterialAdapter extends RecyclerView.Adapter<PreviewMaterialAdapter.ViewHolder> {

    private Context mContext;

    private List<SelectMediaEntity> selectMediaEntityList;

    /**
     * Only read and cleared by stopAllPlay; nothing in this class adds to it.
     */
    private List<VideoView> playVideoList;

    private int currentPosition = -1;

    /**
     * Taken once from the constructor's context and used by MyImageAsyncTask on its background
     * thread.
     */
    private final ContentResolver contentResolver;

    /**
     * 上一个播放视频的位置
     */
    private int lasePlayPosition = -1;

    public PreviewMaterialAdapter(Context mContext, List<SelectMediaEntity> selectMediaEntityList) {
        this.mContext = mContext;
        this.selectMediaEntityList = selectMediaEntityList;
        playVideoList = new ArrayList<>();
        contentResolver = mContext.getContentResolver();
    }

    @NonNull
    @Override
    public PreviewMaterialAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.preview_material_item_layout, parent, false);
        return new PreviewMaterialAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PreviewMaterialAdapter.ViewHolder holder, final int position) {
        final SelectMediaEntity selectMediaEntity = selectMediaEntityList.get(position);
        // From Q on, media is read by content URI; before that, the entity's file path is handed
        // to Glide.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (selectMediaEntity.getType() == MediaType.Type.VIDEO) {
                //查看当前视频时，需要异步从视频获取对应的缩略图
                Bitmap bitmap = VideoCoverCacheUtils.getInstance().getBitmap(selectMediaEntity.getUri());
                if (bitmap != null) {
                    holder.videoCoverView.setImageBitmap(bitmap);
                } else {
                    // The row index is captured now, and the task refreshes that index when it
                    // finishes; every bind with a cache miss starts a new task.
                    MyImageAsyncTask myImageAsyncTask = new MyImageAsyncTask(selectMediaEntity, position);
                    myImageAsyncTask.execute(Uri.parse(selectMediaEntity.getUri()));
                }
            } else {
                GlideLoadUtils.load(mContext, Uri.parse(selectMediaEntity.getUri()), holder.photoView);
            }
            }catch (Exception e){
                // Any failure on the Q path falls back to Glide with the same URI, into whichever
                // view suits the media type.
                if (selectMediaEntity.getType() == MediaType.Type.VIDEO) {
                    GlideLoadUtils.load(mContext, Uri.parse(selectMediaEntity.getUri()), holder.videoCoverView);
                } else {
                    GlideLoadUtils.load(mContext, Uri.parse(selectMediaEntity.getUri()), holder.photoView);
                }
            }
        }else {
            GlideLoadUtils.load(mContext, selectMediaEntity.getPath(),
                    selectMediaEntity.getType() == MediaType.Type.VIDEO ? holder.videoCoverView : holder.photoView);
        }

        // Holders are recycled between images and videos, so each bind sets all four views'
        // visibility and replaces the click listeners.
        if (selectMediaEntity.getType() == MediaType.Type.VIDEO) {
            holder.ivPause.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.videoCoverView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);

            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        /**
                         * 防止双击
                         */
                        if (QuickClickUtils.isFastClick()) {
                            return;
                        }

                        // Playback happens in a separate screen, given only the entity's URI.
                        PlayVideoActivity.start(mContext, selectMediaEntity.getUri());

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.ivPause.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
            holder.videoCoverView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            // Cleared so that a holder reused from a video row does not keep launching the old
            // video.
            holder.ivPlay.setOnClickListener(null);
            holder.ivPause.setOnClickListener(null);
        }
    }

    public void refreshData(List<SelectMediaEntity> selectMediaEntityList) {
        this.selectMediaEntityList = selectMediaEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return selectMediaEntityList.size();
    }


    /**
     * Stops any view in playVideoList that is still playing, then empties the list.
     */
    public void stopAllPlay() {
        for (VideoView videoView : playVideoList) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        playVideoList.clear();
    }

    /**
     * 视频时长转成 00:00 格式
     */
    public String msecToTime(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        long second = duration / 1000;
        long minute = second / 60;
        long msec = duration % 1000;
        if (second < 60) {
            return "00:" + unitFormat(second);
        } else {
            if (minute < 60) {
                second = second % 60;
                return unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // For 3,725,000 ms, second 3725 and minute 62 become hour 1, minute 2 and second
                // 3725 - 3600 - 120 = 5, giving "01:02:05".
                long hour = minute / 60;
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
    }


    /**
     * Pads 0 to 9 to two digits, such as 7 to "07"; negatives and values of 10 or more are printed
     * unchanged.
     */
    public static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Pads to three digits: 7 gives "007" and 42 gives "042"; 100 and above, and negatives, are
     * printed unchanged.
     */
    public static String unitFormat2(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "00" + Long.toString(i);
        } else if (i >= 10 && i < 100) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }


    /**
     * Holds both the image view and the video cover with its play and pause icons;
     * onBindViewHolder shows one set and hides the other.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public PhotoView photoView;

        public ImageView ivPlay;

        public ImageView ivPause;

        public ImageView videoCoverView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photoView);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            ivPause = itemView.findViewById(R.id.ivPause);
            videoCoverView = itemView.findViewById(R.id.videoCoverView);
        }
    }

    /**
     * An inner class, so it can use the adapter's contentResolver and notifyItemChanged.
     */
    public class MyImageAsyncTask extends AsyncTask<Uri, Void, Bitmap> {

        private SelectMediaEntity selectMediaEntity;

        private int position;

        public MyImageAsyncTask(SelectMediaEntity selectMediaEntity, int position) {
            this.selectMediaEntity = selectMediaEntity;
            this.position = position;
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        protected Bitmap doInBackground(Uri... options) {
            Bitmap bitmap = null;
            try {
                // Asks the provider for a thumbnail of about 200 by 200 pixels, not the full
                // frame.
                bitmap = contentResolver.loadThumbnail(options[0], new Size(200, 200), null);
                VideoCoverCacheUtils.getInstance().setBitmap(options[0].toString(), bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Rebinding the row reads the cover back from the cache; without a cover it would only
            // start this task again.
            if (result != null) notifyItemChanged(position);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }


}
