package com.jalravo.seriestoday.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.b.a.d.b.a.c_2;
import com.b.a.d.b.k;
import com.b.a.d.g;

/**
 * Draws the source into a bitmap of the same size, through a rounded rectangle inset by margin on
 * every side.
 */
public class RoundedTransformation implements g<Bitmap> {

    private int radius;
    private int margin;
    private c_2 bitmapPool;

    public RoundedTransformation(c_2 bitmapPool, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
        this.bitmapPool = bitmapPool;
    }

    /**
     * outWidth and outHeight are unused, so the result always keeps the source's width and height.
     */
    @Override public k<Bitmap> a(k<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = bitmapPool.a(width, height, Bitmap.Config.ARGB_8888);
        // When the pool gives null, a new ARGB_8888 bitmap is created instead.
        if (result == null) result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP leaves the source at its own coordinates, so the margin crops the edges instead of
        // scaling the picture.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 100x100 source with margin 4 is filled from 4 to 96 on both axes.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);

        canvas.drawRoundRect(rect, radius, radius, paint);

        return com.b.a.d.d.a.c_2.a(result, bitmapPool);
    }

    @Override public String a() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
