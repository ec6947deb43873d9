/*
 * Decides which entries a directory listing keeps by branching on calculator.mode, with the same
 * logic as SearchFilter. Ringtone and alarm modes hand the choice to filterRingtone and
 * filterMusic, and unknown modes keep every entry.
 */
package com.cynetra

import java.io.File
import java.io.FilenameFilter
import java.util.Locale

internal class SearchFilterAlt internal constructor(private val calculator: cynetra) :
    FilenameFilter {
    override fun accept(dir: File, filename: String): Boolean {
        val sel = File(dir, filename)
        // A name matches case-insensitively against searchTerm, searchTermAlt or searchTermExtra,
        // and the file must also be smaller than 1048576 bytes.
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
            // Entries that don't match or are too large still pass if they are directories, and
            // every other entry falls through to the final false.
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
            // Lowercasing makes the extension test ignore case, so Font.OTF passes. Directories
            // pass too, and other files are dropped.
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
