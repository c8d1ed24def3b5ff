/*
 * Stand-in for the DecoView arc chart library, which no package registry serves. It has only the
 * members Medo calls: it keeps the series, moves each one to its event's position once the
 * event's delay has passed (no animation), and draws each visible series as a plain arc in its
 * colour.
 */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** totalAngle is the arc's whole sweep, centred on the top; rotateAngle turns it clockwise. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Returns the index that events use to name this series. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** Removes every series, so the next one added gets index 0 again. */
    public void deleteAll() {
        series.clear();
        invalidate();
    }

    public void addEvent(final DecoEvent event) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                SeriesItem item = series.get(event.getIndex());
                item.setPosition(event.getEndPosition());
                invalidate();
            }
        }, event.getDelay());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = 270 - totalAngle / 2f + rotateAngle;
        for (SeriesItem item : series) {
            if (!item.isVisible()) {
                continue;
            }
            float inset = item.getLineWidth() / 2;
            float size = Math.min(getWidth(), getHeight() * 2) - item.getLineWidth();
            bounds.set(0, 0, size, size);
            bounds.offset((getWidth() - size) / 2, inset);
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            float part = (item.getPosition() - item.getMin()) / (item.getMax() - item.getMin());
            canvas.drawArc(bounds, start, totalAngle * Math.max(0, Math.min(1, part)), false, paint);
        }
    }
}
