package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;

/**
 * Stand-in for a shipped image loader whose served form needs the support library: b(Context)
 * .a(url).a(ImageView) loads the image at the URL into the view through Volley's ImageRequest on
 * the app's request queue.
 */
public final class c_2 {
    private final Context context;
    private String url;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView view) {
        android.support.b.a.g.b(this.context).a(new ImageRequest(this.url, view::setImageBitmap, 0, 0,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
