package com.danikula.videocachenew;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video cache library (not served): no local proxy; preLoad downloads a video
 * into the app's cache in the background, and getProxyUrl gives the cached file once it is
 * complete, else the address itself.
 */
public class HttpProxyCacheServer {
    private final File dir;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public HttpProxyCacheServer(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
    }

    private File fileOf(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    public String getProxyUrl(String url) {
        File file = fileOf(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /** Starts caching url (the whole file; the percentage is not honoured); false when it is already cached. */
    public boolean preLoad(String url, int percentsPreLoad) {
        File file = fileOf(url);
        if (file.exists()) return false;
        loader.execute(() -> {
            File part = new File(dir, file.getName() + ".part");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } catch (Exception e) {
                part.delete();
                return;
            }
            part.renameTo(file);
        });
        return true;
    }
}
