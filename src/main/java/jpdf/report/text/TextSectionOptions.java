package jpdf.report.text;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTextArea;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;

import priritec.system.utility.FileReadUtility;

/**
 * Options for a section whose content is one string shown in a text area. Unlike the plain-text
 * options, wrapping here is not tied to alignment and can be switched freely.
 */
public class TextSectionOptions  extends AbstractSectionOptions {

    //-------------------------------------------------------------------------
    //**********************************************************************
    //INNER CLASSES
    //**********************************************************************

    /**A class with a text component for the section.
     */
    protected static class ReportTextArea  extends JTextArea {
        /* Constructors */
        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PUBLIC
        //**********************************************************************

        /**Constructor with properties from section options.
           @param theOptions The section options.
         */
        public ReportTextArea(TextSectionOptions theOptions) {
            // A null text leaves the area empty.
            super(theOptions.SECTION_TEXT);

            //sets the line wrap style
            if (theOptions.isToWrapText()) {
                // Lines wrap at word boundaries. setWrapStyleWord takes effect only together with
                // setLineWrap(true).
                setLineWrap(true);
                setWrapStyleWord(true);
            } else {
                // Only unwrapped text gets this client property, so a wrapped area never carries
                // it. A client property matters only to code that reads it under this exact key,
                // so the spelling must not change.
                putClientProperty(
                      "JPDF_NoFitWidthScale",
                      Boolean.TRUE);
            }

            //sets the font
            setFont(theOptions.getSectionFont());

            //sets the section text color
            setForeground(theOptions.getSectionTextColor());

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
     * Font and color are read when a text area is built; later changes affect only areas built
     * afterwards.
     */
    private Color sectionTextColor = Color.BLACK;

    /**
     * Defaults to wrapping; the value is read when the text area is built.
     */
    private boolean toWrapText = true;

    /**
     * Stored as given, so it may be null; see ReportTextArea.
     */
    public final String SECTION_TEXT;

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
    public TextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                              String theHeaderTitle,
                              File theTextFile)
    throws Exception {
        // The whole file becomes one string that goes through the string constructor. A null file
        // fails with a NullPointerException at getPath, and read errors surface as the declared
        // Exception.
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
    public TextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                              String theHeaderTitle,
                              String theSectionText) {
        super(theAttributeSet, theHeaderTitle);
        SECTION_TEXT = theSectionText;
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
    public TextSectionOptions(PrintRequestAttributeSet theAttributeSet,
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
    public TextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                              ReportDecorationBuilder theHeaderBuilder,
                              ReportDecorationBuilder theFooterBuilder,
                              String theSectionText) {
        super(theAttributeSet, theHeaderBuilder, theFooterBuilder);
        SECTION_TEXT = theSectionText;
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
        return addSectionComponents(theComponentList,
                                    buildSectionTextArea());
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

    /**Returns whether the text is to wrap.
       @return TRUE if the text is to wrap.
     */
    public boolean isToWrapText() {
        return toWrapText;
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

    /**Sets whether the text should wrap instead of clipping.
       @param isToWrap true if the text should word wrap.
     */
    public void setToWrapText(boolean isToWrap) {
        // No other setting depends on this one, so any value is accepted at any time.
        toWrapText = isToWrap;
    }

    //**********************************************************************
    //ACCESS: PROTECTED
    //**********************************************************************

    /**Constructs a text area for the section text.
       @return The text area with the text for the section.
     */
    protected ReportTextArea buildSectionTextArea() {
        // Each call builds a fresh text area.
        return new ReportTextArea(this);
    }
}
