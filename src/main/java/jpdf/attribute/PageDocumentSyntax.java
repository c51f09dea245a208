package jpdf.attribute;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.text.PrintStyledTextEditorKit;

/**
 *  Superclass of syntax for page headers and footers yielded by adapters
 *  of Swing documents.
 *
 */
public abstract class PageDocumentSyntax extends TextDocumentSyntax
    implements PageHeaderFooterAttribute
{
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

/**
 * The background color.
 * May be {@code null} for transparent.
 */
private final Color           BACKGROUND_COLOR;
/**
 * A scratch text pane for painting page headers or footers.
 */
private transient JTextPane         scratchTextPane = null;



/**
 *  Constructs a document adapter from a Java AbstractDocument object.
 *  Establishes a transparent background.
 *
 * @param  theDocument  Document.
 */
public PageDocumentSyntax
  ( final AbstractDocument    theDocument )
  {
  // A null background gives a transparent, non-opaque scratch pane.
  this ( theDocument, null );
  }


/**
 *  Constructs a document adapter from a Java AbstractDocument object.
 *
 * @param  theDocument  Document.
 * @param  theBackgroundColor     Color for the background, normally white;
 *    or set to <code>null</code> if this header or footer is transparent.
 */
public PageDocumentSyntax
  ( final AbstractDocument    theDocument,
    final Color               theBackgroundColor )
  {
  super ( theDocument );

  // This field is serialized, unlike the transient scratch pane, so readObject can rebuild the
  // pane from it.
  BACKGROUND_COLOR = theBackgroundColor;

  // Needed here as well as in readObject, since every print path uses the pane without a null
  // check.
  initializeScratchTextPane ( theBackgroundColor );
  }  //  End of constructor PageDocumentSyntax()



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 *  Returns the height that would be required if this
 *  object's text were laid out for the given
 *  width.  The Print Parameter Data Holder supplies information
 *  about the document printing in progress.
 *
 *  @param  theAvailableWidth   Maximum width; this adapter must
 *    return a height that fits this width.
 *  @param  thePrintParamHolder Holder of printing parameters
 *    such as name as numbering,
 *    indicating where on a page the header resp. footer will
 *    be shown.
 *
 *  @return  Required height calculated based on the available size.
 */
@Override
public int getRequiredHeight
  ( final int                 theAvailableWidth,
    final PrintParameterHolder  thePrintParamHolder )
  {
  final JTextPane           theScratchPane = getScratchTextPane();

  // The pane's document is replaced on each call, so the most recent holder decides what is
  // painted. print therefore calls this first.
  theScratchPane.setDocument        ( getFormattedDocument(thePrintParamHolder) );

  // e.g. a last character whose box ends at y 45 yields 46.
  return sizeTextComponentToAvailableWidth
          (theScratchPane, theAvailableWidth);
  }  //  End of getRequiredHeight()



/**
 *  Prints this adapter's text to the given graphics
 *  context.
 *
 * @param  the2DGraphics  Graphics context on the page at which to print.
 * @param  theAvailableWidth Maximum width; this adapter must
 *   not print outside the specified bounds of width.
 * @param  theXShift Width offset to the printable area.
 * @param  theYShift Height offset to the printable area.
 * @param  thePrintParamHolder   Holder of printing parameters
 *    such as name as numbering,
 *    indicating where on a page the header or footer is to be printed.
 * @param  isYShiftToBottom     <code>true</code> when the text is to end at the y shift,
 *    <code>false</code> when the text is to start at the y shift.
 *
 *  @return  Used height of the printable area.
 */
protected int print
  ( final Graphics2D            the2DGraphics,
    final int                   theAvailableWidth,
           int                  theXShift,
           int                  theYShift,
    final PrintParameterHolder  thePrintParamHolder,
    final boolean               isYShiftToBottom )
  {
  final JTextPane           theScratchPane = getScratchTextPane();
  int                       theRequiredHeight = 0;

  theRequiredHeight = getRequiredHeight
    ( theAvailableWidth, thePrintParamHolder);

  // Sized again because, with an empty document, the measurement leaves the provisional height of
  // 111 in place.
  theScratchPane.setSize            ( theAvailableWidth, theRequiredHeight );

    // Footers pass their bottom edge, and moving up by the height makes the text end there.
    if ( isYShiftToBottom )  theYShift -= theRequiredHeight;
    //  Move up so that the text ends at the y shift, e.g. for a footer.

  the2DGraphics.translate           ( theXShift, theYShift);
  theScratchPane.paint              ( the2DGraphics );
  // Undoes the translate with the same values, so the caller's origin is unchanged.
  the2DGraphics.translate           (-theXShift, -theYShift);
    //  Restore the origin that was established before this call.

  return theRequiredHeight;
  }  //  End of print()



//*********************************************************************
//*                                 *
//*         Private Methods         *
//*                                 *
//*********************************************************************


/**
 *  Initializes the Scratch Text Pane for this Page Document Syntax object.
 *
 *  @param  theBackgroundColor     Color for the background, normally white;
 *    or set to <code>null</code> for a transparent background.
 */
private void initializeScratchTextPane
  ( final Color               theBackgroundColor )
  {
  // The glyph settings are read once per pane, at construction and after deserialization. Later
  // changes reach only panes built afterwards.
  final boolean           isToForceShapes = AbstractTextComponentPrinter.isToForceShapesForGlyphPrinting ();
  final boolean           isToUseGlyphDrawing = AbstractTextComponentPrinter.isToUseGlyphDrawing ();

  scratchTextPane = new JTextPane();

  if ( theBackgroundColor != null )
    {
    // Opaque with a color paints a background over the page. Non-opaque lets the page show
    // through.
    scratchTextPane.setOpaque   ( true );
    scratchTextPane.setBackground ( theBackgroundColor );
    }
  else
    scratchTextPane.setOpaque   ( false );

  // A 2-pixel inset on every side, so text starts 2 pixels in from the pane's origin.
  scratchTextPane.setMargin     ( new Insets(2, 2, 2, 2) );
  // JEditorPane.setEditorKit installs a new default document from the kit. getRequiredHeight later
  // replaces it with the formatted document.
  scratchTextPane.setEditorKit  ( new PrintStyledTextEditorKit(isToUseGlyphDrawing, isToForceShapes) );
  }  //  End of initializeScratchTextPane()



/**
 *  Returns the scratch text pane used to lay out and paint
 *  headers and footers.
 *
 *  @return  Scratch text pane.
 */
private JTextPane getScratchTextPane() {
  return scratchTextPane;
  }  //  End of getScratchTextPane()



/**
 *  Post-serialization initialization of non-serialized fields
 *  (such as the scratchTextPane).
 *
 * @param  theObjectStream  Serialized object.
 *
 * @exception  IOException if the stream cannot be read.
 * @exception  ClassNotFoundException if the serialized object
 *     class cannot be resolved.
 */
private void readObject
  ( final ObjectInputStream   theObjectStream )
    throws IOException, ClassNotFoundException
  {
  // Must come first, so that BACKGROUND_COLOR is restored before the pane is rebuilt from it.
  theObjectStream.defaultReadObject();

  initializeScratchTextPane ( BACKGROUND_COLOR );
  }  //  End of readObject(ObjectInputStream)



/**
 *  Sizes the given text component to the available width and to the
 *  height needed by its document, and returns that height.
 *
 *  @param  theTextComponent  Text pane for the document
 *  @param  theAvailableWidth     Maximum width available.
 *
 *  @return  Used height plus one pixel.
 *
 *  @exception  IllegalArgumentException  Thrown if theAvailableWidth is
 *    not at least 5 pixels.
 */
private int sizeTextComponentToAvailableWidth
  ( final JTextComponent      theTextComponent,
    final int                 theAvailableWidth )
  {
  final Document            theDoc = theTextComponent.getDocument();
  Rectangle                 theEndPositionRectangle = null;
  String                    theMsg = null;
  final int                 theDocLength = theDoc.getLength();
  int                       theRectangleBottom = 0;

  // Widths under 5 pixels are rejected before any sizing.
  if ( theAvailableWidth < 5 ) {
    theMsg = "The Available Width must be at least 5 pixels.\n"
             + "      Invalid value: " + theAvailableWidth;
    throw new IllegalArgumentException ( theMsg );
    }  //  End if an invalid initial width.

  // With an empty document this height stays in place, and the method returns 1.
  theTextComponent.setSize          ( theAvailableWidth, 111 );
    //  Provisional height, so that the text is laid out for the width.

  if ( theDocLength > 0 ) {
    try {
      // Offset length - 1 is the last character. Its view rectangle gives the bottom of the
      // laid-out text.
      theEndPositionRectangle
        = theTextComponent.modelToView ( theDocLength - 1 );

      theRectangleBottom = theEndPositionRectangle.y
            + theEndPositionRectangle.height;
          //  Bottom of the last character of the document.

      theTextComponent.setSize          ( theAvailableWidth,theRectangleBottom );
      }  //  End if we could set the real height.

    catch ( Exception theEx) {
      PrintManager.handleException      ( theEx );
      // Falls back to the current height, the provisional 111 unless the resize above ran, which
      // returns 112.
      theRectangleBottom = theTextComponent.getHeight();
      }
    }  //  End if we have a document.

  // The extra pixel is added on every path, e.g. a bottom of 45 returns 46.
  return theRectangleBottom + 1;
  }  //  End of sizeTextComponentToAvailableWidth()


}  //  End of class PageDocumentSyntax
