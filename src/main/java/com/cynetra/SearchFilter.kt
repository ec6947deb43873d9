/*
 * Filters directory entries by calculator.mode. The modes are a name search, ringtone or music
 * checks handed to the calculator, a font-file check, or accepting every entry for any other mode.
 */
package com.cynetra

import java.io.File
import java.io.FilenameFilter
import java.util.Locale

internal class SearchFilter internal constructor(private val calculator: cynetra) : FilenameFilter {
    override fun accept(dir: File, filename: String): Boolean {
        val sel = File(dir, filename)
        // A file passes if its lowercased name contains any of the three lowercased search terms
        // and its size is under 1048576 bytes (1 MiB), so a 2 MiB match is rejected.
        if (calculator.mode == calculator.modeAll) {
            if (filename.lowercase(Locale.getDefault()).contains(
                    calculator.searchTerm.lowercase(Locale.getDefault())
                ) || filename.lowercase(Locale.getDefault()).contains(
                    calculator.searchTermAlt.lowercase(Locale.getDefault())
                ) || filename.lowercase(Locale.getDefault())
                    .contains(calculator.searchTermExtra.lowercase(Locale.getDefault()))
            ) {
                if (sel.length() < 1048576) {
                    return true
                }
            }
            // Directories are accepted whatever their name, and every other entry reaches the
            // final false.
            if (sel.isDirectory) {
                return true
            }
        } else if (calculator.mode == calculator.modeRingtone || calculator.mode == calculator.modeRingtoneAlt) {
            return calculator.filterRingtone(
                filename, sel
            )
        } else if (calculator.mode == calculator.modeAlarm || calculator.mode == calculator.modeAlarmAlt) {
            return calculator.filterMusic(
                filename, sel
            )
        } else if (calculator.mode == calculator.modeFont) {
            // Names containing .ttf or .otf anywhere, in any case, pass, and so do directories.
            // For example, Font.TTF passes and notes.txt fails.
            return if (!filename.lowercase(Locale.getDefault()).contains(".ttf".lowercase()) && !filename.lowercase(Locale.getDefault())
                    .contains(".otf".lowercase()) &&
                !sel.isDirectory
            ) {
                false
            } else true
        } else {
            return true
        }
        return false
    }

}
