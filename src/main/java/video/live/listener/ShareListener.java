/*
 * Reports sharing progress: loading with a message, dismissal, error and success.
 */
package video.live.listener;

public interface ShareListener {
    void onLoading(String msg);

    void onLoadDismiss();

    void onLoadError(String msg);

    void onShareSuccess();
}
