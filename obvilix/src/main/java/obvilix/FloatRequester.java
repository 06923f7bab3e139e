package obvilix;

/**
 * A FloatRequester is similar to a StringRequester but it restricts its strings to float-values.
 *
 * @see StringRequester
 */
public class FloatRequester extends StringRequester {

    /**
     * Creates a FloatRequester with the default title, '0.0' default value and default labelname.
     */
    public FloatRequester() {
        this("ObviLix: FloatRequester", null, 0.0f);
    }

    /**
     * Creates a FloatRequester with the default title, given default value and default labelname.
     *
     * @param defaultval the default value.
     */
    public FloatRequester(float defaultval) {
        this("ObviLix: FloatRequester", null, defaultval);
    }

    /**
     * Creates a FloatRequester with the default title, specified labelname and given default value.
     *
     * @param labelname  overwrites the default labelname.
     * @param defaultval the default value.
     */
    public FloatRequester(String labelname, float defaultval) {
        this("ObviLix: FloatRequester", labelname, defaultval);
    }

    /**
     * Creates a FloatRequester with specified title, labelname, and given default value.
     *
     * @param title      the title of the requester.
     * @param labelname  overwrites the default labelname.
     * @param defaultval the default value.
     */
    public FloatRequester(String title, String labelname, float defaultval) {
        // The default is turned into text with Float's string form, e.g. 0.0f becomes "0.0", which
        // the float checker must accept.
        super(title, labelname, "" + defaultval);
        setStringChecker(StringCheckers.getFloatChecker());
    }

    /**
     * Gets the current float-value.
     */
    public float getFloat() {
        // Throws NumberFormatException if the text is not a float, e.g. if the checker let through
        // an empty string.
        return Float.valueOf(getString()).floatValue();
    }
}
