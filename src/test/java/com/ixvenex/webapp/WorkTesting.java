/*
 * reset replaces WorkManager's static instance with one built from App's configuration. run
 * enqueues a request and polls until that request reaches a finished state.
 */
package com.ixvenex.webapp;

import androidx.work.Configuration;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** WorkManager set up for each test from App's configuration, and work run to its end. */
public class WorkTesting {

  /** WorkManager keeps its instance in a static field, which outlives each test's application. */
  public static WorkManagerImpl reset() {
    App app = (App) RuntimeEnvironment.getApplication();
    Configuration config = app.getWorkManagerConfiguration();
    // Wraps the configured task executor so that WorkManager's internal tasks run on it.
    WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
        new WorkManagerTaskExecutor(config.getTaskExecutor())));
    return WorkManagerImpl.getInstance(app);
  }

  public static void run(WorkRequest request) throws Exception {
    WorkManagerImpl workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
    workManager.enqueue(request);
    // Each pass idles the main looper and sleeps 50 ms, because state changes arrive from
    // background executors. There is no time limit, so a request that never finishes keeps the
    // loop going.
    while (!workManager.getWorkInfoById(request.getId()).get().getState().isFinished()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
  }
}
