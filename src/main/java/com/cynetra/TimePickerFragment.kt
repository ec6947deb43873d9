package com.cynetra

/** The time picker the editor's time buttons open. */
class TimePickerFragment : cynetra.TimePickerFragment()
