package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Stand-in for the ImageWatcher image viewer (not served by any registry): a plain full-screen
 * pager of the given pictures, each loaded through the caller's Loader. A tap closes it, a long
 * press goes to the caller's listener; the index and loading views come from the caller's
 * providers. No zoom or opening animation.
 */
public class ImageWatcher extends FrameLayout {
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    /**
     * This stub stores the state listener but never calls either method; the ImageWatcher library
     * reports its opening and closing through them, with onStateChangeUpdate giving the
     * animation's progress as animatedValue.
     */
    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    ImageWatcher(Context context, ImageWatcherHelper helper, List<Uri> uris, int initPos, Runnable close) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setPadding(0, helper.statusOffset, 0, 0);
        ViewPager2 pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View index = helper.indexProvider == null ? null : helper.indexProvider.initialView(context);
        if (index != null) addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout page = new FrameLayout(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                View loading = helper.loadingProvider == null ? null : helper.loadingProvider.initialView(parent.getContext());
                if (loading != null) page.addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FrameLayout page = (FrameLayout) holder.itemView;
                ImageView image = (ImageView) page.getChildAt(0);
                View loading = page.getChildCount() > 1 ? page.getChildAt(1) : null;
                Uri uri = uris.get(position);
                image.setImageDrawable(null);
                image.setOnClickListener(v -> close.run());
                image.setOnLongClickListener(v -> {
                    if (helper.longPressListener != null) helper.longPressListener.onPictureLongPress(image, uri, position);
                    return true;
                });
                if (loading != null) helper.loadingProvider.start(loading);
                helper.loader.load(getContext(), uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        if (loading != null) helper.loadingProvider.stop(loading);
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (loading != null) helper.loadingProvider.stop(loading);
                        if (helper.errorRes != 0) image.setImageResource(helper.errorRes);
                        else image.setImageDrawable(errorDrawable);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return uris.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (helper.indexProvider != null) helper.indexProvider.onPageChanged(ImageWatcher.this, position, uris);
            }
        });
        pager.setCurrentItem(initPos, false);
        if (helper.indexProvider != null) helper.indexProvider.onPageChanged(this, initPos, uris);
    }
}
