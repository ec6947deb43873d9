/*
 * Runnable that brings the activity's task to the front; it is posted with a delay.
 */
package com.cynetra

import android.app.ActivityManager
import android.content.Context

class TaskFrontSecondRunnable(private val raiser: TaskRaiseCallback) : Runnable {
    override fun run() {
        (raiser.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(raiser.activity.taskId,0)
    }
}
