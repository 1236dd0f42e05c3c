package byc.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for ImageWatcher's helper (not served by any registry): keeps the viewer's settings
 * and shows the pictures in a full-screen dialog over the activity; back or a tap closes it.
 */
public class ImageWatcherHelper {
    final Activity activity;
    final ImageWatcher.Loader loader;
    int statusOffset;
    int errorRes;
    ImageWatcher.OnPictureLongPressListener longPressListener;
    ImageWatcher.OnStateChangedListener stateListener;
    ImageWatcher.IndexProvider indexProvider;
    ImageWatcher.LoadingUIProvider loadingProvider;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarOffset) {
        statusOffset = statusBarOffset;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int resErrorImage) {
        errorRes = resErrorImage;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        longPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListener = listener;
        return this;
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider provider) {
        indexProvider = provider;
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        loadingProvider = provider;
        return this;
    }

    /** Opens at the picture of the tapped cell (its key in group). */
    public void show(ImageView clicked, SparseArray<ImageView> group, List<Uri> urlList) {
        // Only the tapped cell's key is read from group; the library also uses the cells'
        // on-screen places to animate each picture out of and back into its thumbnail.
        int index = group == null ? -1 : group.indexOfValue(clicked);
        show(urlList, index < 0 ? 0 : group.keyAt(index));
    }

    public void show(List<Uri> urlList, int initPos) {
        if (urlList == null || urlList.isEmpty()) return;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageWatcher watcher = new ImageWatcher(activity, this, urlList, initPos, dialog::dismiss);
        dialog.setContentView(watcher);
        dialog.show();
    }
}
