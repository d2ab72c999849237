/*
 * Runs the scheduler listener's task callback on an executor thread, and counts and reports any
 * failure through the listener's error callback.
 */
package cn.jiguang.commons.scheduler;

/**
 * Reusable runnable that delivers the task callback through the executor
 */
final class AsyncCallbackRunnable implements Runnable {
  final PeriodicTaskScheduler scheduler;
  private long triggerTime;

  AsyncCallbackRunnable(PeriodicTaskScheduler scheduler) {
    this.scheduler = scheduler;
  }

  void setTriggerTime(long triggerTime) {
    this.triggerTime = triggerTime;
  }

  @Override
  public void run() {
    try {
      Logger.i(PeriodicTaskScheduler.TAG, "executing async task callback");
      scheduler.listener.onTask();
      Logger.i(PeriodicTaskScheduler.TAG, "async task callback completed");
    } catch (Throwable e) {
      Logger.e(PeriodicTaskScheduler.TAG, "err in async callback", e);
      scheduler.errorCount.incrementAndGet();
      // The listener is read again because it may have been cleared since the task callback; a
      // null listener there throws into this catch, and this check stops the error report from
      // throwing too.
      if (scheduler.listener != null) {
        scheduler.listener.onError("async callback err: " + e.getMessage());
      }
    }
  }
}
