/*
 * On click, plays haptics, stores the vibrator service in owner.vibrator and cancels it, then
 * resets owner.index to 0.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.view.View

class VibrateClickListener(val owner:cynetra) : View.OnClickListener
{
    override public fun onClick(v: View)
    {
        cynetra.playHaptics(v.context)
        owner.vibrator = owner.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (owner.vibrator != null)
            owner.vibrator!!.cancel()
        owner.index = 0
    }
}
