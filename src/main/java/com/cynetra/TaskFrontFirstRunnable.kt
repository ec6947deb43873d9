/*
 * Runnable that moves the activity's task to the front when a Handler runs it.
 */
package com.cynetra

import android.app.ActivityManager
import android.content.Context

class TaskFrontFirstRunnable(private val raiser: TaskRaiseCallback) : Runnable {
    override fun run() {
        (raiser.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(raiser.activity.taskId, 0)
    }
}
