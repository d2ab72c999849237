package cn.jiguang.commons.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Periodic Task Scheduler
 *
 * <p>Runs a task on a background thread at a fixed interval and delivers the
 * listener callbacks either on the main thread or through the task executor.
 * Keeps simple statistics about triggers, execution time and errors.</p>
 */
public final class PeriodicTaskScheduler {
  /**
   * Tag shared by every class in this package so all scheduler log lines group together.
   */
  static final String TAG = "PeriodicTaskScheduler";

  /**
   * Thread Management Components
   */
  final HandlerThread workerThread;
  /**
   * Handler on workerThread's looper; scheduled and start/stop tasks run here, off the main
   * thread.
   */
  final Handler workerHandler;

  /**
   * Statistics
   */
  final AtomicLong triggerCount = new AtomicLong(0);
  /**
   * Wall-clock millis of the most recent trigger; 0 until the first task runs.
   */
  final AtomicLong lastTriggerTime = new AtomicLong(0);
  /**
   * Sum of per-cycle durations in millis, including failed cycles; divide by triggerCount for an
   * average.
   */
  final AtomicLong totalExecutionTime = new AtomicLong(0);
  final AtomicLong errorCount = new AtomicLong(0);
  /**
   * Configuration (volatile for thread safety)
   */
  volatile long interval;
  /**
   * Always false after construction, and no setter is shown, so callbacks go through mainHandler.
   */
  volatile boolean asyncMode;
  /**
   * Null is allowed; each cycle still runs and reschedules, it just delivers nothing.
   */
  volatile TaskListener listener;
  /**
   * State Controls
   */
  final AtomicBoolean running = new AtomicBoolean(false);
  /**
   * Guards start()/stop() calls from the caller's side; running is the state the threads actually
   * check.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);
  /**
   * Receives start (2), stop (3) and listener-callback (4) messages on the main looper.
   */
  final Handler mainHandler;
  /**
   * Reusable task runnables
   */
  private final Runnable scheduledTask = new ScheduledTaskRunnable(this);
  final Runnable startTask = new StartTaskRunnable(this);
  final Runnable stopTask = new StopTaskRunnable(this);
  final Runnable runTask = new RunTaskRunnable(this);
  final Runnable idleTask = new IdleTaskRunnable(this);
  /**
   * Reused across cycles; its trigger time is overwritten on each async trigger.
   */
  final AsyncCallbackRunnable asyncCallback = new AsyncCallbackRunnable(this);
  final AsyncErrorRunnable asyncErrorCallback = new AsyncErrorRunnable(this);
  /**
   * Utilities
   */
  final TaskExecutor executor;

  /**
   * Constructs scheduler with default interval (30 seconds) and synchronous mode.
   */
  public PeriodicTaskScheduler() {
    // 30000 ms is also the lower clamp, so this is the shortest allowed interval.
    this(30000, false);
  }

  /**
   * Constructs a new scheduler with specified configuration.
   *
   * @param intervalMs Task execution interval in milliseconds (clamped to 30 to 300 seconds)
   * @param asyncMode  Ignored; the scheduler always starts in synchronous mode
   */
  public PeriodicTaskScheduler(long intervalMs, boolean asyncMode) {
    // Clamp interval to the allowed range
    if (intervalMs < 30000) {
      Logger.w(TAG, "task interval too small, using minimum: 30000");
      // Example: 5000 becomes 30000; 600000 becomes 300000; values in range pass through
      // unchanged.
      intervalMs = 30000;
    } else if (intervalMs > 300000) {
      Logger.w(TAG, "task interval too large, using maximum: 300000");
      intervalMs = 300000;
    }

    this.interval = intervalMs;
    // The asyncMode argument is not used here.
    this.asyncMode = false;

    // Initialize components
    this.mainHandler = new MainThreadHandler(this, Looper.getMainLooper());

    // Create background thread with normal priority
    this.workerThread = new HandlerThread("jg_c_hrt");
    this.workerThread.setPriority(Thread.NORM_PRIORITY);
    // The thread must be started before getLooper(), which blocks until the looper exists.
    this.workerThread.start();
    this.workerHandler = new Handler(workerThread.getLooper());

    this.executor = TaskExecutor.getInstance();

    Logger.i(TAG, "periodic task scheduler initialized with interval: " + interval + "ms");
  }

  /**
   * Schedule the next task execution in the background thread.
   */
  final void scheduleNext() {
    // Checked again here so a stop between cycles ends the chain instead of queuing another run.
    if (running.get() && workerThread.isAlive()) {
      Logger.i(TAG, "scheduling next task in " + interval + "ms");
      // Delay counts from the end of the previous cycle, so cycles drift by their execution time.
      workerHandler.postDelayed(scheduledTask, interval);
    } else {
      Logger.i(TAG, "task scheduler not running or background thread dead, skipping next task");
    }
  }

  /**
   * Starts the periodic task scheduler.
   */
  public final void start() {
    if (started.compareAndSet(false, true)) {
      // Start is routed through the main thread so running is only flipped by MainThreadHandler.
      mainHandler.sendEmptyMessage(2);
    }
  }

  /**
   * Sets the listener that receives the task callbacks.
   */
  public final void setListener(TaskCallback listener) {
    this.listener = listener;
  }

  /**
   * Stops the periodic task scheduler.
   */
  public final void stop() {
    // Only a started scheduler sends stop; repeated calls send nothing.
    if (started.compareAndSet(true, false)) {
      mainHandler.sendEmptyMessage(3);
    }
  }
}
