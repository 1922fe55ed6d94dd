package com.talnoro.files;

public class FSL {

	/**
	 * Read once at class load from the com.talnoro.files.debug system property. The field stays public
	 * and writable, so it can still be switched at runtime.
	 */
	public static boolean s_debug = Boolean.valueOf(System.getProperty("com.talnoro.files.debug", Boolean.FALSE.toString()));

	/**
	 * Logs the message, pre-pending tabs for debugging purposes
	 * 
	 * @param tabs
	 *            The number of tabs to pre-pend
	 * @param message
	 *            The message to log
	 */
	public static void log(final int tabs, final String message) {
		// Nothing is printed, tabs included, unless debugging is on.
		if (s_debug) {
			for (int i = 0; i < tabs; i++) {
				System.out.print("\t>>");
			}
			System.out.println(message);
		}
	}

}
