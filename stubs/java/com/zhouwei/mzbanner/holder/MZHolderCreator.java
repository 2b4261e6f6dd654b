// Stand-in for MZBannerView (com.zhouwei.mzbanner), which no registry here serves: only the
// members this app calls.
package com.zhouwei.mzbanner.holder;

/** Makes one holder per banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
