package obvilix;

/**
 * A <code>ShortRequester</code> shows a dialog with a text field to enter a
 * <code>short</code>.
 */
public class ShortRequester extends StringRequester {

  //-----------------------------------------------------------------------------
  // Constructors
  //-----------------------------------------------------------------------------

  /**
   * Creates a short requester with default values.
   */
  public ShortRequester () {
    this("ObviLix: ShortRequester", null, (short)0);
  }

  /**
   * Creates a short requester with given short and otherwise default values.
   *
   * @param s given short value
   */
  public ShortRequester (short s) {
    this("ObviLix: ShortRequester", null, s);
  }

  /**
   * Creates a short requester with given message and otherwise default values.
   *
   * @param message message to be shown to enter a short
   * @param s given short value
   */
  public ShortRequester (String message, short s) {
    this("ObviLix: ShortRequester", message, s);
  }

  /**
   * Creates a short requester with given title, message and short.
   *
   * @param title dialogs title
   * @param message message to be shown to enter a short
   * @param s given short value
   */
  public ShortRequester (String title, String message, short s) {
    // The initial value is passed on as decimal text; for example, (short)-5 becomes "-5".
    super (title, message, "" + s);
    setStringChecker(StringCheckers.getShortChecker());
  }

  //-----------------------------------------------------------------------------
  // Operations
  //-----------------------------------------------------------------------------

  /**
   * Returns the short value that was entered and accepted.
   *
   * @return the short
   */
  public short getShort () {
    // Short.valueOf throws NumberFormatException for non-numeric text or values outside
    // -32768..32767. This relies on the short checker having rejected such input.
    return Short.valueOf(getString());
  }
}
