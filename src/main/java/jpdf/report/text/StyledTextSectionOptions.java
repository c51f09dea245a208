package jpdf.report.text;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;

import priritec.system.utility.FileReadUtility;

/**
 * Options for a section shown in a text pane, whose content comes either from a plain string or
 * from a styled document. Each constructor sets exactly one of the two sources and leaves the
 * other null.
 */
public class StyledTextSectionOptions  extends AbstractSectionOptions {

    //-------------------------------------------------------------------------
    //**********************************************************************
    //INNER CLASSES
    //**********************************************************************

    /**A text pane component for the section.
     */
    protected static class ReportTextPane  extends JTextPane {
        /* Constructors */
        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PUBLIC
        //**********************************************************************

        /**Constructor with properties from section options.
           @param theOptions The section options.
         */
        public ReportTextPane(StyledTextSectionOptions theOptions) {
            //adds the text
            if (theOptions.SECTION_TEXT != null) {
                // A non-null string wins, and the styled document is used only when no string was
                // given. Text set this way goes into the pane's own document.
                setText(theOptions.SECTION_TEXT);
            } else {
                // The caller's document itself is installed, not a copy, so edits made to it later
                // show in the pane.
                setStyledDocument(theOptions.STYLED_DOC);
            }

            //sets the font
            setFont(theOptions.getSectionFont());

            //sets the section text color
            setForeground(theOptions.getSectionTextColor());

            //sets the background for proper drawing
            setOpaque(false);

            //sets the name
            setName(
                  theOptions.computeContentComponentName(this));
        }

    }

    //-------------------------------------------------------------------------
    //**********************************************************************
    //CLASS DATA AND METHODS
    //**********************************************************************

    /* Data Members */
    //-------------------------------------------------------------------------
    private Font sectionFont = ReportStandardizer.getDefaultSectionContentFont();
    /**
     * Like the font above, the color is read when a pane is built. Setting it later affects only
     * panes built afterwards.
     */
    private Color sectionTextColor = Color.BLACK;

    /**
     * After construction exactly one of these two is non-null, unless a null source was passed in.
     * The pane checks SECTION_TEXT first.
     */
    private final StyledDocument STYLED_DOC;
    private final String SECTION_TEXT;

    /* Constructors */
    //-------------------------------------------------------------------------
    //**********************************************************************
    //ACCESS: PUBLIC
    //**********************************************************************

    /**Constructor with a report title and a plain text file as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderTitle The header title for the section--also, the
          title of the section.
       @param theTextFile A file that contains the text that will be
          displayed.
       @exception java.lang.Exception An Exception will occur if
          there is an error in reading the file.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public StyledTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    String theHeaderTitle,
                                    File theTextFile)
    throws Exception {
        // The file is read into one string and handed to the string constructor, so file content
        // is always shown as plain text, never as a styled document. A null file fails with a
        // NullPointerException at getPath.
        this(theAttributeSet, theHeaderTitle,
             FileReadUtility.readContentString(theTextFile.getPath()));
    }


    /**Constructor with a report title and a string as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderTitle The header title for the section--also, the
          title of the section.
       @param theSectionText A String that contains the text that will be
          displayed.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public StyledTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    String theHeaderTitle,
                                    String theSectionText) {
        super(theAttributeSet, theHeaderTitle);
        // STYLED_DOC is set to null explicitly because both fields are final and every constructor
        // must assign both.
        SECTION_TEXT = theSectionText;
        STYLED_DOC = null;
    }

    /**Constructor with a report title and a styled document as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderTitle The header title for the section--also, the
          title of the section.
       @param theStyledDocument A StyledDocument with the section text.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public StyledTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    String theHeaderTitle,
                                    StyledDocument theStyledDocument) {
        super(theAttributeSet, theHeaderTitle);
        // SECTION_TEXT must stay null here; otherwise the pane would show the string and ignore
        // this document.
        STYLED_DOC = theStyledDocument;
        SECTION_TEXT = null;
    }

    /**Constructor with header/footer title builders and a plain text file
       as a source for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderBuilder The header builder for the section report.
       @param theFooterBuilder The footer builder for the section report.
       @param theTextFile A file that contains the text that will be
         displayed.
       @exception java.lang.Exception An Exception will occur if
          there is an error in reading the file.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public StyledTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    ReportDecorationBuilder theHeaderBuilder,
                                    ReportDecorationBuilder theFooterBuilder,
                                    File theTextFile)
    throws Exception {
        this(theAttributeSet, theHeaderBuilder, theFooterBuilder,
             FileReadUtility.readContentString(theTextFile.getPath()));
    }


    /**Constructor with header/footer title builders and a string as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderBuilder The header builder for the section report.
       @param theFooterBuilder The footer builder for the section report.
       @param theSectionText A String that contains the text that will be
          displayed.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public StyledTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    ReportDecorationBuilder theHeaderBuilder,
                                    ReportDecorationBuilder theFooterBuilder,
                                    String theSectionText) {
        super(theAttributeSet, theHeaderBuilder, theFooterBuilder);
        SECTION_TEXT = theSectionText;
        STYLED_DOC = null;
    }

    /**Constructor with header/footer title builders and a styled document
       as a source for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderBuilder The header builder for the section report.
       @param theFooterBuilder The footer builder for the section report.
       @param theStyledDocument A StyledDocument with the section text.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public StyledTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    ReportDecorationBuilder theHeaderBuilder,
                                    ReportDecorationBuilder theFooterBuilder,
                                    StyledDocument theStyledDocument) {
        super(theAttributeSet, theHeaderBuilder, theFooterBuilder);
        STYLED_DOC = theStyledDocument;
        SECTION_TEXT = null;
    }

    /* Methods */
    //-------------------------------------------------------------------------
    //**********************************************************************
    //ACCESS: PUBLIC
    //**********************************************************************

    /* (non-Javadoc)
       @see jpdf.report.SectionOptions#addSectionComponents(java.util.ArrayList)
     */
    public int addSectionComponents(ArrayList theComponentList) {
        // A new pane is built from the current settings on every call.
        return addSectionComponents(theComponentList, buildSectionTextPane());
    }

    /**Gets the font of the section.
       @return The section font.
     */
    public Font getSectionFont() {
        return sectionFont;
    }

    /**Gets the color of the section text.
       @return The section text color.
     */
    public Color getSectionTextColor() {
        return sectionTextColor;
    }

    /**Sets the font of the section text.
       @param theFont The section font.
     */
    public void setSectionFont(Font theFont) {
        sectionFont = theFont;
    }

    /**Sets the color of the section text.
       @param theColor The section text color.
     */
    public void setSectionTextColor(Color theColor) {
        sectionTextColor = theColor;
    }

    //**********************************************************************
    //ACCESS: PROTECTED
    //**********************************************************************

    /**Constructs a text pane for the section text.
       @return The text pane with the text for the section.
     */
    protected ReportTextPane buildSectionTextPane() {
        // Each call builds a fresh pane, which reads its text, font and color from these options
        // at that moment.
        return new ReportTextPane(this);
    }
}
