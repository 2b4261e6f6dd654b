/*
 * Binds each ShareBean to a row with an image and a checkbox, and keeps two side lists, checkBoxes
 * and bitmaps, that are grown as positions are bound. Ticking a row writes "Y" or "N" back into
 * the bean. It also mirrors the state onto an off-screen CheckBox at the same index, so callers
 * can read the selection through getCheckBoxes. Each loaded bitmap is stored at its index. Entries
 * exist only for positions bound so far.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra images of the share page, each with a box to tick it for sharing. getCheckBoxes and
 * getBitmaps hold one entry per image at the same index; a bitmap stays null until it has loaded.
 */
public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.Holder> {
    private final Context context;
    private final List<ShareBean> beans;
    /**
     * These CheckBoxes are created in code and never shown. They keep each position's tick even
     * after the row's view is recycled.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public NormalAdapter(Context context, List<ShareBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Returns the live list that the adapter keeps writing into, not a copy.
     */
    public List<CheckBox> getCheckBoxes() {
        return checkBoxes;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_share_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ShareBean bean = beans.get(position);
        final int index = position;
        // Pads both lists with nulls up to index so that set(index) works. Binding position 3
        // first on empty lists adds four nulls to each, taking both sizes from 0 to 4.
        while (checkBoxes.size() <= index) {
            checkBoxes.add(null);
            bitmaps.add(null);
        }
        if (checkBoxes.get(index) == null) {
            // Each mirror box is created once per index and reused on later binds.
            checkBoxes.set(index, new CheckBox(context));
        }
        checkBoxes.get(index).setChecked("Y".equals(bean.checked));
        // The old listener is removed first. Otherwise setting the recycled box's state for this
        // bean would fire the previous row's listener and overwrite that bean.
        holder.check.setOnCheckedChangeListener(null);
        // "Y" means ticked; any other value, null included, means unticked.
        holder.check.setChecked("Y".equals(bean.checked));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // bean and index are captured for this bind, so a recycled holder gets a fresh
                // listener for its new position.
                bean.checked = isChecked ? "Y" : "N";
                checkBoxes.get(index).setChecked(isChecked);
            }
        });
        final ImageView image = holder.image;
        // Cancels the holder's earlier load. A late image from the previous bean then cannot land
        // in this row or in the wrong bitmap slot.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        // asBitmap hands a Bitmap to the SimpleTarget, which sets the view itself and records the
        // bitmap at index.
        holder.target = Glide.with(context).load(bean.url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                image.setImageBitmap(resource);
                bitmaps.set(index, resource);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;
        /**
         * The holder's current Glide request, kept so it can be cleared on the next bind.
         */
        SimpleTarget<Bitmap> target;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
        }
    }
}
