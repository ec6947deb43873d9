/*
 * Runs the shared AppState initialization against the activity when executed.
 */
package com.cynetra;

final class InitRunnable
    implements Runnable
{

    InitRunnable(cynetra parent)
    {
        this.activity = parent;
    }

    public final void run()
    {
        com.cynetra.AppState.initialize(cynetra.appState, activity);
    }

    final cynetra activity;
}
