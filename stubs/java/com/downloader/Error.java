// Stand-in for PRDownloader (com.mindorks.android:prdownloader): com.downloader.Error,
// what a failed download reports (an HTTP status the server answered, or an I/O failure).
package com.downloader;

public class Error {

    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error: " + message;
    }
}
