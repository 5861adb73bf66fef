// Stand-in for the Super-Gauge-View library (com.farimarwat.supergaugeview, JitPack only): a gauge that draws its
// progress (0 to 100) as an arc over a 270-degree track, with the value written in the middle.
package com.farimarwat.supergaugeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey 270-degree track from 135 degrees and a cyan arc over the part of it given by
 * progress, held to 0 to 100. The rounded value is written in white at the centre, and everything
 * is sized to the largest square inside the padding.
 */
public class SuperGaugeView extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public SuperGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(12 * density);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(12 * density);
        arc.setColor(Color.CYAN);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(24 * density);
        text.setColor(Color.WHITE);
    }

    /** Values outside 0 to 100 are held at the nearer end. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = track.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        if (size <= 0) return;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, START_ANGLE, SWEEP, false, track);
        canvas.drawArc(bounds, START_ANGLE, SWEEP * progress / 100f, false, arc);
        canvas.drawText(String.valueOf(Math.round(progress)), bounds.centerX(), bounds.centerY(), text);
    }
}
