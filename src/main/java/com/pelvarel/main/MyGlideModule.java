/*
 * Glide module that sets image caching: an LRU memory cache capped at 20 MB and a 20 MB disk cache
 * in a named folder. The folder goes in external cache storage when external storage is mounted
 * and in internal cache storage otherwise. registerComponents adds nothing.
 */
package com.pelvarel.main;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * glide缓存
 */

public class MyGlideModule implements GlideModule {
    /**
     * 20mb
     */
    private static final int MAX_SIZE = 20 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //定义内存大小
        builder.setMemoryCache(new LruResourceCache(MAX_SIZE));
        //定义sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //判断SD卡是否存在
            builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "huikexiongImg", MAX_SIZE));
        } else {
            // Without mounted external storage the cache falls back to internal storage, with the
            // same folder name and size cap.
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "huikexiongImg", MAX_SIZE));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
