/*
 * Copies the text of every selected alarm item to the clipboard, then clears the selection, leaves
 * selection mode and refreshes the list.
 */
package com.cynetra;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

final class CopyAllListener
    implements android.view.View.OnClickListener
{

    CopyAllListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        Collection collection = cynetra.getAlarmItems(activity);
        if (collection != null)
        {
            // The size is read once, and the list is fetched again on each pass; a null list
            // throws a NullPointerException.
            int i = collection.size();
            int j = 0;
            boolean flag = true;
            // copies every selected item, stopping at the first failure
            do
            {
                if (j >= i)
                    break;
                ArrayList arraylist = cynetra.getAlarmItems(activity);
                if (arraylist != null)
                {
                    if (((com.cynetra.AlarmItem)arraylist.get(j)).isSelected())
                    {
                        ArrayList arraylist1 = cynetra.getAlarmItems(activity);
                        if (arraylist1 != null)
                        {
                            // The first failed copy ends the loop and suppresses the success
                            // toast. Example: with three items and a failed copy at index 1, index
                            // 2 is never tried.
                            flag = cynetra.copyToClipboard(activity, ((com.cynetra.AlarmItem)arraylist1.get(j)).getCopyText());
                            if (!flag)
                                break;
                        } else
                        {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    j++;
                } else
                {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } while (true);
            cynetra.clearSelection(activity);
            // flag starts true, so the toast also appears when no item was selected.
            if (flag)
            {
                cynetra.showToast(activity, cynetra.getLocalizedString(activity, "Thecopywassuccessful"));
            }
            // Selection mode ends and the list refreshes whether or not the copy succeeded.
            cynetra.setSelectionMode(activity, false);
            cynetra.refreshList(activity);
            return;
        } else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    final cynetra activity;
}
