package priritec.gui.component.html;

import java.net.URL;

/**
 * This class keeps track of URLs that are visited from a browser during a
 * period of time. It replaces the old path with the new one if navigations via
 * previous and next button are followed by a fresh navigation.
 * 
 * Consider the following sequence performed by a browser:
 * 
 * (0) - HIT "HOME"<br>
 * (1) - go to URL A<br>
 * (2) - go to URL B<br>
 * (3) - HIT "BACK"<br>
 * (4) - HIT "NEXT"<br>
 * (5) - HIT "BACK"<br>
 * (6) - go to URL C<br>
 * (7) - HIT "NEXT"<br>
 * (8) - HIT "BACK"<br>
 * <br>
 * Then the navigation documentation would look like:<br>
 * (0) - HOME<br>
 * (1) - URL A<br>
 * (2) - URL B<br>
 * (3)  * NOT ALLOWED to HIT "NEXT"<br>
 * (3) -* URL A<br>
 * (4) - URL C<br>
 * (5) -* URL A<br>
 */
public class UrlNavigationHistory {

	/** Default capacity when no capacity is specified. */
	public static final int DEFAULT_CAPACITY = 20;

	/**
	 * This is a circular buffer whose slots are reused once the capacity is exceeded. Slots of a
	 * discarded forward path are cleared when a fresh navigation is recorded, and forward
	 * navigation stops at lastIndex.
	 */
	private final URL[] HISTORY_LIST;

	/**
	 * This is -1 until the first recordNavigation, and a valid slot from then on.
	 */
	private int currentIndex = -1;

	/**
	 * This is the slot of the latest fresh navigation, and forward navigation stops here. It is
	 * also -1 until the first record.
	 */
	private int lastIndex = -1;

	/** Create a navigation history with the default capacity (20). */
	public UrlNavigationHistory() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Create a navigation history with the specified capacity.
	 * 
	 * @param theCapacity
	 *            Number of URLs to be kept as history.
	 */
	public UrlNavigationHistory(int theCapacity) {
		// Capacity must be at least 1. With 0, recordNavigation and isPreviousAllowed index an
		// empty array and throw. A negative value throws NegativeArraySizeException.
		HISTORY_LIST = new URL[theCapacity];
	}

	/**
	 * Build a String representing the internal history.
	 * 
	 * @return String of navigation history from 0 to the last index.
	 * 
	 * @see #buildHistoryString(int, int)
	 */
	public String buildHistoryString() {
		// Before any record, lastIndex is -1 and the result is empty. After a wrap, slots numbered
		// above lastIndex are left out even if they hold URLs.
		return buildHistoryString(0, getLastIndex());
	}

	/**
	 * Build a String representing the internal history.
	 * 
	 * @param theStartIndex
	 *            Start index(inclusive) of URLs to add to the returning string.
	 * 
	 * @param theEndIndex
	 *            End index(inclusive) of URLs to add to the returning string.
	 * 
	 * @return String of navigation history represented by <tt>HISTORY_LIST</tt> with
	 *         the URL of the current index marked with a star. Each entry
	 *         ends with a new line.
	 */
	public String buildHistoryString(int theStartIndex, int theEndIndex) {
		String theString = "";
		int theCurrentIndex = getCurrentIndex();
		for (int ii = theStartIndex; ii <= theEndIndex; ii++) {
			if (ii == theCurrentIndex) {
				// Empty slots print as null through string concatenation. An index outside the
				// array throws ArrayIndexOutOfBoundsException. Example with B current: "0.  A"
				// then "1.* B", each on its own line.
				theString += ii + ".* " + HISTORY_LIST[ii] + "\n";
			} else {
				theString += ii + ".  " + HISTORY_LIST[ii] + "\n";
			}
		}

		return theString;
	}

	/**
	 * Get the current URL of this history. When this class is initialized,
	 * <tt>null</tt> is returned. After <tt>recordNavigation</tt> method with valid URL,
	 * this will return the current location.
	 * 
	 * @return Current URL being recorded. If no URL has been recorded since
	 *         initialization, <tt>null</tt> is returned.
	 */
	public URL getCurrentUrl() {
		int theCurrentIndex = getCurrentIndex();
		// A value of -1 means nothing has been recorded yet.
		if (theCurrentIndex == -1) {
			return null;
		}

		return HISTORY_LIST[theCurrentIndex];
	}

	/**
	 * Get the next URL and move to that index of the <tt>HISTORY_LIST</tt>. If it is
	 * the last entry in the <tt>HISTORY_LIST</tt> and so no next entry exists, then no
	 * navigation will be possible and hence <tt>null</tt> will be returned.
	 * 
	 * @param isToBeRecorded
	 *            If this navigation is to be permanently added to the history
	 *            list, set this argument to true. Set this to false if this
	 *            navigation is temporary such as hitting the next button to
	 *            quickly see the next page and then going back to the current
	 *            page if no other navigation has occurred since. Thus, if a
	 *            temporary navigation is used and another fresh navigation
	 *            occurs, this path will not be documented.
	 * 
	 * @return Next URL to go to. If it is not possible to go to the next entry,
	 *         <tt>null</tt> will be returned.
	 * 
	 * @see #isNextAllowed()
	 * @see #isPreviousAllowed()
	 * @see #getPreviousUrl(boolean)
	 */
	public URL getNextUrl(boolean isToBeRecorded) {
		// Check isNextAllowed() here too so that calling this without checking
		// first simply returns null.
		int theNextIndex = 0;
		if (!isNextAllowed()) {
			return null;
		}

		theNextIndex = getNextIndex();

		// With false the URL is only returned and the index stays put. A repeated call returns the
		// same URL, and a later recordNavigation writes after the unchanged position.
		if (isToBeRecorded) {
			setCurrentIndex(theNextIndex);
		}

		return HISTORY_LIST[theNextIndex];
	}

	/**
	 * Get the previous URL and move to that index of the <tt>HISTORY_LIST</tt>. If it
	 * is the first entry in the <tt>HISTORY_LIST</tt> and so no previous entry exists,
	 * then no navigation will be possible and hence <tt>null</tt> will be returned.
	 * 
	 * @param isToBeRecorded
	 *            If this navigation is to be permanently added to the history
	 *            list, set this argument to true. Set this to false if this
	 *            navigation is temporary such as hitting the next button to
	 *            quickly see the next page and then going back to the current
	 *            page if no other navigation has occurred since. Thus, if a
	 *            temporary navigation is used and another fresh navigation
	 *            occurs, this path will not be documented.
	 * 
	 * @return Previous URL to go to. If it is not possible to go to the
	 *         previous entry, <tt>null</tt> will be returned.
	 * 
	 * @see #isNextAllowed()
	 * @see #isPreviousAllowed()
	 * @see #getNextUrl(boolean)
	 */
	public URL getPreviousUrl(boolean isToBeRecorded) {
		int thePreviousIndex = 0;
		if (!isPreviousAllowed()) {
			return null;
		}

		thePreviousIndex = getPreviousIndex();

		if (isToBeRecorded) {
			// With false the position does not move, exactly as in getNextUrl.
			setCurrentIndex(thePreviousIndex);
		}

		return HISTORY_LIST[thePreviousIndex];
	}

	/**
	 * Check whether it is possible to navigate to the next entry. If the
	 * current index equals the last recorded index of this navigation, it will
	 * return <tt>false</tt>.
	 * 
	 * @return <tt>false</tt> if next navigation is impossible. <tt>true</tt> if
	 *         it is possible.
	 * 
	 * @see #isPreviousAllowed()
	 * @see #getPreviousUrl(boolean)
	 * @see #getNextUrl(boolean)
	 */
	public boolean isNextAllowed() {
		return (getCurrentIndex() != getLastIndex());
	}

	/**
	 * Check whether it is possible to navigate to the previous entry. If the
	 * previous index of the current index is <tt>null</tt>, <tt>false</tt> will be
	 * returned.
	 * 
	 * @return <tt>false</tt> if previous navigation is impossible. <tt>true</tt> if it
	 *         is possible.
	 * 
	 * @see #isNextAllowed()
	 * @see #getPreviousUrl(boolean)
	 * @see #getNextUrl(boolean)
	 */
	public boolean isPreviousAllowed() {
		// Capacity 3 example: recording A, B, C, D fills slots 0, 1, 2, then overwrites slot 0
		// with D. From D, back reaches C in slot 2 and B in slot 1, then stops because slot 0 is
		// lastIndex. So at most capacity - 1 steps back are possible. A null slot also stops it,
		// which covers the empty history and a null URL recorded earlier.
		int thePreviousIndex = getPreviousIndex();

		// If the previous value is not present, it is not possible go to it.
		// Check the limit too. If the previous index wraps around to the last
		// index, it is no longer valid.
		return (HISTORY_LIST[thePreviousIndex] != null && (thePreviousIndex != getLastIndex()));
	}

	/**
	 * Add the URL to the HISTORY_LIST. This will also set the last/current
	 * URL.
	 * 
	 * @param theUrl
	 *            Newly navigated URL.
	 * 
	 * @see #getCurrentUrl()
	 * @see #getNextUrl(boolean)
	 * @see #getPreviousUrl(boolean)
	 */
	public void recordNavigation(URL theUrl) {
		// Circularly increment the index
		int theNextIndex = getNextIndex();

		// The write goes after the current index, not after lastIndex. After stepping back, the
		// forward path is cut off: lastIndex moves here and isNextAllowed becomes false. Once the
		// buffer wraps, the slot being overwritten is lost.
		HISTORY_LIST[theNextIndex] = theUrl;

		// Clear the rest of the discarded forward path so that back navigation cannot reach it.
		if (getCurrentIndex() != getLastIndex()) {
			int ii = theNextIndex;
			while (ii != getLastIndex()) {
				ii = (ii + 1) % HISTORY_LIST.length;
				HISTORY_LIST[ii] = null;
			}
		}

		// Set the last and the current index to the next index.
		setLastIndex(theNextIndex);
		setCurrentIndex(theNextIndex);
	}

	/** Get the current index. */
	private int getCurrentIndex() {
		return currentIndex;
	}

	/** Get the last index. */
	private int getLastIndex() {
		return lastIndex;
	}

	/** Get the next index that is circularly incremented. */
	private int getNextIndex() {
		int theNextIndex = getCurrentIndex() + 1;
		if (theNextIndex >= HISTORY_LIST.length) {
			theNextIndex = 0;
		}

		return theNextIndex;
	}

	/** Get the previous index that is circularly decremented. */
	private int getPreviousIndex() {
		int thePreviousIndex = getCurrentIndex() - 1;
		if (thePreviousIndex < 0) {
			// This covers both 0 and the initial -1. Before any record it points at the last slot,
			// which is still null.
			thePreviousIndex = HISTORY_LIST.length - 1;
		}

		return thePreviousIndex;
	}

	private void setCurrentIndex(int theIndex) {
		currentIndex = theIndex;
	}

	private void setLastIndex(int theIndex) {
		lastIndex = theIndex;
	}
}
