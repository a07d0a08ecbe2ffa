// Stand-in for PRDownloader (com.downloader): why a download failed, the server's answer or the
// connection's exception.
package com.downloader;

public class Error {
    private final String serverErrorMessage;
    private final Exception connectionException;

    public Error(String serverErrorMessage, Exception connectionException) {
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Exception getConnectionException() {
        return connectionException;
    }
}
