// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only): a view that draws each line of its
// LineData as straight segments, scaled to the range worked out at the last notifyDataSetChanged().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each set as straight segments between consecutive entries, in a colour picked by set
 * index, scaled to the range the LineData held at the last notifyDataSetChanged.
 */
public class LineChart extends View {
    private static final int[] COLORS = {Color.CYAN, Color.GREEN, Color.MAGENTA, Color.YELLOW};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        if (data != null) data.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /** Takes the range of the data as it stands. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        xMin = data.getXMin();
        xMax = data.getXMax();
        yMin = data.getYMin();
        yMax = data.getYMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text.
        if (data == null) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(COLORS[s % COLORS.length]);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(
                        left + (a.getX() - xMin) / xRange * width, top + height - (a.getY() - yMin) / yRange * height,
                        left + (b.getX() - xMin) / xRange * width, top + height - (b.getY() - yMin) / yRange * height,
                        paint);
            }
        }
    }
}
