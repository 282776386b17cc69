/*
 * Shows a drawable that the user can pinch to zoom and drag to pan, built on the image matrix with
 * ScaleType.MATRIX. onMeasure fits the image inside the view and centres it; this sets
 * matchViewWidth and matchViewHeight, the fitted size at scale 1. The scale listener multiplies
 * saveScale within minScale..maxScale, and the touch listener turns one-finger moves into
 * translations. After every change fixTrans clamps the translation so that no gap appears at an
 * edge. A small tap is still reported through performClick.
 */
package apps.nmd.rail.kolkatarail.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    /**
     * Shared by every gesture path; each change is pushed to the view with setImageMatrix.
     */
    Matrix matrix;
    /**
     * Fitted image height at scale 1; multiplied by saveScale, it gives the current on-screen
     * content height.
     */
    protected float matchViewHeight;
    protected float matchViewWidth;
    float maxScale = 3.0f;
    float minScale = 1.0f;
    /**
     * 0 = idle, 1 = dragging (set on ACTION_DOWN), 2 = scaling (set when a pinch begins); moves
     * pan only in mode 1.
     */
    int mode = 0;
    /**
     * Last touch point, used to compute drag deltas; start keeps the down point for tap detection.
     */
    PointF last = new PointF();
    PointF start = new PointF();
    ScaleGestureDetector scaleDetector;
    /**
     * Scratch buffer for Matrix.getValues; index 2 is the x translation and index 5 the y
     * translation.
     */
    float[] values;
    int viewHeight;
    int viewWidth;

    /**
     * Clamps saveScale to the min/max range and scales the matrix by only the part of the factor
     * that fits.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            float f = saveScale;
            saveScale = f * scaleFactor;
            float f2 = maxScale;
            if (saveScale > f2) {
                saveScale = f2;
                // Rescales the factor so the matrix reaches the limit exactly: at saveScale 2.5
                // with a factor of 1.5, the product 3.75 is capped at 3 and the factor becomes 3 /
                // 2.5 = 1.2.
                scaleFactor = f2 / f;
            } else {
                float f3 = minScale;
                if (saveScale < f3) {
                    saveScale = f3;
                    scaleFactor = f3 / f;
                }
            }
            // While the zoomed content is no larger than the view on either axis, it zooms about
            // the view centre so it stays centred; otherwise it zooms about the pinch focus.
            if (matchViewWidth * saveScale <= ((float) viewWidth) || matchViewHeight * saveScale <= ((float) viewHeight)) {
                matrix.postScale(scaleFactor, scaleFactor, (float) (viewWidth / 2), (float) (viewHeight / 2));
            } else {
                matrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            }
            fixTrans();
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            mode = 2;
            return true;
        }
    }

    float saveScale = 1.0f;

    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.matrix = new Matrix();
        this.values = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event goes to the scale detector first, so a pinch sets mode 2 and the
                // later move branch does not pan.
                TouchImageView.this.scaleDetector.onTouchEvent(motionEvent);
                PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            if (action == MotionEvent.ACTION_POINTER_UP) {
                                mode = 0;
                            }
                        } else if (mode == 1) {
                            float deltaX = pointF.x - last.x;
                            float deltaY = pointF.y - last.y;
                            // An axis whose content fits inside the view gets a zero delta, so
                            // dragging cannot move it.
                            float fixDragTrans = getFixDragTrans(deltaX, viewWidth, matchViewWidth * saveScale);
                            matrix.postTranslate(fixDragTrans, getFixDragTrans(deltaY, viewHeight, matchViewHeight * saveScale));
                            fixTrans();
                            last.set(pointF.x, pointF.y);
                        }
                    } else {
                        mode = 0;
                        int abs = (int) Math.abs(pointF.x - TouchImageView.this.start.x);
                        int abs2 = (int) Math.abs(pointF.y - TouchImageView.this.start.y);
                        // Counts as a tap only if the finger ended within 3 pixels of where it
                        // went down on both axes.
                        if (abs < 3 && abs2 < 3) {
                            performClick();
                        }
                    }
                } else {
                    TouchImageView.this.last.set(pointF);
                    start.set(last);
                    mode = 1;
                }
                setImageMatrix(matrix);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Returns the drag delta unchanged when the content (f3) is larger than the view (f2),
     * otherwise 0.
     */
    float getFixDragTrans(float f, float f2, float f3) {
        return f3 <= f2 ? 0.0f : f;
    }

    /**
     * Gives the correction that brings translation f into range. Content larger than the view must
     * keep f between f2 - f3 and 0; content that fits must keep it between 0 and f2 - f3. With a
     * 1000 view and 2000 content, f = -1200 returns 200 and f = 50 returns -50. With 600 content,
     * f may range from 0 to 400.
     */
    float getFixTrans(float f, float f2, float f3) {
        float f4 = f2 - f3;
        float f5 = 0.0f;
        if (f3 <= f2) {
            f5 = f4;
            f4 = 0.0f;
        }
        if (f < f4) {
            return (-f) + f4;
        }
        return f > f5 ? (-f) + f5 : 0.0f;
    }

    public void setMaxZoom(float f) {
        this.maxScale = f;
    }

    /**
     * Applies a correction only when one is needed, so a matrix that is already in range is left
     * alone.
     */
    void fixTrans() {
        this.matrix.getValues(this.values);
        float[] fArr = this.values;
        float f = fArr[2];
        float f2 = fArr[5];
        float fixTrans = getFixTrans(f, (float) this.viewWidth, this.matchViewWidth * this.saveScale);
        float fixTrans2 = getFixTrans(f2, (float) this.viewHeight, this.matchViewHeight * this.saveScale);
        if (fixTrans != 0.0f || fixTrans2 != 0.0f) {
            this.matrix.postTranslate(fixTrans, fixTrans2);
        }
    }

    int prevViewHeight;
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        viewWidth = MeasureSpec.getSize(i);
        viewHeight = MeasureSpec.getSize(i2);
        // Refits only when a size is known and the stored previous size differs; zero-size passes
        // are ignored.
        if ((this.prevViewHeight != this.viewWidth || this.prevViewHeight != this.viewHeight) && this.viewWidth != 0 && this.viewHeight != 0) {
            this.prevViewHeight = this.viewHeight;
            // The initial fit runs only while the image is unzoomed, so a relayout does not undo
            // the user's zoom.
            if (this.saveScale == 1.0f) {
                Drawable drawable = getDrawable();
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    return;
                }
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                Log.d("bmSize", "bmWidth: " + intrinsicWidth + " bmHeight : " + intrinsicHeight);
                // Uses the smaller ratio so the whole image fits: a 1000x800 view with a 500x500
                // image gives min(2, 1.6) = 1.6 and an 800x800 result.
                float min = Math.min(((float) this.viewWidth) / ((float) intrinsicWidth), ((float) this.viewHeight) / ((float) intrinsicHeight));
                this.matrix.setScale(min, min);
                // Leftover space is split evenly: in the example the vertical offset is 0 and the
                // horizontal one is (1000 - 800) / 2 = 100.
                float f = (((float) this.viewHeight) - (((float) intrinsicHeight) * min)) / 2.0f;
                float f2 = (((float) this.viewWidth) - (((float) intrinsicWidth) * min)) / 2.0f;
                this.matrix.postTranslate(f2, f);
                // The view size minus both margins equals the scaled image size, 800 by 800 in the
                // example.
                this.matchViewWidth = ((float) this.viewWidth) - (f2 * 2.0f);
                this.matchViewHeight = ((float) this.viewHeight) - (f * 2.0f);
                setImageMatrix(this.matrix);
            }
            fixTrans();
        }
    }
}
