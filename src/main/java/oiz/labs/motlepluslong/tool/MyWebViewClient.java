package oiz.labs.motlepluslong.tool;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    /**
     * Returning false lets this WebView load every link itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keep the URL in the WebView
        return false;
    }
}
