/*
 * Brings the activity's task back to the foreground, but only while the shared lock reports open.
 * raiseTaskDelayed moves it four times at once and again after 100, 500 and 1000 ms through posted
 * runnables. raiseTaskNow applies raise level 5 and then moves it three times at once.
 */
package com.cynetra

import android.app.ActivityManager
import android.content.Context
import android.os.Handler

class TaskRaiseCallback(internal val activity: cynetra) : com.cynetra.TaskRaiser {
    override fun raiseTaskDelayed() {
        if(cynetra.LockHolder.lock.isOpen()) {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(activity.taskId, 0)
            am.moveTaskToFront(activity.taskId, 0)
            am.moveTaskToFront(activity.taskId, 0)
            am.moveTaskToFront(activity.taskId, 0)
            // Repeat the move to front after short delays
            Handler().postDelayed(TaskFrontFirstRunnable(this), 100)
            Handler().postDelayed(TaskFrontSecondRunnable(this), 500)
            Handler().postDelayed(TaskFrontThirdRunnable(this), 1000)
        }
    }

    override fun raiseTaskNow() {
        if(cynetra.LockHolder.lock.isOpen()) {
            // The raise level is applied before the task is moved.
            activity.applyRaiseLevel(5, false)
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(activity.taskId, 0)
            am.moveTaskToFront(activity.taskId, 0)
            am.moveTaskToFront(activity.taskId, 0)
        }
    }
}
