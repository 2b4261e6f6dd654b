/*
 * Shows a popup with camera, video, album and cancel entries and reports the tapped entry to the
 * base class's onItemClick callback as one of three request codes. Labels come from the app-wide
 * WordStr when bindView runs. dealEvent, hintAlbum and showVideo use the view fields that bindView
 * fills, so bindView must run first. Cancel only dismisses and reports nothing.
 */
package com.example.commonbase.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.R;
import com.example.commonbase.bean.WordStr;

/**
 * 选择图片
 */
public class SelectPhotoPopWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * @param activity 传进来的是持有弹框的Activity的显示区域。
     */
    public SelectPhotoPopWindow(Activity activity) {
        super(activity);
    }

    /**
     * Request codes passed to onViewClick. They are consecutive, so TAKE_PICTURE is 0x1001 (4097),
     * ALBUM is 4098 and VIDEO is 4099.
     */
    public static final int TAKE_PICTURE = 0x1001;
    public static final int ALBUM = TAKE_PICTURE + 1;
    public static final int VIDEO = ALBUM + 1;

    private TextView tvCamera;
    private TextView tvVideo;
    private View viewLine;
    private TextView tvAlbum;
    private TextView tvCancle;
    private WordStr wordStr;

    @Override
    protected int getLayout() {
        return R.layout.popupwindow_select_photo;
    }

    @Override
    protected int getPopupTopView() {
        return R.id.layout_popupwindow;
    }

    @Override
    protected void bindView() {
        wordStr = APP.getInstance().getWordStr();
        tvCamera = (TextView) getViewById(R.id.tvCamera);
        tvCamera.setText(wordStr.video_upload_50);
        tvVideo = (TextView) getViewById(R.id.tvVideo);
        tvVideo.setText(wordStr.video_upload_51);
        viewLine = getViewById(R.id.viewLine);
        tvAlbum = (TextView) getViewById(R.id.tvAlbum);
        tvAlbum.setText(wordStr.video_upload_52);
        tvCancle = (TextView) getViewById(R.id.tvCancle);
        tvCancle.setText(wordStr.address_str_13);
    }

    public void hintAlbum() {
        // GONE removes the album entry from the layout, so it also takes no space.
        tvAlbum.setVisibility(View.GONE);
    }

    /**
     * Reveals the video entry together with its separator line. Calling this again changes
     * nothing.
     */
    public void showVideo() {
        tvVideo.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dealEvent() {
        tvCamera.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCamera) {
            // A choice is reported only when a callback is set, and the popup stays open, so
            // closing it is left to the callback.
            if (onItemClick != null) onItemClick.onViewClick(TAKE_PICTURE);
        } else if (id == R.id.tvVideo) {
            if (onItemClick != null) onItemClick.onViewClick(VIDEO);
        } else if (id == R.id.tvAlbum) {
            if (onItemClick != null) onItemClick.onViewClick(ALBUM);
        } else if (id == R.id.tvCancle) {
            dismiss();
        }
    }
}
