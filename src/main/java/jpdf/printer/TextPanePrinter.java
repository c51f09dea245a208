package jpdf.printer;

import java.lang.reflect.Constructor;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

import jpdf.ability.CloneableViewTextPane;
import jpdf.printer.text.PrintStyledTextEditorKit;

/**
 * Prints a JTextPane through a pane whose editor kit is swapped for PrintStyledTextEditorKit
 * before printing.
 */
public class TextPanePrinter extends AbstractTextComponentPrinter {
    /**
     * Creates a new instance of TextPanePrinter.  JTextPane content won't be cloned.
     * @param theOriginalTextPane JTextPane
     * @param theTitle String
     */
    public TextPanePrinter(JTextPane theOriginalTextPane, String theTitle) {
        // Only the view is cloned; on the reflective paths the clone shares the original's
        // document.
        this(theOriginalTextPane, cloneTextPaneView(theOriginalTextPane), theTitle);
    }
    
    /**
     * Creates a new instance of TextPanePrinter.
     * @param theOriginalTextPane JTextPane
     * @param theViewClone JTextPane
     * @param theTitle String
     */
    public TextPanePrinter(JTextPane theOriginalTextPane, JTextPane theViewClone, String theTitle) {
        super(theViewClone, theTitle);
        // Runs after super so the printer already targets the clone; the original pane's kit and
        // double buffering are left as they were.
        configureCloneForPrinting(theOriginalTextPane, theViewClone);
    }
    
    /**
     * Creates a new instance of TextPanePrinter.
     * @param theTextPane JTextPane
     * @param theTitle String
     * @param isToClone boolean
     * @param isToConfigureForPrinting boolean if isToClone is false, it determines if we want to configure 
     * JTextPane for printing
     */
    public TextPanePrinter(JTextPane theTextPane, String theTitle, boolean isToClone, boolean isToConfigureForPrinting) {
        // Without cloning, the caller's own pane is the print target, and configuring it changes
        // that pane's editor kit and double buffering.
        super(isToClone ? cloneTextPaneView(theTextPane) : theTextPane, theTitle);
        if (isToClone) {
            // TARGET_COMPONENT holds the clone passed to super, so this cast always holds.
            configureCloneForPrinting(theTextPane, (JTextPane)TARGET_COMPONENT);
        } else if (isToConfigureForPrinting) {
            configureForPrinting(theTextPane);
        }
    }
        
    /**
     * Returns a configured clone pane.  If theOriginalTextPane is a 
     * CloneableViewTextPane instance, a clone is returned from cloneView().  
     * Otherwise, the clone is generated depending on original pane class type 
     * (i.e. a subclass).  If no corresponding constructor is available, a 
     * JTextPane instance is created from scratch and setDocument and setEditorKit 
     * are called.  Eventually, size and selection are copied from the original pane.
     * @param theOriginalTextPane JTextPane
     * @return JTextPane
     */
    public static JTextPane cloneTextPaneView(JTextPane theOriginalTextPane) {
        JTextPane theClone = null;
        
        // A CloneableViewTextPane builds its own clone; setTextPaneCloneProperties is applied only
        // on the reflective path.
        if (theOriginalTextPane instanceof CloneableViewTextPane) {
            theClone = ((CloneableViewTextPane)theOriginalTextPane).cloneView();
        } else {
            theClone = createTextPaneClone(theOriginalTextPane);
            setTextPaneCloneProperties(theOriginalTextPane, theClone);
        }
        
        // Copying the size lets the clone lay out at the original's width.
        theClone.setSize(theOriginalTextPane.getSize());
        // Each selection setter keeps the other end of the current selection and an end below the
        // start is clamped, so the end is placed before the start.
        theClone.setSelectionEnd(theOriginalTextPane.getSelectionEnd());
        theClone.setSelectionStart(theOriginalTextPane.getSelectionStart());
        return theClone;
    }
    
    /**
     * Configures theTextPane for printing.
     * @param theTextPane JTextPane
     */
    public static void configureForPrinting(JTextPane theTextPane) {
    	configureForPrinting(theTextPane, theTextPane);
    }
    
    public static void setTextPaneCloneProperties(JTextPane theOriginalTextPane, JTextPane theClone) {
    	setTextComponentCloneProperties(theOriginalTextPane, theClone);
    }
    
    protected void configureCloneForPrinting(JTextPane theOriginalTextPane, JTextPane theClone) {
    	configureForPrinting(theOriginalTextPane, theClone);
    }
    
    /**
     * Configures clone for printing.
     * @param theOriginalTextPane JTextPane original text pane
     * @param theClone JTextPane clone text pane
     */
    private static void configureForPrinting(JTextPane theOriginalTextPane, JTextPane theClone) {
        EditorKit theCloneEditorKit = theClone.getUI().getEditorKit(theClone);
        StyledDocument theCloneDoc = null;
        boolean isToForceShapes = isToForceShapesForGlyphPrinting();
        boolean isToUseGlyphDrawing = isToUseGlyphDrawing();
        int theSelStart = 0;
        int theSelEnd = 0;
        
        // An existing PrintStyledTextEditorKit is kept, so configuring the same pane twice doesn't
        // replace the kit again.
        if (!(theCloneEditorKit instanceof PrintStyledTextEditorKit)) {
            // The selection comes from the original because setEditorKit replaces the clone's
            // document, dropping its caret and selection.
            theSelStart = theOriginalTextPane.getSelectionStart();
            theSelEnd  = theOriginalTextPane.getSelectionEnd();
            theCloneDoc = theClone.getStyledDocument();
            theClone.setEditorKit(new PrintStyledTextEditorKit(isToUseGlyphDrawing, isToForceShapes));
            // Puts the saved document back, since the new kit's default document is empty.
            theClone.setDocument(theCloneDoc);
            theClone.setSelectionEnd(theSelEnd);
            theClone.setSelectionStart(theSelStart);
        }
        
        // Painting then goes straight to the given Graphics rather than through an offscreen
        // buffer.
        theClone.setDoubleBuffered(false);        
    }
    
    /**
     * Tries a public (StyledDocument) constructor of the pane's own class, then a public
     * no-argument one, then a plain JTextPane; any exception, including one thrown by a
     * constructor, moves to the next step.
     */
    private static JTextPane createTextPaneClone(JTextPane theOriginalTextPane) {
        Constructor theConstructor = null;
        JTextPane theClone = null;
        Object[] theArgList = null;
        Class[] theArgClassList = null;
        
        try {
            theArgClassList = new Class[] {StyledDocument.class};
            theConstructor = theOriginalTextPane.getClass().getConstructor(theArgClassList);
            theArgList = new Object[] {theOriginalTextPane.getDocument()};
            theClone = (JTextPane)theConstructor.newInstance(theArgList);
            return theClone;
        } catch (Exception theEx) {
            //Fall back to the no-argument constructor, then share the document.
            try {
                theArgClassList = new Class[0];
                theConstructor = theOriginalTextPane.getClass().getConstructor(theArgClassList);
                theArgList = new Object[0];
                theClone = (JTextPane)theConstructor.newInstance(theArgList);
                // On this path the subclass keeps its own editor kit; only the plain JTextPane
                // path copies the original's kit.
                theClone.setDocument(theOriginalTextPane.getDocument());
                return theClone;
            } catch (Exception theEx1) {
                //Handled below with a standard JTextPane.
            }
        }
        
        //If this point is reached, construct a JTextPane standard.
        theClone = new JTextPane();
        
        //Configure the new pane.
        //setEditorKit replaces the document, so setDocument is called after it.
        theClone.setEditorKit(theOriginalTextPane.getEditorKit());
        theClone.setDocument(theOriginalTextPane.getDocument());
        return theClone;
    }
}
