/*
 * Loads a drawable resource with Picasso into an ImageView after clipping it to rounded corners.
 * The shared instance starts the load. The inner transformation draws a rounded-rectangle mask on
 * a new bitmap, paints the source over it so only the masked area keeps pixels, and returns that
 * bitmap to Picasso.
 */
package app.ads.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class ImageRoundCorner {
    public static ImageRoundCorner instance;

    public ImageRoundCorner() {
    }

    public static ImageRoundCorner getInstance() {
        if (instance == null) {
            synchronized (ImageRoundCorner.class) {
                if (instance == null) {
                    instance = new ImageRoundCorner();
                }
            }
        }
        return instance;
    }

    /**
     * Picasso loads asynchronously, so the view receives the rounded bitmap only after loading and
     * transforming finish.
     */
    public void showRounded(int resId, ImageView imageView, float radius) {
        Picasso.get()
                .load(resId)
                .transform(new RoundCornerTransformation(radius))
                .into(imageView);
    }

    public class RoundCornerTransformation implements Transformation {

        public float radius;

        public RoundCornerTransformation(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();

            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            RectF rectF = new RectF(new Rect(0, 0, width, height));
            // The mask covers the whole bitmap with corners of radius pixels. For a 200x100 source
            // and radius 20, each corner is cut by a 20-pixel arc and the rest stays opaque.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            Paint paintSrcIn = new Paint();
            // SRC_ATOP keeps source pixels only where the mask was drawn, which leaves the cut
            // corners transparent.
            paintSrcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, paintSrcIn);

            // Picasso requires the source to be recycled when a transformation returns a different
            // bitmap.
            source.recycle();

            return output;
        }

        @Override
        public String key() {
            return "roundcorner";
        }
    }
}
