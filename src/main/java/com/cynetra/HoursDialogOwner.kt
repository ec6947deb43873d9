package com.cynetra

/** A picker dialog's opener that hands its activity to the dialog's buttons. */
abstract class HoursDialogOwner(@JvmField val activity: cynetra)
