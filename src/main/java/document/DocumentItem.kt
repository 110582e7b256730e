package document

import java.io.Serializable

/** A document kept with a vehicle: its type, number, issue and expiry. */
class DocumentItem : Serializable {
    /**
     * Zero and empty strings until they are filled.
     */
    var documentTypeId: Int = 0
    var documentType: String = ""
    var documentNo: String = ""
    var issueDate: String = ""
    var expiryDate: String = ""

    /** Marked on the documents screen to be left out of the device. */
    var isSelected: Boolean = false
}
