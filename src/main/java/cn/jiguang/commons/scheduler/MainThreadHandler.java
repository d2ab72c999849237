/*
 * Turns messages on the main looper into scheduler state changes and listener calls. What 2 starts
 * the scheduler and 3 stops it: each flips running atomically and posts startTask or stopTask to
 * the worker thread. What 4 carries a TaskMessage whose type picks the listener callback to run.
 */
package cn.jiguang.commons.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler that dispatches scheduler messages
 */
final class MainThreadHandler extends Handler {
  final PeriodicTaskScheduler scheduler;

  MainThreadHandler(PeriodicTaskScheduler scheduler, Looper looper) {
    super(looper);
    this.scheduler = scheduler;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      Handler workerHandler;
      Runnable task;
      switch (msg.what) {
        case 2: // start
          // Only the change from stopped to running posts startTask, so a repeated start message
          // while running does nothing.
          if (scheduler.running.compareAndSet(false, true)) {
            Logger.i(PeriodicTaskScheduler.TAG,
                "task scheduler started with interval: " + scheduler.interval + "ms");
            workerHandler = scheduler.workerHandler;
            task = scheduler.startTask;
            workerHandler.post(task);
          }
          break;
        case 3: // stop
          if (scheduler.running.compareAndSet(true, false)) {
            Logger.i(PeriodicTaskScheduler.TAG, "task scheduler stopped");
            workerHandler = scheduler.workerHandler;
            task = scheduler.stopTask;
            workerHandler.post(task);
          }
          break;
        case 4: // listener callback
          if (scheduler.listener != null) {
            handleMainThreadTaskMessage((TaskMessage) msg.obj);
          }
          break;
      }
    } catch (Throwable t) {
      Logger.e(PeriodicTaskScheduler.TAG, "err handling main thread msg: " + t.getMessage(), t);
    }
  }

  private void handleMainThreadTaskMessage(TaskMessage taskMessage) {
    if (taskMessage != null) {
      try {
        // A type that matches no case is ignored without a log.
        switch (taskMessage.type) {
          case "task":
            scheduler.listener.onTask();
            break;
          case "error":
            scheduler.listener.onError(taskMessage.errorMessage);
            break;
          case "started":
            scheduler.listener.onStarted();
            break;
          case "stopped":
            scheduler.listener.onStopped();
            break;
        }
      } catch (Throwable e) {
        Logger.e(PeriodicTaskScheduler.TAG, "err in main thread cb: " + e.getMessage(), e);
        // Main-thread callback failures are only counted here and are not sent back through
        // onError.
        scheduler.errorCount.incrementAndGet();
      }
    }
  }
}
