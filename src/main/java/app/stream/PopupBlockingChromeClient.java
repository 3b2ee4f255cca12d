/*
 * Refuses every request from page content to open a new window, so popups never appear.
 */
package app.stream;

public final class PopupBlockingChromeClient extends android.webkit.WebChromeClient {
    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(android.webkit.WebView v, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
        return false;
    }
}
