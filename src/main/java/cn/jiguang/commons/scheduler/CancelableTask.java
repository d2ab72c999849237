/*
 * Wraps a Runnable so that it can be cancelled before it runs. The run method skips the task once
 * cancel was called, swallows any throwable, and then removes this instance from
 * TaskRegistry.tasks under its tag.
 */
package cn.jiguang.commons.scheduler;

import java.util.concurrent.atomic.AtomicBoolean;

final class CancelableTask implements Runnable {
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Runnable task;
    private final String tag;

    CancelableTask(Runnable task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    final void cancel() {
        this.cancelled.set(true);
    }

    @Override
    public final void run() {
        try {
            if (!this.cancelled.get() && this.task != null) {
                this.task.run();
            }
        } catch (Throwable e) {
        } finally {
            // This is the two-argument remove, so the entry is matched on this instance and not on
            // the tag alone.
            TaskRegistry.tasks.remove(this.tag, this);
        }

    }
}
