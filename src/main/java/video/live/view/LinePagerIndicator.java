package video.live.view;

import android.content.Context;

/**
 * The tab underline of the live screens; the same indicator as the main module's, set up through
 * setMode, setColors, setLineHeight, setLineWidth and setRoundRadius.
 */
public class LinePagerIndicator extends com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator {

    public LinePagerIndicator(Context context) {
        super(context);
    }
}
