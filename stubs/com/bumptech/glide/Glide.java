package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;

/**
 * Stand-in for Glide, whose served form needs the support library: with(Context).load(url)
 * .into(ImageView) loads the image at the URL into the view through Volley's ImageRequest on the
 * app's request queue.
 */
public final class Glide {
    private final Context context;
    private String url;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        android.support.b.a.g.b(this.context).a(new ImageRequest(this.url, view::setImageBitmap, 0, 0,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
