package video.live.views;

import android.content.Context;
import android.view.ViewGroup;

import com.example.commonbase.views.AbsViewHolder;

/**
 * A page of the anchor's goods picker; loadData fills it each time the page is shown.
 */
public abstract class AbsLiveGoodsViewHolder extends AbsViewHolder {

    public AbsLiveGoodsViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract void loadData();
}
