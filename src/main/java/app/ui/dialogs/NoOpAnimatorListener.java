/*
 * A shared, stateless animation update listener whose callback does nothing.
 */
package app.ui.dialogs;

import android.animation.ValueAnimator;

public final class NoOpAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static final NoOpAnimatorListener INSTANCE = new NoOpAnimatorListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
    }
}
