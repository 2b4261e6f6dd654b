package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.commonbase.glide.ImgLoader;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.utils.ZxingUtils;

import java.util.List;

/**
 * Invite posters side by side: each card is a poster image with the QR code of my invite link on
 * it. getBitmap draws the card nearest the middle of the list, the one the user is looking at.
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.Holder> {
    private final Context context;
    private final List<BannerBean> list;
    private final Bitmap qrCode;
    private RecyclerView recyclerView;

    public InviteAdapter(Context context, String url, List<BannerBean> list) {
        this.context = context;
        this.list = list;
        this.qrCode = ZxingUtils.createBitmap(url);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImgLoader.display(context, list.get(position).getImg(), holder.img);
        holder.qrCode.setImageBitmap(qrCode);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * The poster nearest the middle of the list as a bitmap; null while no poster is shown.
     */
    public Bitmap getBitmap() {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return null;
        }
        int middle = recyclerView.getWidth() / 2;
        View nearest = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (nearest == null || Math.abs((child.getLeft() + child.getRight()) / 2 - middle)
                    < Math.abs((nearest.getLeft() + nearest.getRight()) / 2 - middle)) {
                nearest = child;
            }
        }
        return BitmapUtils.createViewBitmap(nearest.findViewById(R.id.frame), context);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView qrCode;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            qrCode = itemView.findViewById(R.id.iv_qr_code);
        }
    }
}
