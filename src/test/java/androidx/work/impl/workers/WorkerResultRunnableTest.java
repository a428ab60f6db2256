/*
 * Checks how WorkerResultRunnable moves a finished delegate future's result into a
 * ConstraintTrackingWorker's own mFuture. The result passes through unchanged normally and becomes
 * retry once the worker's constraints-unmet flag is set. Each test builds a fresh worker whose
 * parameters use an executor that runs tasks on the calling thread.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkerResultRunnableTest {
    private final ConstraintTrackingWorker worker = newWorker();
    private final SettableFuture<Result> delegate = SettableFuture.create();

    private static ConstraintTrackingWorker newWorker() {
        // Runs each task at once on the calling thread, so no background thread or looper has to
        // be driven before reading results.
        Executor direct = Runnable::run;
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, direct, new WorkManagerTaskExecutor(direct), null, null, null));
    }

    @Test
    public void takesTheDelegateResult() throws Exception {
        // The delegate is complete before run, so its result is already there to copy.
        delegate.set(Result.success());
        new WorkerResultRunnable(worker, delegate).run();
        assertEquals(Result.success(), worker.mFuture.get());
    }

    @Test
    public void retriesWhenConstraintsBecameUnmet() throws Exception {
        delegate.set(Result.success());
        // The flag is set after the delegate succeeded but before run, and the expected retry
        // shows that the flag, read at copy time, wins over the success result.
        worker.mAreConstraintsUnmet = true;
        new WorkerResultRunnable(worker, delegate).run();
        assertEquals(Result.retry(), worker.mFuture.get());
    }
}
