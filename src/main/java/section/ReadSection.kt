package section

/** A section of the read screen: its id and the content it shows. */
interface ReadSection {
    val id: String
    val content: Any?
}
