package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.example.commonbase.views.AbsViewHolder;

/**
 * Base of the main screen's page holders. The main activity marks the selected page as shown and
 * asks it to load when its tab is chosen.
 */
public abstract class AbsMainViewHolder extends AbsViewHolder {

    protected boolean mShowed;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Loads the page's data; pages without data keep this empty default.
     */
    public void loadData() {
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }
}
