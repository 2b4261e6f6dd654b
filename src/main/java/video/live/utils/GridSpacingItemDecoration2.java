/*
 * Adds spacing around the items of a two-column list. Even adapter positions are treated as the
 * left column and odd positions as the right.
 */
package video.live.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration2(int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Outer edges get twice the spacing and the inner gap half on each side. Only positions 0
        // and 1 get a top margin. With spacing 10, position 0 gets left 20, top 10, right 5 and
        // bottom 10.
        switch (position%2){
            case 0://偶数，左边
                if (position == 0){
                    outRect.set(spacing*2, spacing, spacing/2, spacing);
                }else {
                    outRect.set(spacing*2, 0, spacing / 2, spacing);
                }
            break;
            case 1://单数，右边
                if (position == 1){
                    outRect.set(spacing/2, spacing, spacing*2, spacing);
                }else {
                    outRect.set(spacing/2, 0, spacing*2, spacing);
                }
            break;
            default:


        }

    }
}
