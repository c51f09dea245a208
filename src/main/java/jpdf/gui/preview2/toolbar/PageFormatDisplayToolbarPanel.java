package jpdf.gui.preview2.toolbar;

import java.awt.print.PageFormat;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JLabel;

import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

/**
 * A toolbar that shows the page format of the preview: the media size name, its size in the
 * current units and the orientation, for example "Letter, 8.5 x 11 in, Portrait". It follows
 * every change of the preview's attribute set.
 */
public class PageFormatDisplayToolbarPanel extends AbstractPreviewToolbarPanel
    implements AttributeSetChangeObserver
{
    /** The label that shows the page format. */
    protected final JLabel PAGE_FORMAT_LABEL = new JLabel();

    /** The locale of the text; <code>null</code> for English text. */
    private final Locale DISPLAY_LOCALE;

    /**
     * Creates the toolbar.
     *
     * @param thePreviewControlPanel the preview control panel whose page format is shown.
     * @param theLocale the locale of the orientation text; <code>null</code> for English text.
     */
    public PageFormatDisplayToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel,
                                         Locale theLocale)
    {
        super(thePreviewControlPanel);
        DISPLAY_LOCALE = theLocale;

        add(PAGE_FORMAT_LABEL);
        handleAttributeSetChange(thePreviewControlPanel.getPrintAttributeSet());
    }

    /**
     * Shows the page format of the given attribute set.
     *
     * @param theAttributeSet the attribute set of the preview.
     */
    public void handleAttributeSetChange(PrintRequestAttributeSet theAttributeSet)
    {
        PAGE_FORMAT_LABEL.setText(computePageFormatText(theAttributeSet));
    }

    /**
     * Builds the text shown for the given attribute set.
     *
     * @param theAttributeSet the attribute set of the preview.
     * @return the media size name, the page size and the orientation.
     */
    String computePageFormatText(PrintRequestAttributeSet theAttributeSet)
    {
        PageFormat thePageFormat = PrintUtility.createPageFormat(theAttributeSet);
        MediaSizeName theMediaSizeName = PrintUtility.getMediaSizeName(theAttributeSet);
        MediaSize theMediaSize = PrintUtility.getMediaSize(theAttributeSet);
        boolean isLandscape = (thePageFormat.getOrientation() != PageFormat.PORTRAIT);
        StringBuilder theText = new StringBuilder();
        String theOrientation = null;

        theText.append(ResourceAdministrator.getMediaSizeName(theMediaSizeName));
        if (theMediaSize != null)
        {
            theText.append(", ");
            theText.append(ResourceAdministrator.getMediaSizeString(theMediaSize, isLandscape, true));
        }

        if (DISPLAY_LOCALE == null)
            theOrientation = (isLandscape ? "Landscape" : "Portrait");
        else if (isLandscape)
            theOrientation = ResourceAdministrator.getLocalizedString("orientation.landscape");
        else
            theOrientation = ResourceAdministrator.getLocalizedString("orientation.portrait");
        theText.append(", ");
        theText.append(theOrientation);

        return theText.toString();
    }
}
