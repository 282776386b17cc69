/*
 * Builds a TouchImageView holding a 540x540 bitmap, measures it at 1080x1920, and drives it with
 * synthetic touch events, then reads its matrix and saveScale fields directly. touch builds one
 * multi-pointer MotionEvent with a later event time each call; pinch and drag are built from it
 * around the view centre (540, 960). measure runs before every test, so each one starts from the
 * fitted state.
 */
package apps.nmd.rail.kolkatarail.Utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map view's rules: fit and centre when measured, drag kept within bounds, zoom kept between
 * its limits.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    TouchImageView view;
    /**
     * Each event moves this forward 20 ms, so the gesture detectors always see increasing times.
     */
    long downTime = SystemClock.uptimeMillis();

    @Before
    public void measure() {
        view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        // A 540-pixel square makes the fit scale come out at exactly 2 in the 1080-wide view.
        view.setImageDrawable(new BitmapDrawable(null, Bitmap.createBitmap(540, 540, Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    }

    /** Scale, x translation and y translation of the image matrix. */
    float[] matrix() {
        float[] values = new float[9];
        view.matrix.getValues(values);
        // The fixed index constants pick the scale and the two translations out of the row-major
        // 3x3 values.
        return new float[] {values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    void touch(int action, float... xy) {
        // xy holds x,y pairs, one pair for each pointer.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        downTime += 20;
        // The down time is set a second back so every event belongs to one ongoing gesture; the
        // trailing arguments are meta state, button state, x and y precision, device, edge flags,
        // source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime - 1000, downTime, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers about the centre; the scaling starts at fromSpan and ends at toSpan. */
    void pinch(float fromSpan, float toSpan) {
        // The detector starts scaling once the fingers have moved apart by more than its slop.
        float start = fromSpan + (toSpan > fromSpan ? -60 : 60);
        touch(MotionEvent.ACTION_DOWN, 540 - start / 2, 960);
        // Pointer index 1 is shifted into the action, so the event reports the second finger going
        // down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540 - start / 2, 960, 540 + start / 2, 960);
        for (int step = 0; step <= 4; step++) {
            // Five moves in quarter steps: for 200 to 400, the spans are 200, 250, 300, 350 and
            // 400.
            float span = fromSpan + (toSpan - fromSpan) * step / 4;
            touch(MotionEvent.ACTION_MOVE, 540 - span / 2, 960, 540 + span / 2, 960);
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540 - toSpan / 2, 960, 540 + toSpan / 2, 960);
        touch(MotionEvent.ACTION_UP, 540 - toSpan / 2, 960);
    }

    void drag(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 500, 900);
        touch(MotionEvent.ACTION_MOVE, 500 + dx, 900 + dy);
        touch(MotionEvent.ACTION_UP, 500 + dx, 900 + dy);
    }

    @Test
    public void measuringFitsAndCentresTheImage() {
        float[] m = matrix();
        // Fit scale is the smaller of 1080/540 = 2 and 1920/540 ≈ 3.56, so 2; the image is 1080
        // tall, which leaves (1920 - 1080) / 2 = 420 above it.
        assertEquals(2f, m[0], 0.001f);
        assertEquals(0f, m[1], 0.001f);
        assertEquals(420f, m[2], 0.001f);
    }

    @Test
    public void dragMovesOnlyAnAxisWhereTheZoomedImageIsLargerAndStaysWithinBounds() {
        // At fit scale the 1080x1080 image is no larger than the view on either axis, so neither
        // translation moves.
        drag(300, 300);
        assertEquals(0f, matrix()[1], 0.001f);
        assertEquals(420f, matrix()[2], 0.001f);
        // Doubling the span doubles saveScale to 2, giving a matrix scale of 4 and a 2160-pixel
        // image.
        pinch(200, 400);
        assertEquals(2f, view.saveScale, 0.01f);
        float[] zoomed = matrix();
        drag(-200, 0);
        // At 2160 wide against 1080, x can move, and a 200-pixel drag to the left shifts it by
        // exactly 200.
        assertEquals(zoomed[1] - 200, matrix()[1], 0.5f);
        drag(-5000, 5000);
        // Image 2160 wide in a 1080 view: x stays in [-1080, 0]; 2160 tall in 1920: y in [-240, 0].
        assertEquals(-1080f, matrix()[1], 0.5f);
        assertEquals(0f, matrix()[2], 0.5f);
    }

    @Test
    public void zoomStaysBetweenItsLimits() {
        pinch(200, 1000);
        // A fivefold spread stops at the upper limit of 3, a matrix scale of 2 × 3 = 6.
        assertEquals(3f, view.saveScale, 0.001f);
        assertEquals(6f, matrix()[0], 0.001f);
        pinch(1000, 100);
        // Shrinking to a tenth stops at the lower limit of 1, back to the fit scale of 2.
        assertEquals(1f, view.saveScale, 0.001f);
        assertEquals(2f, matrix()[0], 0.001f);
    }
}
