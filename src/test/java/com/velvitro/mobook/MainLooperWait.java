package com.velvitro.mobook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Robolectric's main looper is PAUSED: background work posts results to it, so pump it until done. */
public final class MainLooperWait {
    public static boolean until(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        // pumps at least once, so what a click left on the looper always runs
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        } while (System.currentTimeMillis() <= deadline);
        return done.getAsBoolean();
    }
}
