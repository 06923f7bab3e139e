package obvilix;

/**
 * A ByteRequester requests user input of a single <code>byte</code> value with an input field.
 */
public class ByteRequester extends StringRequester {

    /**
     * Constructs a ByteRequester with a default 0 as the string value.
     */
    public ByteRequester() {
        this("ObviLix: ByteRequester", null, (byte) 0);
    }

    /**
     * Constructs a ByteRequester with a specified default value.
     *
     * @param defaultValue the default value of this ByteRequester
     */
    public ByteRequester(byte defaultValue) {
        this("ObviLix: ByteRequester", null, defaultValue);
    }

    /**
     * Constructs a ByteRequester requester with a specified message
     * and default value.
     * The message is shown above the edit field.
     *
     * @param message the message for this requester
     * @param defaultValue the default value of this ByteRequester
     */
    public ByteRequester(String message, byte defaultValue) {
        this("ObviLix: ByteRequester", message, defaultValue);
    }

    /**
     * Constructs a ByteRequester requester with a specified title, message
     * and default value.
     * The message is shown above the edit field.
     *
     * @param title   the title for this wrapper requester
     * @param message the message for this requester
     * @param defaultValue the default value of this ByteRequester
     */

    public ByteRequester(String title, String message, byte defaultValue) {
        // The default is turned into text, e.g. (byte) -5 gives "-5", which the byte checker then
        // accepts.
        super(title, message, "" + defaultValue);
        setStringChecker(StringCheckers.getByteChecker());
    }

    /**
     * Get the <code>byte</code> value set by the last request of this requester.
     * @return the <code>byte</code> value or
     * the argument passed to the constructor if this method was called
     * with a negative return value of the last request
     */
    public byte getByte() {
        // Byte.valueOf throws NumberFormatException for text outside -128..127, so this depends on
        // the checker having rejected such input.
        return Byte.valueOf(getString()).byteValue();
    }
}
