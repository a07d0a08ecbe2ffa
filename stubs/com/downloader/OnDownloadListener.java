// Stand-in for PRDownloader (com.downloader): completion callbacks.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
