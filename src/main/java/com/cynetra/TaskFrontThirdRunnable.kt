/*
 * Runnable that moves the activity's task to the foreground when it runs later.
 */
package com.cynetra

import android.app.ActivityManager
import android.content.Context

class TaskFrontThirdRunnable(private val raiser: TaskRaiseCallback) : Runnable {
    override fun run() {
        (raiser.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(raiser.activity.taskId, 0)
    }
}
