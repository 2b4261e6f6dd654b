package com.example.commonbase.glide;

import android.content.Context;
import android.widget.ImageView;

import com.example.commonbase.R;
import com.example.commonbase.picture.ImageLoader;

/**
 * Image loading for the live module, delegating to ImageLoader (relative URLs get the server
 * address). Avatars show the default head while loading and on error.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        ImageLoader.load(context, url, imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        ImageLoader.load(context, url, R.mipmap.icon_defult_boy, imageView);
    }
}
