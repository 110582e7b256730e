package com.taltator.flitrack.vts.models

import document.DocumentItem
import java.io.Serializable

/** A GPS device of the account, the vehicle it is fitted in, and the vehicle's documents. */
class GpsDeviceItem(
    val gpsDeviceId: String,
    val deviceName: String,
    val companyId: String,
    val company: String,
    val locationId: String,
    val location: String,
    val deviceModel: String,
    val deviceModelId: String,
    val imeiNumber: String,
    val vehicleId: String,
    val vehicleNo: String,
    val vehicleName: String,
    val simNumber: String,
    val createdDate: String,
    val activationDate: String,
    val status: String,
    val totalPort: String,
    val portSpecification: String,
    val expireDate: String,
    val timeZoneName: String
) : Serializable {
    /**
     * Not a constructor parameter, so it starts empty and is filled later. Serializing this item
     * needs each DocumentItem to be Serializable too.
     */
    var documents: ArrayList<DocumentItem> = ArrayList()
}
