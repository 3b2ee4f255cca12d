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

/**
 * Thin seek bar drawing buffer and progress over a background, thickened when focused or
 * highlighted.
 */
public final class FocusProgressView extends View {
    public final Paint bgPaint;
    public final RectF bounds;
    public final Paint bufferPaint;
    public long buffered;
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
        strokePaint.setStrokeWidth(2.5f * ctx.getResources().getDisplayMetrics().density);
        this.trackPaint = strokePaint;
        this.density = ctx.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(872415231);
        this.bgPaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(1509949439);
        this.bufferPaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setColor(Color.WHITE);
        this.progressPaint = paint3;
        this.bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        // Bar height in dp: 5 normally, 8 when active, then scaled by density, e.g. 8 × 2.0 gives
        // 16 px.
        float f = 5;
        if (this.highlighted || isFocused()) {
            f = 8;
        }
        float f2 = this.density;
        float f3 = f * f2;
        float height = (getHeight() - f3) / 2.0f;
        float f4 = f3 / 2.0f;
        RectF rectF = this.bounds;
        rectF.set(0.0f, height, getWidth(), f3 + height);
        c.drawRoundRect(rectF, f4, f4, this.bgPaint);
        if (isFocused()) {
            rectF.set(f2, f2, getWidth() - f2, getHeight() - f2);
            c.drawRoundRect(rectF, 7 * f2, 7 * f2, this.trackPaint);
            // The bars below are drawn in the thin bar's rectangle, not the focus ring's.
            rectF.set(0.0f, height, getWidth(), f3 + height);
        }
        long j = this.duration;
        // With no known duration there is no scale, so only the background and focus ring are
        // drawn.
        if (j <= 0) {
            return;
        }
        // Clamped to the duration so a buffer or position past the end never draws beyond the
        // width.
        rectF.right = (float) RangesKt.coerceIn(this.buffered, 0L, j);
        long j2 = this.duration;
        rectF.right = (rectF.right / j2) * getWidth();
        c.drawRoundRect(rectF, f4, f4, this.bufferPaint);
        rectF.right = (float) RangesKt.coerceIn(this.progress, 0L, j2);
        long j3 = this.duration;
        rectF.right = (rectF.right / j3) * getWidth();
        c.drawRoundRect(rectF, f4, f4, this.progressPaint);
        if (this.highlighted || isFocused()) {
            float f5 = 10 * f2;
            // The knob center is kept one radius inside both edges; max keeps the range valid when
            // the view is narrower than two radii.
            c.drawCircle(RangesKt.coerceIn(rectF.right, f5, Math.max(f5, getWidth() - f5)), getHeight() / 2.0f, f5, this.progressPaint);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so bar thickness and focus ring follow the focus change.
        invalidate();
    }

}
