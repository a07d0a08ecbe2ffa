// Stand-in for PRDownloader (com.downloader): one download. start() fetches the URL over HTTP on a
// background thread into dirPath/fileName, creating the folder, and reports progress, completion
// and errors on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Each call runs its download on a new thread, with no queue, timeouts, pause, resume or
     * cancel, unlike PRDownloader, where the returned id can be passed to pause, resume and
     * cancel.
     */
    public int start(OnDownloadListener onDownloadListener) {
        int downloadId = nextId.getAndIncrement();
        new Thread(() -> {
            Error error = download();
            mainHandler.post(() -> {
                if (error == null) {
                    onDownloadListener.onDownloadComplete();
                } else {
                    onDownloadListener.onError(error);
                }
            });
        }, "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    private Error download() {
        File file = new File(dirPath, fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    return new Error("HTTP " + code + " " + connection.getResponseMessage(), null);
                }
                long totalBytes = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long currentBytes = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        currentBytes += read;
                        Progress progress = new Progress(currentBytes, totalBytes);
                        if (onProgressListener != null) {
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                return null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            file.delete();
            return new Error(null, e);
        }
    }
}
