package priritec.system.constant;

/**
 * System constants.
 *
 */
public class SystemConstant {


	/**
	 * Defines new line character(s) of this system.
	 */
	public final static String
		NL = System.getProperty("line.separator");

	/**
	 * Determines if Java VM Version is 1.4.
	 */
	public static final boolean
		RUNNING_VM_1_4;


	/**
	 * Determines if Java VM Version is 1.6.
	 */
	public static final boolean
		RUNNING_VM_1_6;


	/**
	 * Determines if Operating System is Linux.
	 */
	public static final boolean
		RUNNING_ON_LINUX;

	/**
	 * Determines if Operating System is Windows.
	 */
	public static final boolean
		RUNNING_ON_WINDOWS;

	/**
	 * Determines if Operating System is Windows XP.
	 */
	public static final boolean
	RUNNING_ON_WINDOWS_XP;


	static {
		String theVmVersion = System.getProperty("java.version");
		// The OS name is lower-cased so the checks below ignore case. The version test is a prefix
		// match, so "1.6.0_20" sets RUNNING_VM_1_6, while a version such as "17" sets neither
		// flag.
		String theOsName = System.getProperty("os.name").toLowerCase();

		RUNNING_VM_1_4 = theVmVersion.startsWith("1.4");
		RUNNING_VM_1_6 = theVmVersion.startsWith("1.6");

		RUNNING_ON_LINUX = (theOsName.indexOf("linux") >= 0);
		RUNNING_ON_WINDOWS = (theOsName.indexOf("windows") >= 0);
		// This matches names such as "windows xp". It is only checked when the name already
		// contains "windows".
		RUNNING_ON_WINDOWS_XP = RUNNING_ON_WINDOWS
								&& (theOsName.indexOf(" xp") >= 0);
	}


}
