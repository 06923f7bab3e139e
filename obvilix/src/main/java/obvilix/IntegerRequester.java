package obvilix;

/**
 * <p>The IntegerRequester is similar to a StringRequester, but it restricts its strings to contain just integers.
 *
 * @see StringRequester
 */
public class IntegerRequester extends StringRequester {

    /**
     * Creates an IntegerRequester with the default title, '0' default value and default labelname.
     */
    public IntegerRequester() {
        this("ObviLix: IntegerRequester", null, 0);
    }

    /**
     * Creates an IntegerRequester with the default title, given default value and default labelname.
     *
     * @param defaultval the default value.
     */
    public IntegerRequester(int defaultval) {
        this("ObviLix: IntegerRequester", null, defaultval);
    }

    /**
     * Creates an IntegerRequester with the default title, specified labelname and given default value.
     *
     * @param labelname  overwrites the default labelname.
     * @param defaultval the default value.
     */
    public IntegerRequester(String labelname, int defaultval) {
        this("ObviLix: IntegerRequester", labelname, defaultval);
    }

    /**
     * Creates an IntegerRequester with specified title, labelname, and given default value.
     *
     * @param title      the title of the IntegerRequester.
     * @param labelname  overwrites the default labelname.
     * @param defaultval the default value.
     */
    public IntegerRequester(String title, String labelname, int defaultval) {
        // The default is stored as text, e.g. 42 becomes "42", and later parsed back by
        // getInteger().
        super(title, labelname, "" + defaultval);
        setStringChecker(StringCheckers.getIntegerChecker());
    }

    /**
     * Gets the current integer-value.
     */
    public int getInteger() {
        // Throws NumberFormatException for text outside the int range or empty text, since the
        // checker only constrains characters as far as this code shows.
        return Integer.parseInt(getString());
    }
}
