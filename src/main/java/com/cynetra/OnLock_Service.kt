/*
 * Runs a foreground service that keeps an ongoing, silent, low-priority notification and
 * dispatches the intents it is started with. On creation it stores its context and a Handler in
 * companion fields, then runs the shared LockPoller once. Each start command reposts the
 * notification and then acts on the intent: the "isend" extra reopens cynetra with EXIT and stops
 * the service. A home-key action either opens cynetra or reloads and reschedules alarms. A
 * numbered action opens cynetra with that alarm index. Every path returns START_STICKY.
 */
package com.cynetra

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder

class OnLock_Service : Service() {
    private fun showForegroundNotification() {
        // The notification path runs only on Jelly Bean and later; the channel block runs only on
        // O and later, the first level that has notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("01", "Channel Name", NotificationManager.IMPORTANCE_LOW)
                // With a null sound the channel stays silent even when the notification is
                // reposted.
                channel.setSound(null, null)
                val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }

            val intent = Intent(this, cynetra::class.java)
            intent.putExtra("addNotification", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 1, so taps
            // carry the current addNotification extra.
            val pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            val builder = android.app.Notification.Builder(this, "01")
            builder.setContentText(cynetra.getLocalizedText(this, "notificationblock"))
            builder.setContentIntent(pendingIntent)
            builder.setContentTitle(cynetra.getLocalizedText(this, "app_name"))
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setOnlyAlertOnce(true)
            builder.setOngoing(true)
            builder.setAutoCancel(false)
            builder.setPriority(Notification.PRIORITY_MIN)
            val notification = builder.build()
            // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep the user from swiping the notification
            // away.
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
            this.startForeground(1, notification)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs before any onStartCommand, and onStartCommand needs appContext for its !!
        // reads.
        appContext = this
        // The no-argument Handler binds to the looper of the thread running onCreate; onDestroy
        // removes any callbacks for settings posted to it.
        handler = Handler()
        cynetra.initialize(this)
        runSettingsTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelHandler()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.showForegroundNotification()
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            // The end request relaunches cynetra with EXIT, removes the notification and stops the
            // service, yet still returns START_STICKY.
            if (extras!!.getBoolean("isend")) {
                val exitIntent = Intent(this, cynetra::class.java)
                exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                exitIntent.putExtra("EXIT", true)
                this.startActivity(exitIntent)
                stopForeground(true)
                this.stopSelf()
            } else {
                val action = intent.action
                cynetra.loadSettings(appContext!!)
                // Actions "com.cynetra.gogogo0" .. "gogogo399" carry the alarm index
                var alarmIndex: Int
                // Example: action "com.cynetra.gogogo12" gives index 12. An unmatched
                // action gives -1. The bare prefix takes its index from the "requestCode" extra
                // instead.
                if ("com.cynetra.gogogo" != action) {
                    alarmIndex = 0
                    while (true) {
                        // The scan tries the suffixes 0..399 in order; no match, as for
                        // "com.cynetra.gogogohomekey", leaves the index at -1.
                        if (alarmIndex >= 400) {
                            alarmIndex = -1
                            break
                        }

                        if (action == "com.cynetra.gogogo" + alarmIndex) {
                            break
                        }

                        ++alarmIndex
                    }
                } else {
                    alarmIndex = intent.getIntExtra("requestCode", -1)
                }

                // A requestCode of -2 or -3 picks the Uniqid, any other value except -4 opens
                // cynetra with no Uniqid, and -4 reloads settings, reschedules the alarms and
                // refreshes the notification.
                if ("com.cynetra.gogogohomekey" == action) {
                    val requestCode = intent.getIntExtra("requestCode", -1)
                    val homeIntent = Intent()
                    homeIntent.setClass(appContext!!, cynetra::class.java)
                    if (requestCode != -4) {
                        if (requestCode != -3) {
                            if (requestCode == -2) {
                                homeIntent.putExtra("Uniqid", "gogogohomekey")
                            }
                        } else {
                            homeIntent.putExtra("Uniqid", "gogogohomekey1")
                        }

                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        appContext!!.startActivity(homeIntent)
                        return Service.START_STICKY
                    }

                    cynetra.loadSettings(appContext!!)
                    cynetra.rescheduleAlarms(appContext!!)
                    cynetra.refreshNotification(appContext!!)
                    return Service.START_STICKY
                }

                // Only an index in 0..399 opens cynetra in its AlarmReceiver mode with that alarm
                // index.
                if (alarmIndex >= 0 && alarmIndex < 400) {
                    val alarmIntent = Intent()
                    alarmIntent.setClass(appContext!!, cynetra::class.java)
                    alarmIntent.putExtra("Uniqid", "AlarmReceiver")
                    alarmIntent.putExtra("alarmindex", alarmIndex)
                    alarmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    appContext!!.startActivity(alarmIntent)
                }
            }
        }

        // START_STICKY lets the system restart the service with a null intent, which skips
        // straight to this return.
        return Service.START_STICKY
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null
        @JvmStatic var handler: Handler? = null
        /**
         * One LockPoller lives in the companion for the life of the process; runSettingsTask calls
         * its run directly on the calling thread.
         */
        private val settings: LockPoller = LockPoller()

        private fun runSettingsTask() {
            settings.run()
        }

        private fun cancelHandler() {
            if (handler != null) {
                handler!!.removeCallbacks(settings)
            }
        }
    }
}
