// Stand-in for FancyShowCaseView (the library is not served by the registry). Shown, a case
// covers the activity's window with its background colour and title, and rings the focused
// view with a border; a tap removes it. A case with a showOnce id is recorded in the app's
// SharedPreferences when shown and is not shown again.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds an overlay from the Builder's settings, adds it over the whole decor view on show() and
 * removes it on a tap, then runs onRemoved. After the children are drawn, a ring is stroked around
 * the focused view's centre, with a radius of the factor times the view's larger side. Unlike the
 * library, which clears a hole around the focused view, this stub only draws that ring over the
 * opaque background.
 */
public class FancyShowCaseView extends FrameLayout {
    private final Builder builder;
    private final TextView title;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    Runnable onRemoved;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        this.builder = builder;
        setBackgroundColor(builder.backgroundColor);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(builder.focusBorderColor);
        border.setStrokeWidth(builder.focusBorderSize * getResources().getDisplayMetrics().density);
        title = new TextView(builder.activity);
        title.setText(builder.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        int padding = (int) (32 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, builder.titleGravity));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(FancyShowCaseView.this);
                if (onRemoved != null) {
                    onRemoved.run();
                }
            }
        });
    }

    private SharedPreferences shownOnce() {
        return builder.activity.getSharedPreferences("FancyShowCaseView", Context.MODE_PRIVATE);
    }

    boolean isShownBefore() {
        return builder.showOnceId != null && shownOnce().getBoolean(builder.showOnceId, false);
    }

    /**
     * The library skips a showOnce case that is already recorded; this stub records the id and
     * adds the view anyway, so only isShownBefore checks it.
     */
    public void show() {
        if (builder.showOnceId != null) {
            shownOnce().edit().putBoolean(builder.showOnceId, true).apply();
        }
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (builder.autoTextPosition && builder.focus != null) {
            // The title goes to the half of the screen that the focused view leaves free.
            boolean focusHigh = focusCenter()[1] < (bottom - top) / 2f;
            ((LayoutParams) title.getLayoutParams()).gravity =
                    Gravity.CENTER_HORIZONTAL | (focusHigh ? Gravity.BOTTOM : Gravity.TOP);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (builder.focus != null) {
            float[] center = focusCenter();
            View focus = builder.focus;
            float radius = (float) (builder.focusCircleRadiusFactor * Math.max(focus.getWidth(), focus.getHeight()));
            canvas.drawCircle(center[0], center[1], radius, border);
        }
    }

    private float[] focusCenter() {
        int[] focusAt = new int[2];
        int[] ownAt = new int[2];
        builder.focus.getLocationInWindow(focusAt);
        getLocationInWindow(ownAt);
        return new float[]{focusAt[0] - ownAt[0] + builder.focus.getWidth() / 2f,
                focusAt[1] - ownAt[1] + builder.focus.getHeight() / 2f};
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int titleGravity = Gravity.CENTER;
        private View focus;
        private int focusBorderColor = Color.WHITE;
        private int focusBorderSize;
        private double focusCircleRadiusFactor = 1;
        private String showOnceId;
        private int backgroundColor = Color.BLACK;
        private boolean autoTextPosition;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder focusOn(View focus) {
            this.focus = focus;
            return this;
        }

        public Builder focusBorderColor(int focusBorderColor) {
            this.focusBorderColor = focusBorderColor;
            return this;
        }

        public Builder focusBorderSize(int focusBorderSize) {
            this.focusBorderSize = focusBorderSize;
            return this;
        }

        public Builder focusCircleRadiusFactor(double focusCircleRadiusFactor) {
            this.focusCircleRadiusFactor = focusCircleRadiusFactor;
            return this;
        }

        public Builder showOnce(String id) {
            this.showOnceId = id;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder enableAutoTextPosition() {
            this.autoTextPosition = true;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
