/*
 * Runs one action per click, chosen by owner.mode, and always clears owner.busy afterwards. Modes
 * other than 7 to 10 only clear busy.
 */
package com.cynetra

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.view.View

class ModeClickListener(val owner:cynetra) : View.OnClickListener
{
    override public fun onClick(view: View)
    {
        val mode:Int = owner.mode

        when (mode)
        {
            7 ->
            {
                cynetra.entries.clear()
                // The loop runs once, so entries ends up holding exactly one freshly reset
                // CalcEntry before settings are saved and the view is redrawn.
                for(i in 0 until 1)
                {
                    val entry:com.cynetra.CalcEntry = com.cynetra.CalcEntry()
                    entry.reset()
                    cynetra.entries.add(entry)
                }

                cynetra.settings.save()
                cynetra.updateView(true)
            }
            8 ->
            {
                cynetra.helper.reset()
                cynetra.updateView(true)
            }
            9 ->
            {
                cynetra.playHaptics(view.context)
                owner.vibrator = owner.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (owner.vibrator != null)
                    owner.vibrator!!.cancel()
                // Mode 9 is left by returning to mode 0 once haptics are played and the vibrator
                // is cancelled.
                owner.mode = 0
                owner.updateDisplay()
            }
            10 ->
            {
                owner.wallpaper = null
                owner.wallpaperPreview = null

                // Assigning the root background this way needs API 16, so older devices only have
                // the two wallpaper fields cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    owner.iconController!!.root.background = null

            }
        }

        owner.busy = false
    }
}
