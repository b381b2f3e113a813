package download;

/**
 * Result of a DownloadTask or DownloadVoiceTask, told on the main thread.
 */
public interface DownloadCallback {
    void onStart();

    /** data: the body text (DownloadTask) or the path of the saved file (DownloadVoiceTask). */
    void onSuccess(String data);

    void onError(String msg);
}
