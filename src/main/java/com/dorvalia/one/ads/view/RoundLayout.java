/*
 * Rounds the four corners of its children by cutting them away after drawing. dispatchDraw opens
 * an offscreen layer and lets the children draw into it. Each draw method then fills the sliver
 * between a square corner and its quarter circle with a DST_OUT paint, which clears those pixels,
 * and restore composites the layer back. Radii default to 30 px and can be overridden per corner
 * from layout attributes.
 */
package com.dorvalia.one.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorvalia.one.R;

public class RoundLayout extends RelativeLayout {
    private float topLeftRadius = 30;
    private float topRightRadius = 30;
    private float bottomLeftRadius = 30;
    private float bottomRightRadius = 30;
    /**
     * DST_OUT keeps the destination only outside the painted shape, so the white colour matters
     * only for its full alpha, which clears the corner completely.
     */
    private Paint roundPaint;
    private Paint imagePaint;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gameone_RoundLayout);
        // getDimensionPixelSize returns whole pixels, and the previous default is cast to int as
        // the fallback, so every radius holds an integer value.
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.gameone_RoundLayout_roundTopLeftRadius, (int) topLeftRadius);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.gameone_RoundLayout_roundTopRightRadius, (int) topRightRadius);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.gameone_RoundLayout_roundBottomLeftRadius, (int) bottomLeftRadius);
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.gameone_RoundLayout_roundBottomRightRadius, (int) bottomRightRadius);
        typedArray.recycle();
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    private void drawTopLeft(Canvas canvas) {
        // A radius of zero or less leaves that corner square. With radius 30 the path runs (0,30)
        // to (0,0) to (30,0), then the arc on the 60x60 box starts at -90 degrees, the point
        // (30,0), and sweeps back to 180 degrees, the point (0,30), closing the curved wedge.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // Starts at 0 degrees, the point (width, r), and sweeps counter-clockwise to the top
            // point (width - r, 0), where the path began.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // Starts at the bottom point (r, height) and sweeps to the left point (0, height - r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 1、新建一个与画布宽高一样的图层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        // Children must draw inside the saved layer; without it, DST_OUT would also clear whatever
        // was already drawn beneath this view.
        super.dispatchDraw(canvas);
        // 2、绘制四个占位扇形 ，相当于四个角
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        // 3、恢复画布
        canvas.restore();
    }

}
