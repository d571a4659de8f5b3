/*
 * Stand-in plumbing shared by the ad network stand-ins: an app ad's download. It copies the APK from
 * the ad's download URL (e.g. a file:// URL the host gave the ad) into the app's cache dir, on the
 * main thread where the networks answer, and tells how it goes.
 */
package standin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class Download {

    public interface Listener {
        void onActive(long totalBytes, long currBytes, String path);

        void onFinished(long totalBytes, String path);

        void onFailed(long totalBytes, long currBytes, String path);
    }

    public static void start(final Context context, final String url, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getCacheDir(), "downloads");
                String path = new File(dir, Uri.parse(url).getLastPathSegment()).getPath();
                long total = -1;
                long curr = 0;
                dir.mkdirs();
                try {
                    URLConnection connection = new URL(url).openConnection();
                    total = connection.getContentLengthLong();
                    listener.onActive(total, 0, path);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            curr += n;
                            listener.onActive(total, curr, path);
                        }
                    }
                } catch (IOException e) {
                    listener.onFailed(total, curr, path);
                    return;
                }
                listener.onFinished(curr, path);
            }
        });
    }
}
