package priritec.gui.component.html;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import priritec.system.manage.BasicApplicationManager;
import priritec.system.utility.ColorUtility;

/**
 * <p>
 *   An HTMLDocument implementation that can be loaded as a clone of another HTML document, either through
 *   its copy constructor or through a separate loading method.
 * </p>
 * <p>
 *   It also gives access to the body's background color, read from and written to the body's
 *   "bgcolor" attribute as a "#RRGGBB" color.
 * </p>
 */
public class CloneableHtmlDocument extends HTMLDocument {

  /*
   * Creates an empty document.
   * @param theStyleSheet The style sheet for this document.
   */
  public CloneableHtmlDocument(StyleSheet theStyleSheet)
  {
    super(theStyleSheet);

    return;
  }

  /*
   * Creates a document that's a clone of the given one.
   * @param theStyleSheet The style sheet for this document.
   * @param theOriginalDocument The document this instance is to be a clone of.
   */
  public CloneableHtmlDocument(StyleSheet theStyleSheet, HTMLDocument theOriginalDocument)
  {
    super(theStyleSheet);

    this.loadDocumentContentsClone(theOriginalDocument);

    return;
  }

  /**
   * Loads a clone of the given document's base, text and element structure into this document.
   * The root element's current children are replaced by the cloned ones.
   * @param theOriginalDocument The document whose contents are to be used.
   */
  public void loadDocumentContentsClone(HTMLDocument theOriginalDocument)
  {
    Element theOriginalRoot = theOriginalDocument.getDefaultRootElement();
    AbstractDocument.BranchElement theRoot = null;
    Element[] theClonedChildList = null;
    String theText = null;

    theRoot = (AbstractDocument.BranchElement) this.getDefaultRootElement();
    // The original root must be an HTMLDocument.BlockElement. The array is sized from its child
    // count before any lock is taken.
    theClonedChildList = new Element[((HTMLDocument.BlockElement) theOriginalRoot).getChildCount()];

    try 
    {
      // Every change below happens under the write lock, and the finally block releases it
      // whatever happens.
      this.writeLock();

      // Set the base to the original document's base.
      this.setBase(theOriginalDocument.getBase());

      // Copy all of the text from the original document to this one.
      theText = theOriginalDocument.getText(0, theOriginalDocument.getLength());
      // The text goes in before any element is cloned, because the cloned leaves reuse the
      // original's offsets. Inserting at 0 into this empty document keeps those offsets matching
      // character for character.
      this.insertString(0, theText, null);

      // Now we loop over the elements in the original document, creating
      // copies that we will stick into our new document.
      for (int ii = 0; ii < theClonedChildList.length; ii++)
      {
        theClonedChildList[ii] = this.cloneElement(theRoot, theOriginalRoot.getElement(ii));
      }
      // This replaces every current root child, including those that insertString created, with
      // the clones.
      theRoot.replace(0, theRoot.getElementCount(), theClonedChildList);
    }
    catch (Throwable theEx) 
    {
      // Failures are reported rather than thrown, so the document can be left with the text
      // inserted but the elements not replaced.
      BasicApplicationManager.handleError(theEx, false);
    }
    finally
    {
      this.writeUnlock();
    }

    return;
  }

  /**
   * Returns this document's body background color.
   * <CODE>null</CODE> will be returned if:
   * <BR>
   * <CODE>&nbsp;&nbsp;* There's no background</CODE>.
   * <BR>
   * <CODE>&nbsp;&nbsp;* The color can't be represented as a "#RRGGBB" color</CODE>.
   */
  protected Color getBodyBackground()
  {
    MutableAttributeSet theAttributeSet = null;
    Element theBodyElement = null;
    Color theBodyColor = null;
    String theBodyColorString = null;

    theBodyElement = this.getBodyElement();

    // The name check keeps a second root child that isn't BODY from being treated as the body.
    if ((theBodyElement != null) && (theBodyElement.getName().equalsIgnoreCase(HTML.Tag.BODY.toString())))
    {
      // Get body "bgcolor" attribute.
      theAttributeSet = (MutableAttributeSet) theBodyElement.getAttributes();
      // The cast requires the attribute to be stored as a String.
      theBodyColorString = (String) theAttributeSet.getAttribute(HTML.Attribute.BGCOLOR);

      // Only the exact "#RRGGBB" form is read. For example "#1A2B3C" passes "1A2B3C" on, while
      // "#FFF" or "red" yields null.
      if ((theBodyColorString != null) && (theBodyColorString.length() == 7) && (theBodyColorString.charAt(0) == '#'))
      {
        theBodyColor = ColorUtility.fromHexString(theBodyColorString.substring(1));
      }
    }

    return theBodyColor;
  }

  /**
   * Sets this document's body background color to the given one.  If <CODE>null</CODE> is passed in, the body's
   * "bgcolor" attribute is removed.
   * @param theColor The background color to use for the body in this document.
   */
  protected void setBodyBackground(Color theColor)
  {
    MutableAttributeSet theAttributeSet = null;
    Element theBodyElement = null;
    boolean isLocked = false;

    try
    {
      theBodyElement = this.getBodyElement();

      if ((theBodyElement != null) && (theBodyElement.getName().equalsIgnoreCase(HTML.Tag.BODY.toString())))
      {
        theAttributeSet = (MutableAttributeSet) theBodyElement.getAttributes();
        
        // The lock is taken only once the body has been found, and isLocked makes sure the finally
        // block unlocks only a lock that was taken.
        this.writeLock();
        isLocked = true;

        // Add the "bgcolor" attribute.
        if (theColor != null)
        {
          theAttributeSet.addAttribute(HTML.Attribute.BGCOLOR, '#' + ColorUtility.toHexString(theColor));
        }
        else
        {
          theAttributeSet.removeAttribute(HTML.Attribute.BGCOLOR);
        }
        // The attribute set is changed in place, which fires no document events of its own, so
        // listeners are told here while the lock is still held.
        this.fireEventsForElementChange(theBodyElement);
      }
    }
    finally
    {
      if (isLocked)
      {
        this.writeUnlock();
      }
    }

    return;
  }

  /*
   * Creates a new copy of <CODE>theElementToBeCloned</CODE>
   * @param theClonedParent The new parent element for the element about to be cloned.
   * @param theElementToBeCloned The element to clone.
   */
  private Element cloneElement(Element theClonedParent, Element theElementToBeCloned)
  {
    Element theElementClone = null;
    Element[] theChildren = null;

    // A leaf's offsets are copied as they stand, which is correct only because the same text
    // already sits at the same offsets in this document.
    if (theElementToBeCloned.isLeaf())
    {
      // Leaf elements are easy, just clone the attributes and offsets.
      theElementClone = this.createLeafElement(theClonedParent, theElementToBeCloned.getAttributes(),
      theElementToBeCloned.getStartOffset(), theElementToBeCloned.getEndOffset());
    } 
    else
    {
      // This must be a branch element. We will clone the attributes
      // and call cloneElement for each of the children.
      theElementClone = this.createBranchElement(theClonedParent, theElementToBeCloned.getAttributes());

      // Create a list of cloned children.
      theChildren = new Element[theElementToBeCloned.getElementCount()];
      for (int ii = 0; ii < theChildren.length; ii++)
      {
        // The children are cloned with the new clone as their parent, and recursion goes as deep
        // as the original tree.
        theChildren[ii] = this.cloneElement(theElementClone, theElementToBeCloned.getElement(ii));
      }

      // Add the cloned children as children of the new clone.
      ((AbstractDocument.BranchElement) theElementClone).replace(0, 0, theChildren);
    }
 
    return theElementClone;
  }

  /*
   * Fires changed and undoable edit events for the given element, which has been changed.
   * @param theChangedElement The element whose range is reported as changed.
   */
  private void fireEventsForElementChange(Element theChangedElement)
  {
    AbstractDocument.DefaultDocumentEvent theDocEvent = null;
    int theStartOffset = 0;
    int theLength = 0;

    theStartOffset = theChangedElement.getStartOffset();
    // The event spans the element's whole range; a body from 10 to 50 gives a start of 10 and a
    // length of 40.
    theLength = theChangedElement.getEndOffset() - theStartOffset;
    theDocEvent = new AbstractDocument.DefaultDocumentEvent(theStartOffset, theLength, DocumentEvent.EventType.CHANGE);
    theDocEvent.end();

    this.fireChangedUpdate(theDocEvent);
    this.fireUndoableEditUpdate(new UndoableEditEvent(this, theDocEvent));

    return;
  }

  /*
   * Returns the body element in this document.
   */
  private Element getBodyElement()
  {
    // The body is taken as the root's second child. BranchElement returns null for an index past
    // its child count, which callers check for.
    return this.getDefaultRootElement().getElement(1);
  }

}
