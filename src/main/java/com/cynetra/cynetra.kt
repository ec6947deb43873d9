/*
 * Builds every screen in code from a mode number, and its companion holds the state that
 * listeners, the widget and the service share: the stored alarms in cCAlarmDataList, the edit
 * copies cCurr, editRepeatSetting, editAlarmOptions and listcCurrRepeatTime, the settings, and the
 * activity in current. A change of screen or page is always a full rebuild: setMode stores
 * activeMode and onModeChanged discards the old views. Setters such as refreshToken, counter and
 * pickerResetCount also rebuild an open editor page. Store reflects over fields to write alarms
 * and settings to XML property files, and AlarmManager schedules each alarm against OnLock_Service
 * under its request code.
 */
package com.cynetra

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Properties

/**
 * The launcher activity: the alarm list and its editor pages, the ringing screen, the widget look
 * page, the calculator and the text tools, all built in code. Screens are numbered modes
 * (0 list, 1 ringing, 3 editor, 4 widget look, 5 calculator, 11 text tools and images); the
 * editor's pages are numbered settingsPage (1 main, 7 repeat, 8 options, 9 sound, 10 images).
 */
class cynetra : Activity() {

    // ---- state the listeners read and write -------------------------------------------------
    @JvmField var handler: Handler? = null
    /**
     * The activeMode the screen was last built for; onModeChanged sets it before building.
     */
    var appMode = -1
    /**
     * Has two writers: buildEditor sets the editor page shown, and showBrowser replaces that with
     * modeFont, modeRingtoneAlt or modeAll for its filter. Java sees it as getPageMode and
     * setPageMode.
     */
    @get:JvmName("getPageMode") @set:JvmName("setPageMode") var mode = 0
    /**
     * The editor page to build; it survives a turned screen through onSaveInstanceState.
     */
    var settingsPage = 1
    var index = 0
    var busy = false
    var vibrator: Vibrator? = null
    var isVibrating = false
    var isPaused = false
    var isAlarmActive = false
    var alarmPhase = 0
    var playState = 0
    var ready = false
    var lastUpdate = 0L
    /**
     * Time of the last press on a row, or 0 when no press is pending; a release opens the editor
     * only while it is non-zero.
     */
    var lastPress = 0L
    var lastScroll = 0L
    var lastMinute = -1
    var lastCounter = 0
    var currentSelection = 0
    /**
     * The view id, that is the request code, of the row pressed last.
     */
    var pendingId = -1
    var pendingIndex = -1
    var editing = false
    var editor: EditorScene? = null
    var editScroll: ScrollView? = null
    var scrollView: ScrollView? = null
    var rowHeight = 1
    /**
     * The rows buildMain made for the sorted list; a rebuild of the main screen replaces them all,
     * marks included.
     */
    var alarmList: ArrayList<AlarmItem>? = ArrayList()
    /**
     * Passes through the companion's volume to editSoundVolume and so to
     * editAlarmOptions.soundLevel: the Sound and Options pages and the saved alarm read one value.
     */
    var volume: Int
        get() = cynetra.volume
        set(v) { cynetra.volume = v }
    @set:JvmName("setWallpaperImage") var wallpaper: Bitmap? = null
    var wallpaperPreview: Bitmap? = null
    var currentImage: Bitmap? = null
    var savedImage: Bitmap? = null
    var pendingImage: Bitmap? = null
    var iconController: IconController? = null
    var editorHolder: EditorHolder? = null
    /**
     * State of the Select all mark; clearSelection resets it together with the rows' marks.
     */
    private var allSelected = false
    /** Set by the first row a copy puts on the clipboard, cleared with the marks after it. */
    private var copying = false
    /**
     * Changed only through setSelectionMode or setPendingSelected, which rebuild the screen; rows
     * read it to show their marks, and a tap on a row opens nothing while it is set.
     */
    private var selectionMode = false
    private var player: MediaPlayer? = null
    private var timerEnd = 0L

    // file browser filter modes (SearchFilter) and browser modes (FileBrowserClickListener)
    val modeAll = 100
    /**
     * These filter codes start at 100, apart from the browser modes 1 to 6 that
     * modeImportBackground to modeExportSettings return, because showBrowser takes modeRingtoneAlt
     * and those modes through one parameter.
     */
    val modeRingtone = 101
    val modeRingtoneAlt = 102
    val modeAlarm = 103
    val modeAlarmAlt = 104
    val modeFont = 105
    /**
     * The name endings SearchFilter gets: .png, .jpg and .gif for a background import, otherwise
     * one ending three times, or none.
     */
    var searchTerm = ""
    var searchTermAlt = ""
    var searchTermExtra = ""

    // dialogs and views the static accessors hand out
    private var root: LinearLayout? = null
    private var dialog: AlertDialog? = null
    private var currentDialog: AlertDialog? = null
    private var colorDialog: AlertDialog? = null
    private var optionsDialog: AlertDialog? = null
    private var historyDialog: AlertDialog? = null
    private var alarmAppsDialog: AlertDialog? = null
    private var browser: AlertDialog? = null
    private var timePickerFragment: DialogFragment? = null
    private var timePickerDialogFragment: DialogFragment? = null
    private var themeDialog: DialogFragment? = null
    private var hexInput: EditText? = null
    /**
     * The colour slot the dialog edits, 0 the widget background and 1 its text; the slot's four
     * values start at slot * 4 in the colour table.
     */
    private var selectedColorIndex = 0
    private var labelEditor: EditorScene? = null
    private var labelDisplay: IconController? = null
    private var repeatSummary: TextView? = null
    /**
     * Public because TimeSetListener moves them to a time picked in the dialog; null until the
     * editor's main page is built.
     */
    var hourPicker: NumberPicker? = null
    var minutePicker: NumberPicker? = null
    private var timeLabel: TextView? = null
    private var seekLabel: TextView? = null
    private var volumeLabel: TextView? = null
    private var vibrationLabel: TextView? = null
    /** The Sound page's bar and wheel of one level: a change through one control (or a button) moves the other. */
    private var volumeControls: Pair<SeekBar, NumberPicker>? = null
    private var vibrationControls: Pair<SeekBar, NumberPicker>? = null
    private var seekBar: SeekBar? = null
    private var etExport: EditorHolder? = null
    private var etDateFormat: EditorHolder? = null
    private var tvDateFormat: DetailTextHolder? = null
    private var detailHolder: DetailTextHolder? = null
    private var editorScene: EditorScene? = null
    private var formatEditor: EditorScene? = null
    private var slidingPanel: SlidingPanel? = null
    private var editorLayout: FrameLayout? = null
    private var imageView: ImageView? = null
    private var expressionView: IconController? = null
    private var resultView: IconController? = null
    private var headerIcon: IconController? = null
    private var soundIcon: IconController? = null
    private var flagIcon: IconController? = null
    private var optionIcon: IconController? = null
    private var extraOptionIcon: IconController? = null
    /**
     * Replaced in onCreate by the app's external files folder, or filesDir when there is none.
     */
    private var exportPath: File = File("/")
    private var exportPathView: TextView? = null
    private var exportFormat = 0
    private var browserMode = 0
    private var currentPath: File = File("/")
    private var fileNames: ArrayList<String>? = ArrayList()
    private var browserList: LinearLayout? = null
    private var browserTitle: TextView? = null
    private var imageValues: ContentValues? = null
    private var imageUri: Uri? = null
    private var frontImage: Bitmap? = null
    private var backImage: Bitmap? = null
    private var imagesLoaded = false
    private var scrollSyncOff = false
    private var scrollSyncPaused = false
    private var scrollingDown = false
    private var anchorScrollY = 0
    private var lastScrollY = 0
    private var scrollStart = 0
    private var scrollEnd = 0
    private var scrolling = false
    private var touchStartY = 0
    private var keyboardHeight = 0
    private var keyboardVisible = false
    private var sceneVisible = false
    private var relayoutPending = false
    private var pendingScroll = 0
    private var editorHeight = 0
    private var decodeState = 0
    private var dialogId = 0
    private var modified = false
    private var dataChanged = false
    private var input = ""
    private var firstNumber = 0.0
    private var secondNumber = 0.0
    private var hasSecondNumber = false
    private var operator = ""
    /**
     * Null before the first = and after C; resultText is then empty, so the display shows only the
     * input.
     */
    private var result: Double? = null
    /** The last result in the current digits, long numbers as mantissa "x10^" exponent; empty before the first. */
    private val resultText: String get() = result?.let { r -> format(r).let { if (it.length > 10 && r > 1000000000000000L) exponentFormat.format(r / Math.pow(10.0, it.length - 5.0)) + "x10^" + (it.length - 5) else it } } ?: ""
    /**
     * The calculator history; saveData writes it as calc0, calc1 and so on, and loadData appends
     * the stored rows at start.
     */
    private val listsCalcRecord = ArrayList<CalcRecord>()
    /**
     * The tone chosen last, by the system ringtone picker or by a file tapped in the music
     * browser; pickRingtoneFile clears it.
     */
    private var selectedTone: String? = null

    // ---- life cycle --------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else: companion code that needs the activity reaches it through
        // current, for instance dirty's save, Settings.save() and getEditorWidth.
        current = this
        InitRunnable(this).run()
        // Must come before the saved state is read, because it resets CalcState.selectedIndex to
        // -1 and the saved state then puts a restored history row back.
        loadData(this)
        // a turned (re-created) screen goes on with what onSaveInstanceState kept
        savedInstanceState?.let { s ->
            settingsPage = s.getInt("settingsPage", 1)
            // Becomes the labelEditor that buildMainPage reads as typed but unsaved text, so a
            // turn keeps it.
            s.getString("label")?.let { t -> labelEditor = EditorScene(this).also { it.editText.setText(t) } }
            imageUri = s.getParcelable("imageUri")  // where the camera app writes the picture
            // Read in the order onSaveInstanceState wrote: input, first, second, flag, operator,
            // result, history index; a result saved as null reads back as null.
            s.getStringArray("calc")?.let { input = it[0]; firstNumber = it[1].toDouble(); secondNumber = it[2].toDouble()
                hasSecondNumber = it[3].toBoolean(); operator = it[4]; result = it[5]?.toDouble(); CalcState.selectedIndex = it[6].toInt() }
        }
        // getExternalFilesDir returns null when shared storage is unavailable; exports then go to
        // the private filesDir.
        exportPath = getExternalFilesDir(null) ?: filesDir
        currentPath = exportPath
        // Created on the main thread, so tasks posted to it run on the UI thread; onDestroy sets
        // it to null.
        handler = Handler()
        iconController = IconController(this)  // the bar Clear background clears, until the main or tools page builds its own: a re-created editor has none yet
        if (!intent.getBooleanExtra("EXIT", false)) startService(Intent(this, OnLock_Service::class.java))  // EXIT leaves the stopped service stopped
        // a screen built anew (turned) has handled its intent already: an alarm it opened rings again only while it still rings
        if (savedInstanceState != null && !Status.current.isActive() || !handleIntent(intent)) onModeChanged()
        // Posted once per created screen, after the first build, so its first run finds the views
        // in place.
        handler!!.post(PeriodicUpdateTask(this))
    }

    /** A turned screen is built anew: it opens on the editor page shown, with the label typed there, the calculation and the camera's picture Uri. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("settingsPage", settingsPage)
        labelEditor?.let { outState.putString("label", it.editText.text.toString()) }
        outState.putParcelable("imageUri", imageUri)
        // Every value as a string, in the order onCreate reads them back; result?.toString()
        // stores null when there is no result yet.
        outState.putStringArray("calc", arrayOf(input, "$firstNumber", "$secondNumber", "$hasSecondNumber", operator, result?.toString(), "${CalcState.selectedIndex}"))
    }

    /** The screen shown is the one the companion redraws, also when a second screen over it (the launcher's, over a task an alarm started) has closed. */
    override fun onResume() {
        super.onResume()
        // Set again because another screen may have taken current while this one was hidden.
        current = this
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the newest intent; the activity would otherwise keep returning
        // the one it was started with.
        setIntent(intent)
        // An intent that is neither EXIT nor an alarm leaves the screen as it is.
        handleIntent(intent)
    }

    override fun onDestroy() {
        handler = null
        // Stops and frees the player, so a sound preview ends with the screen.
        releasePlayer()
        super.onDestroy()
    }

    /** EXIT closes the app; AlarmReceiver rings the alarm with the given request code. */
    private fun handleIntent(intent: Intent?): Boolean {
        if (intent == null) return false
        if (intent.getBooleanExtra("EXIT", false)) {
            finish()
            return true
        }
        if (intent.getStringExtra("Uniqid") == "AlarmReceiver") {
            // alarmindex carries the request code; a missing extra gives -1, which matches no
            // alarm, so startRinging returns without ringing, though the intent counts as handled.
            startRinging(intent.getIntExtra("alarmindex", -1))
            return true
        }
        return false
    }

    // ---- ringing -----------------------------------------------------------------------------
    /** Plays and vibrates as the alarm's mode says, raises the task and schedules the next ring. */
    fun startRinging(requestCode: Int) {
        // A code with no stored alarm, such as one deleted after it was scheduled, returns here
        // with nothing changed.
        val alarm = cCAlarmDataList.firstOrNull { it.requestCode == requestCode } ?: return
        if (ringing !== alarm || !Status.current.isActive()) lastTrigger = System.currentTimeMillis()  // a turned screen rings on: its time rung and automatic snooze go on
        ringing = alarm
        // Shared ringing state: Status tells a re-created screen that a ring is on, and
        // AlarmPrefs.minutes is the snooze time runSecondaryAction uses.
        Status.current.active = true
        AlarmPrefs.isEnabled = true
        AlarmPrefs.volume = alarm.soundVolume
        AlarmPrefs.minutes = alarm.repeatSetting.repeatValue
        intensity = alarm.vibrationPattern
        val alarmMode = alarm.alarmOptions.alarmMode
        // From these two tests alarmMode 0 sounds and vibrates, 1 only sounds, 2 only vibrates,
        // and other values do neither; a level of 0 also turns its part off.
        isVibrating = (alarmMode == 0 || alarmMode == 2) && intensity > 0
        releasePlayer()  // a ring always ends a sound preview
        if (alarm.soundEnabled && (alarmMode == 0 || alarmMode == 1) && alarm.soundVolume > 0) {
            val p = obtainPlayer(this)
            p?.isLooping = true
            // Levels run 0 to 10 and MediaPlayer volumes 0 to 1: level 5 plays at 0.5.
            p?.setVolume(alarm.soundVolume / 10f, alarm.soundVolume / 10f)
            p?.start()
        }
        if (isVibrating) {
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Repeat index 0 loops the whole pattern until stopAlarmTask cancels it.
            vibrator!!.vibrate(vibrationPatternOf(intensity), 0)
        }
        TaskRaiseCallback(this).raiseTaskNow()
        // A one-off alarm is switched off and saved, which also refreshes the widget; a repeating
        // one is set for its next time. nextTriggerTime looks strictly after now with seconds
        // dropped, so a ring at 07:00:00.3 schedules the next allowed time, not 07:00 again.
        if (!alarm.isRepeating()) {
            alarm.enabled = false
            saveAlarms()
        } else {
            scheduleAlarm(this, alarm)
            updateWidgets(this)  // the widget moves on to the alarm's next ring
        }
        // Mode 1 builds the ringing screen with Stop and Snooze.
        setMode(this, 1)
    }

    /** Ends the ringing: sound, vibration, the ringing state and the raise's show-over-the-lock-screen flags. */
    fun stopAlarmTask() {
        releasePlayer()
        window?.clearFlags(RAISE_FLAGS)
        isVibrating = false
        // The vibrator is fetched again, so a screen re-created during a ring, whose vibrator
        // field is still null, cancels the vibration too.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator?.cancel()
        Status.current.active = false
        AlarmPrefs.isEnabled = false
        // With ringing null the next onModeChanged releases any player, and obtainPlayer turns to
        // the edited tone.
        ringing = null
    }

    fun startTimer(seconds: Int, snooze: Boolean) {
        // End time in milliseconds; seconds * 1000L multiplies as Long.
        timerEnd = System.currentTimeMillis() + seconds * 1000L
        if (snooze) runSecondaryAction(this)
    }

    /** The ringing screen shows how long the alarm has rung, in whole minutes; the volume stays the alarm's. */
    fun handleElapsed(elapsed: Long, volume: Int) {
        player?.setVolume(volume / 10f, volume / 10f)
        // Example: 150000 ms rung rounds down to 120000, which remainingText shows as 2m.
        timeLabel?.text = remainingText(this, elapsed / 60000 * 60000)  // a time left rounds up, a time rung does not
    }

    fun applyRaiseLevel(level: Int, keepScreen: Boolean) {
        // Adds RAISE_FLAGS whatever level and keepScreen say; stopAlarmTask clears them.
        window?.addFlags(RAISE_FLAGS)
    }

    private fun releasePlayer() {
        // The field is cleared after release, so obtainPlayer builds a new player next time.
        player?.let { if (it.isPlaying) it.stop(); it.release() }
        player = null
    }

    /** The ringing alarm's own tone, or with nothing ringing the edited one; else the default alarm sound. */
    fun obtainPlayer(context: Context): MediaPlayer? {
        if (player == null) {
            // Order: the ringing alarm's soundUri, or with nothing ringing editSoundUri, an empty
            // string counting as none; then the system's default alarm tone; last the settings'
            // alarm_alert Uri.
            val uri = ringing.let { if (it == null) editSoundUri else it.soundUri }?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: Uri.parse("content://settings/system/alarm_alert")
            player = MediaPlayer()
            // A tone that cannot be opened is only logged; the unprepared player stays cached
            // until releasePlayer, so later calls return that same player.
            try {
                player!!.setDataSource(context, uri)
                player!!.prepare()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return player
    }

    fun getMediaPlayer(context: Context): MediaPlayer? = obtainPlayer(context)

    fun updateVolume(v: Int) {
        volume = v
        // refreshVolume also sets the playing preview's volume, so a change is heard at once.
        refreshVolume()
    }

    fun refreshVolume() {
        player?.setVolume(volume / 10f, volume / 10f)
        volumeLabel?.text = localize("Volume") + ": " + volume
        // Moves both Sound page controls to the level, whichever control or button changed it.
        volumeControls?.let { it.first.progress = volume; it.second.value = volume }
    }

    fun updateVibrationLevel(v: Int) {
        // Level 0 also marks vibration off in the edit copy, through applyVibrationLevel.
        applyVibrationLevel(this, v)
        vibrationLabel?.text = localize("Vibration") + ": " + v
        vibrationControls?.let { it.first.progress = v; it.second.value = v }
    }

    fun saveSettings() = settings.save(this)

    fun saveAlarms() = saveAlarmData(this)

    // ---- screens -----------------------------------------------------------------------------
    /** Rebuilds the screen of the current mode. */
    fun onModeChanged() {
        if (ringing == null) releasePlayer()  // a page left or redrawn ends its sound preview
        // SetModeNineListener sets mode 9; it becomes editor page 9 in mode 3 here, so later
        // rebuilds through updateView stay on the Sound page.
        if (activeMode == 9) { activeMode = 3; settingsPage = 9 }
        appMode = activeMode
        val r = LinearLayout(this)
        r.orientation = LinearLayout.VERTICAL
        root = r
        // A plain ScrollView for each build; page builders may put their own in its place.
        scrollView = ScrollView(this)
        // 3, 7 and 8 all build the editor, settingsPage choosing the page; an unknown mode shows
        // the main list.
        when (activeMode) {
            1 -> buildRinging(r)
            3, 7, 8 -> buildEditor(r)
            4 -> buildWidgetLook(r)
            5 -> buildCalculator(r)
            11 -> buildTools(r)
            else -> buildMain(r)
        }
        setContentView(if (activeMode == 5 || activeMode == 11) ScrollView(this).also { it.addView(r) } else r)  // the calculator and tools pages scroll on a short screen, as the others do
    }

    private fun button(parent: ViewGroup, name: String, l: View.OnClickListener?): Button {
        val b = Button(this)
        // localize falls back to the name with underscores as spaces, so a button without a string
        // resource still has a readable label.
        b.text = localize(name)
        b.setOnClickListener(l)
        parent.addView(b)
        return b
    }

    private fun text(parent: ViewGroup, s: String): TextView {
        val t = TextView(this)
        t.text = s
        parent.addView(t)
        return t
    }

    private fun row(parent: ViewGroup, scrolls: Boolean = true): LinearLayout {
        val l = LinearLayout(this)
        // a row wider than the screen scrolls sideways, so each of its controls can be reached whole; a row whose controls share the width does not
        parent.addView(if (scrolls) android.widget.HorizontalScrollView(this).also { it.isFillViewport = true; it.addView(l) } else l)
        return l
    }

    private fun buildMain(r: LinearLayout) {
        val bar = LinearLayout(this)
        val ic = IconController(this, localize("app_name"))
        iconController = ic
        r.addView(ic.container)
        r.addView(bar)
        // A fresh AlarmData has id -1, which the editor treats as new: no Delete button, and
        // updateAlarm adds it.
        button(bar, "Add", View.OnClickListener { editAlarm(AlarmData()) })
        button(bar, "Options", View.OnClickListener { showOptionsDialog() })
        button(bar, "Look", SetModeFourListener(this))
        button(bar, "Tools", SetModeElevenListener(this))
        // the buttons share the width, and drop their side padding, so each label fits on one line of a narrow screen
        for (i in 0..3) bar.getChildAt(i).let { it.layoutParams = LinearLayout.LayoutParams(0, -2, 1f); it.setPadding(0, it.paddingTop, 0, it.paddingBottom) }
        if (selectionMode) {
            val sel = row(r, false)
            headerIcon = IconController(this, localize("SelectAll"))
            // 26 and 27 are IconController's checked and unchecked marks.
            headerIcon!!.setIcon(if (allSelected) 26 else 27, -1)
            headerIcon!!.container.setOnClickListener(ToggleAllAlarmsClickListener(this))
            sel.addView(headerIcon!!.container)
            button(sel, "Copy", CopyAllListener(this))
            button(sel, "Delete", DeleteSelectedClickListener(this))
            button(sel, "Cancel", ClearSelectionClickListener(this))
            // Only the three buttons share the width; the Select all mark keeps its natural size.
            for (i in 1..3) sel.getChildAt(i).layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        }
        val sv = ScrollView(this)
        scrollView = sv
        sv.setOnTouchListener(ScrollSnapTouchListener(this))
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        sv.addView(list)
        // Zero height with weight 1 gives the list all the height the bars leave.
        r.addView(sv, LinearLayout.LayoutParams(-1, 0, 1f))
        val items = ArrayList<AlarmItem>()
        // Sorts the shared list itself, not a copy: positions in cCAlarmDataList change with every
        // rebuild of the main screen, and saveAlarmData writes this order.
        java.util.Collections.sort(cCAlarmDataList, TimeComparator.instance as Comparator<AlarmData>)
        for (a in cCAlarmDataList) {
            val item = AlarmItem(this, a)
            items.add(item)
            // The tag holds the row wrapper, so code that has only the View can reach
            // CYsLinearLayout.
            item.row.view.tag = item.row
            item.row.view.setOnTouchListener(TouchDispatchListener(item.row))
            list.addView(item.row.view)
        }
        alarmList = items
        if (items.isEmpty()) text(list, localize("Noalarms"))
        rowHeight = 90
    }

    private fun buildRinging(root: LinearLayout) {
        val a = ringing
        val r = LinearLayout(this)
        r.orientation = LinearLayout.VERTICAL
        scrollView = ScrollView(this).also { it.addView(r); root.addView(it) }
        // With an alarm ringing, its time and decoded label; a screen built with none shows the
        // empty-list text.
        text(r, if (a != null) formatTime(a.hour, a.minute) + " " + a.decodedLabel else localize("Noalarms"))
        // Empty until handleElapsed fills it with the time rung.
        timeLabel = text(r, "")
        button(r, "Stop", StartStopClickListener(this))
        button(r, "Snooze", SecondaryActionClickListener(this))
    }

    /** Opens the editor on a copy of the alarm; a new alarm has id -1. */
    fun editAlarm(a: AlarmData) {
        // The editor works on a copy: Cancel leaves the stored alarm as it was, and Save puts the
        // copy back through updateAlarm.
        cCurr = AlarmData().also { it.copyFrom(a) }
        // Dropped so buildMainPage carries no text typed for another alarm into this one.
        labelEditor = null
        // Before setMode, since the pages read the edit copies it fills from cCurr.
        loadEditState()
        settingsPage = 1
        setMode(this, 3)
    }

    private fun buildEditor(r: LinearLayout) {
        // The page number is also kept in mode for listeners that read getPageMode.
        mode = settingsPage
        val sv = ScrollView(this)
        scrollView = sv
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        sv.addView(c)
        r.addView(sv)
        when (settingsPage) {
            7 -> buildRepeatPage(c)
            8 -> buildOptionsPage(c)
            9 -> buildSoundPage(c)
            10 -> buildImagePage(c)
            else -> buildMainPage(c)
        }
        // Sub-pages get Save, Reset and Clear, each followed by a rebuild that shows what the
        // listener changed; the main page has its own Save and Cancel.
        if (settingsPage != 1) {
            val b = row(c)
            button(b, "Save", redrawAfter(SaveAlarmClickListener(this)))
            button(b, "Reset", redrawAfter(ResetClickListener(this)))
            button(b, if (settingsPage == 10) "Clear_background" else "Clear", redrawAfter(ModeClickListener(this)))
        }
    }

    private fun buildMainPage(c: LinearLayout) {
        timeLabel = text(c, formatTime(cCurr.hour, cCurr.minute))
        timeLabel!!.textSize = 32f
        // Made once per screen and kept, so getTimePickerFragment hands out the same fragment.
        if (timePickerFragment == null) timePickerFragment = TimePickerFragment()
        timeLabel!!.setOnClickListener(TimePickerClickListener(this))
        val t = row(c)
        // Wheels for 0 to 23 and 0 to 59 start at the edited time; their listeners write changes
        // back.
        hourPicker = NumberPicker(this).also { it.minValue = 0; it.maxValue = 23; it.value = cCurr.hour }
        minutePicker = NumberPicker(this).also { it.minValue = 0; it.maxValue = 59; it.value = cCurr.minute }
        hourPicker!!.setOnValueChangedListener(HourValueChangeListener(this))
        minutePicker!!.setOnValueChangedListener(MinuteValueChangeListener(this))
        t.addView(hourPicker)
        t.addView(minutePicker)
        val tb = row(c)
        button(tb, "Time", OpenTimePickerListener(this))
        button(tb, "Time_dialog", TimePickerClickListener2(this))
        val typed = labelEditor?.editText?.text?.toString()  // kept while other pages of the editor open
        // Built only after the old editor's text was read on the line above, so typed text is not
        // lost.
        labelEditor = EditorScene(this)
        labelEditor!!.editText.setText(typed ?: cCurr.decodedLabel)
        labelEditor!!.editText.hint = localize("Label")
        c.addView(labelEditor!!.editText)
        // Shows the label as stored in cCurr, while the field above may hold unsaved text.
        labelDisplay = IconController(this, cCurr.decodedLabel)
        labelDisplay!!.container.setOnClickListener(NoOpClickListener3.instance)
        c.addView(labelDisplay!!.container)
        button(c, "Save_label", SaveLabelClickListener(this))
        repeatSummary = text(c, repeatSummaryOf(cCurr.repeatSetting))
        val pages = row(c)
        for ((name, page) in listOf("Repeat" to 7, "Options" to 8, "Images" to 10)) {
            // Switches the page and rebuilds directly, leaving activeMode at 3.
            button(pages, name, View.OnClickListener { settingsPage = page; onModeChanged() })
        }
        button(pages, "Sound", SetModeNineListener(this))
        val b = row(c)
        button(b, "Save", SaveRecordClickListener(this))
        button(b, "Cancel", CancelClickListener(this))
        // Only an alarm already stored can be deleted; a new one has id -1.
        if (cCurr.id != -1) button(b, "Delete", DeleteAlarmClickListener(this))
    }

    private fun buildRepeatPage(c: LinearLayout) {
        // The type's name comes from key RepeatType plus the number, as getRepeatTypeText builds
        // it.
        text(c, localize("Repeat") + ": " + getRepeatTypeText(editRepeatSetting))
        val types = row(c)
        // Position i in this list sets repeat type i, matching the button RepeatType i below.
        val typeListeners = listOf(SetRepeatType0ClickListener(this), SetRepeatType1ClickListener(this),
            SetRepeatType2ClickListener(this), SetRepeatType3ClickListener(this), SetRepeatType4ClickListener(this))
        for (i in 0..4) button(types, "RepeatType$i", typeListeners[i])
        val rules = row(c)
        button(rules, "Weekdays", RepeatDaysListener(this))
        button(rules, "Weeks", RepeatWeekListener(this))
        button(rules, "Months", MonthSelectClickListener(this))
        button(rules, "Days", DayRepeatClickListener(this))
        val hm = row(c)
        button(hm, "Hours", HoursPickerClickListener(this))
        button(hm, "Minutes", MinutesPickerClickListener(this))
        val times = row(c)
        button(times, "Add_time", redrawAfter(AddEntryClickListener.INSTANCE))
        button(times, "Apply_time", ApplyTimeListener(this))
        button(times, "Defaults", ResetDefaultsListener(this))
        button(times, "Times", ModeSevenClickListener(this))
        text(c, getRepeatDaysText(editRepeatSetting) + " " + getRepeatHoursText(editRepeatSetting) + " " +
            getRepeatMinutesText(editRepeatSetting))
        // One row per time of the repeat rule, a missing minute counting as 0; a tap asks whether
        // to delete it.
        for (i in editRepeatSetting.hours.indices) text(c, formatTime(editRepeatSetting.hours[i], editRepeatSetting.minutes.getOrElse(i) { 0 })).setOnClickListener {
            // Set before the dialog opens, so RemoveAlarmClickListener knows which time to remove.
            selectedTimeIndex = i
            // Both buttons end in the dismiss listener, which rebuilds the page either way.
            AlertDialog.Builder(this, getDialogTheme()).setTitle((it as TextView).text).setNegativeButton(localize("cancel"), null)
                .setPositiveButton(localize("Delete"), RemoveAlarmClickListener.INSTANCE).setOnDismissListener { onModeChanged() }.show()
        }
        repeatSummary = text(c, repeatSummaryOf(editRepeatSetting))
    }

    private fun buildOptionsPage(c: LinearLayout) {
        button(c, "Alarm_system", AlarmSystemDialogListener(this))
        text(c, localize("Snooze") + ": " + editRepeatSetting.repeatValue)
        button(c, "Snooze", ToggleRepeatClickListener(this))
        val sb = SeekBar(this)
        // Snooze minutes from 0 to 60; startRinging takes repeatValue as the snooze time, and
        // runSecondaryAction never waits less than a minute.
        sb.max = 60
        sb.progress = editRepeatSetting.repeatValue
        sb.setOnSeekBarChangeListener(ProgressSeekListener(this))
        c.addView(sb)
        seekLabel = text(c, localize("Repeat_hours") + ": " + seekBarValue)
        button(c, "Repeat_hours", ToggleRepeatHoursListener(this))
        // 0 to 24 for Repeat hours; applySeekBarValue sets bar and label from seekBarValue.
        seekBar = SeekBar(this).also { it.max = 24; it.progress = seekBarValue }
        seekBar!!.setOnSeekBarChangeListener(ColorSeekBarChangeListener(this))
        c.addView(seekBar)
        button(c, "Text_tools", SetDefaultClickListener(this))
        button(c, "Reset_options", redrawAfter(ResetListener(this)))
        val levels = row(c)
        volumeLabel = text(levels, localize("Volume") + ": " + volume)
        levels.addView(NumberPicker(this).also { it.minValue = 0; it.maxValue = 10; it.value = volume; it.setOnValueChangedListener(NumberPickerChangeListener(this)) })
        vibrationLabel = text(levels, localize("Vibration") + ": " + vibrationLevel)
        levels.addView(NumberPicker(this).also { it.minValue = 0; it.maxValue = 10; it.value = vibrationLevel; it.setOnValueChangedListener(PickerVibrationFeedbackListener(this)) })
        // Sound and Option belong to the edited alarm's options; Flag, Extra option and Display
        // option are app-wide settings.
        val o = settings
        soundIcon = toggle(c, "Sound", editAlarmOptions.isSoundEnabled, SoundToggleListener(this))
        flagIcon = toggle(c, "Flag", o.isFlagEnabled, ToggleFlagListener(this))
        extraOptionIcon = toggle(c, "Extra_option", o.isExtraOptionEnabled, ToggleGListener(this))
        optionIcon = toggle(c, "Option", editAlarmOptions.isOptionEnabled, ToggleOptionListener(this))
        toggle(c, "Display_option", o.isDisplayOptionEnabled, ToggleDisplayListener(this))
    }

    /** The listener, then a redraw of the page, which shows its result. */
    private fun redrawAfter(l: View.OnClickListener) = View.OnClickListener { l.onClick(it); onModeChanged() }

    private fun toggle(parent: ViewGroup, name: String, on: Boolean, l: View.OnClickListener): IconController {
        val ic = IconController(this, localize(name))
        // 9 shows ON and 10 OFF.
        ic.setState(if (on) 9 else 10, 0)
        ic.container.setOnClickListener(l)
        parent.addView(ic.container)
        return ic
    }

    private fun buildSoundPage(c: LinearLayout) {
        button(c, "Kind_of_Ringtone", RingtoneDialogListener(this))
        volumeLabel = text(c, localize("Volume") + ": " + volume)
        // The controls are kept so refreshVolume and updateVibrationLevel can move both when
        // either control or the button changes the level.
        volumeControls = levelControls(c, "Volume", volume, VolumeButtonListener(this), SeekBarSoundListener(this), NumberPickerSoundListener(this))
        vibrationLabel = text(c, localize("Vibration") + ": " + vibrationLevel)
        vibrationControls = levelControls(c, "Vibration", vibrationLevel, VibrateOnClickListener(this), SeekBarVibrationListener(this), PickerVibrationListener(this))
        button(c, "Stop_vibration", VibrateClickListener(this))
    }

    /** A level's button, then its bar and wheel from 0 to 10. */
    private fun levelControls(c: LinearLayout, name: String, level: Int, b: View.OnClickListener, bar: SeekBar.OnSeekBarChangeListener,
                              wheel: NumberPicker.OnValueChangeListener): Pair<SeekBar, NumberPicker> {
        button(c, name, b)
        // Bar and wheel both run 0 to 10 and start at the same level.
        val s = SeekBar(this).also { it.max = 10; it.progress = level; it.setOnSeekBarChangeListener(bar) }
        c.addView(s)
        val p = NumberPicker(this).also { it.minValue = 0; it.maxValue = 10; it.value = level; it.setOnValueChangedListener(wheel) }
        c.addView(p)
        return s to p
    }

    private fun buildImagePage(c: LinearLayout) {
        imageView = ImageView(this)
        // Read from image.png only while no image is held, so a camera picture not yet saved
        // survives a rebuild; decodeStream gives null for a file it cannot read.
        if (currentImage == null) currentImage = File(filesDir, "image.png").takeIf { it.exists() }?.inputStream()?.use { BitmapFactory.decodeStream(it) }
        imageView!!.setImageBitmap(currentImage)
        // Full width, 400 pixels high.
        c.addView(imageView, LinearLayout.LayoutParams(-1, 400))
        button(c, "Camera", CameraCaptureClickListener(this))
        button(c, "Save_image", PermissionCheckClickListener(this))
        button(c, "Clear_images", ClearImagesClickListener(this))
    }

    private fun buildWidgetLook(r: LinearLayout) {
        val colors = row(r)
        // Slot 0 is the widget background, slot 1 its text.
        button(colors, "Background_color", View.OnClickListener { showColorDialog(0) })
        button(colors, "Text_color", View.OnClickListener { showColorDialog(1) })
        val fonts = row(r)
        button(fonts, "Default", DefaultFontListener(this))
        button(fonts, "default_bold", BoldFontListener(this))
        button(fonts, "serif", SerifFontListener(this))
        button(fonts, "BebasNeue", BebasNeueFontListener(this))
        // showBrowser gets the font import mode and filters with modeFont.
        button(fonts, "Import_font", View.OnClickListener { showBrowser(modeImportFont(this)) })
        val bg = row(r)
        // Background name 1 is the border and an empty name none; applyBackground saves and
        // redraws the widgets.
        button(bg, "Border", View.OnClickListener { settings.setBackgroundName("1"); applyBackground(this) })
        button(bg, "Import_image", View.OnClickListener { showBrowser(modeImportBackground(this)) })
        button(bg, "None", View.OnClickListener { settings.setBackgroundName(""); applyBackground(this) })
        tvDateFormat = DetailTextHolder(this)
        tvDateFormat!!.textView.text = settings.dateFormat
        r.addView(tvDateFormat!!.textView)
        button(r, "Date_format", View.OnClickListener { showDateFormatDialog() })
        button(r, "Theme", ThemeDialogClickListener(this))
        button(r, "Back", ModeToggleClickListener(this))
    }

    private fun buildTools(r: LinearLayout) {
        val bar = IconController(this)
        // The tools bar becomes iconController in place of the main screen's title.
        iconController = bar
        val panel = bar.container
        // resetPanel sets the panel's translationY back to 0.
        slidingPanel = SlidingPanel(panel)
        val top = row(r, false)
        // The bar scrolls sideways in the width Show bar leaves.
        top.addView(android.widget.HorizontalScrollView(this).also { it.addView(panel) }, LinearLayout.LayoutParams(0, -2, 1f))
        button(top, "Show_bar", ResetClickListener3(this))  // beside the bar, so it stays in reach while the bar is slid away
        button(panel, "Decode", DecodeTextClickListener(this))
        button(panel, "Reset", ResetStateClickListener(this))
        button(panel, "Share", ShareClickListener(this))
        button(panel, "Edit", View.OnClickListener { showEditDialog() })
        button(panel, "Refresh", RefreshClickListener(this))
        button(panel, "Back", CancelClickListener(this))
        // Set just before Look, so getDialogId hands out 4, which onCreateDialog turns into the
        // widget look page.
        dialogId = 4
        button(panel, "Look", ShowDialogListener(this))
        detailHolder = DetailTextHolder(this)
        r.addView(detailHolder!!.textView)
        val sv = ScrollView(this)
        scrollView = sv
        // editScroll and scrollView are the same ScrollView, and it is not added to this page:
        // showEditDialog moves it into the Edit dialog.
        editScroll = sv
        val frame = FrameLayout(this)
        editorLayout = frame
        editorScene = EditorScene(this)
        editor = editorScene
        // Wraps the editor's own EditText, so getEtContents and getEditorHolder reach the text
        // being edited.
        editorHolder = EditorHolder(this, editorScene!!.editText)
        // Starts from encodedText, which commit writes back and saveData stores.
        editorScene!!.editText.setText(encodedText)
        editorScene!!.editText.addTextChangedListener(AutoResizeTextWatcher(this))
        frame.addView(editorScene!!.editText)
        editorScene!!.editText.run { measure(0, 0); layout(0, 0, getEditorWidth(), measuredHeight) }  // laid out before the Edit dialog shows it, so Decode's resize finds its layout
        sv.addView(frame)
        // The image controls follow on the same page; scrollView stays the editor's.
        buildImagePage(r)
    }

    /** The text editor in a dialog: OK commits the edit and closes, Apply commits, Cancel closes without. */
    private fun showEditDialog() {
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        val b = row(c)
        button(b, "OK", CloseAndDismissClickListener(this))
        button(b, "Apply", ActionClickListener(this))
        button(b, "Save", OwnerActionClickListener(this))
        button(b, "Cancel", DismissDialogClickListener(this))
        button(b, "Close", CancelDialogClickListener2(this))
        button(b, "Dismiss", DismissDialogListener2(this))
        (scrollView!!.parent as? ViewGroup)?.removeView(scrollView)
        // Zero height with weight 1 lets the editor fill the dialog below the buttons.
        c.addView(scrollView, LinearLayout.LayoutParams(-1, 0, 1f))
        scrollView!!.viewTreeObserver.addOnScrollChangedListener(ScrollSyncListener(this))  // each dialog's window gets its own
        editorLayout!!.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
        // Kept as both dialog and currentDialog, so getDialog and getCurrentDialog return it and
        // handleOwnerAction dismisses it.
        dialog = AlertDialog.Builder(this, getDialogTheme()).setView(c).show()
        currentDialog = dialog
    }

    private fun buildCalculator(r: LinearLayout) {
        expressionView = IconController(this)
        resultView = IconController(this)
        r.addView(expressionView!!.container)
        r.addView(resultView!!.container)
        resultView!!.textView.textSize = 28f
        // Rows of label and listener; 7 calls pressKey directly, the other keys go through their
        // listener classes.
        val keys = listOf(
            listOf("7" to View.OnClickListener { pressKey("7") }, "8" to Key8ClickListener(this), "9" to Key9ClickListener(this), "\u00f7" to DivideListener(this)),
            listOf("4" to Key4ClickListener(this), "5" to Key5ClickListener(this), "6" to Key6ClickListener(this), "x" to KeyXClickListener(this)),
            listOf("1" to DigitOneListener(this), "2" to DigitTwoListener(this), "3" to DigitThreeListener(this), "-" to KeyMinusClickListener(this)),
            listOf("0" to DigitZeroListener(this), "." to DotKeyListener(this), "=" to EqualsKeyListener(this), "+" to PlusKeyListener(this)),
            listOf("\u03c0" to PiKeyListener(this), "\u232b" to BackspaceKeyListener(this), "C" to ClearListener(this), "%" to PercentListener(this)),
            listOf("x\u00b2" to PowerOfTwoListener(this), "1/x" to ReciprocalListener(this), "+/-" to SignToggleListener(this), "\u221a" to SquareRootListener(this)))
        for (line in keys) {
            val l = row(r, false)  // the keys shrink to fit instead of scrolling
            for ((label, listener) in line) {
                val b = Button(this)
                b.text = label
                b.setOnClickListener(listener)
                l.addView(b)
            }
        }
        val more = row(r)
        button(more, "History", View.OnClickListener { showHistory() })
        button(more, "Clear", ClearInputListener(this))
        button(more, "CE", ClearTextClickListener(this))
        button(more, "OK", ConfirmClickListener(this))
        button(more, "Back", ResetClickListener2(this))
        // Set just before Tools, so getDialogId hands out 11, which onCreateDialog turns into the
        // text tools.
        dialogId = 11
        button(more, "Tools", DialogCreateClickListener(this))
        // Digits after the point, 1 to 15, as numberFormat uses them.
        val digits = NumberPicker(this).also { it.minValue = 1; it.maxValue = 15; it.value = settings.digits }
        digits.setOnValueChangedListener(DigitsPickerListener(this))
        r.addView(digits)
        // Shows the state restored from a turned screen or left from before.
        refreshCalc()
    }

    /**
     * Valid only after buildCalculator; before it the views are null and these throw.
     */
    fun getExpressionView(): IconController = expressionView!!
    fun getResultView(): IconController = resultView!!

    // ---- main list ---------------------------------------------------------------------------
    fun refreshList() {
        alarmList?.forEach { it.update() }
    }

    fun refreshAlarm(alarm: AlarmData, all: Boolean) {
        // Matches by identity, so only the stored object from cCAlarmDataList finds its row, never
        // an edit copy.
        alarmList?.firstOrNull { it.alarm === alarm }?.update()
    }

    /** A long press starts selection mode; in it the rows are kept, with the marks already made. */
    fun setPendingSelected(b: Boolean) {
        // The same value again does nothing and rebuilds nothing.
        if (selectionMode == b) return
        selectionMode = b
        onModeChanged()
    }

    fun isAllSelected() = allSelected
    fun setAllSelected(b: Boolean) { allSelected = b }

    fun reset() {
        playState = 0
    }

    fun refreshDisplay() {
        val r = resultView ?: return
        // Typed input wins; with none the last result shows, or nothing before the first =.
        r.textView.text = input.ifEmpty { resultText } + " "
    }

    fun clearPending() {
        pendingIndex = -1
    }

    fun updateDisplay() = onModeChanged()

    fun localize(name: String): String = getLocalizedString(this, name)

    // ---- options and other dialogs ------------------------------------------------------------
    private fun showOptionsDialog() {
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        button(c, "Selection", DismissAndSetListener(this))
        button(c, "Calculator", DismissSetModeListener(this))
        // Set before Widget, so getDialogId gives 4 and the widget look page opens.
        dialogId = 4
        button(c, "Widget", DismissShowDialogListener(this))
        button(c, "Text_tools", DismissShowNextListener(this))
        // The options dialog closes first, then the chosen action runs.
        button(c, "Another_alarm_app", View.OnClickListener { optionsDialog?.dismiss(); AlarmChoiceDialogClickListener(this).onClick(it) })
        button(c, "Export", View.OnClickListener { optionsDialog?.dismiss(); showExportDialog(0) })
        button(c, "Export_settings", View.OnClickListener { optionsDialog?.dismiss(); showExportDialog(1) })
        button(c, "ImportConfig", View.OnClickListener { optionsDialog?.dismiss(); showBrowser(modeImportConfig(this)) })
        button(c, "ImportSettings", View.OnClickListener { optionsDialog?.dismiss(); showBrowser(modeImportSettings(this)) })
        button(c, "Save_and_minimize", View.OnClickListener { optionsDialog?.dismiss(); SaveAndMinimizeClickListener(this).onClick(it) })
        // isend: the service closes the app and stops, and its ongoing notification goes with it
        button(c, "Exit", View.OnClickListener { optionsDialog?.dismiss(); startService(Intent(this, OnLock_Service::class.java).putExtra("isend", true)) })
        optionsDialog = AlertDialog.Builder(this, getDialogTheme()).setView(ScrollView(this).also { it.addView(c) })
            .setOnCancelListener(EmptyCancelListener.instance).show()
    }

    /** Dialog ids: 4 the widget look page, 11 the text tools; others open nothing. */
    public override fun onCreateDialog(id: Int): Dialog? {
        if (id == 4 || id == 11) setMode(this, id)
        return null
    }

    private fun showHistory() {
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        for ((i, rec) in listsCalcRecord.withIndex()) {
            // A row reads first, operator, second (left out when there is none), =, result.
            val t = text(c, numberFormat.format(rec.firstNumber) + rec.operator +
                (if (rec.hasSecondNumber) numberFormat.format(rec.secondNumber) else "") + " = " + rec.result)
            // The row's index in listsCalcRecord is its view id, which HistoryItemClickListener
            // reads.
            t.id = i
            t.setOnClickListener(HistoryItemClickListener(this))
        }
        historyDialog = AlertDialog.Builder(this, getDialogTheme()).setTitle(localize("History")).setView(ScrollView(this).also { it.addView(c) })  // each OK adds a row
            .setNegativeButton(localize("cancel"), DismissCounterClickListener.instance).show()
    }

    private fun showColorDialog(slot: Int) {
        selectedColorIndex = slot
        val v = layoutInflater.inflate(R.layout.widgetcolor_dialog, null) as LinearLayout
        // Bars in alpha, red, green, blue order, matching pickers and pickerListeners by position.
        val ids = intArrayOf(R.id.widgetcolor_seekbar_a, R.id.widgetcolor_seekbar_r, R.id.widgetcolor_seekbar_g, R.id.widgetcolor_seekbar_b)
        val pickers = intArrayOf(R.id.widgetcolor_seekbar_value_a, R.id.widgetcolor_seekbar_value_r, R.id.widgetcolor_seekbar_value_g, R.id.widgetcolor_seekbar_value_b)
        val pickerListeners = listOf(AlphaPickerListener(this), RedSeekBarListener(this), GreenSeekBarListener(this), BlueSeekBarListener(this))
        for (i in 0..3) {
            val sb = v.findViewById<SeekBar>(ids[i])
            // Slot 1's red bar, for instance, reads colour table index 1 * 4 + 1 = 5.
            sb.progress = settings.getColors()[slot * 4 + i]
            sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Each bar drags its number wheel along and redraws the preview.
                override fun onProgressChanged(s: SeekBar, p: Int, u: Boolean) { v.findViewById<NumberPicker>(pickers[i]).value = p; refreshColorPreview(this@cynetra) }
                override fun onStartTrackingTouch(s: SeekBar) {}
                override fun onStopTrackingTouch(s: SeekBar) {}
            })
            val np = v.findViewById<NumberPicker>(pickers[i])
            np.minValue = 0
            // The wheels run 0 to 255 and start at their bar's value.
            np.maxValue = 255
            np.value = sb.progress
            np.setOnValueChangedListener(pickerListeners[i])
        }
        hexInput = EditText(this)
        hexInput!!.hint = "#RRGGBB"
        hexInput!!.addTextChangedListener(HexColorTextWatcher(this))
        v.addView(hexInput)
        val presets = row(v)
        for ((name, l) in listOf("Amber" to ColorPresetAmberListener(this), "Black" to ColorPresetBlackListener(this),
                "Chartreuse" to ColorPresetChartreuseListener(this), "Olive" to ColorPresetOliveListener(this),
                "SteelBlue" to ColorPresetSteelBlueListener(this), "White" to ColorPresetWhiteListener(this))) {
            button(presets, name, l)
        }
        button(v, "Reset", ResetColorClickListener(this))
        // Created without showing, so the show listener is attached before show.
        colorDialog = AlertDialog.Builder(this, getDialogTheme()).setView(ScrollView(this).also { it.addView(v) })
            .setPositiveButton(localize("ok"), SaveColorClickListener(this))
            .setNegativeButton(localize("cancel"), NoOpDialogClickListener2.instance).create()
        colorDialog!!.setOnShowListener(ButtonTextSizeShowListener(this))
        colorDialog!!.show()
        // After show, because refreshColorPreview looks the bars and preview up in the shown
        // dialog.
        refreshColorPreview(this)
    }

    private fun showDateFormatDialog() {
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        etDateFormat = EditorHolder(this)
        etDateFormat!!.et.setText(settings.dateFormat)
        // From here the date format field is the editorHolder that getEditorHolder hands out.
        editorHolder = etDateFormat
        formatEditor = EditorScene(this)
        // Hidden; text put into it is copied into the visible field by the watcher below.
        formatEditor!!.editText.visibility = View.GONE
        formatEditor!!.editText.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable) { etDateFormat!!.et.setText(s) }
            override fun beforeTextChanged(s: CharSequence, a: Int, b: Int, d: Int) {}
            override fun onTextChanged(s: CharSequence, a: Int, b: Int, d: Int) {}
        })
        c.addView(etDateFormat!!.et)
        c.addView(formatEditor!!.editText)
        val p1 = row(c)
        val p2 = row(c)
        for ((l, b) in listOf("dd-MM-yyyy" to DayFirstDashFormatClickListener(this), "dd/MM/yyyy" to DayFirstSlashFormatClickListener(this),
                "MM-dd-yyyy" to MonthFirstDashFormatClickListener(this))) { val x = button(p1, l, b); x.text = l }
        for ((l, b) in listOf("MM/dd/yyyy" to MonthFirstSlashFormatClickListener(this), "yyyy-MM-dd" to YearFirstDashFormatClickListener(this),
                "yyyy/MM/dd" to YearFirstSlashFormatClickListener(this))) { val x = button(p2, l, b); x.text = l }
        val p3 = row(c)
        button(p3, "Locale", DateFormatClickListener(this))
        button(p3, "Hint", DateFormatHintListener(this))
        button(p3, "Save", ExportSaveListener(this))
        button(p3, "Cancel", CloseDialogListener(this))
        dialog = AlertDialog.Builder(this, getDialogTheme()).setView(c).show()
    }

    /** format 0 writes the alarms (config extension), 1 the settings (settings extension). */
    fun showExportDialog(format: Int) {
        // Read back through getExportFormat when Save runs.
        exportFormat = format
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        // setCurrentPath updates this text when the export browser changes folder.
        exportPathView = text(c, exportPath.path)
        etExport = EditorHolder(this)
        c.addView(etExport!!.et)
        button(c, "Folder", View.OnClickListener { showBrowser(if (format == 0) modeExportConfig(this) else modeExportSettings(this)) })
        button(c, "Save", ExportClickListener(this))
        button(c, "Cancel", DismissDialogListener(this))
        dialog = AlertDialog.Builder(this, getDialogTheme()).setTitle(localize(if (format == 0) "ExportConfig" else "Export_settings")).setView(c).show()
    }

    fun exportBackup() {
        // The typed name gets .xml, the settings extension: backup becomes backup.xml.
        val name = etExport!!.et.text.toString() + "." + getBackupExtension(this)
        // Saved first so the copy holds the current settings; copyFile overwrites a file of the
        // same name.
        settings.save(this)
        copyFile(this, File(filesDir, SETTINGS_FILE), File(exportPath, name))
        showToast(this, localize("Exportsuccessful"))
    }

    /** The file browser for a mode: a title and one row per entry of the folder. */
    fun showBrowser(mode: Int) {
        browserMode = mode
        // The filter mode: fonts for the font import, music for the ringtone browser, all files
        // otherwise.
        this.mode = when (mode) {
            modeImportFont(this) -> modeFont
            modeRingtoneAlt -> modeRingtoneAlt
            else -> modeAll
        }
        searchTerm = when (mode) {
            modeImportBackground(this) -> ".png"
            // Config files end in .cfg and settings files in .xml, for imports and exports alike.
            modeImportConfig(this), modeExportConfig(this) -> "." + getExportExtension(this)
            modeImportSettings(this), modeExportSettings(this) -> "." + getBackupExtension(this)
            else -> ""
        }
        searchTermAlt = if (mode == modeImportBackground(this)) ".jpg" else searchTerm
        searchTermExtra = if (mode == modeImportBackground(this)) ".gif" else searchTerm
        // an export's browser opens in the folder its dialog shows and writes to
        if (!currentPath.isDirectory || mode == modeExportConfig(this) || mode == modeExportSettings(this)) currentPath = exportPath
        val c = LinearLayout(this)
        c.orientation = LinearLayout.VERTICAL
        browserTitle = text(c, browserTitleText(this, mode))
        browserList = LinearLayout(this).also { it.orientation = LinearLayout.VERTICAL }
        c.addView(browserList)
        loadFileNames(this)
        // Names first, then one row per name.
        refreshFileList(this)
        // the music file saved is the edited tone, with its kind and name, as the ringtone picker's tone is: the page's Save stores it and Reset restores
        if (mode == modeRingtoneAlt) button(c, "Save", View.OnClickListener { v -> selectedTone?.let { editSoundUri = it; editAlarmOptions.ringtoneKind = 1; editAlarmOptions.ringtoneName = Uri.parse(it).lastPathSegment }; SaveItemListener(this).onClick(v) })
        browser = AlertDialog.Builder(this, getDialogTheme()).setView(ScrollView(this).also { it.addView(c) })
            .setNegativeButton(localize("cancel"), IgnoreDialogClickListener.instance).show()
        // For the music browser getDialog then returns the browser.
        if (mode == modeRingtoneAlt) dialog = browser
    }

    /**
     * Both filters match endings case-insensitively, and folders always pass so the browser can go
     * into them.
     */
    fun filterRingtone(name: String, f: File): Boolean = f.isDirectory || name.lowercase().let { it.endsWith(".ogg") || it.endsWith(".mp3") || it.endsWith(".wav") }
    fun filterMusic(name: String, f: File): Boolean = f.isDirectory || name.lowercase().let { it.endsWith(".mp3") || it.endsWith(".m4a") || it.endsWith(".ogg") }

    // ---- calculator ------------------------------------------------------------------------------
    // with the point the "." key types and the keys read back, whatever the device's decimal mark
    val numberFormat: DecimalFormat get() = DecimalFormat("#." + "#".repeat(settings.digits), java.text.DecimalFormatSymbols(java.util.Locale.US))
    /**
     * Up to three decimals for the mantissa shown before x10^.
     */
    val exponentFormat: DecimalFormat get() = DecimalFormat("0.###", java.text.DecimalFormatSymbols(java.util.Locale.US))

    fun onKeyInput(key: String) = pressKey(key)
    fun appendInput(key: String) = pressKey(key)

    /** One handler for every calculator key: digits, point, pi, operators, functions and =. */
    fun pressKey(key: String) {
        // C also clears the calculation held in CalcState and the restored history row, so a later
        // OK adds nothing.
        when (key) {
            "C" -> { input = ""; firstNumber = 0.0; secondNumber = 0.0; hasSecondNumber = false; operator = ""; result = null; CalcState.hasSecondNumber = false; CalcState.selectedIndex = -1 }
            "\u232b" -> input = input.dropLast(1)
            "\u03c0" -> input = Math.PI.toString()
            "." -> if (!input.contains(".")) input = input.ifEmpty { "0" } + "."
            "+", "-", "x", "\u00f7" -> {
                // A minus on an empty calculator starts a negative number: - then 5 types -5.
                if (key == "-" && input.isEmpty() && operator.isEmpty() && resultText.isEmpty()) { input = "-"; refreshCalc(); return }
                // a pending operation is worked out first: 2 + 3 x continues with 5; with no number typed since, the key only replaces the operator
                firstNumber = if (operator.isNotEmpty() && input.toDoubleOrNull() != null) compute(firstNumber, operator, input.toDouble()) else if (operator.isEmpty() || hasSecondNumber) currentValue() else firstNumber
                // The input empties to collect the next number, and hasSecondNumber false marks
                // that no = has run for this operator.
                operator = key
                input = ""
                hasSecondNumber = false
            }
            "=" -> {
                // = without an operator does nothing, and = clears the operator, so pressing it
                // again changes nothing.
                if (operator.isNotEmpty()) {
                    // The typed number, else a restored row's second number, else the first number
                    // again: 4 + = gives 8.
                    secondNumber = input.toDoubleOrNull() ?: if (hasSecondNumber) secondNumber else firstNumber
                    hasSecondNumber = true
                    val r = compute(firstNumber, operator, secondNumber)
                    result = r
                    // the calculation shown, as a restored history row is: OK stores it
                    CalcState.firstNumber = firstNumber
                    CalcState.secondNumber = secondNumber
                    CalcState.hasSecondNumber = true
                    CalcState.operator = operator
                    // The result becomes the first number, so the next operator continues from it:
                    // 2 + 3 = x 4 = gives 20.
                    firstNumber = r
                    operator = ""
                    input = ""
                }
            }
            "%", "x\u00b2", "1/x", "+/-", "\u221a" -> {
                val v = currentValue()
                // Examples: % of 50 gives one half, 1/x of 0 Infinity, the square root of -4 NaN;
                // format shows the last two by name.
                val r = when (key) {
                    "%" -> v / 100
                    "x\u00b2" -> v * v
                    "1/x" -> 1 / v
                    "+/-" -> -v
                    else -> Math.sqrt(v)
                }
                // The result becomes typed input, so the next operator or = uses it.
                input = format(r)
            }
            else -> input += key
        }
        refreshCalc()
    }

    /**
     * Order: typed input, the shown result, the exact result, then the first number.
     */
    private fun currentValue(): Double = input.toDoubleOrNull() ?: resultText.toDoubleOrNull() ?: result ?: firstNumber  // a long result shows as "x10^": its value

    /**
     * Formats the double's shortest decimal text, so 1.1 + 2.2 with ten digits shows 3.3; NaN and
     * infinities skip BigDecimal, which cannot hold them.
     */
    fun format(v: Double): String = if (v.isNaN() || v.isInfinite()) v.toString() else numberFormat.format(java.math.BigDecimal(v.toString()))

    private fun refreshCalc() {
        // a restored history row keeps its second number on a redraw, until a number is typed in its place
        expressionView?.textView?.text = (if (operator.isNotEmpty()) format(firstNumber) + operator + (if (hasSecondNumber && input.isEmpty()) format(secondNumber) else "") else "") + input
        // The lower line follows: input, or the last result.
        refreshDisplay()
    }

    fun commit() {
        // Does nothing before the text tools are built.
        val e = editorScene ?: return
        encodedText = e.editText.text.toString()
        saveData(this)  // stored at once, so a reload (Refresh) or restart reads the committed text
    }

    companion object {
        /**
         * Both files live in filesDir: settings.xml the app settings, tooldata.xml the tools' text
         * and the history.
         */
        const val SETTINGS_FILE = "settings.xml"
        const val DATA_FILE = "tooldata.xml"

        @JvmField var appState = AppState()
        @JvmField var alarmHelper = AlarmHelper()
        val helper: AlarmHelper get() = alarmHelper
        /**
         * The screen created or resumed last, null before the first; companion helpers that need
         * an activity go through it and do nothing without one.
         */
        var current: cynetra? = null
        var settings = Settings()
        fun settings(): Settings = settings

        /**
         * The stored alarms; the rows, the widget, the scheduler and alarmdata.xml all use these
         * same objects.
         */
        @JvmStatic var cCAlarmDataList = ArrayList<AlarmData>()
        /**
         * Alarms read from alarmdata_import.xml, kept apart from the stored ones.
         */
        var cCAlarmDataListImport = ArrayList<AlarmData>()
        /**
         * The edit copy of the alarm in the editor; addAlarm and updateAlarm copy it into the
         * stored list.
         */
        @JvmStatic var cCurr = AlarmData()
        var ringSettings = AlarmData()
        var editRepeatSetting = RepeatTime()
        /**
         * A Settings object used as the edited alarm's options: mode, levels, ringtone kind and
         * name.
         */
        var editAlarmOptions = Settings()
        /**
         * The edited alarm's repeat entries; loadEditState fills it with copies and always leaves
         * at least one.
         */
        @JvmStatic var listcCurrRepeatTime = ArrayList<CalcEntry>()
        @JvmStatic val entries: ArrayList<CalcEntry> get() = listcCurrRepeatTime
        val repeatState: RepeatTime get() = editRepeatSetting
        var repeatTimeIndex = 0
        /**
         * The repeat page's time picked for deletion.
         */
        var selectedTimeIndex = 0
        /**
         * The edited tone's Uri as text; null makes obtainPlayer play the default alarm sound.
         */
        var editSoundUri: String? = null
        /** The edited alarm's volume and vibration level are its options' levels, which Alarm system reads. */
        var editSoundVolume: Int
            get() = editAlarmOptions.soundLevel
            set(v) { editAlarmOptions.soundLevel = v }
        var editSoundEnabled: Boolean
            get() = editAlarmOptions.isSoundEnabled
            set(v) { editAlarmOptions.isSoundEnabled = v }
        /**
         * Unlike the other edit values, a field of its own rather than part of editAlarmOptions.
         */
        var editVibrationEnabled = true
        var editVibrationPattern: Int
            get() = editAlarmOptions.vibrationLevel
            set(v) { editAlarmOptions.vibrationLevel = v }
        /**
         * Both names lead to editAlarmOptions, through editSoundVolume and editVibrationPattern.
         */
        var volume: Int
            get() = editSoundVolume
            set(v) { editSoundVolume = v }
        var vibrationLevel: Int
            get() = editVibrationPattern
            set(v) { editVibrationPattern = v }
        /**
         * The ringing alarm's vibration level, which startRinging sets for the pattern.
         */
        var intensity = 7
        var sound = ""
        var lastTrigger: Long? = 0L
        /** Show when locked, dismiss the keyguard, turn the screen on: set at a ring, cleared at its end. */
        const val RAISE_FLAGS = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        /** The alarm ringing now, also for a screen opened while it rings (after Back): it shows that alarm, whose Snooze it schedules. */
        var ringing: AlarmData? = null
        /**
         * The screen mode onModeChanged builds; setMode(m) changes it without a rebuild.
         */
        var activeMode = 0
        /** Bumped by the Days dialog's None: the open editor page redraws without the cleared days. */
        var counter = 0
            set(v) { field = v; updateView(true) }
        var pendingSelection = 0
        var scrollMargin = 40
        /**
         * Set by setItemAdded, setListChanged and setTimeChanged.
         */
        var repeatEdited = false
        var repeatActive = false
        /** Bumped by the Hours and Minutes dialogs' None: the open editor page redraws without them. */
        var pickerResetCount = 0
            set(v) { field = v; updateView(true) }
        var updateNeeded = false
        var refreshing = false
        var imageChanged = false
        /** Set when a row's on/off switch changed an alarm: the list is written to alarmdata.xml. */
        var dirty = false
            /**
             * Writing false only clears the flag; true saves at once, and only while a screen
             * exists.
             */
            @JvmStatic set(v) { field = v; if (v) current?.let { saveAlarmData(it) } }
        var version = 0
        /** Bumped when an editor dialog is confirmed: the open editor page redraws with the values being edited. */
        @JvmStatic var refreshToken = 0
            set(v) { field = v; updateView(true) }
        /**
         * Set by AppState.refreshAlarm to a refreshed alarm's next ring time.
         */
        @JvmStatic var defaultHour = 0
        @JvmStatic var defaultMinute = 0
        /**
         * 0 to 24, the value behind the options page's Repeat hours bar.
         */
        @JvmStatic var seekBarValue = 0
        @JvmStatic var changeCount = 0
        @JvmStatic var entryCount = 0
        @JvmStatic var dismissCounter = 0
        private var alarmAppIndex = 0
        /**
         * Makes initialize read the files once per process; restoreAlarms clears it to force a
         * fresh read.
         */
        private var alarmListLoaded = false
        private var timeValue = 0
        private var pickedValue = 0
        /**
         * The text tools' text, stored as property text in tooldata.xml.
         */
        var encodedText = ""

        // ---- strings ----
        @JvmStatic
        fun getLocalizedString(context: Context, name: String): String {
            // getIdentifier returns 0 for a name with no string resource; the name then shows with
            // underscores as spaces, Save_label as Save label.
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            return if (id == 0) name.replace('_', ' ') else context.resources.getString(id)
        }
        @JvmStatic fun localize(context: Context, name: String) = getLocalizedString(context, name)
        @JvmStatic fun localizedString(context: Context, name: String) = getLocalizedString(context, name)
        @JvmStatic fun getText(context: Context, name: String) = getLocalizedString(context, name)
        @JvmStatic fun getLocalizedText(context: Context, name: String) = getLocalizedString(context, name)
        fun translate(context: Context, name: String) = getLocalizedString(context, name)

        /**
         * Theme 1 gives the light theme, 0 and any other value the dark one.
         */
        @JvmStatic fun getDialogTheme(): Int = if (settings.theme == 1) AlertDialog.THEME_DEVICE_DEFAULT_LIGHT else AlertDialog.THEME_DEVICE_DEFAULT_DARK

        /**
         * Two digits each, 24-hour: 7 and 5 give 07:05.
         */
        fun formatTime(h: Int, m: Int) = String.format("%02d:%02d", h, m)

        /**
         * Any operator other than +, - and x divides, the ÷ key included; a divisor of 0 gives an
         * infinity or NaN as doubles do.
         */
        fun compute(a: Double, op: String, b: Double): Double = when (op) {
            "+" -> a + b
            "-" -> a - b
            "x" -> a * b
            else -> a / b
        }

        /** "1d 2h 3m" style time left; a past time reads as 0m. */
        fun remainingText(context: Context, millis: Long): String {
            // Rounds up to whole minutes and clamps a past time to 0. Example: 90061000 ms gives
            // 1502 minutes, one day and 62 minutes, shown as 1d 1h 2m; with days, zero hours still
            // show as 0h.
            val m = Math.max(0L, (millis + 59999) / 60000)
            val d = m / 1440
            val h = m % 1440 / 60
            return (if (d > 0) "${d}d " else "") + (if (d > 0 || h > 0) "${h}h " else "") + "${m % 60}m"
        }

        // ---- settings and alarms on disk ----
        @JvmStatic
        fun initialize(context: Context) {
            if (!alarmListLoaded) {
                loadSettings(context)
                loadAlarmList(File(context.filesDir, "alarmdata.xml"))
                alarmListLoaded = true
            }
        }

        @JvmStatic fun loadSettings(context: Context) = settings.load(File(context.filesDir, SETTINGS_FILE))
        @JvmStatic fun saveSettings(a: cynetra) = settings.save(a)
        @JvmStatic fun applySettings(a: cynetra) = applySettingsTo(a)
        fun applySettingsTo(context: Context) {
            // Makes WidgetData read the settings again before the widget redraws.
            WidgetData.reloadSettings = true
            updateWidgets(context)
        }
        /** Asks AlarmWidgetProvider to redraw the placed widgets now; with none placed nothing is sent, as the update re-arms the widget's daily alarm. */
        fun updateWidgets(context: Context) {
            AlarmWidgetProvider.setNeedsRefresh(true)
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, AlarmWidgetProvider::class.java))
            // The broadcast names the placed ids, which an AppWidgetProvider's update handling
            // passes on to onUpdate.
            if (ids.isNotEmpty()) context.sendBroadcast(Intent(context, AlarmWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        }
        /**
         * Saves the settings, then rebuilds the screen.
         */
        @JvmStatic fun refreshSettings(a: cynetra, rebuild: Boolean) { settings.save(a); a.onModeChanged() }
        fun loadImportedSettings(context: Context) {
            // Keys missing from the import keep their current values, as Store.read skips them;
            // the merged result is saved as settings.xml.
            settings.load(File(context.filesDir, "settings_import.xml"))
            settings.save(context)
        }
        @JvmStatic fun reloadViews(a: cynetra) = a.onModeChanged()

        fun readAlarms(f: File): ArrayList<AlarmData> {
            val p = Properties()
            val list = ArrayList<AlarmData>()
            // A missing file gives an empty list.
            if (!f.exists()) return list
            FileInputStream(f).use { p.loadFromXML(it) }
            // count tells how many alarms follow, stored under a0., a1. and so on; without it none
            // are read.
            for (i in 0 until (p.getProperty("count") ?: "0").toInt()) {
                val a = AlarmData()
                Store.read(a, "a$i.", p)
                list.add(a)
            }
            return list
        }

        /** Reads the alarm file into the alarms the app holds, so that the rows, the widget and the file keep one set of alarm objects. */
        fun loadAlarmList(f: File) {
            // An alarm whose request code is already held takes the file's values into the same
            // object; new codes become new objects, and held alarms absent from the file leave the
            // list.
            cCAlarmDataList = ArrayList(readAlarms(f).map { r -> cCAlarmDataList.firstOrNull { it.requestCode == r.requestCode }?.also { it.copyFrom(r) } ?: r })
        }

        fun saveAlarmData(context: Context) {
            val p = Properties()
            p.setProperty("count", cCAlarmDataList.size.toString())
            // Each alarm's fields go under a0., a1. in list order; the file is rewritten whole.
            cCAlarmDataList.forEachIndexed { i, a -> Store.write(a, "a$i.", p) }
            FileOutputStream(File(context.filesDir, "alarmdata.xml")).use { p.storeToXML(it, null) }
            // alarmCount follows the list; settings.xml itself is not written here.
            settings.alarmCount = cCAlarmDataList.size
            // Makes the widget read the alarms again before it redraws.
            WidgetData.reloadData = true
            updateWidgets(context)
        }

        fun loadImportedAlarmData(context: Context) {
            cCAlarmDataListImport = readAlarms(File(context.filesDir, "alarmdata_import.xml"))
        }
        @JvmStatic fun setAlarmListLoaded(b: Boolean) { alarmListLoaded = b }
        @JvmStatic fun setAlarmListSaved(b: Boolean) { if (b) current?.let { saveAlarmData(it) } }
        @JvmStatic fun hasAlarmData(a: cynetra) = cCAlarmDataList.isNotEmpty()
        @JvmStatic fun getAlarmDataPath(a: cynetra): String = File(a.filesDir, "alarmdata.xml").path
        @JvmStatic fun getAlarmDataList() = cCAlarmDataList
        fun alarmStore() = cCAlarmDataList
        @JvmStatic fun getCurrentAlarm() = cCurr

        @JvmStatic
        fun copyFile(a: cynetra, from: File, to: File) {
            // An existing target is overwritten; both streams close even when the copy fails.
            FileInputStream(from).use { i -> FileOutputStream(to).use { o -> i.copyTo(o) } }
        }

        // ---- next ring time and AlarmManager ----
        /** The first time after now that the alarm's rules allow; see RepeatTime.allows. */
        @JvmStatic
        fun nextTriggerTime(alarm: AlarmData): Long = nextTriggerAfter(alarm, System.currentTimeMillis())

        fun nextTriggerAfter(alarm: AlarmData, now: Long): Long {
            val rule = alarm.repeatSetting
            val times = ArrayList<Int>()
            // Candidate times in minutes of the day, starting with the alarm's own time.
            times.add(alarm.hour * 60 + alarm.minute)
            for (e in alarm.m_listCAlarmDataRepeatTime) {
                // An entry with no hours uses the alarm's hour and with no minutes its minute:
                // hours 6 and 18 with no minutes, for a 07:30 alarm, add 06:30 and 18:30.
                for (h in e.hours.ifEmpty { listOf(alarm.hour) }) for (m in e.minutes.ifEmpty { listOf(alarm.minute) }) times.add(h * 60 + m)
            }
            // The rule's own times pair hours and minutes by position; a missing minute counts as
            // 0.
            for (i in rule.hours.indices) times.add(rule.hours[i] * 60 + rule.minutes.getOrElse(i) { 0 })
            // Sorted, so the first candidate after now on a day is that day's earliest.
            times.sort()
            val c = Calendar.getInstance()
            c.timeInMillis = now
            // Seconds are dropped, so every candidate falls on the minute.
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            for (d in 0..1461) {  // four years and a day: a rule for 29 February still finds its next ring
                // Only days that all the rule's non-empty lists allow are tried; empty lists allow
                // every day.
                if (rule.allows(c)) {
                    for (t in times) {
                        c.set(Calendar.HOUR_OF_DAY, t / 60)
                        c.set(Calendar.MINUTE, t % 60)
                        // Strictly later than now: a time equal to now waits for the next
                        // candidate.
                        if (c.timeInMillis > now) return c.timeInMillis
                    }
                }
                // The hour goes back to noon before stepping a day, whichever candidate was set
                // last.
                c.set(Calendar.HOUR_OF_DAY, 12)
                c.add(Calendar.DAY_OF_MONTH, 1)
            }
            // No allowed day within the range, for instance months February only with days the
            // 31st only, gives Long.MAX_VALUE.
            return Long.MAX_VALUE
        }

        private fun pendingIntentOf(context: Context, rc: Int, flags: Int): PendingIntent? {
            // The action carries the request code, so each alarm has its own PendingIntent;
            // OnLock_Service also gets the code as an extra.
            val i = Intent(context, OnLock_Service::class.java).setAction("com.cynetra.gogogo$rc").putExtra("requestCode", rc)
            return PendingIntent.getService(context, rc, i, flags)
        }

        @JvmStatic @JvmOverloads
        fun scheduleAlarm(context: Context, alarm: AlarmData, at: Long = nextTriggerTime(alarm)) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP wakes the device; scheduling a code again replaces its earlier time,
            // since the PendingIntent is the same.
            am.setExact(AlarmManager.RTC_WAKEUP, at, pendingIntentOf(context, alarm.requestCode, PendingIntent.FLAG_UPDATE_CURRENT))
        }

        @JvmStatic
        fun cancelAlarm(context: Context, alarm: AlarmData) {
            // Builds the same PendingIntent as scheduleAlarm so the cancel matches it, then
            // cancels the PendingIntent too.
            val pi = pendingIntentOf(context, alarm.requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pi)
            pi?.cancel()
        }

        /** Every switched-on alarm from alarmdata.xml goes back into AlarmManager. */
        @JvmStatic
        fun restoreAlarms(context: Context) {
            // Forces a fresh read of both files, then schedules every switched-on alarm.
            alarmListLoaded = false
            initialize(context)
            rescheduleAlarms(context)
        }

        @JvmStatic
        fun rescheduleAlarms(context: Context) {
            for (a in cCAlarmDataList) if (a.enabled) scheduleAlarm(context, a)
        }

        @JvmStatic
        fun refreshNotification(context: Context) {
            // Starts the service again without extras.
            context.startService(Intent(context, OnLock_Service::class.java))
        }

        // ---- alarm list edits ----
        @JvmStatic
        fun addAlarm(a: cynetra, schedule: Boolean) {
            val used = cCAlarmDataList.map { it.requestCode }.toSet()
            // The lowest code from 0 to 399 that no stored alarm uses: with 0, 1 and 3 taken it is
            // 2; with all 400 taken, first throws NoSuchElementException.
            cCurr.requestCode = (0 until 400).first { it !in used }
            val c = Calendar.getInstance()
            // A stored alarm is dated the day it is added.
            cCurr.year = c.get(Calendar.YEAR) - 2000
            cCurr.month = c.get(Calendar.MONTH) + 1
            cCurr.day = c.get(Calendar.DAY_OF_MONTH)
            cCurr.enabled = true
            // The list gets its own copy, so later edits of cCurr reach it only through
            // updateAlarm; nothing is written to the file here.
            val stored = AlarmData().also { it.copyFrom(cCurr) }
            cCAlarmDataList.add(stored)
            if (schedule) scheduleAlarm(a, stored)
        }

        @JvmStatic
        fun updateAlarm(a: cynetra) {
            // An id not in the list, such as -1 for a new alarm, is added and scheduled instead.
            val stored = cCAlarmDataList.firstOrNull { it.requestCode == cCurr.requestCode } ?: return addAlarm(a, true)
            stored.copyFrom(cCurr)
            // A switched-off alarm's AlarmManager entry is removed.
            if (stored.enabled) scheduleAlarm(a, stored) else cancelAlarm(a, stored)
        }

        @JvmStatic
        fun deleteAlarm(a: cynetra, id: Int) {
            val stored = cCAlarmDataList.firstOrNull { it.requestCode == id } ?: return
            // Unscheduled before it leaves the list, then the file is written.
            cancelAlarm(a, stored)
            cCAlarmDataList.remove(stored)
            saveAlarmData(a)
        }

        @JvmStatic fun updateAlarms(a: cynetra, all: Boolean) {
            // The last alarm counts as the one just added; its code is replaced when it is -1 or
            // used by another alarm.
            val added = cCAlarmDataList.last()
            val used = cCAlarmDataList.filter { it !== added }.map { it.requestCode }.toSet()
            if (added.requestCode < 0 || added.requestCode in used) added.requestCode = (0 until 400).first { it !in used }
            if (added.enabled) scheduleAlarm(a, added)
            saveAlarmData(a)
        }
        @JvmStatic fun updateAlarmList(a: cynetra) = saveAlarmData(a)
        @JvmStatic fun updateViews(a: cynetra) = setMode(a, 0)
        @JvmStatic fun refreshAlarmList(a: cynetra) = a.onModeChanged()
        @JvmStatic fun updateAlarmView(a: cynetra) = a.onModeChanged()
        @JvmStatic fun refreshList(a: cynetra) = a.refreshList()
        @JvmStatic fun getAlarmItems(a: cynetra): ArrayList<AlarmItem> = a.alarmList!!
        /** Leaves the editor; its callers redraw through updateViews once the list is saved. */
        @JvmStatic fun setEditMode(a: cynetra, m: Int) { if (m == 0) setMode(0) }
        @JvmStatic fun setEditMode(a: cynetra, on: Boolean) = setSelectionMode(a, on)
        @JvmStatic fun isSelectionMode(a: cynetra) = a.selectionMode
        @JvmStatic fun setSelectionMode(a: cynetra, on: Boolean) {
            a.selectionMode = on
            // Leaving selection mode drops every mark, so the next selection starts empty.
            if (!on) clearSelection(a)
            a.onModeChanged()
        }
        @JvmStatic fun clearSelection(a: cynetra) {
            a.allSelected = false
            // Cleared so the next copy starts a new clip instead of appending.
            a.copying = false
            a.alarmList?.forEach { it.isSelected = false }
        }
        @JvmStatic fun setModified(a: cynetra, b: Boolean) { a.modified = b }
        @JvmStatic fun setDataChanged(a: cynetra, b: Boolean) { a.dataChanged = b }
        @JvmStatic fun showToast(a: Context, s: String) = Toast.makeText(a, s, Toast.LENGTH_SHORT).show()
        @JvmStatic fun showMessage(a: Context, s: String) = showToast(a, s)
        @JvmStatic fun copyToClipboard(a: cynetra, s: String): Boolean {
            val cm = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip's first item, if any, which later rows are appended to.
            val old = cm.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
            // the first marked row starts the clip; the later ones are appended to it
            val first = !a.copying
            a.copying = true
            // Rows 07:00 A and 08:00 B copied in turn make one clip with 08:00 B on the second
            // line.
            cm.setPrimaryClip(ClipData.newPlainText("alarm", if (old != null && !first) "$old\n$s" else s))
            return true
        }

        // ---- modes ----
        @JvmStatic fun getMode() = activeMode
        /**
         * Changes the mode without a rebuild; the next onModeChanged shows it.
         */
        @JvmStatic fun setMode(m: Int) { activeMode = m }
        @JvmStatic fun setMode(a: cynetra, m: Int) {
            activeMode = m
            a.onModeChanged()
        }
        @JvmStatic fun updateUi(a: cynetra) = a.onModeChanged()
        @JvmStatic fun updateDisplay(a: cynetra) = a.onModeChanged()
        /**
         * Rebuilds only while an editor mode is shown; mode 9 is already 3 after onModeChanged, so
         * the Sound page counts.
         */
        fun updateView(all: Boolean) { current?.let { if (activeMode in intArrayOf(3, 7, 8)) it.onModeChanged() } }
        /**
         * Opens the editor's repeat page.
         */
        @JvmStatic fun refreshViews(a: cynetra, all: Boolean) { a.settingsPage = 7; a.onModeChanged() }
        @JvmStatic fun refreshLayout(a: cynetra, all: Boolean) = refreshFont(a, all)
        @JvmStatic fun refreshDisplay(a: cynetra) = a.refreshDisplay()
        /**
         * recreate runs onSaveInstanceState and onCreate, so the page, label and calculation come
         * back.
         */
        @JvmStatic fun reload(a: cynetra) = a.recreate()
        @JvmStatic fun resetPanel(a: cynetra) { a.slidingPanel?.panelView?.translationY = 0f }
        @JvmStatic fun performAction(a: cynetra) = a.commit()
        /**
         * The text is committed and stored before the dialog closes.
         */
        @JvmStatic fun handleOwnerAction(a: cynetra) { a.commit(); a.dialog?.dismiss() }
        @JvmStatic fun getDialogId(a: cynetra) = a.dialogId
        @JvmStatic fun getFollowUpDialogId(a: cynetra) = 4
        @JvmStatic fun getNextDialogId(a: cynetra) = 11

        // ---- ringing ----
        @JvmStatic fun toggleStartStop(a: cynetra) {
            // Stops the ring and shows the main list.
            a.stopAlarmTask()
            setMode(a, 0)
        }
        /** Snooze: stops this ring and rings again after the snooze minutes. */
        @JvmStatic fun runSecondaryAction(a: cynetra) {
            // Read before stopAlarmTask clears ringing. The wait is at least a minute: snooze 0
            // waits 1 minute, 5 waits 300000 ms.
            val alarm = ringing
            a.stopAlarmTask()
            if (alarm != null) scheduleAlarm(a, alarm, System.currentTimeMillis() + Math.max(1, AlarmPrefs.minutes) * 60000L)
            setMode(a, 0)
        }
        /**
         * Level 7 gives 0, 700, 300, 700, 300, 700, 300 ms, each on-off pair lasting one second;
         * level 10 vibrates with no gaps.
         */
        fun vibrationPatternOf(level: Int) = longArrayOf(0, level * 100L, (10 - level) * 100L, level * 100L, (10 - level) * 100L, level * 100L, (10 - level) * 100L)
        fun playHaptics(context: Context) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(30)
        }
        /**
         * Releases the current screen's player; playSound does the same.
         */
        fun prepareSound(context: Context) { current?.releasePlayer() }
        fun playSound(context: Context) = prepareSound(context)
        /**
         * The name goes both to the app settings and to the edited alarm.
         */
        fun saveRingtone(name: String) { settings.ringtoneName = name; cCurr.ringtoneName = name }
        fun stopRingtone(context: Context) { current?.releasePlayer() }

        // ---- sound and options pages ----
        @JvmStatic fun getOptions() = editAlarmOptions
        /**
         * Level 0 also switches the edited alarm's sound off, and any other level switches it on.
         */
        @JvmStatic fun applySoundLevel(a: cynetra, level: Int) { editSoundVolume = level; editSoundEnabled = level > 0 }
        @JvmStatic fun applyVibrationLevel(a: cynetra, level: Int) { editVibrationPattern = level; editVibrationEnabled = level > 0 }
        @JvmStatic fun currentSoundLevel() = editSoundVolume
        @JvmStatic fun currentVibrationLevel() = vibrationLevel
        @JvmStatic fun applySeekBarValue(a: cynetra) {
            a.seekBar?.progress = seekBarValue
            a.seekLabel?.text = a.localize("Repeat_hours") + ": " + seekBarValue
        }
        /**
         * Shows only the bar's number, without the Repeat hours text.
         */
        @JvmStatic fun refreshSeekLabel(a: cynetra) { a.seekLabel?.text = "" + (a.seekBar?.progress ?: 0) }
        @JvmStatic fun setPickedValue(v: Int) { pickedValue = v }
        @JvmStatic fun refreshPicker(a: cynetra) { a.seekLabel?.text = "" + pickedValue }
        @JvmStatic fun getSoundIcon(a: cynetra) = a.soundIcon
        @JvmStatic fun getFlagIcon(a: cynetra) = a.flagIcon
        @JvmStatic fun getOptionIcon(a: cynetra) = a.optionIcon
        @JvmStatic fun getExtraOptionIcon(a: cynetra) = a.extraOptionIcon
        @JvmStatic fun getHeaderIcon(a: cynetra) = a.headerIcon!!
        @JvmStatic fun isPrimaryMode() = activeMode == 0
        @JvmStatic fun getRingtoneDialog(a: cynetra) = a.currentDialog
        @JvmStatic fun getSelectedTone(a: cynetra) = a.selectedTone
        @JvmStatic fun setTonePending(b: Boolean) {}
        /** Row 0 of the ringtone kind: the system ringtone picker. */
        @JvmStatic fun pickRingtone(a: cynetra) {
            // Request code 2 brings the pick to onActivityResult.
            a.startActivityForResult(Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM), 2)
        }
        /** Row 1: a music file through the file browser. */
        @JvmStatic fun pickRingtoneFile(a: cynetra) {
            a.selectedTone = null  // the browser's Save stores only a file tapped in it
            a.showBrowser(a.modeRingtoneAlt)
        }

        // ---- repeat page ----
        @JvmStatic fun getRepeatSettings() = editRepeatSetting
        /**
         * All these names return the same edit copy of the repeat rules.
         */
        @JvmStatic fun getTimeRepeat() = editRepeatSetting
        @JvmStatic fun getDateRepeat() = editRepeatSetting
        @JvmStatic fun getMonthSelector() = editRepeatSetting
        @JvmStatic fun getAlarmSchedule() = editRepeatSetting
        fun currentSelection() = editRepeatSetting
        @JvmStatic fun getAlarms() = listcCurrRepeatTime
        @JvmStatic fun getSnCurrRepatTimeId() = repeatTimeIndex
        @JvmStatic fun getCurrentIndex() = repeatTimeIndex
        @JvmStatic fun getSelectedIndex() = selectedTimeIndex
        @JvmStatic fun getEditedRepeatTimes(): List<CalcEntry> = listcCurrRepeatTime
        @JvmStatic fun getCurrentState() = editRepeatSetting
        /**
         * The type is set on the edit copy and the page rebuilt to show it.
         */
        @JvmStatic fun setRepeatType(a: cynetra, t: Int) { editRepeatSetting.repeatType = t; a.onModeChanged() }
        @JvmStatic fun setItemAdded(b: Boolean) { repeatEdited = b }
        @JvmStatic fun setSaveEnabled(b: Boolean) {}
        @JvmStatic fun setListChanged(b: Boolean) { repeatEdited = b }
        @JvmStatic fun setDialogOpen(b: Boolean) {}
        @JvmStatic fun setClickedViewId(id: Int) {}
        @JvmStatic fun setSelectedViewId(id: Int) {}
        @JvmStatic fun setSelectionChanged(b: Boolean) { updateNeeded = b }
        @JvmStatic fun setTimeChanged(b: Boolean) { repeatEdited = b }
        /**
         * Bumping refreshToken rebuilds an open editor page.
         */
        @JvmStatic fun confirmTimeSelection(a: cynetra, b: Boolean) { refreshToken++ }

        /** The edit copies of the repeat rules, times and sound values start from cCurr. */
        fun loadEditState() {
            // Repeat rules first, then options, entries and the sound values.
            loadEditRepeat()
            editAlarmOptions.copyOptionsFrom(cCurr.alarmOptions)
            listcCurrRepeatTime.clear()
            // Each entry is copied, so the stored alarm's entries stay untouched until Save.
            for (e in cCurr.m_listCAlarmDataRepeatTime) listcCurrRepeatTime.add(AlarmRepeatTime().also { it.copyFrom(e) })
            // the alarm gets the entry too, so the repeat page's Reset keeps one for the Hours and Minutes dialogs
            if (listcCurrRepeatTime.isEmpty()) { listcCurrRepeatTime.add(AlarmRepeatTime()); cCurr.setRepeatTimes(listcCurrRepeatTime) }
            // Editing starts at the first entry.
            repeatTimeIndex = 0
            editSoundUri = cCurr.soundUri
            // These write into editAlarmOptions after copyOptionsFrom above, so the alarm's own
            // fields replace the levels and sound flag its options held.
            editSoundVolume = cCurr.soundVolume
            editSoundEnabled = cCurr.soundEnabled
            editVibrationEnabled = cCurr.vibrationEnabled
            editVibrationPattern = cCurr.vibrationPattern
        }

        /** The edit copy of the repeat rules starts from cCurr's, at the alarm's own time, which Add time takes. */
        fun loadEditRepeat() {
            editRepeatSetting.copyRepeatFrom(cCurr.repeatSetting)
            editRepeatSetting.hour = cCurr.hour
            editRepeatSetting.minute = cCurr.minute
        }

        fun repeatSummaryOf(r: RepeatTime): String {
            // Empty while no screen exists.
            val o = current ?: return ""
            val parts = ArrayList<String>()
            // Only types 1 to 3 are named; 0 and 4 add no word.
            if (r.repeatType in 1..3) parts.add(o.getRepeatTypeText(r))
            // Parts that read None are left out; with none left the summary reads Repeat:None.
            for (s in listOf(o.getRepeatDaysText(r), o.getRepeatHoursText(r), o.getRepeatMinutesText(r))) if (s != o.localize("None")) parts.add(s)
            if (r.hours.isNotEmpty()) parts.add(o.getRepeatTimesText(r))
            return o.localize("Repeat") + ":" + (if (parts.isEmpty()) o.localize("None") else parts.joinToString(" "))
        }

        // ---- time pickers ----
        @JvmStatic fun useTimePickerFragment() = true
        @JvmStatic fun setTimePickerFragment(a: cynetra, f: DialogFragment?) { a.timePickerFragment = f }
        @JvmStatic fun getTimePickerFragment(a: cynetra) = a.timePickerFragment
        @JvmStatic fun setTimePickerDialog(a: cynetra, f: DialogFragment?) { a.timePickerDialogFragment = f }
        @JvmStatic fun getTimePickerDialog(a: cynetra) = a.timePickerDialogFragment
        var pickerDialog: TimePickerDialog? = null
        @JvmStatic fun getTimePickerDialog(): TimePickerDialog? = pickerDialog
        /**
         * Each call shows a new fragment under the tag Time Picker.
         */
        @JvmStatic fun showTimePicker(a: cynetra) = TimePickerFragment().show(a.fragmentManager, "Time Picker")
        @JvmStatic fun setTimePickerId(id: Int) {}
        @JvmStatic fun setTimeSetListener(a: cynetra, l: TimeSetListener) {}
        @JvmStatic fun setTimeValue(v: Int) { timeValue = v }
        /** Takes the hour and minute pickers' values into the alarm being edited. */
        @JvmStatic fun refreshTimeLabel(a: cynetra) {
            // Pickers not built, off the main page, leave cCurr's time as it is.
            a.hourPicker?.let { cCurr.hour = it.value }
            a.minutePicker?.let { cCurr.minute = it.value }
            // The repeat copy follows the alarm's time, which Add time takes.
            editRepeatSetting.hour = cCurr.hour
            editRepeatSetting.minute = cCurr.minute
            a.timeLabel?.text = formatTime(cCurr.hour, cCurr.minute)
        }
        @JvmStatic fun setPickerValue(a: cynetra, v: Int) = refreshTimeLabel(a)

        // ---- label ----
        @JvmStatic fun getLabelEditor(a: cynetra) = a.labelEditor!!
        @JvmStatic fun getLabelDisplay(a: cynetra) = a.labelDisplay!!

        // ---- widget look ----
        @JvmStatic fun getColorDialog(a: cynetra) = a.colorDialog
        @JvmStatic fun getWidgetColorDialog(a: cynetra) = a.colorDialog!!
        /**
         * Closes the dialog, then saves the settings and refreshes the widget.
         */
        @JvmStatic fun closeColorDialog(a: cynetra) { a.colorDialog?.dismiss(); refreshFont(a, true) }
        @JvmStatic fun getSelectedColorIndex(a: cynetra) = a.selectedColorIndex
        @JvmStatic fun getHexInput(a: cynetra) = a.hexInput
        /** Its one caller, the colour dialog's OK, saves next through closeColorDialog. */
        @JvmStatic fun setSaveFlag(b: Boolean) {}
        /**
         * True saves and refreshes the widget through the current screen; false does nothing.
         */
        @JvmStatic fun setSettingsChanged(b: Boolean) { if (b) current?.let { refreshFont(it, true) } }
        @JvmStatic fun updateWidgetColor(a: cynetra) = refreshColorPreview(a)
        @JvmStatic fun refreshColorPreview(a: cynetra) {
            val d = a.colorDialog ?: return
            val v = intArrayOf(R.id.widgetcolor_seekbar_a, R.id.widgetcolor_seekbar_r, R.id.widgetcolor_seekbar_g, R.id.widgetcolor_seekbar_b)
                .map { d.findViewById<SeekBar>(it).progress }
            // Bars at 255, 70, 130, 180 paint the preview Color.argb(255, 70, 130, 180); with no
            // open dialog nothing happens.
            d.findViewById<LinearLayout>(R.id.widgetcolorLayout).setBackgroundColor(Color.argb(v[0], v[1], v[2], v[3]))
        }
        /**
         * Font, colour and background changes reach the widget by saving the settings and asking
         * it to redraw.
         */
        @JvmStatic fun refreshFont(a: cynetra, all: Boolean) { settings.save(a); applySettingsTo(a) }
        @JvmStatic fun applyFont(a: cynetra, all: Boolean) = refreshFont(a, all)
        @JvmStatic fun setDefaultFont(b: Boolean) {}
        @JvmStatic fun setAssetFont(b: Boolean) {}
        @JvmStatic fun applyBackground(a: cynetra) = refreshFont(a, true)
        @JvmStatic fun getEtDateFormat(a: cynetra) = a.etDateFormat
        @JvmStatic fun getTvDateFormat(a: cynetra) = a.tvDateFormat
        @JvmStatic fun getFormatEditor(a: cynetra) = a.formatEditor
        @JvmStatic fun setThemeDialog(a: cynetra, f: DialogFragment) { a.themeDialog = f }
        @JvmStatic fun getThemeDialog(a: cynetra) = a.themeDialog
        @JvmStatic fun getAlarmAppIndex(a: cynetra) = alarmAppIndex
        @JvmStatic fun setAlarmAppIndex(a: cynetra, i: Int) { alarmAppIndex = i }
        @JvmStatic fun getAlarmAppsDialog(a: cynetra) = a.alarmAppsDialog!!
        @JvmStatic fun setAlarmAppsDialog(a: cynetra, d: AlertDialog) { a.alarmAppsDialog = d }

        // ---- dialogs ----
        @JvmStatic fun getDialog(a: cynetra) = a.dialog
        /**
         * The current dialog if set, otherwise the last one opened.
         */
        @JvmStatic fun getCurrentDialog(a: cynetra) = a.currentDialog ?: a.dialog
        @JvmStatic fun setCurrentDialog(a: cynetra, d: AlertDialog) { a.currentDialog = d }
        @JvmStatic fun getOptionsDialog(a: cynetra) = a.optionsDialog
        @JvmStatic fun getPopupDialog(a: cynetra) = a.dialog
        @JvmStatic fun getHistoryDialog(a: cynetra) = a.historyDialog!!
        @JvmStatic fun setDismissedFlag(b: Boolean) {}

        // ---- export and file browser ----
        @JvmStatic fun getExportFormat(a: cynetra) = a.exportFormat
        @JvmStatic fun getBackupFormat(a: cynetra) = 1
        /**
         * Config exports end in .cfg, settings backups in .xml.
         */
        @JvmStatic fun getExportExtension(a: cynetra) = "cfg"
        @JvmStatic fun getBackupExtension(a: cynetra) = "xml"
        @JvmStatic fun getExportPath(a: cynetra) = a.exportPath
        @JvmStatic fun getEtExport(a: cynetra) = a.etExport
        @JvmStatic fun exportFile(a: cynetra, dir: String, name: String, all: Boolean) {
            // Saved first, so the exported copy is the list as held now.
            saveAlarmData(a)
            copyFile(a, File(a.filesDir, "alarmdata.xml"), File(dir, name))
        }
        /**
         * Case-insensitive: CFG matches cfg.
         */
        fun isConfigExtension(a: cynetra, ext: String) = ext.equals(getExportExtension(a), true)
        fun isSettingsExtension(a: cynetra, ext: String) = ext.equals(getBackupExtension(a), true)
        /**
         * Browser modes: 1 background, 2 config import, 3 settings import, 4 font, 5 config
         * export, 6 settings export.
         */
        fun modeImportBackground(a: cynetra) = 1
        fun modeImportConfig(a: cynetra) = 2
        fun modeImportSettings(a: cynetra) = 3
        fun modeImportFont(a: cynetra) = 4
        fun modeExportConfig(a: cynetra) = 5
        fun modeExportSettings(a: cynetra) = 6
        fun browserMode(a: cynetra) = a.browserMode
        /** The browser's title: its task, then the folder it shows. */
        fun browserTitleText(a: cynetra, mode: Int): String = a.localize(when (mode) {
            // Each mode has its title key; modeRingtoneAlt gives Music, any other mode the config
            // export title.
            modeImportBackground(a) -> "_1MBorlessPNGJPGGIFfiles"
            modeImportConfig(a) -> "ImportConfig"
            modeImportSettings(a) -> "ImportSettings"
            modeImportFont(a) -> "ttfotfFontsFiles"
            modeExportSettings(a) -> "Export_settings"
            a.modeRingtoneAlt -> "Music"
            else -> "ExportConfig"
        }) + "\n" + a.currentPath.path
        fun browserDialog(a: cynetra) = a.browser
        /**
         * Both accessors of a BrowserViews return one TextView: here the browser's title, below
         * the export name field.
         */
        fun browserViews(a: cynetra): BrowserViews = BrowserViews(a.browserTitle!!)
        fun exportViews(a: cynetra): BrowserViews = BrowserViews(a.etExport!!.et)
        fun currentPath(a: cynetra) = a.currentPath
        fun setCurrentPath(a: cynetra, f: File) {
            a.currentPath = f
            // Modes 5 and 6 are exports: the folder browsed becomes the export folder, and the
            // export dialog shows its path.
            if (a.browserMode == 5 || a.browserMode == 6) { a.exportPath = f; a.exportPathView?.text = f.path }
        }
        fun fileNames(a: cynetra) = a.fileNames
        fun loadFileNames(a: cynetra) {
            // A folder that cannot be listed gives no names; the rest sort as strings, capitals
            // before small letters.
            val names = a.currentPath.list(SearchFilter(a))?.sorted() ?: emptyList()
            a.fileNames = ArrayList(names)
        }
        fun refreshFileList(a: cynetra) {
            val l = a.browserList ?: return
            l.removeAllViews()
            val up = a.text(l, "..")
            // The parent entry has id -1; each file row has its index in fileNames.
            up.id = -1
            up.setOnClickListener(FileBrowserClickListener(a))
            for ((i, n) in a.fileNames!!.withIndex()) {
                val t = a.text(l, n)
                t.id = i
                t.setPadding(8, 16, 8, 16)
                // a music file tapped in the ringtone browser is the tone its Save stores
                t.setOnClickListener(if (a.browserMode != a.modeRingtoneAlt) FileBrowserClickListener(a) else View.OnClickListener { v ->
                    val f = File(a.currentPath, n)
                    FileBrowserClickListener(a).onClick(v)
                    // Only a file becomes the tone, its name replacing the browser's title; a
                    // tapped folder is just opened.
                    if (f.isFile) { a.selectedTone = Uri.fromFile(f).toString(); a.browserTitle?.text = n }
                })
            }
        }

        // ---- calculator ----
        @JvmStatic fun getCalculator() = CalcState
        @JvmStatic fun getInput() = CalcState.input
        @JvmStatic fun clearInput(a: cynetra) = a.pressKey("C")
        /** OK: the calculation shown becomes a new history row. */
        @JvmStatic fun addItem(a: cynetra, b: Boolean) { CalcState.take(a.resultText)?.let { a.listsCalcRecord.add(it) } }
        /** OK after a history row was restored: the calculation shown replaces that row. */
        @JvmStatic fun updateItem(a: cynetra) {
            // Replaces the restored row, then forgets it; with no result, or the calculation
            // already taken, the row stays.
            CalcState.take(a.resultText)?.let { a.listsCalcRecord[CalcState.selectedIndex] = it }
            CalcState.selectedIndex = -1
        }
        /** The settings, and beside them the calculator's history and the text tools' stored text. */
        @JvmStatic fun saveData(a: cynetra) {
            settings.save(a)
            val p = Properties()
            p.setProperty("text", encodedText)
            // One property per row, fields separated by spaces: first, operator, second, flag,
            // result, for instance 2.0 + 3.0 true 5.
            a.listsCalcRecord.forEachIndexed { i, r -> p.setProperty("calc$i", "${r.firstNumber} ${r.operator} ${r.secondNumber} ${r.hasSecondNumber} ${r.result}") }
            // The file is rewritten whole, text and history together.
            FileOutputStream(File(a.filesDir, DATA_FILE)).use { p.storeToXML(it, null) }
        }
        /** Reads what saveData wrote; a new screen starts with no history row restored. */
        fun loadData(a: cynetra) {
            // Reset before the file check, so a start without the file has no restored row either.
            CalcState.selectedIndex = -1
            val f = File(a.filesDir, DATA_FILE)
            if (!f.exists()) return
            val p = Properties()
            FileInputStream(f).use { p.loadFromXML(it) }
            encodedText = p.getProperty("text", "")
            var i = 0
            // Rows are read from calc0 on until the first missing number.
            while (p.getProperty("calc$i") != null) {
                // Limit 5 keeps the last field whole; 2.0 + 3.0 true 5 reads back as first 2.0,
                // operator +, second 3.0, result 5.
                val v = p.getProperty("calc${i++}").split(" ", limit = 5)
                a.listsCalcRecord.add(CalcRecord(v[0].toDouble(), v[2].toDouble(), v[3].toBoolean(), v[1], v[4]))
            }
        }
        /**
         * The digit count is saved, then the calculator redraws with it.
         */
        @JvmStatic fun onDigitsChanged(a: cynetra) { settings.save(a); a.refreshCalc() }
        @JvmStatic fun getListsCalcRecord(a: cynetra) = a.listsCalcRecord
        /**
         * Plain accessors for the history listeners.
         */
        @JvmStatic fun setFirstNumber(a: cynetra, v: Double) { a.firstNumber = v }
        @JvmStatic fun getFirstNumber(a: cynetra) = a.firstNumber
        @JvmStatic fun setSecondNumber(a: cynetra, v: Double) { a.secondNumber = v }
        @JvmStatic fun getSecondNumber(a: cynetra) = a.secondNumber
        @JvmStatic fun setHasSecondNumber(a: cynetra, v: Boolean) { a.hasSecondNumber = v }
        @JvmStatic fun getHasSecondNumber(a: cynetra) = a.hasSecondNumber
        @JvmStatic fun setOperator(a: cynetra, v: String) { a.operator = v }
        @JvmStatic fun getOperator(a: cynetra) = a.operator
        @JvmStatic fun setInputText(a: cynetra, v: String) { a.input = v }
        @JvmStatic fun setResult(a: cynetra, v: Double) { a.result = v }
        @JvmStatic fun getResultText(a: cynetra): String = a.resultText

        // ---- text tools and images ----
        @JvmStatic fun getEditorScene(a: cynetra) = a.editorScene
        @JvmStatic fun getEditorHolder(a: cynetra) = a.editorHolder
        @JvmStatic fun getDetailHolder(a: cynetra) = a.detailHolder
        @JvmStatic fun getEtContents(a: cynetra) = a.editorHolder!!
        @JvmStatic fun getScrollView(a: cynetra) = a.scrollView
        @JvmStatic fun getEditorLayout(a: cynetra) = a.editorLayout
        @JvmStatic fun getSlidingPanel(a: cynetra) = a.slidingPanel
        @JvmStatic fun getIconController(a: cynetra) = a.iconController
        /**
         * The screen width in pixels, or 480 with no screen.
         */
        @JvmStatic fun getEditorWidth() = current?.resources?.displayMetrics?.widthPixels ?: 480
        @JvmStatic fun getPaddingHeight() = 40
        @JvmStatic fun getPanelOffset() = 120
        @JvmStatic fun getBarHeight() = 120
        @JvmStatic fun getSnapHeight() = 120
        /**
         * The editor's height minus the keyboard's, as set through setKeyboardHeight.
         */
        @JvmStatic fun getMaxVisibleHeight(a: cynetra): Double = (a.scrollView?.height ?: 0) - a.keyboardHeight.toDouble()
        @JvmStatic fun getVisibleHeight(a: cynetra) = a.scrollView?.height ?: 0
        @JvmStatic fun getScrollOffset(a: cynetra) = getPaddingHeight()
        @JvmStatic fun setEditorHeight(a: cynetra, h: Int) { a.editorHeight = h }
        @JvmStatic fun setKeyboardHeight(a: cynetra, h: Int) { a.keyboardHeight = h }
        @JvmStatic fun setKeyboardVisible(a: cynetra, b: Boolean) { a.keyboardVisible = b }
        @JvmStatic fun setSceneVisible(a: cynetra, b: Boolean) { a.sceneVisible = b }
        @JvmStatic fun setRelayoutPending(a: cynetra, b: Boolean) { a.relayoutPending = b }
        @JvmStatic fun setPendingScroll(a: cynetra, v: Int) { a.pendingScroll = v }
        @JvmStatic fun isScrollSyncOff(a: cynetra) = a.scrollSyncOff
        @JvmStatic fun isScrollSyncPaused(a: cynetra) = a.scrollSyncPaused
        @JvmStatic fun isScrollingDown(a: cynetra) = a.scrollingDown
        @JvmStatic fun setScrollingDown(a: cynetra, b: Boolean) { a.scrollingDown = b }
        @JvmStatic fun getAnchorScrollY(a: cynetra) = a.anchorScrollY
        @JvmStatic fun setAnchorScrollY(a: cynetra, v: Int) { a.anchorScrollY = v }
        @JvmStatic fun getLastScrollY(a: cynetra) = a.lastScrollY
        @JvmStatic fun setLastScrollY(a: cynetra, v: Int) { a.lastScrollY = v }
        @JvmStatic fun setScrollStart(a: cynetra, v: Int) { a.scrollStart = v }
        @JvmStatic fun setScrollEnd(a: cynetra, v: Int) { a.scrollEnd = v }
        @JvmStatic fun setScrolling(a: cynetra, b: Boolean) { a.scrolling = b }
        @JvmStatic fun getTouchStartY(a: cynetra) = a.touchStartY
        @JvmStatic fun setDecodeState(a: cynetra, v: Int) { a.decodeState = v }
        @JvmStatic fun hasPermission(a: cynetra, p: String): Boolean {
            // Granted gives true; otherwise the request starts with code 3 and false comes back
            // while it is pending.
            if (a.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) return true
            a.requestPermissions(arrayOf(p), 3)
            return false
        }
        @JvmStatic fun getCameraPermission(a: cynetra) = Manifest.permission.CAMERA
        @JvmStatic fun getStoragePermission(a: cynetra) = Manifest.permission.WRITE_EXTERNAL_STORAGE
        /**
         * Request code 1 marks the camera's result in onActivityResult.
         */
        @JvmStatic fun getCameraRequestCode(a: cynetra) = 1
        @JvmStatic fun setImageValues(a: cynetra, v: ContentValues) { a.imageValues = v }
        @JvmStatic fun getImageValues(a: cynetra) = a.imageValues
        @JvmStatic fun setImageUri(a: cynetra, u: Uri?) { a.imageUri = u }
        @JvmStatic fun getImageUri(a: cynetra) = a.imageUri
        /**
         * The page's image shows the new picture at once.
         */
        @JvmStatic fun setFrontImage(a: cynetra, b: Bitmap?) { a.frontImage = b; a.currentImage = b; a.imageView?.setImageBitmap(b) }
        @JvmStatic fun setBackImage(a: cynetra, b: Bitmap?) { a.backImage = b; a.savedImage = b }
        /**
         * False also deletes image.png, so the next start shows no image.
         */
        @JvmStatic fun setImagesLoaded(a: cynetra, b: Boolean) { a.imagesLoaded = b; if (!b) File(a.filesDir, "image.png").delete() }
        /** Writes the page's image to the app's files, where the next start finds it. */
        @JvmStatic fun saveImage(a: cynetra) {
            val b = a.currentImage ?: return
            // PNG is lossless, so the quality value does not change it.
            FileOutputStream(File(a.filesDir, "image.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
            a.savedImage = b
        }
    }

    fun getRepeatTypeText(r: RepeatTime): String = localize("RepeatType" + r.repeatType)
    fun getRepeatDaysText(r: RepeatTime): String {
        val names = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
        // Weeks 0 to 3 read Week1 to Week4 and months Month1 to Month12; days below 31 show as day
        // numbers, the others as Lastday: 0, 40 and 43 read 1, Lastday-3, Lastday.
        val parts = r.weekdays.sorted().map { localize(names[it]) } + r.weeks.sorted().map { localize("Week") + (it + 1) } +
            r.months.sorted().map { localize("Month") + (it + 1) } +
            r.days.sorted().map { if (it < 31) "" + (it + 1) else localize("Lastday") + (if (it < 43) "-" + (43 - it) else "") }
        return if (parts.isEmpty()) localize("None") else parts.joinToString(",")
    }
    /**
     * The hours of every edited entry, without repeats and sorted: entries with 6 and with 6 and
     * 18 give Hours:6,18.
     */
    fun getRepeatHoursText(r: RepeatTime): String =
        listcCurrRepeatTime.flatMap { it.hours }.distinct().sorted().let { if (it.isEmpty()) localize("None") else localize("Hours") + ":" + it.joinToString(",") }
    fun getRepeatMinutesText(r: RepeatTime): String =
        listcCurrRepeatTime.flatMap { it.minutes }.distinct().sorted().let { if (it.isEmpty()) localize("None") else localize("Minutes") + ":" + it.joinToString(",") }
    /**
     * The rule's own times, a missing minute as 00: hours 6 and 18 with minute 30 for the first
     * give 06:30 18:00.
     */
    @JvmOverloads fun getRepeatTimesText(r: RepeatTime = editRepeatSetting): String =
        r.hours.indices.joinToString(" ") { formatTime(r.hours[it], r.minutes.getOrElse(it) { 0 }) }
    fun showRepeatSummary(s: String) { repeatSummary?.text = s }
    fun updateSoundSummary() {}
    fun applyImage() {
        // Writes image.png only when imageChanged is set.
        if (imageChanged) saveImage(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or picker changes nothing.
        if (resultCode != RESULT_OK) return
        if (requestCode == getCameraRequestCode(this)) {
            // The Uri was set before the camera opened and survives a turned screen through
            // onSaveInstanceState.
            val uri = imageUri ?: return
            try {
                var b = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
                // A failed orientation fix keeps the picture as decoded.
                try { b = BitmapUtils.fixOrientation(this, b, uri) } catch (e: Exception) { e.printStackTrace() }
                // Shown at once; writing it to image.png is a separate step.
                pendingImage = b
                currentImage = b
                imageView?.setImageBitmap(b)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == 2) {
            val uri: Uri? = data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // A null Uri, the picker's silent choice, clears the tone, so obtainPlayer plays the
            // default alarm sound.
            editSoundUri = uri?.toString()
            editAlarmOptions.ringtoneKind = 0  // a picked tone, not a cancelled picker, sets the kind
            // The tone's title for display; empty when none was picked.
            editAlarmOptions.ringtoneName = uri?.let { RingtoneManager.getRingtone(this, it)?.getTitle(this) } ?: ""
            selectedTone = editSoundUri
        }
    }

    /** The views the file browser's listener writes its title or the export name into. */
    class BrowserViews(private val t: TextView) {
        fun titleView() = t
        /**
         * Both return the one view given.
         */
        fun fileNameView() = t
    }

    /** The calculator's shared value and expression, as the history restores them. */
    object CalcState {
        var firstNumber = 0.0
        var secondNumber = 0.0
        /**
         * Set by = and by a restored row; take clears it, so after 2 + 3 = one OK adds the row 2+3
         * = 5 and a second OK adds nothing.
         */
        var hasSecondNumber = false
        var operator = ""
        /**
         * Writes into the current screen's input, not into CalcState.
         */
        val input = InputValue()
        /** The history row restored into the calculator, -1 when none: OK then updates that row. */
        var selectedIndex = -1
        /**
         * The held calculation's value: the first number alone, or first operator second.
         */
        fun value() = if (!hasSecondNumber) firstNumber else compute(firstNumber, operator, secondNumber)
        /** The calculation held here as a history row, handed out once so that OK never lists it twice; none while the screen shows no result (a new screen after the last one closed). */
        fun take(result: String): CalcRecord? = if (!hasSecondNumber || result.isEmpty()) null else CalcRecord(firstNumber, secondNumber, true, operator, result).also { hasSecondNumber = false }
    }

    class InputValue {
        /**
         * Does nothing without a screen.
         */
        fun setValue(v: String) { current?.input = v }
    }

    // ---- nested classes the listeners name ------------------------------------------------------
    /**
     * The repeat rules of an alarm: weekdays (0 Monday..6 Sunday), weeks of the month (0..3,
     * week 3 running to the month's end), months (0..11), days of the month (0..30 for 1..31, 31..43 for Lastday-12..Lastday), and
     * the hours and minutes it repeats on. An alarm rings on the days that all non-empty rules allow;
     * with repeatType 0 it rings once, any other type is scheduled again after each ring.
     */
    open class RepeatTime {
        /**
         * hours and minutes pair by position as the rule's own times, but in an entry
         * nextTriggerAfter combines every hour with every minute.
         */
        val hours = ArrayList<Int>()
        val minutes = ArrayList<Int>()
        val days = ArrayList<Int>()
        val weekdays = ArrayList<Int>()
        val weeks = ArrayList<Int>()
        val months = ArrayList<Int>()
        var repeatType = 0
        var repeatValue = 0
        /**
         * The alarm's own time, filled by loadEditRepeat and the time pickers.
         */
        var hour = 0
        var minute = 0
        /**
         * Aliases of the lists above, as their getters show; alarmDays and alarmTimes return hours
         * and minutes.
         */
        val arrHours: ArrayList<Int> get() = hours
        val repeatDays: ArrayList<Int> get() = weekdays
        val repeatWeeks: ArrayList<Int> get() = weeks
        val selectedMonths: ArrayList<Int> get() = months
        val selectedList: ArrayList<Int> get() = days
        fun selectedIndices() = days
        val alarmDays: ArrayList<Int> get() = hours
        val alarmTimes: ArrayList<Int> get() = minutes
        /**
         * Not kept per rule: every RepeatTime reads and writes the one companion text.
         */
        var encodedText: String
            get() = cynetra.encodedText
            set(v) { cynetra.encodedText = v }

        /**
         * Clears only hours and minutes; days, weekdays, weeks, months and the type stay.
         */
        fun clear() { hours.clear(); minutes.clear() }

        fun copyFrom(o: RepeatTime) {
            for ((to, from) in listOf(hours to o.hours, minutes to o.minutes, days to o.days, weekdays to o.weekdays, weeks to o.weeks, months to o.months)) {
                // The source is copied before the target is cleared, so copyFrom(this) keeps the
                // values.
                val copy = ArrayList(from)
                to.clear()
                to.addAll(copy)
            }
            repeatType = o.repeatType; repeatValue = o.repeatValue; hour = o.hour; minute = o.minute
        }

        fun copyRepeatFrom(o: RepeatTime) = copyFrom(o)

        fun allows(c: Calendar): Boolean {
            val dom = c.get(Calendar.DAY_OF_MONTH)
            // The month's real length, so days 31 to 43 count back from its end: 43 is the 28th of
            // a 28-day February.
            val last = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            // DAY_OF_WEEK runs 1 Sunday to 7 Saturday; this maps Monday to 0 and Sunday to 6.
            val dow = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7
            // Weeks by day of month: 1 to 7 is week 0, 8 to 14 week 1, 22 and later week 3, which
            // the clamp stretches to the 31st.
            return (months.isEmpty() || c.get(Calendar.MONTH) in months) &&
                (weekdays.isEmpty() || dow in weekdays) &&
                (weeks.isEmpty() || minOf((dom - 1) / 7, 3) in weeks) &&
                (days.isEmpty() || days.any { if (it < 31) it + 1 == dom else last - (43 - it) == dom })
        }
    }

    /**
     * The repeat entry type loadEditState and Store.read create.
     */
    class AlarmRepeatTime : CalcEntry()

    /**
     * The app's settings and, as an alarm's options, its alarm mode, levels and ringtone.
     * colors holds four ARGB slots: 0 the widget background, 1 the widget text.
     */
    class Settings {
        /**
         * 0 dark, 1 light, read by getDialogTheme.
         */
        var theme = 0
        private var font = 0
        var fontName: String? = "Default"
        /**
         * Four slots of alpha, red, green, blue; slot s starts at s * 4.
         */
        private var colorTable = intArrayOf(128, 0, 0, 0, 255, 255, 255, 255, 255, 128, 0, 255, 255, 0, 0, 0)
        private var size = 20
        private var background: String? = "1"
        /**
         * Two lines for the widget: the line break passes through SimpleDateFormat, and EEEE is
         * the full weekday name.
         */
        var dateFormat: String? = "dd/MM/yyyy\nEEEE"
        /**
         * As startRinging tests it: 0 sound and vibration, 1 sound only, 2 vibration only.
         */
        var alarmMode = 0
        var soundLevel = 5
        var vibrationLevel = 7
        var savedSoundLevel = 5
        var savedVibrationLevel = 7
        var ringtoneKind = 0
        var ringtoneName: String? = ""
        var soundName: String? = ""
        var defaultTone: String? = null
        /**
         * Digits after the point in the calculator, 1 to 15.
         */
        var digits = 10
        var isSoundEnabled = true
        var isDisplayOptionEnabled = true
        var isFlagEnabled = false
        var isExtraOptionEnabled = false
        var isOptionEnabled = false
        var isPrimaryOptionEnabled = false
        var isSecondaryOptionEnabled = false
        var position = 0
        var alarmCount = 0
        /**
         * Getters without fields, so Store skips them; they show the edited repeat rules, not
         * settings of their own.
         */
        val months: ArrayList<Int> get() = editRepeatSetting.months
        val weekdays: ArrayList<Int> get() = editRepeatSetting.weekdays
        val repeatChoices: ArrayList<Int> get() = editRepeatSetting.weeks

        fun getFontType() = font
        fun getColors() = colorTable
        fun getTextSize() = size
        fun getBackgroundType() = background
        fun setFont(type: Int, name: String?) { font = type; fontName = name }
        fun setBackgroundName(name: String?) { background = name }
        /** Resets the edited alarm's options, its only callers: the tone goes back to the default with the ringtone kind and name. */
        fun reset() { copyOptionsFrom(Settings()); editSoundUri = null }
        /**
         * Copies through Store every field of o that has a value, private ones included; a null
         * field in o leaves this one's value.
         */
        fun copyOptionsFrom(o: Settings) = Store.copy(o, this)
        /**
         * Writes only while a screen exists.
         */
        fun save() { current?.let { save(it) } }
        fun save(context: Context) {
            val p = Properties()
            Store.write(this, "", p)
            FileOutputStream(File(context.filesDir, SETTINGS_FILE)).use { p.storeToXML(it, null) }
        }
        fun load(f: File) {
            // A missing file keeps the defaults.
            if (!f.exists()) return
            val p = Properties()
            FileInputStream(f).use { p.loadFromXML(it) }
            // Keys missing from the file keep the current values.
            Store.read(this, "", p)
        }
    }

    /** Writes and reads the plain fields of the settings and alarms, their superclasses' too, as XML properties. */
    object Store {
        /**
         * Every non-static field declared by the class and its superclasses, made accessible; a
         * property with only a getter has no field and is not stored.
         */
        private fun fields(o: Any) = generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }.toList()

        fun write(o: Any, prefix: String, p: Properties) {
            for (f in fields(o)) {
                // Null fields are not written, so a later read leaves the target's own value.
                val v = f.get(o) ?: continue
                val k = prefix + f.name
                when (v) {
                    is Int, is Boolean, is String -> p.setProperty(k, v.toString())
                    is IntArray -> p.setProperty(k, v.joinToString(","))
                    is RepeatTime -> write(v, "$k.", p)
                    is Settings -> write(v, "$k.", p)
                    is ArrayList<*> -> if (v.firstOrNull() is RepeatTime) {
                        // A list of entries stores its size under .n and each entry under its
                        // index, as in a0.m_listCAlarmDataRepeatTime.0.hours. An empty list has no
                        // first entry and is stored as plain text, which reads back as empty.
                        p.setProperty("$k.n", v.size.toString())
                        v.forEachIndexed { i, e -> write(e!!, "$k.$i.", p) }
                    } else p.setProperty(k, v.joinToString(","))
                }
            }
        }

        fun read(o: Any, prefix: String, p: Properties) {
            for (f in fields(o)) {
                val k = prefix + f.name
                val s = p.getProperty(k)
                val v = f.get(o)
                when {
                    // Nested rules and options are read into the objects already there, keeping
                    // their identity.
                    v is RepeatTime || v is Settings -> read(v, "$k.", p)
                    f.type == ArrayList::class.java && p.getProperty("$k.n") != null -> {
                        val list = ArrayList<CalcEntry>()
                        // Entries are rebuilt as new AlarmRepeatTime objects that replace the
                        // list.
                        for (i in 0 until p.getProperty("$k.n").toInt()) list.add(AlarmRepeatTime().also { read(it, "$k.$i.", p) })
                        f.set(o, list)
                    }
                    // A key missing from the file keeps the field's current value.
                    s == null -> {}
                    f.type == Int::class.javaPrimitiveType -> f.setInt(o, s.toInt())
                    f.type == Boolean::class.javaPrimitiveType -> f.setBoolean(o, s.toBoolean())
                    f.type == String::class.java -> f.set(o, s)
                    f.type == IntArray::class.java -> f.set(o, s.split(",").map { it.toInt() }.toIntArray())
                    // An Int list is cleared and refilled: 6,18 gives 6 and 18, and an empty text
                    // leaves it empty.
                    v is ArrayList<*> -> { @Suppress("UNCHECKED_CAST") val l = v as ArrayList<Int>; l.clear(); s.split(",").filter { it.isNotEmpty() }.forEach { l.add(it.toInt()) } }
                }
            }
        }

        fun copy(from: Any, to: Any) {
            // A copy through text: whatever Store writes and reads is copied, and nothing else.
            val p = Properties()
            write(from, "", p)
            read(to, "", p)
        }
    }

    /** The alarm side of the shared state: string look-up, repeat settings and the alarm file. */
    class AlarmHelper {
        fun getLocalizedText(context: Context, name: String) = getLocalizedString(context, name)
        fun getRepeatSettings() = editRepeatSetting
        fun reset() = editAlarmOptions.reset()

        companion object {
            @JvmStatic fun loadAlarms(helper: AlarmHelper, path: String) {
                loadAlarmList(File(path))
            }
            // True when the file can be read; nothing is created.
            @JvmStatic fun readFile(helper: AlarmHelper, dir: String, name: String, create: Boolean): Boolean = File(dir, name).canRead()
            @JvmStatic fun hasAlarmFile(helper: AlarmHelper, dir: String): Boolean = File(dir, "alarmdata.xml").exists()
        }
    }

    /** The ringing alarm's snooze timer: on while it rings, its minutes and volume. */
    object AlarmPrefs {
        /**
         * On from startRinging until stopAlarmTask.
         */
        var isEnabled = false
        var minutes = 5
        var volume = 5
    }

    /** An alarm row; touches are forwarded through TouchDispatchListener. */
    class CYsLinearLayout(val activity: cynetra) {
        val view = LinearLayout(activity)
        var isTouchable = true
        val children = ArrayList<CYsLinearLayout>()

        /** A press starts the long-press timer; a short release opens the alarm in the editor. */
        fun handleTouch(evt: MotionEvent): Boolean {
            when (evt.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The press is remembered by view id, the alarm's request code, with its time.
                    activity.pendingId = view.id
                    activity.lastPress = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // A release opens the editor only while the press is pending; zero means it
                    // was cancelled or reset.
                    if (activity.lastPress != 0L) {
                        activity.lastPress = 0
                        val a = cCAlarmDataList.firstOrNull { it.requestCode == view.id }
                        // In selection mode a tap opens nothing.
                        if (a != null && !activity.selectionMode) activity.editAlarm(a)
                    }
                }
                MotionEvent.ACTION_CANCEL -> activity.lastPress = 0
            }
            // Every event is consumed, so the row gets the release that follows its press.
            return true
        }
    }

    /** An editable text of a screen: the label, the text tools' editor or the date format. */
    inner class EditorScene(val owner: cynetra) {
        val editText = EditText(owner)
    }

    /** Whether the screen is unlocked, so that a ringing alarm may bring its task forward. */
    object LockHolder {
        val lock: LockHolder get() = this
        /**
         * Reports open in every case.
         */
        fun isOpen() = true
    }

    /** The text tools' bar that slides away while the editor scrolls. */
    class SlidingPanel(val panelView: View)

    /** Whether an alarm is ringing now. */
    class Status {
        var active = false
        fun isActive() = active

        companion object {
            /**
             * One shared status for every screen, so a re-created screen sees a ring still on.
             */
            @JvmField val current = Status()
        }
    }

    /** The time picker with a Delete button that sets the time to now. */
    open class TimePickerFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // A 24-hour picker starting at the edited alarm's time, with TimeSetListener taking
            // the result.
            val d = TimePickerDialog(activity, getDialogTheme(), TimeSetListener(), cCurr.hour, cCurr.minute, true)
            // -3 is the dialog's neutral button.
            d.setButton(-3, getLocalizedString(activity, "Delete"), TimeSetClickListener.INSTANCE)
            d.setOnShowListener(DeleteButtonShowListener(this))
            // Kept so getTimePickerDialog can reach it.
            pickerDialog = d
            return d
        }
    }

    /** What the home-screen widget shows: the settings and the next alarm. */
    object WidgetData {
        /**
         * True at start, so the first read loads; settings and alarm changes set them again.
         */
        var reloadSettings = true
        var reloadData = true
        private var widgetIds: List<Int>? = null

        fun getSettings() = settings
        fun isSettingsLoaded() = !reloadSettings
        fun loadSettings(context: Context) { Companion.loadSettings(context); reloadSettings = false }
        fun applySettings() {}
        fun isDataLoaded() = !reloadData
        /** The widget reads the alarm list the app holds; only a process without one reads alarmdata.xml. */
        fun loadData(context: Context) { initialize(context); reloadData = false }
        fun isWidgetIdsLoaded() = widgetIds != null
        fun loadWidgetIds(context: Context, name: String) {
            val f = File(context.filesDir, name)
            // Comma-separated ids from a file in filesDir; entries that are not numbers are
            // dropped, and a missing file gives none.
            widgetIds = if (f.exists()) f.readText().split(",").mapNotNull { it.trim().toIntOrNull() } else emptyList()
        }

        /** The enabled alarm that rings first, with its ring time. */
        private fun next(): Pair<AlarmData, Long>? = cCAlarmDataList.filter { it.enabled }.map { it to nextTriggerTime(it) }.minByOrNull { it.second }
        /**
         * An empty label becomes a single space.
         */
        fun getAlarmName(id: Int): String? = next()?.let { it.first.decodedLabel.ifEmpty { " " } }
        fun getAlarmTime(id: Int): String {
            val a = next() ?: return ""
            // 24-hour time in the device's locale.
            val time = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(a.second)
            // The ring's date goes below the time, in the Look page's format; a pattern that does not parse leaves it out.
            val date = try { java.text.SimpleDateFormat(settings.dateFormat ?: "", java.util.Locale.getDefault()).format(a.second) } catch (e: IllegalArgumentException) { "" }
            // The date goes on a line below the time when the pattern produced any.
            return if (date.isEmpty()) time else time + "\n" + date
        }
        /**
         * Time left to the first ring, rounded up to minutes by remainingText.
         */
        fun getRemainingTime(context: Context, id: Int): String? = next()?.let { remainingText(context, it.second - System.currentTimeMillis()) }
    }
}
