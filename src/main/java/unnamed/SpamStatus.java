package unnamed;

/**
 * What the user reports a number as: spam, or no longer spam.
 */
public enum SpamStatus {
    SPAM,
    UNSPAM
}
