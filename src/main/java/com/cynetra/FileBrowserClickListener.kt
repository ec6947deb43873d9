/*
 * Handles taps on the rows of a file-browser list. The tapped view's id picks either the parent
 * folder (-1) or an entry of cynetra.fileNames, and the result becomes a File. A tapped folder
 * becomes the shared current path: the names are reloaded, the list is refreshed and the browser
 * is retitled for its mode. A tapped file is handled by the browser mode. Export modes only put
 * its base name into the export name field. Import modes copy it under a fixed name into the app's
 * files directory, load or apply it, show a success message and close the browser dialog. Any
 * exception is printed and leaves the dialog open.
 */
package com.cynetra

import android.view.View
import java.io.File
import java.util.Locale

/**
 * Holds the cynetra activity that is passed to every static cynetra helper to read and change the
 * browser's path, names, mode and dialogs.
 */
internal class FileBrowserClickListener(private val activity: cynetra) : View.OnClickListener  {
    override fun onClick(view: View) {
        val id = view.id
        val fileName: String
        val file: File
        // id -1 is the entry that leads to the parent folder
        if (id == -1) {
            val path = cynetra.currentPath(activity).path
            // Going up cuts the path at its last slash. For example, "/sdcard/Download" gives
            // index 7 and "/sdcard", and java.io.File collapses the "//" appended below, so the
            // File names "/sdcard".
            val lastIndex = path.lastIndexOf("/")
            // An index of 0 (a path such as "/" or "/x") or of -1 (no slash at all) gives no
            // parent to open, so the tap is ignored.
            if (lastIndex <=0) {
                return
            }
            val sb = StringBuilder()
            fileName = path.substring(0, lastIndex)
            sb.append(fileName)
            sb.append("//")
            file = File(sb.toString())
        } else {
            val itemList = cynetra.fileNames(activity)!!
            // An id at or past the end of the list has no entry, so the tap is dropped rather than
            // failing on the lookup below.
            if (id >= itemList.size) {
                return
            }
            fileName = cynetra.fileNames(activity)!![id]
            val sb2 = StringBuilder()
            sb2.append(cynetra.currentPath(activity).path)
            sb2.append("//")
            sb2.append(fileName)
            sb2.append("//")
            // Joins the current path and the name. For example, "/sdcard" and "Music" give
            // "/sdcard//Music//", which File reads as "/sdcard/Music".
            file = File(sb2.toString())
        }
        // Only an existing folder is opened. The path is stored first, then the names are reloaded
        // and the list refreshed, and the title built last shows the updated path.
        if (file.isDirectory && file.exists()) {
            try {
                cynetra.setCurrentPath(activity, file)
                cynetra.loadFileNames(activity)
                cynetra.refreshFileList(activity)
                // Each import mode shows a hint with the current path on a second line; any other
                // mode takes its title from browserTitleText.
                val mode = cynetra.browserMode(activity)
                if (mode == cynetra.modeImportBackground(activity)) {
                    cynetra.browserViews(activity)!!.titleView().text =
                        cynetra.localizedString(activity, "_1MBorlessPNGJPGGIFfiles") + "\n" + cynetra.currentPath(activity).path
                } else if (mode == cynetra.modeImportConfig(activity)) {
                    cynetra.browserViews(activity)!!.titleView().text =
                        cynetra.localizedString(activity, "ImportConfig") + "\n" + cynetra.currentPath(activity).path
                } else if (mode == cynetra.modeImportSettings(activity)) {
                    cynetra.browserViews(activity)!!.titleView().text =
                        cynetra.localizedString(activity, "ImportSettings") + "\n" + cynetra.currentPath(activity).path
                } else if (mode == cynetra.modeImportFont(activity)) {
                    cynetra.browserViews(activity)!!.titleView().text =
                        ".ttf .otf Fonts Files" + "\n" + cynetra.currentPath(activity).path
                } else {
                    cynetra.browserViews(activity)!!.titleView().text = cynetra.browserTitleText(activity, mode)
                }
            } catch (e41: java.lang.Exception) {
                // Only the error is printed; setCurrentPath may already have run, so the path can
                // be changed even if the list was not refreshed.
                e41.printStackTrace()
            }
        } else if (file.isFile) {
            // For a file, the mode decides the action, and a file that fails the extension check
            // of its mode's branch changes nothing.
            val mode = cynetra.browserMode(activity)
            if (mode != cynetra.modeExportConfig(activity)) {
                if (mode == cynetra.modeExportSettings(activity)) {
                    // The extension is the last dot-separated part, so "alarm.backup.xml" gives
                    // "xml". A name with no dot yields the whole name.
                    if (cynetra.isSettingsExtension(activity, file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.last())) {
                        // Export modes only suggest a name and copy nothing. The regex strips the
                        // final extension, so "a.b.xml" becomes "a.b".
                        cynetra.exportViews(activity)!!.fileNameView().text = fileName.replace("[.][^.]+$".toRegex(), "")
                    }
                } else if (mode == cynetra.modeImportBackground(activity)) {
                    val nameParts = file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Lower-casing the extension lets a name such as "PHOTO.JPG" pass the
                    // png/jpg/gif check.
                    val extension = nameParts[nameParts.size - 1].lowercase(Locale.getDefault())
                    if (extension == ("png").lowercase() || extension == ("jpg").lowercase() || extension == ("gif").lowercase()) {
                        if (cynetra.browserMode(activity) == cynetra.modeImportBackground(activity)) {
                            // Each imported background overwrites the same okbg1.png in the app's
                            // files directory; the original file name is kept only through
                            // setBackgroundName.
                            val backgroundFile =
                                File(
                                    view.context.filesDir.toString(),
                                    "okbg1.png"
                                )
                            // Runs copy, record name, apply, report and close in that order. An
                            // exception skips every later step, so the dialog stays open and no
                            // success message appears.
                            try {
                                cynetra.copyFile(activity,
                                    file, backgroundFile
                                )
                                cynetra.settings().setBackgroundName(file.name)
                                cynetra.applyBackground(activity)
                                cynetra.showMessage(activity,
                                    cynetra.localizedString(activity, "Importsucceeded")
                                )
                                cynetra.browserDialog(activity)!!.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                    // an image is imported once, above; any other file is not imported
                    return
                }else if (mode == cynetra.modeImportConfig(activity)) {
                    val nameParts = file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (cynetra.isConfigExtension(activity, nameParts[nameParts.size - 1])) {
                        try {
                            cynetra.copyFile(activity,
                                file, File(
                                    view.context.filesDir.toString(),
                                    "alarmdata_import.xml"
                                )
                            )
                            // After the copy to alarmdata_import.xml, the imported data is loaded
                            // and the loaded and saved flags are reset. Each entry of
                            // cCAlarmDataListImport is then added to the alarm store, with
                            // updateAlarms run after every add, and the list view is refreshed
                            // once at the end.
                            cynetra.Companion.loadImportedAlarmData(view.context)
                            cynetra.setAlarmListLoaded(false)
                            cynetra.setAlarmListSaved(false)
                            d.a.a.a.a_2.a(file.name)
                            d.a.a.a.a_2.e(file.name)
                            val size = cynetra.cCAlarmDataListImport.size
                            var index = 0
                            while (index < size) {
                                val alarmData =
                                    cynetra.cCAlarmDataListImport[index]
                                cynetra.alarmStore().add(alarmData)
                                cynetra.updateAlarms(activity, false)
                                ++index
                            }
                            cynetra.refreshAlarmList(activity)
                            cynetra.showMessage(activity,
                                cynetra.localizedString(activity, "Importsucceeded")
                            )
                            cynetra.browserDialog(activity)!!.dismiss()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (mode == cynetra.modeImportSettings(activity)) {
                    val nameParts = file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (cynetra.isSettingsExtension(activity, nameParts[nameParts.size - 1])) {
                        try {
                            cynetra.copyFile(activity,
                                file, File(
                                    view.context.filesDir.toString(),
                                    "settings_import.xml"
                                )
                            )
                            // Settings import copies the file to settings_import.xml, loads it,
                            // and then applies the settings and reloads the views before reporting
                            // success.
                            cynetra.Companion.loadImportedSettings(view.context)
                            cynetra.applySettings(activity)
                            cynetra.reloadViews(activity)
                            cynetra.showMessage(activity,
                                cynetra.localizedString(activity, "Importsucceeded")
                            )
                            cynetra.browserDialog(activity)!!.dismiss()
                        } catch (e2: java.lang.Exception) {
                            e2.printStackTrace()
                        }

                    }
                }
            } else if (cynetra.isConfigExtension(activity, file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.last())) {
                // In export-config mode, a file with a config extension fills the export name
                // field without its extension, the same way the settings export case does.
                cynetra.exportViews(activity)!!.fileNameView().text = fileName.replace("[.][^.]+$".toRegex(), "")
            }
            if (cynetra.browserMode(activity) == cynetra.modeImportBackground(activity)) {
                val backgroundFile =
                    File(view.context.filesDir.toString(), "okbg1.png")
                try {
                    cynetra.copyFile(activity, file, backgroundFile)
                    cynetra.Companion.settings().setBackgroundName(file.name)
                    cynetra.applyBackground(activity)
                    cynetra.showMessage(activity, cynetra.localizedString(activity, "Importsucceeded"))
                    cynetra.browserDialog(activity)!!.dismiss()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                return
            } else if (cynetra.modeImportFont(activity) == cynetra.browserMode(activity)) {
                // Font import accepts only .ttf and .otf, case-insensitively; any other file
                // returns without changing anything.
                val extension = file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1].lowercase(Locale.getDefault())
                if (extension != ("ttf").lowercase() && extension != ("otf").lowercase()) {
                    return
                } else {
                    // Both font types are saved as okfont1.ttf. The default and asset flags are
                    // cleared and setFont(-1, name) is stored before applyFont(activity, true)
                    // runs.
                    val fontFile =
                        File(view.context.filesDir.toString(), "okfont1.ttf")
                    try {
                        cynetra.copyFile(activity, file, fontFile)
                        cynetra.Companion.setDefaultFont(false)
                        cynetra.Companion.setAssetFont(false)
                        cynetra.Companion.settings().setFont(-1, file.name)
                        cynetra.applyFont(activity, true)
                        cynetra.showMessage(activity, cynetra.localizedString(activity, "Importsucceeded"))
                        cynetra.browserDialog(activity)!!.dismiss()
                    } catch (e4: java.lang.Exception) {
                        e4.printStackTrace()
                        return
                    }

                    return
                }
            } else {
                // In any other mode, tapping a file does nothing.
                return
            }
        }

    }
}
