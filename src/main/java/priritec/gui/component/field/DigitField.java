package priritec.gui.component.field;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that accepts only decimal digits, so its non-empty text is always an integer.
 * Input that would break this rule is refused with the look and feel's error feedback (a beep).
 */
public class DigitField extends JTextField
{
    /**
     * The document of the field, which refuses any insertion that would not leave a valid
     * number.
     */
    private class DigitDocument extends PlainDocument
    {
        public void insertString(int theOffset, String theString, AttributeSet theAttributeSet)
            throws BadLocationException
        {
            String theCurrentText = null;
            String theNewText = null;

            if (theString == null)
            {
                return;
            }

            theCurrentText = getText(0, getLength());
            theNewText = theCurrentText.substring(0, theOffset) + theString
                         + theCurrentText.substring(theOffset);

            if (isValidText(theNewText))
            {
                super.insertString(theOffset, theString, theAttributeSet);
            }
            else
            {
                UIManager.getLookAndFeel().provideErrorFeedback(DigitField.this);
            }
        }
    }

    /** The most digits the field holds, or 0 for no limit. */
    private final int MAX_DIGIT_COUNT;

    /** Whether a leading minus sign is accepted. */
    private final boolean NEGATIVE_ALLOWED;

    /**
     * Constructs the field, as wide as the given number of digits.
     *
     * @param theDigitCount the number of columns of the field.
     * @param isDigitCountLimited whether the field holds at most theDigitCount digits.
     * @param isNegativeAllowed whether a leading minus sign is accepted.
     */
    public DigitField(int theDigitCount, boolean isDigitCountLimited, boolean isNegativeAllowed)
    {
        super(theDigitCount);

        MAX_DIGIT_COUNT = isDigitCountLimited ? theDigitCount : 0;
        NEGATIVE_ALLOWED = isNegativeAllowed;

        // Set after the final fields, since the document's checks read them.
        setDocument(new DigitDocument());
    }

    /**
     * Tells whether a text is allowed in this field: digits only, with a leading minus sign if
     * negatives are allowed, and no more digits than the limit. For example, with a limit of 3,
     * "250" is allowed and "2500" and "2a" are not.
     *
     * @param theText the text.
     * @return whether the text is allowed.
     */
    private boolean isValidText(String theText)
    {
        int theDigitCount = theText.length();
        int theStart = 0;

        if (NEGATIVE_ALLOWED && theText.startsWith("-"))
        {
            theStart = 1;
            theDigitCount--;
        }

        for (int ii = theStart; ii < theText.length(); ii++)
        {
            if ((theText.charAt(ii) < '0') || (theText.charAt(ii) > '9'))
            {
                return false;
            }
        }

        return (MAX_DIGIT_COUNT == 0) || (theDigitCount <= MAX_DIGIT_COUNT);
    }
}
