package com.example.commonbase.interfaces;

/**
 * Reports the data of the selected title or clicked item together with its index.
 */
public interface OnItemClickListener<T> {
    /**
     *
     * @param t 当前选中的title或者点击item的数据
     * @param position 当前选中的title或者点击的item索引
     *
     */
    void onItemClick(T t, int position);
}
