package obvilix;

/**
 * A DoubleRequester requests user input of a single <code>double</code> value with an input field.
 */
public class DoubleRequester extends StringRequester {

    /**
     * Constructs a DoubleRequester with a default 0 as the string value.
     */
    public DoubleRequester() {
        this("ObviLix: DoubleRequester", null, 0);
    }

    /**
     * Constructs a DoubleRequester with a specified default value.
     *
     * @param defaultValue the default value of this DoubleRequester
     */
    public DoubleRequester(double defaultValue) {
        this("ObviLix: DoubleRequester", null, defaultValue);
    }

    /**
     * Constructs a DoubleRequester with a specified message
     * and default value.
     * The message is shown above the edit field.
     *
     * @param message the message for this requester
     * @param defaultValue the default value of the requester
     */
    public DoubleRequester(String message, double defaultValue) {
        this("ObviLix: DoubleRequester", message, defaultValue);
    }

    /**
     * Constructs a DoubleRequester with a specified title, message
     * and default value.
     * The message is shown above the edit field.
     *
     * @param title   the title for this wrapper requester
     * @param message the message for this requester
     * @param defaultValue the default value of the requester
     */

    public DoubleRequester(String title, String message, double defaultValue) {
        // Plain concatenation gives Java's double text, e.g. 0 gives "0.0" and 1e-5 gives
        // "1.0E-5", which Double.valueOf reads back exactly.
        super(title, message, "" + defaultValue);
        setStringChecker(StringCheckers.getDoubleChecker());
    }

    /**
     * Get the <code>double</code> value set by the last request of this requester.
     * @return the <code>double</code> value or
     * the argument passed to the constructor if this method was called
     * with a negative return value of the last request
     */
    public double getDouble() {
        // Double.valueOf throws NumberFormatException on text it cannot parse, so this depends on
        // the double checker.
        return Double.valueOf(getString()).doubleValue();
    }
}
