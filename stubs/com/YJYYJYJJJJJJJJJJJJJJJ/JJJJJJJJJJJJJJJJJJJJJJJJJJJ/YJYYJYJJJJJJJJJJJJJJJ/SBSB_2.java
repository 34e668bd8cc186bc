// Stand-in for the image library's loader (outside code): fetches the image at a URL off the main
// thread and shows it in the ImageView on the main thread.
package com.YJYYJYJJJJJJJJJJJJJJJ.JJJJJJJJJJJJJJJJJJJJJJJJJJJ.YJYYJYJJJJJJJJJJJJJJJ;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SBSB_2 {
    private static final SBSB_2 INSTANCE = new SBSB_2();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static SBSB_2 JJJJJJJJJJJJJJJJJJJJJJJJJJJ() {
        return INSTANCE;
    }

    public void JJJJJJJJJJJJJJJJJJJJJJJJJJJ(final String url, final ImageView view, XXXBXBXBXBBXBBBXXB_2 callback) {
        view.setTag(url);
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    if (bitmap != null && url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // The view keeps what it showed.
            }
        });
    }
}
