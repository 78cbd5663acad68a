/*
 * Shows the shared video list in a three-column grid, as page 1 of the container, the tab between
 * All and Photo. Only entries of type VIDEO are in that list, as split by the container. A
 * selection click asks the host activity to refresh all items, and a preview click opens a preview
 * at page 1 and the tapped position. refreshPosition pushes the current video list back into the
 * grid's adapter.
 */
package com.selranor.lib_pictureselect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.lib_pictureselect.activity.PictureSelectActivity;
import com.selranor.lib_pictureselect.adapter.PictureSelectItemAdapter;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.interfaces.OnListItemListener;
import com.zaltabex.lib_base.view.GridSpacingItemDecoration;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.zaltabex.lib_pictureselect.R;

/**
 * @des 视频
 */
public class SelectVideoFragment extends Fragment {

    private View contentView;

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Null until onCreateView runs; refreshPosition checks this before use.
     */
    private PictureSelectItemAdapter pictureSelectItemAdapter;

    public static SelectVideoFragment newInstance() {
        SelectVideoFragment fragment = new SelectVideoFragment();
        // An empty Bundle is set so getArguments() returns non-null, though nothing reads it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SelectVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared grid layout, which must hold a RecyclerView with id recyclerView.
        contentView = inflater.inflate(R.layout.fragment_select_video, container, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // The video list is only filled by the container's initData, so it is empty if that split
        // has not run.
        pictureSelectItemAdapter = new PictureSelectItemAdapter(getActivity(), MediaSelectDataUtils.videoSelectMediaEntityList);
        // The click handler assumes a PictureSelectActivity host; any other host makes the cast
        // throw on click.
        pictureSelectItemAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新全部item
                ((PictureSelectActivity) getActivity()).refreshAllItem();
            }
        });
        // 1 is the Video tab's index, and position indexes videoSelectMediaEntityList, not the
        // full list.
        pictureSelectItemAdapter.setPreviewListener(new OnListItemListener<SelectMediaEntity>() {
            @Override
            public void onItemClick(int position, SelectMediaEntity entity) {
                ((PictureSelectActivity) getActivity()).goPreview(1, position);
            }
        });
        // The column count of 3 must match the decoration's span count of 3.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The 14 dp spacing is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,ConvertUtils.dp2px(14),true));
        recyclerView.setAdapter(pictureSelectItemAdapter);
        return contentView;
    }

    /**
     * Before onCreateView the adapter is null and the call does nothing.
     */
    public void refreshPosition(){
        if (pictureSelectItemAdapter != null) {
            pictureSelectItemAdapter.refreshData(MediaSelectDataUtils.videoSelectMediaEntityList);
        }
    }

}
