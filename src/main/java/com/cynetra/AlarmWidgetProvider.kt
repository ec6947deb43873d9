/*
 * Draws alarm home-screen widgets. Each widget's time, name, remaining time and no-alarm message
 * are rendered to bitmaps in the user's font and colours, then placed into RemoteViews. onUpdate
 * keeps a per-process list of known widget ids and a bitmap cache in the companion object, and
 * forces a full refresh when widgets appear or vanish or a minute has passed. It then loads
 * WidgetData as needed and calls updateWidget for each id, which calls renderText once per text
 * view. onReceive reschedules a daily wake-up update on each update broadcast, cancels it on
 * disable, and turns tap broadcasts into launching the cynetra activity.
 */
package com.cynetra

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.widget.RemoteViews
import com.cynetra.cynetra.WidgetData
import java.io.File
import java.util.Calendar

/**
 * The framework creates a fresh provider instance per broadcast, so all state that must outlive
 * one callback lives in the companion object, shared by every instance in the process.
 */
class AlarmWidgetProvider : AppWidgetProvider() {
    /**
     * Cached drawing state for one rendered text, keyed by id; renderText reuses it while no
     * refresh is pending.
     */
    class WidgetSlot {
        var width: Int = 0
        var height: Int = 0
        var typeface: Typeface? = null
        var paint: TextPaint? = null
        var canvas: Canvas? = null
        var bitmap: Bitmap? = null
        /**
         * Cache key: widget id times 100 plus the view index 0 to 3, assigned in updateWidget.
         */
        var id: Int = 0
    }

    companion object WidgetRenderer {
        /**
         * Re-entrancy guard for onUpdate; set on entry and cleared on each exit path that is
         * reached.
         */
        private var updating : Boolean = false
        /**
         * Kept so cancelAlarm can cancel the same PendingIntent that scheduleDailyAlarm armed in
         * this process.
         */
        private var alarmIntent: PendingIntent? = null
        /**
         * Widget ids seen in earlier updates; compared against the manager's current ids to detect
         * added or removed widgets.
         */
        private var widgetIds : ArrayList<Int>? = null
        /**
         * While true, renderText rebuilds every slot it touches and onUpdate reloads missing data;
         * failures set it back to true so the next update retries.
         */
        private var needsRefresh = true
        /**
         * Time of the last forced refresh in epoch milliseconds; starts at 0 so the first update
         * always forces one.
         */
        private var lastUpdateTime : Long = 0
        /**
         * Created by onUpdate; renderText and saveSlot dereference it with !!, so they must run
         * after onUpdate has created it.
         */
        private var bitmapCache: ArrayList<WidgetSlot>? = null

        fun setNeedsRefresh(needsRefreshToSet: Boolean) {
            needsRefresh = needsRefreshToSet
        }
        fun getNeedsRefresh(): Boolean {
            return needsRefresh
        }

        private fun borderDrawableId(context: Context): Int {
            // Looks the drawable up by name at run time; yields 0 when the package has no drawable
            // of that name.
            return context.getResources().getIdentifier("borderimg", "drawable", context.getPackageName())
        }


        /**
         * Draws text into the cached bitmap for id and returns it, or null when the slot lacks a
         * canvas or paint. Alignment picks the bitmap size and, for 3, left placement of long
         * text. On any exception it prints the trace, sets the refresh flag and still returns
         * whatever bitmap the slot has.
         */
        private fun renderText(context: Context, text: String?, textSize: Float, color: Int, id: Int, alignment: Int): Bitmap? {
            var slot: WidgetSlot? = null
            try {
                // A text size of 0 becomes 1 with an empty text, so the view still gets an empty
                // bitmap.
                val safeTextSize = if(textSize == 0f) 1f else textSize
                val safeText = if(textSize == 0f) "" else text
                val displayMetrics: DisplayMetrics = context.resources.getDisplayMetrics()
                var screenWidth: Int = displayMetrics.widthPixels
                var screenHeight : Int = displayMetrics.heightPixels
                val orientation: Int = context.resources.configuration.orientation
                // In landscape the slot is sized from the swapped screen sides
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val temp = screenWidth
                    screenWidth = screenHeight
                    screenHeight = temp
                }
                for (item in bitmapCache!!) {
                    if (item.id == id) {
                        slot = item
                        break
                    }
                }
                // A cached slot is reused only when no refresh is pending; otherwise a new bitmap,
                // paint and typeface are built and replace the old slot.
                if (slot == null || getNeedsRefresh()) {
                    slot = WidgetSlot()
                    slot.id = id
                    // Alignment 1 gets a wide, short strip; for example, on a 1080x2400 portrait
                    // screen that is 972x198, while other alignments get 810x600.
                    if(alignment == 1) {
                        slot.width = (screenWidth * 0.90f).toInt()
                        slot.height = (screenHeight * 0.25f * 0.33f).toInt()
                    }
                    else{
                        slot.width = (screenWidth * 0.75f).toInt()
                        slot.height = (screenHeight * 0.25f).toInt()
                    }
                    slot.bitmap = Bitmap.createBitmap(slot.width, slot.height, Bitmap.Config.ARGB_4444)
                    slot.canvas = Canvas(slot.bitmap!!)
                    slot.paint = TextPaint()
                    // Font types 0 to 3 map to built-in faces or the bundled asset; any other
                    // value loads okfont1.ttf from the app's files directory.
                    slot.typeface = when(WidgetData.getSettings().getFontType()) {
                        0 -> Typeface.DEFAULT
                        1 -> Typeface.DEFAULT_BOLD
                        2 -> Typeface.SERIF
                        3 -> Typeface.createFromAsset(context.assets, "fonts/BebasNeue.otf")
                        else -> Typeface.createFromFile(File(context.getFilesDir().toString(),"okfont1.ttf"))
                    }
                    slot.paint!!.isAntiAlias = true
                    slot.paint!!.isSubpixelText = true
                    slot.paint!!.typeface = slot.typeface
                    slot.paint!!.style = Paint.Style.FILL
                    slot.paint!!.color = color
                    // The size setting is in dp and is truncated to whole pixels; for example, 20
                    // dp at density 2.75 becomes 55 px.
                    slot.paint!!.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            safeTextSize, displayMetrics).toInt().toFloat()
                    slot.paint!!.textAlign = Paint.Align.CENTER
                    saveSlot(slot)

                }
                if(slot != null && slot.canvas != null && slot.paint != null) {
                    // Clears the reused bitmap to transparent so earlier text does not show
                    // through.
                    slot.canvas!!.drawColor(0, PorterDuff.Mode.CLEAR)
                    val textheight = (slot.height / 10).toFloat()
                    val textwidth : Float
                    // Texts longer than five characters with alignment 3 start near the left edge;
                    // for a width of 810 the x offset is 8 instead of the centred 405. The y
                    // offset is a tenth of the height, so 60 for a height of 600.
                    if(safeText!!.length > 5 && alignment == 3 ) {
                        slot.paint!!.textAlign = Paint.Align.LEFT
                        textwidth = (slot.width*0.01).toInt().toFloat()
                    }
                    else {
                        slot.paint!!.textAlign = Paint.Align.CENTER
                        textwidth = (slot.width*0.5).toInt().toFloat()
                    }
                     // Wraps at the slot width; textAlign on the paint then places each line
                     // relative to the translated x offset.
                     var textLayout = StaticLayout(
                            safeText, slot.paint!!, slot.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
                    // save and restore keep the translation from carrying over to the next draw on
                    // this canvas.
                    slot.canvas!!.save()
                    slot.canvas!!.translate(textwidth, textheight)

                    textLayout.draw(slot.canvas!!)
                    slot.canvas!!.restore()
                } else {
                    return null
                }
            }
            catch(ex:Exception){
                ex.printStackTrace()
                setNeedsRefresh(true)
            }
            return slot?.bitmap
        }

        // Replaces any cached slot with the same id
        private fun saveSlot(slot: WidgetSlot) {
            // Drops the old bitmap reference before removing the entry; the loop breaks right
            // after removeAt, so the shifted indices are never read.
            val slots = bitmapCache
            for (i in slots!!.indices) {
                if (slots[i].id == slot.id) {
                    slots[i].bitmap = null
                    slots.removeAt(i)
                    break
                }
            }
            slots.add(slot)
        }

        // Repeats the widget update every day, starting one second after the next midnight
        private fun scheduleDailyAlarm(context: Context) {
            // The broadcast carries every current widget id of this provider, so the alarm's
            // update reaches all of them.
            val intent: Intent = Intent(context, AlarmWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context)
                            .getAppWidgetIds(ComponentName(context, AlarmWidgetProvider::class.java)))
            val c = Calendar.getInstance()
            var year: Int = c.get(Calendar.YEAR)
            var month: Int = c.get(Calendar.MONTH)
            var day: Int = c.get(Calendar.DAY_OF_MONTH)
            val hour: Int = c.get(Calendar.HOUR_OF_DAY)
            val minute: Int = c.get(Calendar.MINUTE)
            val second: Int = c.get(Calendar.SECOND)
            // Any time after 00:00:00 moves the target to the next day; Calendar rolls the day
            // over, so 23:15 on 31 January becomes 00:00:01 on 1 February.
            if (hour * 60 * 60 + minute * 60 + second >= 1) {
                day += 1
            }
            c.set(year, month, day, 0, 0, 1)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Request code 0 and FLAG_UPDATE_CURRENT keep one PendingIntent for this intent, so
            // each reschedule refreshes its extras instead of adding another.
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            // One day in milliseconds, 86,400,000.
            val interval: Long = (3600 * 1000 * 24).toLong()
            // RTC_WAKEUP fires at wall-clock time even while the device sleeps; setting it again
            // with an equal PendingIntent replaces the earlier alarm.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    c.getTimeInMillis(), interval, alarmIntent)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super dispatches update, delete and disable broadcasts to the matching callbacks before
        // the action checks below.
        super.onReceive(context, intent)
        val action: String? = intent!!.action

        if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            // Runs for both system updates and the alarm's own broadcast, so the daily alarm is
            // re-armed after each update.
            scheduleDailyAlarm(context)
        }

        else if (action == AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
            cancelAlarm(context)
        }
        else if (action!!.startsWith("okopenthedoor")) {
            setNeedsRefresh(true)
            // The prefix is 13 characters, so the rest is the widget id; a non-numeric remainder
            // makes toInt throw.
            val appWidgetId = action.substring(13).toInt()
            val launchIntent: Intent = Intent()
            launchIntent.setClass(context, cynetra::class.java);
            // NEW_TASK is required to start an activity from a broadcast context; CLEAR_TOP with
            // SINGLE_TOP brings an existing instance forward.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("Uniqid", "ClickWidget");
            launchIntent.putExtra("appWidgetId", appWidgetId);
            // Passes on the id list and button flag that createClickIntent stored in the tap
            // intent.
            launchIntent.putExtra("appWidgetIds", intent.extras!!.getIntArray("appWidgetIds"))
            launchIntent.putExtra("bButton", intent.extras!!.getBoolean("bButton"))
            context.startActivity(launchIntent)
        }
    }

    private fun cancelAlarm(context: Context) {
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // alarmIntent is set by scheduleDailyAlarm; in a new process the armed one is looked up by
        // the same request code and intent. While it is null, nothing is cancelled.
        if (alarmIntent == null) alarmIntent = PendingIntent.getBroadcast(context, 0, Intent(context,
                AlarmWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PendingIntent.FLAG_NO_CREATE)
        if (alarmIntent != null) {
            // Cancels both the PendingIntent itself and any alarm registered with it.
            alarmIntent!!.cancel()
            assert(alarmManager != null)
            alarmManager.cancel(alarmIntent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Drops an update that arrives while another is still running.
        if (updating) { return }
        updating = true
        val now = System.currentTimeMillis()
        // Forces a full redraw at most about once a minute, for example to refresh the remaining
        // time, even when the widget set is unchanged.
        if (now - lastUpdateTime > 60000) {
            lastUpdateTime = now
            setNeedsRefresh(true)
        }
        // On refresh both lists start empty, so every current id below counts as new and keeps the
        // refresh flag set.
        if(widgetIds == null || getNeedsRefresh()) {
            widgetIds = ArrayList()
        }
        if(bitmapCache == null || getNeedsRefresh()) {
            bitmapCache = ArrayList()
        }
        val thisWidget = ComponentName(context, AlarmWidgetProvider::class.java)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        // Removed widgets are pruned first; any change to the id set forces a refresh so the cache
        // is rebuilt.
        if (removeStaleWidgetIds(allWidgetIds)) {
            setNeedsRefresh(true)
        }
        for (appWidgetId in allWidgetIds) {
            if (addWidgetId(appWidgetId)) {
                setNeedsRefresh(true)
            }
        }
        // Each WidgetData part is loaded only once per process; a failure leaves the refresh flag
        // set and skips drawing entirely.
        if (getNeedsRefresh()) {
            try {
                clearBitmapCache()
                if(!WidgetData.isSettingsLoaded()){
                    WidgetData.loadSettings(context)
                    WidgetData.applySettings()
                }
                if(!WidgetData.isDataLoaded()) {
                    WidgetData.loadData(context)
                }
                if(!WidgetData.isWidgetIdsLoaded()) {
                    WidgetData.loadWidgetIds(context, "alwaysRecentWidgetIds.xml")
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                setNeedsRefresh(true)
                updating = false
                return
            }
        }
        // Draws every current widget, not only the ids passed in, so all instances stay
        // consistent.
        for (appWidgetId in allWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, allWidgetIds)
        }
        setNeedsRefresh(false)
        updating = false
    }

    /**
     * Returns true only when the id was not known before.
     */
    private fun addWidgetId(appWidgetId: Int): Boolean {

        if(containsWidgetId(appWidgetId) == true) {
            return false
        }
        widgetIds!!.add(appWidgetId)
        return true
    }

    private fun removeStaleWidgetIds(allWidgetIds: IntArray): Boolean {
        // Stale ids are collected first and removed afterwards, so the index loop never runs over
        // a list that is shrinking.
        val staleWidgetIds = ArrayList<Int>()
        for (i in widgetIds!!.indices) {
            var found : Boolean = false
            for (j in allWidgetIds!!.indices) {
                if(allWidgetIds[j] == widgetIds!![i]) {
                    found = true
                    break
                }
            }
            if(found == false) {
                staleWidgetIds.add(widgetIds!![i])
            }
        }
        var removed : Boolean = false
        for (staleId in staleWidgetIds) {
            if(removeWidgetId(staleId) == true) {
                removed = true
            }
        }
        return removed
    }

    private fun containsWidgetId(appWidgetId: Int): Boolean {
        for (widgetId in widgetIds!!) {
            if (widgetId == appWidgetId) {
                return true
            }
        }
        return false
    }

    private fun removeWidgetId(appWidgetId: Int): Boolean {

        for (i in widgetIds!!.indices) {
            if (widgetIds!![i] == appWidgetId) {
                widgetIds!!.removeAt(i)
                return true
            }
        }
        return false
    }

    /**
     * Builds the complete RemoteViews for one widget and pushes it. With no alarm name, the three
     * text views get the empty string or a string resource of that name, and the no-alarm view
     * gets the Noalarms resource. Errors are printed and set the refresh flag.
     */
    private fun updateWidget(context: Context,
                             appWidgetManager: AppWidgetManager, appWidgetId: Int, allWidgetIds: IntArray) {
        try {
            val description: String? = WidgetData.getAlarmName(appWidgetId)
            // Colour entries 4 to 7 form the ARGB colour that every text is drawn in; entries 0 to
            // 3 are the layout background.
            val bg: Int = Color.argb(WidgetData.getSettings().getColors()[4], WidgetData.getSettings().getColors()[5],
                    WidgetData.getSettings().getColors()[6], WidgetData.getSettings().getColors()[7])
            val views: RemoteViews = RemoteViews(context.getPackageName(), R.layout.hellowidget_layout)
            // Each widget uses four cache slots, keyed from its id
            val bitmap1Offset: Int = (appWidgetId * 100)
            if (description == null) {
                views.setImageViewBitmap(R.id.widgettextTime, renderText(context, getStringByName(context, ""),
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 0 + bitmap1Offset, 0));
                views.setImageViewBitmap(R.id.widgettextName, renderText(context, getStringByName(context, ""),
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 1 + bitmap1Offset, 3));
                views.setImageViewBitmap(R.id.widgettextRemainTime, renderText(context, getStringByName(context, ""),
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 2 + bitmap1Offset, 1));
                views.setImageViewBitmap(R.id.noalarm, renderText(context, getStringByName(context, "Noalarms"),
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 3 + bitmap1Offset, 2));
            } else {
                val time = WidgetData.getAlarmTime(appWidgetId)
                views.setImageViewBitmap(R.id.widgettextTime, renderText(context, time,
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 0 + bitmap1Offset, 0));
                views.setImageViewBitmap(R.id.widgettextName, renderText(context, description,
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 1 + bitmap1Offset, 3));
                val remaintime = WidgetData.getRemainingTime(context, appWidgetId)
                var first1 = WidgetData.getSettings().getTextSize()
                assert(remaintime != null)
                // Remaining-time texts over 12 characters are drawn at 80 percent size, so 20
                // becomes 16.
                if (remaintime!!.length > 12) {
                    val second = WidgetData.getSettings().getTextSize()
                    first1 = (second.toFloat() * 0.8).toInt()
                }
                views.setImageViewBitmap(R.id.widgettextRemainTime, renderText(context, remaintime,
                        first1.toFloat(), bg, 2 + bitmap1Offset, 1));
                // The no-alarm view still gets a fresh bitmap, so it is empty while an alarm is
                // shown.
                views.setImageViewBitmap(R.id.noalarm, renderText(context, "",
                        WidgetData.getSettings().getTextSize().toFloat(), bg, 3 + bitmap1Offset, 2));
                // Short names are centred; names of 10 or more characters are left-aligned,
                // matching renderText's left placement for long alignment-3 text.
                if (description.length < 10) {
                    views.setInt(R.id.widgetlayoutName, "setGravity", Gravity.CENTER)
                } else {
                    views.setInt(R.id.widgetlayoutName, "setGravity", Gravity.CENTER_VERTICAL or Gravity.LEFT)
                }
            }
            // Resets the colour, resource and image first, so only the background type chosen
            // below is applied.
            views.setInt(R.id.widgetlayoutbg, "setBackgroundColor", Color.argb(0,0,0,0));
            views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", android.R.color.transparent);
            views.setImageViewBitmap(R.id.widgetlayoutbg, null);
            // An empty type leaves the background cleared, 1 uses the border drawable, and
            // anything else shows okbg1.png from the files directory if that file exists.
            when(WidgetData.getSettings().getBackgroundType())  {
                "" -> null

                "1" -> views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", borderDrawableId(context))
                else -> {
                    val bitmapPath: String = File(context.getFilesDir().toString(), "okbg1.png").toString()
                    val file: File = File(bitmapPath);
                    if (file.exists()) {
                        val bitmap: Bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        views.setImageViewBitmap(R.id.widgetlayoutbg, bitmap);
                    }
                }
            }
            val bguserset: IntArray? = WidgetData.getSettings().getColors()
            views.setInt(R.id.widgetlayout, "setBackgroundColor", Color.argb(bguserset!![0], bguserset!![1], bguserset!![2], bguserset!![3]));
            // Light backgrounds get the dark button
            if (bguserset!![1] + bguserset!![2] + bguserset!![3] > 192 * 3) {
                views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states );
            }
            else{
                views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states1 );
            }
            // The whole layout and the button post the same tap broadcast; only the stored view id
            // and button flag differ.
            views.setOnClickPendingIntent(R.id.widgetlayout, createClickIntent(context, R.id.widgetlayout, appWidgetId, allWidgetIds, false));
            views.setOnClickPendingIntent(R.id.mybutton, createClickIntent(context, R.id.mybutton, appWidgetId, allWidgetIds, true));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        catch(ex: Exception) {
            ex.printStackTrace()
            setNeedsRefresh(true)
        }
    }

    private fun getStringByName(context: Context, name: String): String {
        val packageName: String? = context.getPackageName()
        val resId: Int = context.getResources().getIdentifier(name, "string", packageName)
        // Unknown names resolve to id 0, so a missing resource gives an empty string instead of an
        // exception.
        return if (resId <= 0) "" else context.getResources().getString(resId)
    }

    /**
     * Drops every bitmap reference and empties the cache, so the next renderText calls rebuild
     * their slots.
     */
    private fun clearBitmapCache() {
        val cache = bitmapCache
        for (slot in cache!!) {
            slot.bitmap = null
        }
        cache.clear()
    }

    private fun createClickIntent(context: Context, id: Int, appWidgetId: Int, allWidgetIds: IntArray, isButton: Boolean): PendingIntent {
        val intentActive = Intent(context, AlarmWidgetProvider::class.java)
        // Embedding the widget id in the action keeps each widget's PendingIntents distinct, since
        // extras do not count when PendingIntents are matched.
        intentActive.setAction("okopenthedoor" + appWidgetId)
        intentActive.putExtra("viewId", id)
        intentActive.putExtra("appWidgetIds", allWidgetIds)
        intentActive.putExtra("bButton", isButton)
        // Using the view id as the request code keeps the layout and button intents of one widget
        // apart; FLAG_UPDATE_CURRENT refreshes the stored id list.
        return PendingIntent.getBroadcast(context, id, intentActive, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
