// Stand-in for youth Banner 1.x (com.youth.banner), which no registry here serves: only the
// members this app calls.
package com.youth.banner;

/** Values for Banner.setBannerStyle and Banner.setIndicatorGravity. */
public class BannerConfig {
    /** Style: a row of dots, one per image, the current one opaque. Other styles show no dots. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Gravity of the dots: centred at the bottom. Other gravities put them at the bottom right. */
    public static final int CENTER = 6;
}
