package cn.jiguang.commons.scheduler;

/**
 * Runs one scheduled task and schedules the next one.
 */
final class ScheduledTaskRunnable implements Runnable {
  final PeriodicTaskScheduler scheduler;

  ScheduledTaskRunnable(PeriodicTaskScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public void run() {
    execute(scheduler);
  }

  /**
   * Runs one task cycle for the given scheduler and schedules the next one.
   */
  static void execute(PeriodicTaskScheduler scheduler) {
    // Check if scheduler is still running
    if (!scheduler.running.get()) {
      // A stop that lands while a run is queued makes that run a no-op and ends rescheduling.
      Logger.i(PeriodicTaskScheduler.TAG, "task scheduler not running, skipping task");
      return;
    }

    // Check background thread status
    if (!scheduler.workerThread.isAlive()) {
      Logger.e(PeriodicTaskScheduler.TAG,
          "background thread is not alive: " + scheduler.workerThread.getState());
      // Returns without scheduleNext, so a dead worker permanently ends the cycle.
      scheduler.errorCount.incrementAndGet();
      return;
    }

    // Captured before the try so the finally block can always measure duration.
    long startTime = System.currentTimeMillis();
    try {
      // Update statistics
      long triggerTime = System.currentTimeMillis();
      scheduler.triggerCount.incrementAndGet();
      scheduler.lastTriggerTime.set(triggerTime);

      Logger.i(PeriodicTaskScheduler.TAG,
          "task triggered at: " + triggerTime + ", task count: " + scheduler.triggerCount.get());

      if (scheduler.listener != null) {
        if (scheduler.asyncMode) {
          // Hand off to the executor in async mode
          scheduler.asyncCallback.setTriggerTime(triggerTime);
          scheduler.executor.execute(scheduler.asyncCallback);
        } else {
          // Post to main thread for sync mode
          Logger.i(PeriodicTaskScheduler.TAG, "sending task callback to main thread");
          // Message 4 is dispatched to the listener in MainThreadHandler.
          scheduler.mainHandler.obtainMessage(4,
              new TaskMessage("task", triggerTime)).sendToTarget();
        }
      } else {
        Logger.i(PeriodicTaskScheduler.TAG, "no task callback set");
      }
    } catch (Throwable e) {
      Logger.e(PeriodicTaskScheduler.TAG, "err in task handling", e);
      scheduler.errorCount.incrementAndGet();
      // Listener is re-read here; it may have changed since the try block ran.
      if (scheduler.listener != null) {
        String errorMessage = "Task error: " + e.getMessage();
        if (scheduler.asyncMode) {
          scheduler.asyncErrorCallback.setErrorMessage(errorMessage);
          scheduler.executor.execute(scheduler.asyncErrorCallback);
        } else {
          scheduler.mainHandler.obtainMessage(4,
              new TaskMessage("error", errorMessage)).sendToTarget();
        }
      }
    } finally {
      // Update execution time statistics
      long executionTime = System.currentTimeMillis() - startTime;
      // Runs on success and failure, so every non-skipped cycle also reschedules.
      scheduler.totalExecutionTime.addAndGet(executionTime);
      Logger.i(PeriodicTaskScheduler.TAG, "task execution completed in " + executionTime + "ms");

      // Schedule next execution
      scheduler.scheduleNext();
    }
  }
}
