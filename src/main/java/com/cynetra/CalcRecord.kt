package com.cynetra

/** One finished calculation in the calculator's history. */
class CalcRecord(
    val firstNumber: Double,
    val secondNumber: Double,
    val hasSecondNumber: Boolean,
    val operator: String,
    val result: String
)
