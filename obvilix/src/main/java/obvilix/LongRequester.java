/*
 * Asks for a long by reusing the string requester with a long checker, and shows the default as
 * text, so 42L appears as "42".
 */
package obvilix;

public class LongRequester extends StringRequester {

  public LongRequester() {
    this("ObviLix: LongRequester",null,0L);
  }

  public LongRequester(long defaultValue) {
    this("ObviLix: LongRequester",null,defaultValue);
  }

  public LongRequester(String message,long defaultValue) {
    this("ObviLix: LongRequester",message,defaultValue);
  }

  public LongRequester(String title,String message,long defaultValue) {
    super(title,message,"" + defaultValue);
    setStringChecker(StringCheckers.getLongChecker());
  }

  public long getLong() {
    // Long.parseLong throws NumberFormatException if the current text is not a valid long.
    return Long.parseLong(getString());
  }

}
