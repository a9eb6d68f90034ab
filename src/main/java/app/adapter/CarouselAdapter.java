/*
 * Feeds a RecyclerView one full-size, center-cropped image page for each path in a fixed list.
 * Pages are plain image views built in code. Each bind hands the view and the path at its position
 * to the shared AppUtils loader.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Items of the intro's feature carousel: one bundled image each, loaded from the assets.
 */
public final class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ImageHolder> {
    /**
     * The order here is the page order, and the list's size is the item count. Arrays.asList gives
     * a fixed-size list, so adding or removing an entry throws.
     */
    public static final List<String> images = Arrays.asList(
            "images/feature_sounds.jpg", "images/feature_timer.jpg", "images/feature_fade.jpg");

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes AppCompatImageView items.
        AppUtils.instance.loadAsset((AppCompatImageView) holder.itemView, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
