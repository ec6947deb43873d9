/*
 * Offers an immediate and a delayed way to bring the task forward.
 */
package com.cynetra

/** Brings the activity's task to the front when an alarm rings. */
interface TaskRaiser {
    fun raiseTaskDelayed()
    fun raiseTaskNow()
}
