package video.live.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing for a two-column staggered grid. The column comes from the span index, since in a
 * staggered grid it does not follow the position. Outer edges get the full spacing and the gap
 * between columns is split in half, so columns sit one spacing apart.
 */
public class StaggerItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public StaggerItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        boolean left = params.getSpanIndex() == 0;
        int top = parent.getChildAdapterPosition(view) < 2 ? spacing : 0;
        outRect.set(left ? spacing : spacing / 2, top, left ? spacing / 2 : spacing, spacing);
    }
}
