/*
 * Handles touches on cynetra.CYsLinearLayout rows. In modes 5 and 9 it first plays haptics and
 * cancels the vibrator, then passes the event on to the layout stored in the touched view's tag.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View

class TouchDispatchListener(val row:cynetra.CYsLinearLayout) : View.OnTouchListener
{
    override public fun onTouch(v: View, evt: MotionEvent):Boolean
    {
        if (row.activity.mode == 5 || row.activity.mode == 9)
        {
            cynetra.playHaptics(row.activity)
            row.activity.vibrator = row.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (row.activity.vibrator != null)
                row.activity.vibrator!!.cancel()
        }

        // The handling layout comes from the view's tag; row only supplies the activity whose mode
        // is checked.
        val me:cynetra.CYsLinearLayout = v.tag as cynetra.CYsLinearLayout
        // An untouchable layout leaves the event unconsumed and skips its children.
        if (!me.isTouchable)
            return false

        // Forward the event to every linked child before handling it here
        for (child in me.children)
            child.handleTouch(evt)

        return me.handleTouch(evt)
    }
}
