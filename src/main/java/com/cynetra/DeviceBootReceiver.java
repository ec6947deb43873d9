/*
 * Restores the app's alarms when the device reports a completed boot or a quick-boot power-on;
 * every other broadcast action is ignored.
 */
package com.cynetra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null intent throws NullPointerException, while a null action just matches neither
        // name.
        if (intent == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.QUICKBOOT_POWERON")) {
            cynetra.Companion.restoreAlarms(context);
        }
    }
}
