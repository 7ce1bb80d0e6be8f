/*
 * Records finger strokes as a Path and commits them into an off-screen bitmap. The live path is
 * drawn over the bitmap while the finger moves. On lift, getBitmap draws the path onto the
 * bitmap's canvas and clears it. The bitmap thus holds every finished stroke, and getBytes
 * compresses it.
 */
package com.bririnix.countrycode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * A signature pad: strokes drawn with a finger go in black onto a white bitmap of the view's size,
 * which getBitmap gives and getBytes gives as JPEG.
 */
public class CaptureSignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strokes not yet committed to the bitmap; reset after each commit.
     */
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6f);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        newBitmap(w, h);
    }

    private void newBitmap(int w, int h) {
        Bitmap old = bitmap;
        // createBitmap rejects a zero size, so before layout the size is raised to 1 by 1.
        bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (old != null) {
            // The old content is copied at the top-left, so a resize keeps the signature, cropped
            // if the view shrank.
            canvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        viewCanvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            // The down event must be consumed, by returning true, for the move and up events to
            // arrive.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Called for its side effect: the finished stroke is burned into the bitmap and
                // the path is emptied.
                getBitmap();
                break;
            default:
                // Other actions, such as cancel, are not consumed and leave the path as it is.
                return false;
        }
        invalidate();
        return true;
    }

    /** The signature so far, on white. */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            newBitmap(getWidth(), getHeight());
        }
        canvas.drawPath(path, paint);
        path.reset();
        return bitmap;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no transparency, which is why the bitmap starts white. Quality is 90 out of
        // 100.
        getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
