/*
 * Pinch gestures reach the view through onTouchEvent into a ScaleGestureDetector, whose listener
 * multiplies a running zoom and applies it as the view's own scale about the fingers' focus point.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms around the fingers, from its fitted size up to the maximum zoom.
 */
public class TouchImageView extends ImageView {

    private float maxZoom = 3;
    private float zoom = 1;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Clamps the accumulated product to the range 1 to maxZoom: zoom 2.5 with factor
                // 1.6 gives 4.0, which becomes 3 at the default maximum, and shrinking never goes
                // below 1.
                zoom = Math.max(1, Math.min(maxZoom, zoom * gesture.getScaleFactor()));
                setPivotX(gesture.getFocusX());
                setPivotY(gesture.getFocusY());
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    /**
     * A lower maximum takes effect only at the next scale step, because zoom is clamped only
     * inside onScale.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns true for every event, including the first down, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }
}
