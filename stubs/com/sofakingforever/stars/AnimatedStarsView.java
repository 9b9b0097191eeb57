// Stand-in for AnimatedStarsView (not served by the registry): once started, a field of small
// stars at random places that twinkle, redrawn on a timer while the view is attached.
package com.sofakingforever.stars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class AnimatedStarsView extends View {
    private static final int STARS = 60;
    private static final long FRAME_MS = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /** x and y as fractions of the view, radius in dp, twinkle phase: four floats a star. */
    private float[] stars;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public AnimatedStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void onStart() {
        stars = new float[STARS * 4];
        for (int i = 0; i < stars.length; i += 4) {
            stars[i] = random.nextFloat();
            stars[i + 1] = random.nextFloat();
            stars[i + 2] = 1 + 2 * random.nextFloat();
            stars[i + 3] = (float) (2 * Math.PI * random.nextFloat());
        }
        removeCallbacks(frame);
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stars == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float time = SystemClock.uptimeMillis() / 400f;
        for (int i = 0; i < stars.length; i += 4) {
            paint.setAlpha((int) (140 + 115 * Math.sin(time + stars[i + 3])));
            canvas.drawCircle(stars[i] * getWidth(), stars[i + 1] * getHeight(), stars[i + 2] * density, paint);
        }
    }
}
