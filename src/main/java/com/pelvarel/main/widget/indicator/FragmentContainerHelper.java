package com.pelvarel.main.widget.indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives indicators that have no ViewPager (tabs switching fragments in a container).
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> magicIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        magicIndicators.add(magicIndicator);
    }

    /** Selects the tab at once on every attached indicator. */
    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator magicIndicator : magicIndicators) {
            magicIndicator.onPageSelected(selectedIndex);
        }
    }
}
