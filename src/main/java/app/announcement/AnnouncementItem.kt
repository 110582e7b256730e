package app.announcement

/** An announcement to the account's users: a title, an HTML message, an image and a date. */
class AnnouncementItem {
    /**
     * Fields default to 0 and empty strings, so none is null before it is filled.
     */
    var id: Int = 0
    var title: String = ""
    var description: String = ""
    var imagePath: String = ""
    var createdDate: String = ""
}
