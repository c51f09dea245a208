package jpdf.attribute;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.print.attribute.Attribute;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jpdf.manage.PrintParameterHolder;

import priritec.system.utility.SerializationUtility;

/**
 * Defines the base class for creating and representing objects that contain various forms
 * of text documents.
 */
public abstract class TextDocumentSyntax
implements Serializable,CloneableValueAttribute
{
    /**
     * The servial version unique ID.
     */
    private final static long serialVersionUID = 120L;

    /**
     * The text document that this object represents.
     */
    protected final AbstractDocument DOCUMENT;
    /**
     * Default Constructor
     *
     * @param theDocument The text document that this object represents.  null values
     *                    are not allowed.
     */
    protected TextDocumentSyntax(AbstractDocument theDocument)
    {
        // The caller's document is copied through serialization, so later edits to it never reach
        // this attribute, and its listeners are detached during the copy so they are not carried
        // into it.
        DOCUMENT = this.cloneDocument(theDocument);
    } /* end of Constructor */
    public Attribute cloneAttribute()
    {
        // Since this is the only constructor, a subclass instance built by createNewInstance
        // copies DOCUMENT again, giving the new attribute a document of its own.
        return this.createNewInstance(DOCUMENT);
    } /* end of cloneAttribute */
    /**
     * Create a text document based on the text, font size, font color, alignment, and font family.
     *
     * @param theText The text that will be used.
     * @param theFontFamility The name of the font family.
     * @param theFontSize The point size of the text.
     * @param theForgroundColor The foregound color of the text.
     * @param isCenterAligned Set to true if the text will be center aligned.
     */
    public static DefaultStyledDocument createDocument(String theText,String theFontFamility,int theFontSize,
                                                       Color theForgroundColor,boolean isCenterAligned)
    {
        DefaultStyledDocument theDoc = null;
        SimpleAttributeSet    theDocAttributeSet = new SimpleAttributeSet();

        // Only a positive size, a non-null family and a non-null color are set; otherwise the
        // document keeps its default style for that property.
        if (theFontSize > 0)
            StyleConstants.setFontSize(theDocAttributeSet,theFontSize);
        if (theFontFamility != null)
            StyleConstants.setFontFamily(theDocAttributeSet,theFontFamility);
        if (theForgroundColor != null)
            StyleConstants.setForeground(theDocAttributeSet,theForgroundColor);
        if (isCenterAligned)
            StyleConstants.setAlignment(theDocAttributeSet,StyleConstants.ALIGN_CENTER);

        theDoc = new DefaultStyledDocument();

        try
        {
            theDoc.insertString(0,theText,theDocAttributeSet);

            // Paragraph attributes are applied after the insert so the range 0 to the text length
            // covers the inserted text; any exception is swallowed and the document is returned as
            // built so far.
            if (isCenterAligned)
                theDoc.setParagraphAttributes(0,theText.length(),theDocAttributeSet,true);
        }
        catch (Exception theEx)
        {

        }


        return theDoc;
    } /* end of createDocument */
    /**
     * Compares to see if two text document attributes are equal.
     *
     * @param theObject The other object to use in the equality test.
     */
    public boolean equals(Object theObject)
    {
        if (!(theObject instanceof TextDocumentSyntax))
            return false;

        // Equal only when both hold the very same document object; two documents with identical
        // text compare unequal.
        return (DOCUMENT == ((TextDocumentSyntax)theObject).getValue());
    } /* end of equals */
    /**
     * Returns a clone of this text document.
     */
    public AbstractDocument getDocumentClone()
    {
        return this.cloneDocument();
    } /* end of getDocumentClone */
    public AbstractDocument getValue()
    {
        return DOCUMENT;
    } /* end of getValue */
    /**
     * Defines the hash code for this text document attribute.
     */
    public int hashCode()
    {
        // Uses the document's own hash so it agrees with the identity test in equals.
        return DOCUMENT.hashCode();
    } /* end of hashCode */
    /**
     * Indicates whether the text document contains only white spaces.
     */
    public boolean isContainingOnlyWhitespace()
    {
        return isContainingOnlyWhitespace(DOCUMENT);
    } /* end of isContainingOnlyWhitespace */
    /**
     * Indicates whether the text document contains only white spaces.
     *
     * @param theDocument The document to examine.
     */
    public static boolean isContainingOnlyWhitespace(AbstractDocument theDocument)
    {
        String theText      = null;
        // Character.isWhitespace decides what counts, so a non-breaking space is treated as
        // content.
        int    theLength    = theDocument.getLength();

        //an empty document is empty
        if (theLength == 0)
            return true;

        try
        {
            theText = theDocument.getText(0,theLength);

            //loop through each character and return false at first non white space
            for (int ii=0;ii < theLength;ii++)
            {
                if (Character.isWhitespace(theText.charAt(ii)) == false)
                    return false;
            } /* end of ii for loop */

            //if you made it here everything was a space, return true
            return true;
        }
        catch (BadLocationException theEx)
        {
            // The range comes from getLength, so this is not expected; the document is then
            // reported as having content.
            return false;
        }
    } /* end of isContainingOnlyWhitespace */
    /**
     * Constructs a string representation for this text document.
     */
    public String toString()
    {
        String theString       = null;
        int    theDocLength    = DOCUMENT.getLength();

        try
        {
            // For a 100 character document the result is the first 40 characters followed by "...
            // [length=100]".
            if (theDocLength > 40)
                theString = DOCUMENT.getText(0,40) + "... [length=" + theDocLength + "]";
            else
                theString = DOCUMENT.getText(0,theDocLength) + " [length=" + theDocLength + "]";

            //replace all line feed characters (ASCII value 10) with pilcrow characters
            theString = theString.replace((char)10,(char)182);
        }
        catch (BadLocationException theEx)
        {
            // Falls back to the length alone when the text cannot be read.
            theString = "Document Length = " + theDocLength;
        }

        return theString;
    } /* end of toString */
    /**
     * Create a new instance of this object using theDocument for the text document.
     *
     * @param theDocument The new text document to use.
     */
    protected abstract TextDocumentSyntax createNewInstance(AbstractDocument theDocument);
    /**
     * Returns a formatted document.  This peforms basic markup.
     *
     * @param theParamHolder The holder that contains values used to perform the markup.
     */
    protected AbstractDocument getFormattedDocument(PrintParameterHolder theParamHolder)
    {
        // With no holder, or the no-replace title, the held document itself is returned rather
        // than a copy, so callers must not modify it.
        AbstractDocument theDocumentClone = null;

        //if no print parameter holder is given, there no need to clone this.
        if (theParamHolder == null)
            return DOCUMENT;
        else
            if (PrintParameterHolder.NO_REPLACE_FLAG.equals(theParamHolder.title))
                return DOCUMENT;

        // Markers are replaced in a copy so DOCUMENT keeps its markers for every later print.
        theDocumentClone = this.cloneDocument();

        //format the document
        if (theDocumentClone instanceof DefaultStyledDocument)
            theParamHolder.replaceMarkers((DefaultStyledDocument)theDocumentClone);
        else
            theParamHolder.replaceMarkers(theDocumentClone);

        return theDocumentClone;
    } /* end of getFormattedDocument */
    /**
     * Returns a clone of the document.  This method will strip out all Listenters
     * (other than the serializable listeners).
     */
    private AbstractDocument cloneDocument()
    {
        // Unlike the other overload, no listeners are detached here, so any serializable listener
        // later added to DOCUMENT is copied along with it.
        IllegalStateException theCloneEx             = null;
        AbstractDocument      theDocumentClone       = null;

        try
        {
            theDocumentClone = (AbstractDocument)SerializationUtility.cloneSerializable(DOCUMENT);
        }
        catch (Exception theEx)
        {
            theCloneEx = new IllegalStateException("Could not clone Text Document.");
            theCloneEx.initCause(theEx);
            throw theCloneEx;
        }

        return theDocumentClone;
    } /* end of cloneDocument */
    /**
     * Returns a clone of theDocument.  This method will not copy any listeners (other than
     * the serializable listeners).
     */
    private AbstractDocument cloneDocument(AbstractDocument theDocument)
    {
        // The listener lists are captured before removal so the same listeners can be put back
        // once the copy is made.
        UndoableEditListener[] theUndoableEditListenerList = theDocument.getUndoableEditListeners();
        DocumentListener[]     theDocumentListenerList     = theDocument.getDocumentListeners();
        IllegalStateException  theCloneEx                  = null;
        AbstractDocument       theDocumentClone            = null;

        //temporarily remove all listeners from the document
        for (int ii=0;ii < theUndoableEditListenerList.length;ii++)
            theDocument.removeUndoableEditListener(theUndoableEditListenerList[ii]);

        for (int ii=0;ii < theDocumentListenerList.length;ii++)
            theDocument.removeDocumentListener(theDocumentListenerList[ii]);

        try
        {
            theDocumentClone = (AbstractDocument)SerializationUtility.cloneSerializable(theDocument);
        }
        catch (Exception theEx)
        {
            // The failure is held rather than thrown so the caller's listeners are restored first.
            theCloneEx = new IllegalStateException("Could not clone Text Document.");
            theCloneEx.initCause(theEx);
        }

        //restore document listeners
        for (int ii=0;ii < theUndoableEditListenerList.length;ii++)
            theDocument.addUndoableEditListener(theUndoableEditListenerList[ii]);

        for (int ii=0;ii < theDocumentListenerList.length;ii++)
            theDocument.addDocumentListener(theDocumentListenerList[ii]);

        // Thrown only after the listeners are back, leaving the caller's document as it was
        // before.
        if (theCloneEx != null)
            throw theCloneEx;

        return theDocumentClone;
    } /* end of cloneDocument */
    /**
     * Write the object to the output stream.
     */
    private void writeObject(ObjectOutputStream theOutputStream)
    throws IOException
    {
        // Default serialization writes DOCUMENT along with this object.
        theOutputStream.defaultWriteObject();
    } /* end of writeObject */

} /* end of class TextDocumentSyntax */
