/*
 * A dialog click listener that does nothing, shared through one INSTANCE, for buttons that only
 * need the dialog to close.
 */
package com.cynetra;

final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    public static final com.cynetra.NoOpClickListener INSTANCE = new NoOpClickListener();

    
	public final void onClick(android.content.DialogInterface dialog, int which) {
		
    }
}
