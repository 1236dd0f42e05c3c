/*
 * Adapts Glide to the BGAImageLoader contract for showing images in views and fetching image
 * bytes. Both the display and download requests resolve the path through getPath and report that
 * same resolved string back to their delegates. A display request notifies its delegate only on
 * success, while a download reports either success with the bytes or failure. Pause and resume act
 * on the Glide request manager chosen by the given context.
 */
package com.dortefen.image.photopicker.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dortefen.image.photopicker.util.FileUtils;

import java.io.File;

/**
 * Glide-backed loader: display decodes at most maxWidth x maxHeight, scales with fitCenter and no
 * animation, and tells the delegate when the image is shown; downloads hand the cached file's
 * bytes to the delegate.
 */
class BGAGlideImageLoader extends BGAImageLoader {

    @Override
    public void displayImage(Context context, final ImageView imageView, String path, final int loadingResId, int loadFailResId, final int maxWidth, final int maxHeight, final DisplayDelegate displayDelegate) {
        // The resolved path is captured once so the delegate receives exactly the string that was
        // loaded.
        final String finalPath = getPath(path);

        Glide.with(context)
                .load(finalPath)
                .placeholder(loadingResId)
                .error(loadFailResId)
                .override(maxWidth, maxHeight)
                .fitCenter()
                .dontAnimate()
                .thumbnail(0.3f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the loadFailResId drawable in
                        // the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (displayDelegate != null) {
                            displayDelegate.onSuccess(imageView, finalPath);
                        }
                        // Returning false leaves setting the drawable to Glide, so onSuccess runs
                        // just before the image appears in the view.
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void downloadImage(final Context context, String path, final DownloadDelegate downloadDelegate) {
        final String finalPath = getPath(path);
        Glide.with(context)
                .asFile()
                .load(finalPath)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        byte[] bytes = FileUtils.readFile(resource);
                        if (downloadDelegate != null) {
                            // A file that could not be read is reported through onFailed, the same
                            // way as a failed load.
                            if (bytes != null) {
                                downloadDelegate.onSuccess(finalPath, bytes);
                            } else {
                                downloadDelegate.onFailed(finalPath);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (downloadDelegate != null) {
                            downloadDelegate.onFailed(finalPath);
                        }
                    }
                });
    }

    @Override
    public void pause(Context context) {
        // The given context targets the same request manager that display requests run on.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        // This resumes this request manager and its child managers, which is broader than the
        // pause call above.
        Glide.with(context).resumeRequestsRecursive();
    }

}
