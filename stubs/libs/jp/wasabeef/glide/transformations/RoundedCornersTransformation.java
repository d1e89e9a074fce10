// Stand-in for glide-transformations' RoundedCornersTransformation (Glide 3, Context constructor):
// keeps the bitmap's size and draws it inside a rounded rectangle inset by the margin.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;

    /** @param radius corner radius in pixels; @param margin inset of the rounded rectangle in pixels */
    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    public RoundedCornersTransformation(BitmapPool pool, int radius, int margin) {
        super(pool);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (out == null) out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.eraseColor(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(margin, margin, w - margin, h - margin), radius, radius, paint);
        return out;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
