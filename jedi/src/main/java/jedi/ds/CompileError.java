package jedi.ds;

/**
 * An error of the compiler, mapped back to the package, class and method (null when the line is
 * not in a method) it belongs to, with the line within that element's text and its kind
 * (LineResolver.HEADER, VARIABLES, DECLARATION or BODY).
 */
public class CompileError {
	private final Package pkg;
	private final Class parent;
	private final Method method;
	private final String message, sourceLine, additionalInfo;
	/**
	 * type is one of the LineResolver kinds; line is 0 when not in a text.
	 */
	private final int line, column, type;

	public CompileError(Package pkg, Class parent, Method method, String message, String sourceLine,
			int line, int column, int type, String additionalInfo) {
		this.pkg			= pkg;
		this.parent			= parent;
		this.method			= method;
		this.message		= message;
		this.sourceLine		= sourceLine;
		this.line			= line;
		this.column			= column;
		this.type			= type;
		this.additionalInfo	= additionalInfo;
	}

	public Package getPackage()			{ return pkg; }
	public Class getParent()			{ return parent; }
	public Method getMethod()			{ return method; }
	public String getMessage()			{ return message; }
	public String getSourceLine()		{ return sourceLine; }
	/** The line within the element's text, 1-based; 0 when not in a text. */
	public int getLine()				{ return line; }
	public int getColumn()				{ return column; }
	public int getType()				{ return type; }
	/** symbol/location/found/required lines, or null */
	public String getAdditionalInfo()	{ return additionalInfo; }

	public String toString() {
		return (method!=null ? parent.getName()+"."+method : parent.getName())+(line>0 ? ":"+line : "")+": "+message;
	}
}
