/*
 * Draws a rounded, vertically centred bar: a background track, then a buffered segment and a
 * played segment, each scaled by its share of duration. When the view is highlighted or focused,
 * the bar grows thicker and a round knob marks the played position; a focused view also gets a
 * rounded outline ring. Callers write duration, buffered, progress and highlighted straight into
 * public fields, and nothing here redraws on those writes; only focus changes trigger invalidate.
 */
package app.stream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class FocusProgressView extends View {
    public final Paint bgPaint;
    public final RectF bounds;
    public final Paint bufferPaint;
    /**
     * Buffered position in the same unit as duration; onDraw clamps it to the range 0 to duration.
     */
    public long buffered;
    /**
     * Display density, kept to turn the dp sizes used in onDraw into pixels.
     */
    public final float density;
    public long duration;
    public boolean highlighted;
    public final Paint progressPaint;
    public long progress;
    public final Paint trackPaint;

    public FocusProgressView(Context ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Outline stroke of 2.5dp in pixels, used only for the focus ring.
        strokePaint.setStrokeWidth(2.5f * ctx.getResources().getDisplayMetrics().density);
        this.trackPaint = strokePaint;
        this.density = ctx.getResources().getDisplayMetrics().density;
        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(872415231);
        this.bgPaint = backgroundPaint;
        Paint bufferedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bufferedPaint.setColor(1509949439);
        this.bufferPaint = bufferedPaint;
        Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playedPaint.setColor(Color.WHITE);
        this.progressPaint = playedPaint;
        this.bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        // Bar thickness in dp: 5 normally and 8 when highlighted or focused. With density 2 and a
        // view height of 40px, the thick bar is 16px tall, its top is at 12 and its corner radius
        // is 8.
        float barDp = 5;
        if (this.highlighted || isFocused()) {
            barDp = 8;
        }
        float scale = this.density;
        float barHeight = barDp * scale;
        float barTop = (getHeight() - barHeight) / 2.0f;
        float radius = barHeight / 2.0f;
        RectF rect = this.bounds;
        rect.set(0.0f, barTop, getWidth(), barHeight + barTop);
        c.drawRoundRect(rect, radius, radius, this.bgPaint);
        if (isFocused()) {
            // The focus ring covers the whole view, inset by one dp on every side, with 7dp
            // corners.
            rect.set(scale, scale, getWidth() - scale, getHeight() - scale);
            c.drawRoundRect(rect, 7 * scale, 7 * scale, this.trackPaint);
            // The bars below are drawn in the thin bar's rectangle, not the focus ring's.
            rect.set(0.0f, barTop, getWidth(), barHeight + barTop);
        }
        long duration = this.duration;
        // Without a positive duration, only the background and ring are drawn; the check also
        // keeps the divisions below from dividing by zero.
        if (duration <= 0) {
            return;
        }
        // The buffered segment starts at 0 and ends at the clamped position scaled to the width;
        // for example, 30000 buffered of 60000 on a 400px view ends at 200px.
        rect.right = (float) RangesKt.coerceIn(this.buffered, 0L, duration);
        long total = this.duration;
        rect.right = (rect.right / total) * getWidth();
        c.drawRoundRect(rect, radius, radius, this.bufferPaint);
        // The played segment reuses the same rectangle, so it is drawn over the buffered segment,
        // and rect.right then holds the played edge for the knob.
        rect.right = (float) RangesKt.coerceIn(this.progress, 0L, total);
        long span = this.duration;
        rect.right = (rect.right / span) * getWidth();
        c.drawRoundRect(rect, radius, radius, this.progressPaint);
        if (this.highlighted || isFocused()) {
            float knobRadius = 10 * scale;
            // The knob radius is 10dp and its centre is clamped so the knob stays within the view;
            // with a radius of 20px on a 400px view, progress 0 still puts the centre at 20. The
            // max() keeps the upper bound at least as large as the lower bound when the view is
            // narrower than two radii.
            c.drawCircle(RangesKt.coerceIn(rect.right, knobRadius, Math.max(knobRadius, getWidth() - knobRadius)), getHeight() / 2.0f, knobRadius, this.progressPaint);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws because the bar thickness, knob and ring all depend on focus.
        invalidate();
    }

}
