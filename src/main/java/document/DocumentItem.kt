package document

import java.io.Serializable

/** A document kept with a vehicle: its type, number and expiry. */
class DocumentItem : Serializable {
    var documentTypeId: Int = 0
    var documentType: String = ""
    var documentNo: String = ""
    var expiryDate: String = ""
}
