package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

import jpdf.attribute.ContentFont;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.TextPrinter;

import priritec.gui.component.font.AbstractFontSelectionPanel;
import priritec.gui.component.font.PreviewFontSelectionPanel;

/**
 * The font panel of the content's text: name, size and style, with a preview of the
 * font. Further controls (such as the text color) can be added beside the font options.
 * <P>
 * Attribute used: ContentFont.
 */
public class ContentFontPanel extends AbstractPrintOptionsControllerPanel
{
    /** The font selection panel, opened for adding controls to its options. */
    private static class ContentFontSelectionPanel extends PreviewFontSelectionPanel
    {
        private ContentFontSelectionPanel(Locale theLocale, String theTitle, Font theInitialFont,
                                          SelectionObserver theSelectionObserver)
        {
            super(theLocale, theTitle, theInitialFont, theSelectionObserver, false, false);
        }

        /** Adds a control to the font options. */
        private void addOptionsControl(JComponent theComponent)
        {
            getFontOptionsPanel().add(theComponent);
            getFontOptionsPanel().revalidate();
        }
    }


    /** Writes a new font at once when the panel is updated immediately. */
    private class FontSelectionObserver implements AbstractFontSelectionPanel.SelectionObserver
    {
        public void selectedFont(Font theFont)
        {
            updateImmediately();
        }
    }


    /** The font shown when the request names none, or null to look it up. */
    private final Font DEFAULT_FONT;

    /** The font selection panel. */
    private final ContentFontSelectionPanel FONT_SELECTION_PANEL;


    /**
     * Constructs a non-localized panel.
     *
     * @param theDefaultFont the font of the text when the request names none; null to
     *      take the font of the printed document at initialization
     * @param isUpdatedImmediately true to write each change at once
     */
    public ContentFontPanel(Font theDefaultFont, boolean isUpdatedImmediately)
    {
        this(null, theDefaultFont, isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel, or a non-localized one for a null locale.
     *
     * @param theLocale the locale, or null
     * @param theDefaultFont the font of the text when the request names none; null to
     *      take the font of the printed document at initialization
     * @param isUpdatedImmediately true to write each change at once
     */
    public ContentFontPanel(Locale theLocale, Font theDefaultFont, boolean isUpdatedImmediately)
    {
        super((theLocale == null) ? "Font" : ResourceAdministrator.getLocalizedString("font"),
              isUpdatedImmediately);
        DEFAULT_FONT = theDefaultFont;
        FONT_SELECTION_PANEL = new ContentFontSelectionPanel(theLocale, getName(),
                (theDefaultFont == null) ? UIManager.getFont("TextArea.font") : theDefaultFont,
                new FontSelectionObserver());
        setLayout(new BorderLayout());
        add(FONT_SELECTION_PANEL, BorderLayout.CENTER);
    }


    /**
     * Adds a control beside the font options.
     *
     * @param theComponent the control
     */
    public void addFontOptionsControl(JComponent theComponent)
    {
        FONT_SELECTION_PANEL.addOptionsControl(theComponent);
    }


    /**
     * Returns the font chosen.
     *
     * @return the font
     */
    public Font getSelectedFont()
    {
        return FONT_SELECTION_PANEL.getSelectedFont();
    }


    /**
     * Shows the font of the holder's attribute set. With none, the default font given at
     * construction is shown, else the printed text printer's font, else the font of text
     * areas.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        Font theDefaultFont = DEFAULT_FONT;
        Object thePrintable = theInfoHolder.getAdditionalInfoObject();

        if ((theDefaultFont == null) && (thePrintable instanceof TextPrinter))
        {
            theDefaultFont = ((TextPrinter) thePrintable).getDefaultFont();
        }
        if (theDefaultFont == null)
        {
            theDefaultFont = UIManager.getFont("TextArea.font");
        }
        FONT_SELECTION_PANEL.selectFont(ContentFont.getFont(theInfoHolder.getAttributeSet(),
                                                            theDefaultFont));
        initializeUpdatableContainer(theInfoHolder);
    }


    /**
     * Shows the font preview in the given color.
     *
     * @param theColor the text color
     */
    public void setFontDisplayColor(Color theColor)
    {
        FONT_SELECTION_PANEL.setPreviewFontColor(theColor);
    }


    /**
     * Writes the font chosen into the holder's attribute set.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        Font theFont = getSelectedFont();

        if (theFont != null)
        {
            theInfoHolder.getAttributeSet().add(new ContentFont(theFont));
        }
        return true;
    }
}
