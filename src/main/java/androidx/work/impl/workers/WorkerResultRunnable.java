/*
 * Forwards a delegate future to a ConstraintTrackingWorker's own future, unless the worker has
 * flagged its constraints as unmet, in which case it calls setFutureRetry instead. Both the check
 * and the action run while holding the worker's mLock.
 */
package androidx.work.impl.workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerResultRunnable implements Runnable {

    public final ListenableFuture mFuture;

    public final ConstraintTrackingWorker mWorker;

    public WorkerResultRunnable(ConstraintTrackingWorker worker, ListenableFuture future) {
        mWorker = worker;
        mFuture = future;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (mWorker.mLock) {
            if (mWorker.mAreConstraintsUnmet) {
                mWorker.setFutureRetry();
            } else {
                mWorker.mFuture.setFuture(this.mFuture);
            }
        }
    }
}
