/*
 * Static wrappers around Glide that load a URL into an ImageView. jointUrl prefixes relative paths
 * with HttpConstant.MPYS_API_BASE_URL and a "/", and jointUrlType prefixes them without the slash.
 * With a null URL, some overloads return and leave the view as it is, while others show the
 * placeholder resource. The variants differ in placeholder and error images, centerCrop, a fixed
 * override size, a rounded-corner transform and whether animation is kept.
 */
package com.example.commonbase.picture;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.commonbase.http.HttpConstant;
import com.example.commonbase.utils.L;

public class ImageLoader {

    /**
     * 加载图片。最普通的加载图片方法。
     * >>>       如果里面不包含：http:// https://
     * >>>       则拼接上服务器地址后再加载
     */
    public static void load(Context context, String url, ImageView imageView) {
        // A null URL leaves whatever the view already shows.
        if (url == null) return;
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .into(imageView);
    }
    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        if (url == null) return;
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }
    /**
     * 加载图片，带占位图和错误图。
     * >>>       如果里面不包含：http:// https://
     * >>>       则拼接上服务器地址后再加载
     */
    public static void loadCenterCrop(Context context, String url, int resId, ImageView imageView) {
        if (url == null) return;
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 拼接图片url
     */
    public static String jointUrl(String url) {
        if (null != url && !url.contains("http://") && !url.contains("https://")) {
            url = HttpConstant.MPYS_API_BASE_URL + "/" + url;
        }
        L.d("加载图片imageUrl:" + url);
        return url;
    }


    /**
     * Url是否是一个完整的http链接
     *
     * @param url
     * @return
     */
    public static boolean isUrlHttp(String url) {
        // Null or empty gives false.
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("http://") || url.contains("https://");
    }


    public static void load(Context context, String url, int resId, ImageView imageView) {
        // Uses one resource as both the loading and the error image.
        load(context, url, resId, resId, imageView);
    }

    /**
     * 加载图片并且可指定图片大小
     */
    public static void loadWithSize(Context context, String url, int resId, ImageView imageView, int w, int h) {
        // A null URL shows resId at once instead of starting a load.
        if (url == null) {
            imageView.setImageResource(resId);
            return;
        }
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .override(w, h)
                .dontAnimate()
                .into(imageView);
    }


    /**
     * Unlike loadWithSize, it has no placeholder, keeps Glide's animation, and does nothing on a
     * null URL.
     */
    public static void loadWithSizeNew(Context context, String url, int resId, ImageView imageView, int w, int h) {
        if (url == null) return;
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .error(resId)
                .override(w, h)
                .into(imageView);
    }

    public static void loadWithSize(Context context, String url, ImageView imageView, int w, int h) {
        if (url == null) return;
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .override(w, h)
                .into(imageView);
    }

    /**
     * 加载圆角图片，没有加载好则设置一下占位符
     */
    public static void loadRound(Context context, String url, int resId, ImageView imageView) {
        if (url == null) {
            imageView.setImageResource(resId);
            return;
        }

        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)})
                .into(imageView);
    }

    /**
     * 加载圆角图片，没有加载好不设置占位符
     */
    public static void loadRound(Context context, String url, ImageView imageView) {
        if (url == null) return;
        url = jointUrl(url);
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 2)})
                .into(imageView);
    }

    /**
     * 加载图片。会显示loading图，同样也有error图。
     * 过程就是先显示loading图，然后显示真正内容的imageView，加载失败时显示error图
     *
     * @param imageView      结果返回到此
     * @param loadingImgResId <p>提示性图片s</p>
     *                       >>>loading和error提示图片
     */
    public static void load(Context context, String url, int loadingImgResId, int error, final ImageView imageView) {
        // A null URL shows the loading image, not the error image.
        if (url == null) {
            imageView.setImageResource(loadingImgResId);
            return;
        }
        url = jointUrl(url);


        Glide.with(context)
                .load(url)
                .placeholder(loadingImgResId)
                .error(error)
                .into(imageView);

    }

    public static void loadType(Context context, String url, final ImageView imageView) {
        if (url == null) return;
        // No slash is inserted: "img/a.png" becomes base + "img/a.png".
        url = jointUrlType(url);
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 拼接图片url
     */
    public static String jointUrlType(String url) {
        if (null != url && !url.contains("http://") && !url.contains("https://")) {
            url = HttpConstant.MPYS_API_BASE_URL  + url;
        }
        return url;
    }
    public static void displayImage(Context context, Object pic, ImageView headerImage, int errorImgResId) {
        // Takes any model Glide accepts, with no null check and no URL prefixing, and caches all
        // of it on disk.
        Glide.with(context).load(pic).error(errorImgResId).diskCacheStrategy(DiskCacheStrategy.ALL).into(headerImage);
    }
}
