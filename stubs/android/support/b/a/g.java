package android.support.b.a;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.net.URI;

/**
 * Stand-in for a shipped helper that is not served: a short toast, the app's one request queue
 * (handing on to Volley's) and the editor's photo effects, a(ImageView) to w(ImageView).
 * When the system property "app.server" names a base address (such as http://127.0.0.1:8080),
 * the queue sends every request there, keeping its path and query.
 */
public final class g {
    public static final String SERVER_PROPERTY = "app.server";
    private static Queue queue;

    private g() {
    }

    /** Shows a short toast. */
    public static void a(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The app's request queue, made on first use and again for a new application. */
    public static synchronized Queue b(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || queue.app != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = new Queue(app);
            queue.start();
        }
        return queue;
    }

    /** Volley's request queue; a(request) adds a request. */
    public static final class Queue extends RequestQueue {
        private final Context app;

        private Queue(Context app) {
            super(new DiskBasedCache(new File(app.getCacheDir(), "volley")), new BasicNetwork(new HurlStack(g::rewrite)));
            this.app = app;
        }

        public Request a(Request request) {
            return add(request);
        }
    }

    private static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return server.replaceAll("/+$", "") + path + query;
    }

    private static void filter(ImageView view, float[] matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void saturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        filter(view, matrix.getArray());
    }

    private static void scale(ImageView view, float red, float green, float blue, float offset) {
        filter(view, new float[]{red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0});
    }

    /** Original: no effect. */
    public static void a(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void b(ImageView view) {
        saturation(view, 0f);
    }

    /** Sepia. */
    public static void c(ImageView view) {
        filter(view, new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Negative. */
    public static void d(ImageView view) {
        filter(view, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    /** Vivid. */
    public static void e(ImageView view) {
        saturation(view, 2f);
    }

    /** Faded. */
    public static void f(ImageView view) {
        saturation(view, 0.4f);
    }

    /** Bright. */
    public static void g(ImageView view) {
        scale(view, 1, 1, 1, 60);
    }

    /** Dark. */
    public static void h(ImageView view) {
        scale(view, 0.6f, 0.6f, 0.6f, 0);
    }

    /** High contrast. */
    public static void i(ImageView view) {
        scale(view, 1.6f, 1.6f, 1.6f, -80);
    }

    /** Low contrast. */
    public static void j(ImageView view) {
        scale(view, 0.5f, 0.5f, 0.5f, 64);
    }

    /** Warm. */
    public static void k(ImageView view) {
        scale(view, 1.2f, 1f, 0.8f, 0);
    }

    /** Cool. */
    public static void l(ImageView view) {
        scale(view, 0.8f, 1f, 1.2f, 0);
    }

    /** Red channel only. */
    public static void m(ImageView view) {
        scale(view, 1, 0, 0, 0);
    }

    /** Green channel only. */
    public static void n(ImageView view) {
        scale(view, 0, 1, 0, 0);
    }

    /** Blue channel only. */
    public static void o(ImageView view) {
        scale(view, 0, 0, 1, 0);
    }

    /** Red and green swapped. */
    public static void p(ImageView view) {
        filter(view, new float[]{0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Channels rotated. */
    public static void q(ImageView view) {
        filter(view, new float[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Green and blue swapped. */
    public static void r(ImageView view) {
        filter(view, new float[]{1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Pink tint. */
    public static void s(ImageView view) {
        scale(view, 1f, 0.7f, 0.9f, 40);
    }

    /** Golden tint. */
    public static void t(ImageView view) {
        scale(view, 1.1f, 0.9f, 0.4f, 20);
    }

    /** Green tint. */
    public static void u(ImageView view) {
        scale(view, 0.7f, 1.1f, 0.7f, 10);
    }

    /** Purple tint. */
    public static void v(ImageView view) {
        scale(view, 0.9f, 0.6f, 1.1f, 20);
    }

    /** Black and white with high contrast. */
    public static void w(ImageView view) {
        float c = 0.33f * 2f;
        filter(view, new float[]{c, c, c, 0, -128, c, c, c, 0, -128, c, c, c, 0, -128, 0, 0, 0, 1, 0});
    }
}
