/*
 * Polls the calculator every 100 ms on its handler and keeps it in step with static state on
 * cynetra: mode, alarm vibration, long-press selection, alarm list refresh, editor scrolling and
 * selection. Each run reads the shared fields, acts on them, then reposts itself in finally, so
 * the loop lasts while handler is non-null. Timestamps throttle the heavier work to at most once a
 * second.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.text.Layout
import java.util.Calendar

class PeriodicUpdateTask internal constructor(private val calculator: cynetra) :
    Runnable {
    public override fun run() {
        try {
            val now = System.currentTimeMillis()
            // A mode change is found by comparing with the last copied value, so onModeChanged
            // fires once per change.
            if (calculator.appMode != cynetra.activeMode) {
                calculator.appMode = cynetra.activeMode
                calculator.onModeChanged()
            }
            // isAlarmActive is consumed here and cleared on the first tick that sees it.
            if (calculator.isAlarmActive) {
                calculator.isAlarmActive = false
                if (cynetra.settings.alarmCount == 0) {
                    calculator.alarmPhase = 3
                }
            }
            if (calculator.playState == 5) {
                // ready is a one-shot flag, so stopAlarmTask, reset and refreshDisplay run once,
                // while clearPending runs on every tick in this state.
                if (calculator.ready) {
                    calculator.ready = false
                    calculator.stopAlarmTask()
                    calculator.reset()
                    calculator.refreshDisplay()
                }
                calculator.clearPending()
            }
            if (cynetra.AlarmPrefs.isEnabled) {
                // time is the number of milliseconds since lastTrigger. After more than 300000 ms
                // (five minutes) the trigger is cleared and a timer of minutes × 60 seconds
                // starts.
                val time = now - cynetra.lastTrigger!!
                if (cynetra.lastTrigger != 0L && time > 300000) {
                    cynetra.lastTrigger = 0L
                    calculator.startTimer(cynetra.AlarmPrefs.minutes * 60, true)
                }
                // This block runs at most once per second through lastUpdate, although the task
                // itself runs every 100 ms.
                if (now - calculator.lastUpdate > 1000) {
                    calculator.lastUpdate = now
                    calculator.handleElapsed(time, cynetra.AlarmPrefs.volume)
                    calculator.vibrator = calculator.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (calculator.isVibrating) {
                        // Each pair is intensity×100 ms on and (10−intensity)×100 ms off, so
                        // intensity 3 gives 300 ms on and 700 ms off. Repeat index 0 loops the
                        // pattern until it is cancelled.
                        val pattern = longArrayOf(
                            0,
                            (cynetra.intensity * 100).toLong(),
                            ((10 - cynetra.intensity) * 100).toLong(),
                            (cynetra.intensity * 100).toLong(),
                            ((10 - cynetra.intensity) * 100).toLong(),
                            (cynetra.intensity * 100).toLong(),
                            ((10 - cynetra.intensity) * 100).toLong()
                        )
                        if (calculator.vibrator!!.hasVibrator()) {
                            calculator.vibrator!!.vibrate(pattern, 0)
                        }
                    } else {
                        if (calculator.vibrator!!.hasVibrator()) {
                            calculator.vibrator!!.cancel()
                        }
                    }
                }
            }
            if (calculator.playState == 0 && !calculator.isPaused) {
                // a press held longer than 450 ms selects the pressed item
                if (calculator.lastPress != 0L && now - calculator.lastPress > 450) {
                    // Only the first alarm whose touch target view id equals pendingId is
                    // selected. pendingIndex and lastPress are reset even without a match, so one
                    // held press acts once.
                    var i = 0
                    val size = calculator.alarmList!!.size
                    while (i < size) {
                        if (calculator.pendingId == calculator.alarmList!![i].touchTarget!!
                                .view.id
                        ) {
                            calculator.setPendingSelected(true)
                            calculator.alarmList!![i].setChecked(true)
                            calculator.alarmList!![i].titleItem!!.update(24, -1)
                            calculator.refreshList()
                            cynetra.dirty = true
                            break
                        }
                        i++
                    }
                    calculator.pendingIndex = -1
                    calculator.lastPress = 0
                }
                if (now - calculator.lastScroll > 1000) {
                    calculator.lastScroll = now
                    // The checked window runs from row−1 to row+4. For scrollY 250 and rowHeight
                    // 100, row is 2 and indices 1 to 6 are checked, and the i >= 0 test skips −1
                    // when at the top.
                    val row = calculator.scrollView!!.scrollY / calculator.rowHeight
                    val finish = row + 5
                    val cal = Calendar.getInstance()
                    val timeInMillis = cal.timeInMillis
                    val minute = cal[Calendar.MINUTE]
                    // once a minute refresh every alarm, otherwise only the visible ones due within ten minutes
                    if (calculator.lastMinute != minute) {
                        calculator.lastMinute = minute
                        var i = 0
                        val size = cynetra.cCAlarmDataList.size
                        // The live size is rechecked on each pass, so the loop stops early if
                        // refreshAlarm shrinks the list.
                        while (i < size && i < cynetra.cCAlarmDataList.size) {
                            val alarm = cynetra.cCAlarmDataList[i]
                            calculator.refreshAlarm(alarm, true)
                            i++
                        }
                    } else {
                        var i = row - 1
                        while (i < finish && i < cynetra.cCAlarmDataList.size) {
                            if (i >= 0) {
                                val alarm = cynetra.cCAlarmDataList[i]
                                val nextTriggerTime = cynetra.nextTriggerTime(alarm)
                                val triggerDiff = nextTriggerTime - timeInMillis
                                if (triggerDiff < 600000) {
                                    calculator.refreshAlarm(alarm, false)
                                }
                            }
                            i++
                        }
                    }
                }
            } else if (calculator.playState != 2) {
                if (calculator.playState == 4) {
                    // editing is cleared after one check, so the caret position is examined once
                    // per edit.
                    if (calculator.editing) {
                        val index: Int = calculator.editor!!.editText.selectionStart
                        val layout: Layout = calculator.editor!!.editText.layout
                        val line: Int = layout.getLineForOffset(index)
                        val baseline: Int = layout.getLineBaseline(line)
                        // getLineAscent is negative, so this value is the top of the caret's line.
                        // When it lies less than scrollMargin below the scroll position, or above
                        // it, the view scrolls up by scrollMargin.
                        val bottom: Int = baseline + layout.getLineAscent(line)
                        if (bottom - calculator.editScroll!!.scrollY < cynetra.scrollMargin) {
                            calculator.editScroll!!.smoothScrollTo(
                                0,
                                calculator.editScroll!!.scrollY - cynetra.scrollMargin
                            )
                        }
                        calculator.editing = false
                    }
                }
            }
            // ClearSelectionClickListener2 bumps counter, so each bump copies pendingSelection
            // into currentSelection once.
            if (cynetra.counter != calculator.lastCounter) {
                calculator.lastCounter = cynetra.counter
                calculator.currentSelection = cynetra.pendingSelection
            }
        } finally {
            // Reposting in finally keeps the loop alive even when a step throws.
            if (calculator.handler != null) {
                calculator.handler!!.postDelayed(this, 100)
            }
        }
    }
}
