package cn.jiguang.commons.scheduler;

/**
 * Runs on the background thread when the scheduler starts.
 */
final class StartTaskRunnable implements Runnable {
  final PeriodicTaskScheduler scheduler;

  StartTaskRunnable(PeriodicTaskScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public void run() {
    try {
      // The started notification is sent before the first task, so onStarted precedes the first
      // onTask on the main queue.
      if (scheduler.listener != null) {
        if (scheduler.asyncMode) {
          // Hand off to the executor in async mode
          scheduler.executor.execute(scheduler.runTask);
        } else {
          // Post to main thread for sync mode
          scheduler.mainHandler.obtainMessage(4,
              new TaskMessage("started")).sendToTarget();
        }
      }

      // Execute the first task immediately
      Logger.i(PeriodicTaskScheduler.TAG, "triggering first task immediately");
      // First run happens now, not after one interval; later runs are spaced by interval.
      ScheduledTaskRunnable.execute(scheduler);
    } catch (Throwable e) {
      Logger.e(PeriodicTaskScheduler.TAG, "err in startTaskInternal", e);
      // Clears running without a stop message, so no stopped callback is sent on this path.
      scheduler.running.set(false);
    }
  }
}
