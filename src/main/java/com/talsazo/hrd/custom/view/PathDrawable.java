package com.talsazo.hrd.custom.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One piece of the learning-path road drawn between slots: a horizontal band centred in the
 * bounds, of the path height and colour, with an inner line of the inner height and colour once
 * the piece is passed. The part decides the extent: 0 runs from the centre to the right edge,
 * 1 from the left edge to the centre, any other value across the whole width.
 */
public class PathDrawable extends Drawable {

    private final int part;
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pathHeight = 0f;
    private float innerHeight = 0f;
    private boolean passed = false;

    public PathDrawable(int part) {
        this.part = part;
        pathPaint.setColor(Color.LTGRAY);
        innerPaint.setColor(Color.WHITE);
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
        invalidateSelf();
    }

    /** Hex colours; a missing or unreadable one keeps the current colour. */
    public void setColors(String pathColor, String innerColor) {
        applyColor(pathPaint, pathColor);
        applyColor(innerPaint, innerColor);
        invalidateSelf();
    }

    /** Heights in pixels, as numbers or numeric text (the theme config holds text). */
    public void setHeights(Object pathHeight, Object innerHeight) {
        this.pathHeight = toFloat(pathHeight);
        this.innerHeight = toFloat(innerHeight);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float left = part == 0 ? b.exactCenterX() : b.left;
        float right = part == 1 ? b.exactCenterX() : b.right;
        float cy = b.exactCenterY();
        canvas.drawRect(left, cy - pathHeight / 2f, right, cy + pathHeight / 2f, pathPaint);
        if (passed && innerHeight > 0f) {
            canvas.drawRect(left, cy - innerHeight / 2f, right, cy + innerHeight / 2f, innerPaint);
        }
    }

    private static void applyColor(Paint paint, String color) {
        if (color == null || color.trim().isEmpty()) return;
        try {
            paint.setColor(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException ignored) {
            // Keeps the previous colour.
        }
    }

    private static float toFloat(Object value) {
        if (value instanceof Number) return ((Number) value).floatValue();
        if (value == null) return 0f;
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        pathPaint.setAlpha(alpha);
        innerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        pathPaint.setColorFilter(colorFilter);
        innerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
