package com.taltator.flitrack.vts.models

import com.google.gson.annotations.SerializedName

/** The account's vehicle counts by status, and its alert count. */
data class DashboardItem(
    @SerializedName("RUNNING") val running: String? = null,
    @SerializedName("IDLE") val idle: String? = null,
    @SerializedName("STOP") val stop: String? = null,
    @SerializedName("INACTIVE") val inactive: String? = null,
    @SerializedName("NODATA") val nodata: String? = null,
    @SerializedName("TOTAL") val total: String? = null,
    @SerializedName("ALERTS") val alerts: String? = null
)
