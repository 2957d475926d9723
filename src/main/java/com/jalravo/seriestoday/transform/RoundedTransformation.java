/*
 * Glide transformation that draws the source bitmap into a same-size ARGB_8888 bitmap, taken from
 * the pool when one is available, clipped to a rounded rectangle inset by margin on every side.
 * The requested output size is not used.
 */
package com.jalravo.seriestoday.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedTransformation implements Transformation<Bitmap> {

    private int radius;
    private int margin;
    private BitmapPool bitmapPool;

    public RoundedTransformation(BitmapPool bitmapPool, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
        this.bitmapPool = bitmapPool;
    }

    @Override public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rect is inset from the source bounds, e.g. a 100x150 bitmap with margin 4 gives
        // corners (4,4) and (96,146); the shader maps the image unscaled, so the band outside the
        // rect is not drawn.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);

        canvas.drawRoundRect(rect, radius, radius, paint);

        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * Serves as the transformation's cache identity, so different radius or margin values give
     * distinct keys.
     */
    @Override public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
