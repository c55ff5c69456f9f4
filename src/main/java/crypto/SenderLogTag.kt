package crypto

/** The tag the log sender's debug messages go under. */
class SenderLogTag
