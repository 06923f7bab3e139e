package obvilix;

/**
 * <code>StringChecker</code> describes an interface to check
 * strings that are entered by a {@link StringRequester}.
 *
 */
public interface StringChecker {

  /**
   * Determines whether a string is valid and thus should be accepted.
   * Typical implementations may for instance check for a valid date
   * format, upper cased letter only and so on.
   *
   * @param s the string to check
   * @return <code>true</code> when the string is valid and thus should be accepted, <code>false</code> otherwise
   */
  public boolean accept (String s);

  /**
   * This method is invoked if an entered string is invalid.
   * In such a case a message should be returned to be shown
   * to the user why his input was rejected.
   *
   * @return a message describing the invalid state of an entered string
   */
  public String getFailMessage ();
}
