/*
 * Fills the text with a bitmap shader and moves that shader so the text's colour fill appears to
 * wave and rise and fall. initBitmapShader builds the bitmap from a drawable painted over the
 * current text colour; it is rebuilt whenever the text colour or the view size changes.
 * startAnimators runs two endless animators that update the shader's horizontal and vertical
 * offsets, and onDraw applies those offsets through a translation matrix before the text is drawn.
 * The animator set is created only once while it exists; stop and detaching from the window cancel
 * it and clear it, so a later start builds a new one. While sinking is false, onDraw removes the
 * shader so the text is drawn in its plain colour.
 */
package com.nordevio.tianqi.widget.titanic;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.nordevio.tianqi.R;

public class TitanicTextView extends AppCompatTextView implements Animatable {

    /**
     * Shader translation in pixels, written by the animators and read in onDraw.
     */
    public float waveOffsetX;
    public float waveOffsetY;
    /**
     * Vertical offset that centres the shader bitmap in the view, computed by integer division.
     */
    public float drawableTop;

    public boolean sinking;

    public BitmapShader shader;

    public Matrix matrix;

    public Drawable drawable;

    public AnimatorSet animatorSet;

    public TitanicTextView(Context context) {
        super(context);
        initMatrix();
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    public TitanicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMatrix();
    }

    public final void initMatrix() {
        matrix = new Matrix();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        initBitmapShader();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        initBitmapShader();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new height changes drawableTop, and the animators can only start once the height is
        // nonzero.
        initBitmapShader();
        startAnimators();
    }

    @Override
    public void start() {
        startAnimators();
    }

    @Override
    public void stop() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public boolean isRunning() {
        // False when no animator set exists, such as before layout or after stop.
        return animatorSet != null ? animatorSet.isRunning(): false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shader is attached again when it is missing, because the non-sinking branch removes
        // it from the paint.
        if (sinking && shader != null) {
            if (getPaint().getShader() == null) {
                getPaint().setShader(shader);
            }
            // drawableTop keeps the bitmap centred, and waveOffsetY moves it between half a height
            // below and half a height above that centre.
            matrix.setTranslate(waveOffsetX, waveOffsetY + drawableTop);
            shader.setLocalMatrix(matrix);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }

    public final void initBitmapShader() {
        if (drawable == null) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shader, null);
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Bitmap of the drawable's intrinsic size, first filled with the text colour so any
        // transparent parts of the drawable show that colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(getCurrentTextColor());

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        // Tiles repeat horizontally so the sideways scroll never runs out; vertically the edge
        // rows are stretched beyond the bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        getPaint().setShader(shader);
        drawableTop = (getHeight() - height) / 2;
    }

    public void setSinking(boolean sinking) {
        this.sinking = sinking;
    }

    public void startAnimators() {
        int height = getMeasuredHeight();
        // Before layout there is no height to size the vertical motion, so starting is left to
        // onSizeChanged.
        if (height == 0) {
            return;
        }
        if (animatorSet == null) {
            setSinking(true);
            // Shifts the shader from 0 to 200 pixels every second, then jumps back to 0.
            ValueAnimator animator1 = ValueAnimator.ofInt(0, 200);
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setDuration(1000);
            animator1.setStartDelay(0);
            animator1.addUpdateListener(animation -> {
                waveOffsetX = (int) animation.getAnimatedValue();
                invalidate();
            });
            // Moves the shader from half the height down to half the height up and back over 10
            // seconds per leg; the range is fixed when the animator is created.
            ValueAnimator animator2 = ValueAnimator.ofInt(height / 2, -height / 2);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setRepeatMode(ValueAnimator.REVERSE);
            animator2.setDuration(10 * 1000);
            animator2.setStartDelay(0);
            animator2.addUpdateListener(animation -> {
                waveOffsetY = (int) animation.getAnimatedValue();
                invalidate();
            });

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            // The set passes this interpolator to both animators, so both offsets change at a
            // steady rate.
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        }
    }
}
