/*
 * Turns touches on a view into swipe and tap actions: onTouch passes each MotionEvent to a
 * GestureDetector that calls the inner GestureListener. onFling classifies a fling by its dominant
 * axis and calls one of the four onSwipe methods, which subclasses override. onSingleTapUp reaches
 * the controller activity through the listener's activity field and transmits through its
 * irManager.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.drasavel.irblaster.remoteApps.activities.SwipeableControllerActivity;

import java.util.Objects;

public class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;


    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        // The result is the detector's consumed flag. Because onDown returns true, the down event
        // is consumed and the view keeps delivering the rest of the gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * The four base swipe bodies throw a NullPointerException. onFling calls them inside its try,
     * so a subclass that leaves one un-overridden only sees a printed stack trace.
     */
    public void onSwipeDown() {
        throw null;
    }


    public void onSwipeLeft() {
        throw null;
    }


    public void onSwipeRight() {
        throw null;
    }


    public void onSwipeUp() {
        throw null;
    }


    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public boolean onDoubleTap(MotionEvent e) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
            Objects.requireNonNull(SwipeTouchListener.this);
            return super.onDoubleTap(e);
        }


        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onDown(MotionEvent e) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
            return true;
        }


        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e1, "e1");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                // Deltas run from the down event e1 to the up event e2, so positive diffX is
                // rightward and positive diffY is downward in view coordinates.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger absolute delta picks the axis, and ties go vertical; distance and
                // velocity on that axis must both exceed 100. Example: diffX -150, diffY 40 and
                // velocityX -900 call onSwipeLeft, while diffX 90 calls nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (diffX > 0.0f) {
                            SwipeTouchListener.this.onSwipeRight();
                        } else {
                            SwipeTouchListener.this.onSwipeLeft();
                        }
                    }
                } else if (Math.abs(diffY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                    if (diffY > 0.0f) {
                        SwipeTouchListener.this.onSwipeDown();
                    } else {
                        SwipeTouchListener.this.onSwipeUp();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always false, so the fling is never reported as consumed, even when a swipe callback
            // ran.
            return false;
        }


        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public void onLongPress(MotionEvent e) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
            Objects.requireNonNull(SwipeTouchListener.this);
            super.onLongPress(e);
        }


        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
            // A single tap transmits a fixed Pronto IR code through the controller activity.
            SwipeableControllerActivity.ControllerSwipeListener listener =
                    (SwipeableControllerActivity.ControllerSwipeListener) (Object) SwipeTouchListener.this;
            // The listener's activity field supplies both the hex parser and the irManager used
            // below.
            Objects.requireNonNull(listener);
            // Any exception from hexToIrCode or transmit ends in a long Toast (duration 1) rather
            // than propagating.
            try {
                SwipeableControllerActivity activity = listener.activity;
                SwipeableControllerActivity.IrCode irCode = activity.hexToIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 05CB 015B 0057 0016 0E6C");
                listener.activity.irManager.transmit(irCode.frequency, irCode.pattern);
            } catch (Exception unused) {
                Toast.makeText(listener.activity, "Your device isn't compatible with IR Remote", 1).show();
            }
            // SimpleOnGestureListener returns false here, so the tap is not reported as consumed.
            return super.onSingleTapUp(e);
        }
    }

    public SwipeTouchListener(Context context) {
        // The GestureListener is an inner instance bound to this object, so its callbacks reach
        // this listener's overrides.
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }
}
