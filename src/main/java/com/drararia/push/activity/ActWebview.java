/*
 * Loads the URL from the "url" extra into a WebView whose chrome client is given this activity.
 * That client's file-chooser callbacks are kept in the fields below. The chooser's result comes
 * back through onActivityResult, which answers whichever callback is waiting.
 */
package com.drararia.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drararia.push.R;

/**
 * Shows the page at the "url" extra; its file requests get an image picked by the user.
 */
public class ActWebview extends Activity {

    public static final String EXTRA_URL = "url";

    /**
     * The fields are package-private so the chrome client can set them; only one of the two
     * callbacks is expected to be pending at a time.
     */
    ProgressBar progressBar;
    ValueCallback<Uri[]> filePathCallbackLollipop;
    ValueCallback<Uri> uploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        progressBar = findViewById(R.id.progress_bar);
        WebView webView = findViewById(R.id.webview);
        webView.setWebChromeClient(new ActWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 4 are handled; results for any other code are ignored.
        if (requestCode != 4) {
            return;
        }
        // A cancelled pick, or a result that carries no data, becomes null so that the page is
        // told nothing was chosen.
        Uri result = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (filePathCallbackLollipop != null) {
            // The array-style callback gets null rather than an empty array. Clearing the field
            // afterwards makes sure each callback is answered only once.
            filePathCallbackLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallbackLollipop = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }
}
