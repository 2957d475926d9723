/*
 * Loads show posters and fanart into ImageViews. Glide handles loadPoster and
 * loadPosterTransformed, and Picasso handles the fanart and placeholder-poster loads. Every method
 * reports back through a Picasso Callback, so callers handle both libraries the same way. On
 * failure, a URL is added to the shared BrokenUrlCache singleton only when cacheBrokenUrl is true.
 * After that, any later call for the same URL fails at once without a network request. Both poster
 * methods build identical paths, so marking a poster URL broken in one also blocks it in the
 * others.
 */
package com.jalravo.seriestoday.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ImageLoader {

    /**
     * Every loader builds the image URL from showId and an image id, and a URL already marked
     * broken fails at once through callback.onError(Exception) with no request made.
     */
    public static void loadPoster(final boolean cacheBrokenUrl, ImageView imageView, long showId, int posterId,
                                  int width, int height, final Callback callback) {

        // With showId 81189 and posterId 3, the path is "banners/_cache/posters/81189-3.jpg",
        // appended to the configured image host.
        final String url = App.apiHost(R.string.tvdb_image_host) + String.format("banners/_cache/posters/%d-%d.jpg", showId, posterId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.onError(new Exception("Invalid image"));
            return;
        }

        // The request is bound to the application context, so it is not cancelled when an activity
        // stops.
        Glide.with(App.getInstance())
                .load(url)
                .placeholder(R.drawable.placeholder_poster)
                .override(width, height)
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // With cacheBrokenUrl false, a failed URL is not recorded and will be
                        // requested again on the next call.
                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.onError(e);
                        // Returning false lets Glide continue its own failure handling on the
                        // target instead of treating the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        callback.onSuccess();
                        // Returning false lets Glide still place the drawable into the ImageView
                        // after the callback runs.
                        return false;
                    }
                })
                .into(imageView);

    }


    public static void loadFanart(final boolean cacheBrokenUrl, ImageView imageView, long showId, int fanartId, int width, final Callback callback) {

        final String url = App.apiHost(R.string.tvdb_image_host) + String.format("banners/fanart/original/%d-%d.jpg", showId, fanartId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.onError(new Exception("Invalid image"));
            return;
        }

        // Fanart is resized to a width-by-width square and center-cropped; NO_STORE keeps the
        // decoded bitmap out of Picasso's memory cache.
        Picasso.get()
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .resize(width, width)
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {

                        // Same rule as the poster loaders: the URL is recorded as broken only when
                        // the caller asks for it.
                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.onError(e);
                    }
                });

    }


    public static void loadPosterTransformed(final boolean cacheBrokenUrl, ImageView imageView, long showId, int posterId, Transformation<Bitmap> transformation, final Callback callback, boolean cacheMemory) {

        // The URL matches loadPoster's exactly, so a broken entry recorded by either method blocks
        // both.
        final String url = App.apiHost(R.string.tvdb_image_host) + String.format("banners/_cache/posters/%d-%d.jpg", showId, posterId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.onError(new Exception("invalid image"));
            return;
        }

        // skipMemoryCache receives cacheMemory directly, so passing true makes Glide bypass its
        // memory cache; dontAnimate shows the result without a cross-fade.
        Glide.with(App.getInstance())
                .load(url)
                .placeholder(R.drawable.placeholder_poster_load)
                .dontAnimate()
                .bitmapTransform(transformation)
                .skipMemoryCache(cacheMemory)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        callback.onSuccess();
                        return false;
                    }
                })
                .into(imageView);

    }


    public static void loadPosterPlaceholder(final boolean cacheBrokenUrl, ImageView imageView, long showId, int posterId, final Callback callback) {

        final String url = App.apiHost(R.string.tvdb_image_host) + String.format("banners/_cache/posters/%d-%d.jpg", showId, posterId);

        if (!BrokenUrlCache.getInstance().isNotBroken(url)) {
            callback.onError(new Exception("Invalid image."));
            return;
        }

        // fit() waits until the ImageView has been measured and then resizes the image to its
        // bounds; the transparent placeholder shows until then.
        Picasso.get()
                .load(url)
                .fit()
                .placeholder(R.drawable.placeholder_transparent)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {

                        // Failure recording here uses the same poster URL as the Glide loaders.
                        if (cacheBrokenUrl) {
                            BrokenUrlCache.getInstance().putUrl(url);
                        }

                        callback.onError(e);
                    }
                });

    }


}
