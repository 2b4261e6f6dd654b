// Stand-in for youth Banner 1.x (com.youth.banner), which no registry here serves: only the
// members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (an element of the list given to Banner.update) into its page. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
