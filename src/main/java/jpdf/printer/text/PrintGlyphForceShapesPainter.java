package jpdf.printer.text;

import java.awt.Font;
import java.awt.font.GlyphVector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

import priritec.system.constant.SystemConstant;

/**
 * class that performs glyphs drawing on the printer.
 */
public class PrintGlyphForceShapesPainter extends PrintGlyphPainter {

    /*
     *   Class Members
     */
    
    static private Segment workSegment = new Segment(new char[4096], 0 , 0);
    
    /*
     *   Constructors
     */
    
    public PrintGlyphForceShapesPainter() {
        // Refuses to run on a 1.4 VM, failing at construction.
        super(true);
        if (SystemConstant.RUNNING_VM_1_4)
            throw new UnsupportedOperationException("This Glyph Painter cannot be used under Java VM 1.4.");
    }

    /**********************************************************************************
     * Protected Methods
     **********************************************************************************/
    
    /**
     * Loads the text to a Segment and creates the GlyphVector.
     * The method can be overridden so that derived classes can create
     * GlyphVector's they better can handle.
     * 
     */
    @Override
    protected GlyphVector loadText(Segment theSegment, Document theDocument, 
                                   int theStartOffset, int theEndOffset, Font theFont, 
                                   TabExpander theTabExpander, int theStartXPos,
                                   GlyphVector theGlyphVector) {
        int theTextLength = theEndOffset - theStartOffset;
        int jj = 0;
        // When the segment already has this offset and count, nothing is reloaded and the passed
        // GlyphVector is returned unchanged.
        if (theSegment.offset != theStartOffset || theSegment.count != theTextLength) {
            try {
                // Get all chars of the LineFragment in one call.
                theDocument.getText(theStartOffset, theTextLength, theSegment);
                
                // Make sure the segment array is large enough so it takes an additional '\r' char.
                if (theSegment.count >= workSegment.array.length) {
                    workSegment.array = new char[theSegment.count + 10];
                }
                
                // Copy the chars to the work segment and append a '\r' to the end of the char array.
                jj = theSegment.offset;
                for (int ii = 0; ii < theSegment.count; ii++) {
                    // Copies starting at the segment's offset, since the text may sit at any
                    // position in its array.
                    workSegment.array[ii] = theSegment.array[jj];
                    jj ++;
                }
                workSegment.offset = 0;
                // The GlyphVector is built from workSegment, so its char indices start at 0 and
                // include the trailing '\r'.
                workSegment.array[theSegment.count] = '\r';
                workSegment.count = theSegment.count + 1;
                
                //
                // Now create the Glyphvector of the TextLength segment
                //
                theGlyphVector = PrintTextUtility.createGlyphVector(theFont, workSegment);
                PrintTextUtility.updateGlyphVectorPositions(workSegment, theGlyphVector, theTabExpander, theStartXPos);
            }
            catch (BadLocationException theEx){
                // The checked exception becomes an unchecked Error that carries the requested
                // range.
                throw new BadRangeError("Can't get document text.", theStartOffset, theEndOffset);
            }
        }
        return theGlyphVector;
    }
}
