/*
 * Posts itself again on the lock service's handler every 200 ms while that handler is non-null;
 * once the handler is null, the loop stops at the next run.
 */
package com.cynetra;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class LockPoller implements Runnable {
    LockPoller() {
    }

    @Override
    public void run() {
        if (OnLock_Service.getHandler() != null) {
            Handler handler = OnLock_Service.getHandler();
            if (handler == null) {
                Intrinsics.throwNpe();
            }

            handler.postDelayed(this, 200);
        }

    }
}
