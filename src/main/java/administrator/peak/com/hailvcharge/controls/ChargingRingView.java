/*
 * Draws a circular progress indicator: a faint full-circle track, with a rounded arc on top whose
 * sweep is progress divided by max of a full turn. Callers push state only through setProgress,
 * which clamps the value and requests a redraw. onDraw recomputes the ring's bounds from the
 * current size and padding on every pass, so the ring follows layout changes without extra
 * bookkeeping.
 */
package administrator.peak.com.hailvcharge.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress out of max.
 */
public class ChargingRingView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public ChargingRingView(Context context) {
        this(context, null);
    }

    public ChargingRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eight density-independent pixels converted to pixels, e.g. 24 px at density 3; both
        // paints share this width so the arc covers the track exactly.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Only the arc gets round caps, so its ends reach half a stroke past the swept angle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3DD598"));
    }

    public void setProgress(int max, int progress) {
        this.max = max;
        // Progress is clamped into 0..max, while max is stored as given; e.g. setProgress(100,
        // 130) keeps 100, and a max of 0 or below yields 0 and no arc.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the padded area.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, trackPaint);
        if (max > 0 && progress > 0) {
            // The float literal makes the division fractional: 45 of 100 sweeps 162 degrees rather
            // than being truncated by integer division.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
