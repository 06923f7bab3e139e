package obvilix;

/**
 * An object of class <code>ProgressTask</code> may be passed to the
 * constructor of a {@link ProgressTracker}.  The methods
 * of <code>ProgressTask</code> are invoked during processing by the
 * <code>ProgressTracker</code> for updating the progress
 * bar and the text that describes the actual ongoing task.
 */
public abstract class ProgressTask {

  /**
   * Returns the current value of processing. The value is in the
   * range between the return values of {@link #getMinimum} and
   * {@link #getMaximum}.  This value is used to fill the progress
   * bar.
   *
   * @return the current value of the progress
   * @see #getMinimum
   * @see #getMaximum
   */
  public abstract int getCurrent ();

  /**
   * Returns a text that describes the actual ongoing task.
   * In common this text is short and designed to change frequently.
   *
   * @return text describing the ongoing processing
   */
  public abstract String getCurrentText ();

  /**
   * Returns the maximum value of the range of processing.
   *
   * @return maximum value of the range
   */
  public abstract int getMaximum ();

  /**
   * Returns the minimum value of the range of processing.
   *
   * @return minimum value of the range
   */
  public abstract int getMinimum ();

  /**
   * Defines the process to track by a {@link ProgressTracker}.
   */
  public abstract void run ();

  /**
   * A task may be cancelled by a "Cancel" button within the
   * {@link ProgressTracker} dialog. Then this method is called.
   * When button is pressed this task should stop processing as
   * soon as possible.
   */
  public void cancel () {
  }
}
