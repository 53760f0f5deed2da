/*
 * Pinch-zooms an image view by scaling the view itself around the fingers' focus point. The factor
 * is clamped between 1 and the maximum the caller sets.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image view that pinch-zooms between its own size and setMaxZoom. */
public class ZoomImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    /**
     * Defaults to 1, so no zoom is possible until setMaxZoom raises it.
     */
    private float maxZoom = 1f;
    private float zoom = 1f;

    public ZoomImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                // Gesture factors multiply onto the current zoom: from 2, a factor of 1.5 asks for
                // 3, which zoomTo then clamps.
                zoomTo(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Shows the image unzoomed. */
    public void reset() {
        zoomTo(1f);
    }

    private void zoomTo(float target) {
        // Clamps to the range 1 to maxZoom: with a maximum of 8, a request of 12 gives 8 and a
        // request of 0.5 gives 1.
        zoom = Math.max(1f, Math.min(maxZoom, target));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every touch is consumed, so the rest of the gesture keeps reaching the detector.
        return true;
    }
}
