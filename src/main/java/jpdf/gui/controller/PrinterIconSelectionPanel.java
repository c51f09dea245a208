package jpdf.gui.controller;

import java.awt.Graphics;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import priritec.system.manage.IconRetriever;

/**
 * This class extends a <CODE>{@link AbstractPrintServiceSelectorPanel}</CODE> by
 * displaying the list of available print services as large icons, where each
 * icon contains a large printer icon with the corresponding print service name
 * below it.
 *
 * @see PrinterSmallIconSelectionPanel
 * @see AbstractPrinterIconSelectionPanel
 * @see AbstractPrintServiceSelectorPanel
 */
public class PrinterIconSelectionPanel extends AbstractPrinterIconSelectionPanel {

    // -- Class constants --

    /**
     * Default column count for this <CODE>PrinterIconSelectionPanel</CODE>.
     */
    private static final int DEFAULT_COL_COUNT = 5;

    /**
     * Default viewport row count for this <CODE>PrinterIconSelectionPanel</CODE>.
     */
    private static final int DEFAULT_VIEWPORT_ROW_COUNT = 1;

    // -- End of class constants --

    // -- Inner classes --

    /**
     * This class displays a printer icon with the corresponding name displayed
     * below as an HTML string (to control required line breaks).
     */
    private static class PrinterIconLabel extends AbstractPrinterIconSelectionPanel.AbstractPrinterIconLabel {

        /**
         * The default constructor.
         *
         * @param theContainingPanel
         *            The <CODE>PrinterIconSelectionPanel</CODE> that contains this
         *            icon label.
         * @param thePrintService
         *            The print service represented by this icon label.
         * @param theIcon
         *            The icon to display for all supported print services.
         */
        private PrinterIconLabel(PrinterIconSelectionPanel theContainingPanel, PrintService thePrintService,
                ImageIcon theIcon) {
            // The label text comes from a static method because it must be ready as a superclass
            // constructor argument, before this label has any instance state.
            super(theContainingPanel, thePrintService, theIcon, computeLabelText(thePrintService));

            /*
             * Text and alignment properties are only set for those panels that display
             * large icons.
             */
            setVerticalTextPosition(JLabel.BOTTOM);
            // With the text placed below the icon, centring both the text and the label content
            // keeps the icon and its name on one vertical axis.
            setHorizontalTextPosition(JLabel.CENTER);
            setHorizontalAlignment(JLabel.CENTER);
        }

        /**
         * Override paint() method to check if this printer is the default by
         * circling the default printer icon.
         *
         * @param theGraphics
         *            Default graphics context.
         */
        @Override
        public void paint(Graphics theGraphics) {
            // Diameter passed to paintCheckCircle, in pixels; the small-icon panel uses 10.
            final int CIRCLE_SIZE = 13;

            // The large icon is centred, so the circle's x position is 8 pixels right of the
            // label's midpoint; a 100-pixel-wide label gives 58.
            int theXPos = getWidth() / 2 + 8;

            // The superclass paints first so the circle is drawn on top of the icon rather than
            // covered by it; it appears only while DEFAULT is set.
            super.paint(theGraphics);
            if (DEFAULT) {
                paintCheckCircle(theGraphics, CIRCLE_SIZE, theXPos, 1);
            }
        }

        /**
         * Convenience method to break a name into words with maximum length.
         */
        private static void breakNameIntoWords(String theName, int theMaxLength, Vector theWordsVector) {
            String[] theNameWords = null;
            String theRegExpression = null;
            String theSplitChar = null;

            int theWordLength = 0;
            int theLastIndex = 0;

            // -- Return if length of given name less than or equal to maximum --

            if (theName.length() <= theMaxLength) {
                // A name that already fits goes in whole; this is also what ends the recursion
                // below.
                theWordsVector.add(theName);
                return;
            }

            // -- Break name into words and store in the given Vector --

            if (theName.indexOf(" ") >= 0) {
                // Only the first separator kind found, in the order space, underscore, hyphen,
                // backslash, slash, is split on; any others stay inside the resulting words.
                theSplitChar = " ";
                theRegExpression = " ";
            } else if (theName.indexOf("_") >= 0) {
                theSplitChar = "_";
                theRegExpression = "_";
            } else if (theName.indexOf("-") >= 0) {
                theSplitChar = "-";
                theRegExpression = "-";
            } else if (theName.indexOf("\\") >= 0) {
                // A backslash is the regex escape character, so the pattern needs it doubled,
                // while the split character kept for output is the single backslash.
                theRegExpression = "\\\\";
                theSplitChar = "\\";
            } else if (theName.indexOf("/") >= 0) {
                theSplitChar = "/";
                theRegExpression = "/";
            } else {

                /*
                 * No words to break name, so return it as two pieces.
                 */
                theWordsVector.add(theName.substring(0, theMaxLength));
                // With no separator the name is cut once at theMaxLength, and the remainder may
                // still be too long; computeLabelText shortens it later. A 20-character name with
                // a maximum of 14 yields pieces of 14 and 6.
                theWordsVector.add(theName.substring(theMaxLength));
                return;
            }

            /*
             * The regular expressions are fixed, so syntax errors are not expected.
             */
            try {
                // String.split drops trailing empty strings, so a trailing separator is lost,
                // while leading or doubled separators yield empty words that are kept.
                theNameWords = theName.split(theRegExpression);
            } catch (PatternSyntaxException theEx) {
                theWordsVector.add(theName);
                return;
            }

            theLastIndex = theNameWords.length - 1;
            for (int ii = 0; ii <= theLastIndex; ii++) {

                /*
                 * Split word is possibly too long and requires further breaking
                 */
                theWordLength = theNameWords[ii].length();
                if (theWordLength > theMaxLength) {
                    // Each word is shorter than the name because the chosen separator is present
                    // in the name, so this recursion always ends. The nested call picks a
                    // different separator, since this one no longer occurs in the word.
                    breakNameIntoWords(theNameWords[ii], theMaxLength, theWordsVector);
                } else {

                    /*
                     * Store valid word in words Vector.
                     */
                    theWordsVector.add(theNameWords[ii]);
                }

                /*
                 * Add split character to output
                 */
                if (ii < theLastIndex) {
                    // The separator is stored as its own one-character entry, so joining the
                    // entries restores the name. computeLabelText counts it toward line length and
                    // may wrap before it.
                    theWordsVector.add(theSplitChar);
                }
            }
        }

        /**
         * Convenience method to compute the HTML label text for a print service,
         * with line breaks between words and at most three lines.
         */
        private static String computeLabelText(PrintService thePrintService) {
            // Serves both as the length at which words are broken and as the maximum number of
            // characters per line.
            final int MAX_WORD_LENGTH = 14;

            StringBuffer theNameText = new StringBuffer(45);
            Vector theNameWords = new Vector(7);

            String thePrinterName = AbstractPrintServiceSelectorPanel.getPrintServiceDisplayName(thePrintService);
            String theWord = null;

            // Counts the line being filled, so three lines are allowed before the ellipsis.
            int theLineCount = 1;
            int theLineLength = 0;
            int theWordLength = 0;
            int theWordCount = 0;

            breakNameIntoWords(thePrinterName, MAX_WORD_LENGTH, theNameWords);

            theWordCount = theNameWords.size();
            for (int ii = 0; ii < theWordCount; ii++) {
                theWord = (String) theNameWords.elementAt(ii);
                theWordLength = theWord.length();

                /*
                 * Append word to current line, starting a new line when the word does
                 * not fit; truncate an overlong word, and stop after three lines.
                 */
                if (theWordLength > MAX_WORD_LENGTH) {
                    if (theLineLength > 0) {
                        theNameText.append("<BR>");
                        if (++theLineCount > 3) {
                            theNameText.append("...");
                            break;
                        }
                    }
                    // Only a piece left over from a separator-free cut can exceed the limit. It is
                    // cut to 11 characters plus "..." (14 in all) and ends the text. A
                    // 30-character name without separators gives its first 14 characters, a break,
                    // then the next 11 followed by "...".
                    theNameText.append(theWord.substring(0, MAX_WORD_LENGTH - 3) + "...");
                    break;
                } else if (theLineLength + theWordLength <= MAX_WORD_LENGTH) {
                    // Entries are appended without added spacing because separators are entries
                    // themselves. "Office Printer Room 2" becomes Office, space, Printer, space,
                    // Room, space, 2. The first three entries fill 14 characters, so the result is
                    // "Office Printer<BR> Room 2".
                    theNameText.append(theWord);
                    theLineLength += theWordLength;
                } else {
                    // When a fourth line would be needed, the break is still written and "..."
                    // follows it in place of the word.
                    theNameText.append("<BR>");
                    theLineLength = 0;
                    if (++theLineCount <= 3) {
                        theNameText.append(theWord);
                        theLineLength += theWordLength;
                    } else {
                        theNameText.append("...");
                        break;
                    }
                }
            }

            // JLabel renders text starting with <HTML> as HTML, which is what turns the <BR>
            // entries into line breaks.
            return "<HTML><B><CENTER>" + theNameText.toString() + "</CENTER></B></HTML>";
        }
    }

    // -- End of inner classes --

    /**
     * Default constructor for <CODE>PrinterIconSelectionPanel</CODE>.
     *
     * @param theName
     *            Name for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     */
    public PrinterIconSelectionPanel(String theName, PrintService theDefaultPrintService) {
        super(null, theName, theDefaultPrintService, DEFAULT_COL_COUNT, DEFAULT_VIEWPORT_ROW_COUNT);
    }

    /**
     * Construct a <CODE>PrinterIconSelectionPanel</CODE> with a specified
     * number of columns.
     *
     * @param theName
     *            Name for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     * @param theColCount
     *            Specified column count.
     * @param theVisibleRowCont
     *            Specified viewport row count. Note that the actual row count may
     *            be greater to ensure that there are at least a minimum number
     *            of rows.
     */
    public PrinterIconSelectionPanel(String theName, PrintService theDefaultPrintService, int theColCount,
            int theVisibleRowCont) {
        super(null, theName, theDefaultPrintService, theColCount, theVisibleRowCont);
    }

    /**
     * Default constructor for <CODE>PrinterIconSelectionPanel</CODE>.
     *
     * @param theLocale
     *            Default locale for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theName
     *            Name for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     */
    public PrinterIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService) {
        super(theLocale, theName, theDefaultPrintService, DEFAULT_COL_COUNT, DEFAULT_VIEWPORT_ROW_COUNT);
    }

    /**
     * Construct a <CODE>PrinterIconSelectionPanel</CODE> with a specified
     * number of columns.
     *
     * @param theLocale
     *            Default locale for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theName
     *            Name for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     * @param theColCount
     *            Specified column count.
     */
    public PrinterIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService,
            int theColCount) {
        super(theLocale, theName, theDefaultPrintService, theColCount, DEFAULT_VIEWPORT_ROW_COUNT);
    }

    /**
     * Construct a <CODE>PrinterIconSelectionPanel</CODE> with a specified number
     * of columns and specified number of visible rows.
     *
     * @param theLocale
     *            Default locale for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theName
     *            Name for this <CODE>PrinterIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     * @param theColCount
     *            Specified column count.
     * @param theVisibleRowCont
     *            Specified viewport row count. Note that the actual row count may
     *            be greater to ensure that there are at least a minimum number
     *            of rows.
     */
    public PrinterIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService,
            int theColCount, int theVisibleRowCont) {
        super(theLocale, theName, theDefaultPrintService, theColCount, theVisibleRowCont);
    }

    /**
     * This method populates this object's remaining <CODE>PrinterIconLabel</CODE>
     * objects, which represent the selectable print service names.
     *
     * @param thePrintServiceList
     *            The list of supported print services.
     * @param theDefaultPrintService
     *            The default print service.
     * @return The index of the default print service, or minus one (1) if the
     *         default print service is not in the list of supported print
     *         services.
     */
    @Override
    protected int loadPrinterIcons(PrintService[] thePrintServiceList, PrintService theDefaultPrintService) {
        PrinterIconLabel theIconLabel = null;
        // One icon instance is shared by every label.
        ImageIcon thePrinterIcon = IconRetriever.getPrinterIcon();
        int theDefaultIconIndex = -1;

        // The returned index is the position in the given array. If several labels report being
        // the default, the last one wins; an empty array returns -1.
        for (int ii = 0; ii < thePrintServiceList.length; ii++) {
            theIconLabel = new PrinterIconLabel(this, thePrintServiceList[ii], thePrinterIcon);
            add(new PrinterIconPanel(theIconLabel, true));
            if (theIconLabel.isDefault()) {
                theDefaultIconIndex = ii;
            }
        }
        return theDefaultIconIndex;
    }
}
