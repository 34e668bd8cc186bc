/*
 * Starts ActWebview with a URL extra and works its WebView through the chrome client the activity
 * installed. It checks that page progress shows and hides the progress bar. It also checks that
 * images picked through both file-chooser paths reach the page's callback, and that the pending
 * callback field is cleared afterwards.
 */
package com.drararia.push.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.drararia.push.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActWebviewTest {

    @Test
    public void loadsUrlShowsProgressAndDeliversPickedImages() {
        String url = "http://localhost/upload.html";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActWebview.class).putExtra(ActWebview.EXTRA_URL, url);
        ActWebview act = Robolectric.buildActivity(ActWebview.class, start).setup().get();
        WebView webView = act.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The client is read back from the WebView so the test calls the same instance the
        // activity registered.
        ActWebChromeClient client = (ActWebChromeClient) shadowOf(webView).getWebChromeClient();

        client.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, act.progressBar.getVisibility());
        assertEquals(40, act.progressBar.getProgress());
        // At 100 the bar is hidden, while at 40 it was shown with that progress.
        client.onProgressChanged(webView, 100);
        assertEquals(View.GONE, act.progressBar.getVisibility());

        Uri image = Uri.parse("content://media/external/images/1");
        Uri[][] picked = new Uri[1][];
        // The callback stores what it receives in picked[0], so the test can see the Uri array
        // delivered once the result comes back.
        client.onShowFileChooser(webView, value -> picked[0] = value, null);
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
        assertNull(act.filePathCallbackLollipop);

        // legacy starts out holding image, so a null written by the cancelled pick shows up as a
        // change.
        Uri[] legacy = {image};
        client.launchImagePicker(value -> legacy[0] = value);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(legacy[0]);
        assertNull(act.uploadMessage);
        // The capture variant takes an accept type and a capture value. An OK result with data
        // delivers that one Uri and again leaves uploadMessage cleared.
        client.launchImagePickerWithCapture(value -> legacy[0] = value, "image/*", "camera");
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, legacy[0]);
        assertTrue(act.uploadMessage == null);
    }
}
