/*
 * Supplies banner pages to a ViewPager from a list of BannerBean. instantiateItem inflates one
 * ads_item layout per page, loads its image with Glide, adds it to the container and returns it as
 * the page key. destroyItem removes that same view, and isViewFromObject therefore compares by
 * identity.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.config.Constants;

import java.util.List;

public class AdsAdatper extends PagerAdapter {
    private Context mcontext;
    private List<BannerBean> murls;
    public AdsAdatper(Context context,List<BannerBean> urls){
        this.mcontext = context;
        this.murls = urls;
    }
    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for a position.
        if(murls == null)return 0;
        return murls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.ads_item,null);
        ImageView imageView = linearLayout.findViewById(R.id.image);
        String url = murls.get(position).getImg();
        // Paths not starting with "http" are treated as relative and prefixed with
        // Constants.APP_IP, e.g. "/img/a.png" becomes APP_IP + "/img/a.png"; a null img gives
        // APP_IP + "null".
        if(TextUtils.isEmpty(url) || !url.startsWith("http")){
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            Glide.with(mcontext).load(Constants.APP_IP + murls.get(position).getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }else {
            Glide.with(mcontext).load(murls.get(position).getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
        container.addView(linearLayout);
        return linearLayout;
    }
}
