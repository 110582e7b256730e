package com.taltator.flitrack.vts.models

/**
 * One fuel reading of a vehicle: litres and percent of the tank, when (as text and epoch ms), and
 * the voltage, speed, distance and ignition at that time (ignition only when a sensor is fitted).
 */
class FuelGraphData(
    val fuel: String,
    val fuelPercentage: String,
    val time: String,
    val timeMillis: String,
    val voltage: String,
    val speed: String,
    val distance: String,
    val ignitionAttach: Boolean,
    val ignition: Int
)
