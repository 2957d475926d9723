package com.jalravo.seriestoday.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.d.d.b.b_2;
import com.b.a.d.g;
import com.b.a.g_2;
import com.b.a.h.b.j;
import com.b.a.h.f;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.squareup.picasso.e_2;
import com.squareup.picasso.p;
import com.squareup.picasso.t;

public class ImageLoader {

    /**
     * Every loader builds the image URL from showId and an image id, and a URL already marked
     * broken fails at once through callback.a(Exception) with no request made.
     */
    public static void loadPoster(final boolean cacheBrokenUrl, ImageView imageView, long showId, int posterId,
                                  int width, int height, final e_2 callback) {

        final String url = String.format("https://www.thetvdb.com/banners/_cache/posters/%d-%d.jpg", showId, posterId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.a(new Exception("Invalid image"));
            return;
        }

        // Width and height are passed through as given.
        g_2.b(App.getInstance())
                .a(url)
                .a(R.drawable.placeholder_poster)
                .a(width, height)
                .c()
                .a(new f<String, b_2>() {
                    @Override
                    public boolean a(Exception e, String model, j<b_2> target, boolean isFirstResource) {

                        // With cacheBrokenUrl false a failed URL stays eligible, so later calls
                        // try it again.
                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.a(e);
                        return false;
                    }

                    @Override
                    public boolean a(b_2 resource, String model, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        callback.a();
                        return false;
                    }
                })
                .a(imageView);

    }


    /**
     * Same contract as loadPoster: a known-broken URL fails synchronously before any request.
     */
    public static void loadFanart(final boolean cacheBrokenUrl, ImageView imageView, long showId, int fanartId, int width, final e_2 callback) {

        final String url = String.format("https://www.thetvdb.com/banners/fanart/original/%d-%d.jpg", showId, fanartId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.a(new Exception("Invalid image"));
            return;
        }

        // Width is passed for both dimensions.
        t.b()
                .a(url)
                .a(p.NO_STORE)
                .a(width, width)
                .d()
                .a(imageView, new e_2() {
                    @Override
                    public void a() {
                        callback.a();
                    }

                    @Override
                    public void a(Exception e) {

                        // Only failures are recorded; a successful load leaves the cache
                        // untouched.
                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.a(e);
                    }
                });

    }


    /**
     * cacheMemory and the transformation are passed straight through; this error message is
     * lowercase, unlike the others.
     */
    public static void loadPosterTransformed(final boolean cacheBrokenUrl, ImageView imageView, long showId, int posterId, g<Bitmap> transformation, final e_2 callback, boolean cacheMemory) {

        final String url = String.format("https://www.thetvdb.com/banners/_cache/posters/%d-%d.jpg", showId, posterId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.a(new Exception("invalid image"));
            return;
        }

        g_2.b(App.getInstance())
                .a(url)
                .a(R.drawable.placeholder_poster_load)
                .b()
                .a(transformation)
                .a(cacheMemory)
                .a(new f<String, b_2>() {
                    @Override
                    public boolean a(Exception e, String model, j<b_2> target, boolean isFirstResource) {

                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.a(e);
                        return false;
                    }

                    @Override
                    public boolean a(b_2 resource, String model, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        callback.a();
                        return false;
                    }
                })
                .a(imageView);

    }


    /**
     * Same broken-URL short-circuit as the other loaders, using the transparent placeholder.
     */
    public static void loadPosterPlaceholder(final boolean cacheBrokenUrl, ImageView imageView, long showId, int posterId, final e_2 callback) {

        final String url = String.format("https://www.thetvdb.com/banners/_cache/posters/%d-%d.jpg", showId, posterId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.a(new Exception("Invalid image."));
            return;
        }

        t.b()
                .a(url)
                .a()
                .a(R.drawable.placeholder_transparent)
                .a(imageView, new e_2() {
                    @Override
                    public void a() {
                        callback.a();
                    }

                    @Override
                    public void a(Exception e) {

                        // A URL is cached as broken only when cacheBrokenUrl is set.
                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.a(e);
                    }
                });

    }


}
