/*
 * Lays out a three-column grid and an empty-state image. The adapter and the image are public
 * fields, so outside code fills the grid and shows or hides the image.
 */
package video.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvarel.main.R;

import video.live.adapter.VideoProductionAdapter;

/**
 * 个人主页的一个标签页（作品 / 直播回放 / 喜欢）：三列作品网格，没有数据时显示空图。
 * 数据由 PersonalHomepageAct 直接放进 adapter。
 */
public class VideoProductionFr extends Fragment {

    /**
     * Null until the first onCreateView, so outside code must wait for the view before filling it.
     */
    public VideoProductionAdapter adapter;
    /**
     * Assigned anew each time the view is created.
     */
    public ImageView ivEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_video_production, container, false);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Kept when the view is rebuilt, so items survive as long as this fragment instance lives.
        if (adapter == null) {
            adapter = new VideoProductionAdapter(getContext());
        }
        recyclerView.setAdapter(adapter);
        return view;
    }
}
