/*
 * Sends GET requests to the api_base_url server on a shared thread pool and hands the results back
 * on the main thread. get parses the body as a UTF-8 JSON object for a Callback, and loadImage
 * decodes it into an ImageView's bitmap. Both append the path to api_base_url and read the body
 * through read.
 */
package com.branorex.shoppingguide.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.util.log.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client of the goods server at api_base_url: GETs on a background thread, answers on
 * the main thread.
 */
public class HttpUtil {

    /**
     * Exactly one of the two methods is called per get, always on the main thread.
     */
    public interface Callback {

        void onSuccess(JSONObject json);

        void onFailure(Exception e);
    }

    /**
     * In a cached pool, threads are made as needed and reused when idle, so concurrent requests do
     * not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(Context context, String path, final Callback callback) {
        final String url = context.getString(R.string.api_base_url) + path;
        // Made on the calling thread but bound to the main looper, so posts land on the main
        // thread whichever thread calls get.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject json = new JSONObject(new String(read(url), "UTF-8"));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (final Exception e) {
                    // Catching Exception covers both network errors from read and the
                    // JSONException thrown when the body is not a JSON object. Both reach
                    // onFailure.
                    LogUtil.log("GET " + url + " failed: " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    public static void loadImage(final ImageView imageView, String path) {
        final String url = imageView.getContext().getString(R.string.api_base_url) + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = read(url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // View.post runs the update on the main thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed image load is only logged, and the ImageView keeps what it showed.
                    LogUtil.log("GET " + url + " failed: " + e);
                }
            }
        });
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 5000 ms, so an unreachable server fails the
        // request instead of holding a pool thread.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
