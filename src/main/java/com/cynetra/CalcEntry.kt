/*
 * reset and initialize copy in a fresh RepeatTime, emptying every list and zeroing the type,
 * value, hour and minute.
 */
package com.cynetra

/**
 * One repeat-time entry of the alarm being edited: the hours and minutes it repeats on, with the
 * rules of cynetra.RepeatTime. The editor keeps a list of them (listcCurrRepeatTime).
 */
open class CalcEntry : cynetra.RepeatTime() {
    fun reset() = copyFrom(cynetra.RepeatTime())

    fun initialize() = reset()
}
