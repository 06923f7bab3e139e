package obvilix;

/**
 * StringChecker provider, with a pool of various predefined StringChecker.
 *
 */
public class StringCheckers {
	
	/**
	 * Each checker is created on first request and then reused, so all callers share one stateless
	 * instance per kind.
	 */
	static StringChecker javaIdentifierChecker=null;
	static StringChecker javaPackageChecker=null;
	static StringChecker integerChecker=null;
	static StringChecker longChecker=null;
	static StringChecker floatChecker=null;
	static StringChecker doubleChecker=null;
	static StringChecker byteChecker=null;
	static StringChecker shortChecker=null;

	/**
	 * Gets a StringChecker for a Java byte.
	 * @return a StringChecker for a Java byte.
	 */
	public static StringChecker getByteChecker() {
		// The null test and assignment are not synchronized, so two threads racing here may each
		// build a checker; either one is valid.
		if (byteChecker==null) {
			byteChecker=new StringChecker() {
				public boolean accept(String str) {
					// The empty string is rejected before parsing so that it always fails with
					// this checker's own message.
					if (str.length()==0)
						return false;
					try {
						// Byte.valueOf accepts only decimal values from -128 to 127; "128" throws
						// and is rejected.
						Byte.valueOf(str);
						return true;
					} catch(NumberFormatException e) {
						return false;
					}
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.ByteChecker.FailMessage");
				}
			};	
		}
		return byteChecker;	
	}

	/**
	 * Gets a StringChecker for a Java double.
	 * @return a StringChecker for a Java double.
	 */
	public static StringChecker getDoubleChecker() {
		if (doubleChecker==null) {
			doubleChecker=new StringChecker() {
				public boolean accept(String str) {
					if (str.length()==0)
						return false;
					try {
						// Double.valueOf also accepts forms such as "NaN", "Infinity", "1e5", a
						// trailing "d" and surrounding spaces, so these pass.
						Double.valueOf(str);
						return true;
					} catch(NumberFormatException e) {
						return false;
					}
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.DoubleChecker.FailMessage");
				}
			};	
		}
		return doubleChecker;	
	}

	/**
	 * Gets a StringChecker for a Java float.
	 * @return a StringChecker for a Java float.
	 */
	public static StringChecker getFloatChecker() {
		if (floatChecker==null) {
			floatChecker=new StringChecker() {
				public boolean accept(String str) {
					if (str.length()==0)
						return false;
					try {
						// As with double, out-of-range values such as "1e40" parse to infinity
						// rather than throwing, so they are accepted.
						Float.valueOf(str);
						return true;
					} catch(NumberFormatException e) {
						return false;
					}
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.FloatChecker.FailMessage");
				}
			};	
		}
		return floatChecker;	
	}

	/**
	 * Gets a StringChecker for a Java integer.
	 * @return a StringChecker for a Java integer.
	 */
	public static StringChecker getIntegerChecker() {
		if (integerChecker==null) {
			integerChecker=new StringChecker() {
				public boolean accept(String str) {
					if (str.length()==0)
						return false;
					try {
						// "2147483648" overflows int and is rejected, while "+5" and "-0" are
						// accepted.
						Integer.parseInt(str);
						return true;
					} catch(NumberFormatException e) {
						return false;
					}
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.IntegerChecker.FailMessage");
				}
			};	
		}
		return integerChecker;	
	}

	/**
	 * Gets a StringChecker for a Java identifier.
	 * @return a StringChecker for a Java identifier.
	 */
	public static StringChecker getJavaIdentifierChecker() {
		if (javaIdentifierChecker==null) {
			javaIdentifierChecker=new StringChecker() {
				public boolean accept(String str) {
					int len=str.length();
					if (len==0)
						return false;
					// Only the first character must be a valid start; a leading digit such as
					// "1abc" fails here. Keywords are not rejected.
					if (!Character.isJavaIdentifierStart(str.charAt(0)))
						return false;
					for(int i=1; i<len; ++i)
						if (!Character.isJavaIdentifierPart(str.charAt(i)))
							return false;
					return true;
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.JavaIdentifierChecker.FailMessage");
				}
			};	
		}
		return javaIdentifierChecker;	
	}

	/**
	 * Gets a StringChecker for a Java package name.
	 * @return a StringChecker for a Java package name.
	 */
	public static StringChecker getJavaPackageChecker() {
		if (javaPackageChecker==null) {
			javaPackageChecker=new StringChecker() {
				public boolean accept(String str) {
					int len=str.length();
					if (len==0)
						return false;
					// A trailing dot is rejected here, so the loop below always finds a character
					// after a dot.
					if (str.endsWith("."))
						return false;
					if (!Character.isJavaIdentifierStart(str.charAt(0)))
						return false;
					// After a dot a new name starts, so "a..b" and "a.1b" are rejected.
					for(int i=1; i<len; ++i)
						if (str.charAt(i)=='.' ? !Character.isJavaIdentifierStart(str.charAt(i+1))
								: !Character.isJavaIdentifierPart(str.charAt(i)))
							return false;
					return true;
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.JavaPackageChecker.FailMessage");
				}
			};	
		}
		return javaPackageChecker;
	}

	/**
	 * Gets a StringChecker for a Java long.
	 * @return a StringChecker for a Java long.
	 */
	public static StringChecker getLongChecker() {
		if (longChecker==null) {
			longChecker=new StringChecker() {
				public boolean accept(String str) {
					if (str.length()==0)
						return false;
					try {
						// The long range is checked by parsing, so "9223372036854775808" is
						// rejected.
						Long.parseLong(str);
						return true;
					} catch(NumberFormatException e) {
						return false;
					}
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.LongChecker.FailMessage");
				}
			};	
		}
		return longChecker;	
	}

	/**
	 * Gets a StringChecker for a Java short.
	 * @return a StringChecker for a Java short.
	 */
	public static StringChecker getShortChecker() {
		if (shortChecker==null) {
			shortChecker=new StringChecker() {
				public boolean accept(String str) {
					if (str.length()==0)
						return false;
					try {
						// Only values from -32768 to 32767 are accepted.
						Short.valueOf(str);
						return true;
					} catch(NumberFormatException e) {
						return false;
					}
				}
				public String getFailMessage() {
					return ObviLix.getResourceString("StringCheckers.ShortChecker.FailMessage");
				}
			};	
		}
		return shortChecker;	
	}
	
}
