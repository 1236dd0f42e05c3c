package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's download callback: writes the body to destFileDir/destFileName and reports
 * the progress on the main thread. A null name takes the last path segment of the URL.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        // A missing name is taken only from the URL's last path segment, whereas OkGo's
        // FileCallback looks at the Content-Disposition header first.
        if (name == null || name.isEmpty()) name = response.request().url().pathSegments()
                .get(response.request().url().pathSize() - 1);
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                Progress copy = progress.copy();
                main.post(() -> downloadProgress(copy));
            }
        } finally {
            response.close();
        }
        progress.fraction = 1f;
        Progress done = progress.copy();
        main.post(() -> downloadProgress(done));
        return file;
    }
}
