package priritec.system.manage;

import javax.swing.ImageIcon;

/**
 * Retrieves the icons shared by the tool bars, buttons and dialogs. Each icon is an image file
 * beside priritec/resources/icon.gif, loaded through BasicResourceManager.
 */
public final class IconRetriever
{
    private IconRetriever()
    {
        // only static methods; cannot be instantiated
    }

    /**
     * @return the left arrow icon, used to go back to the previous page.
     */
    public static ImageIcon getArrowLeftIcon()
    {
        return BasicResourceManager.getIconResource("arrowLeft.gif");
    }

    /**
     * @return the right arrow icon, used to go on to the next page.
     */
    public static ImageIcon getArrowRightIcon()
    {
        return BasicResourceManager.getIconResource("arrowRight.gif");
    }

    /**
     * @return the icon for enlarging a font.
     */
    public static ImageIcon getFontBiggerIcon()
    {
        return BasicResourceManager.getIconResource("fontBigger.gif");
    }

    /**
     * @return the icon for reducing a font.
     */
    public static ImageIcon getFontSmallerIcon()
    {
        return BasicResourceManager.getIconResource("fontSmaller.gif");
    }

    /**
     * @return the icon of a help topic button.
     */
    public static ImageIcon getHelpTopicIcon()
    {
        return BasicResourceManager.getIconResource("helpTopic.gif");
    }

    /**
     * @return the large printer icon.
     */
    public static ImageIcon getPrinterIcon()
    {
        return BasicResourceManager.getIconResource("printer.gif");
    }

    /**
     * @return the small printer icon, used on print buttons.
     */
    public static ImageIcon getPrinterSmallIcon()
    {
        return BasicResourceManager.getIconResource("printerSmall.gif");
    }

    /**
     * @return the print preview icon.
     */
    public static ImageIcon getPrintPreviewIcon()
    {
        return BasicResourceManager.getIconResource("printPreview.gif");
    }

    /**
     * @return the refresh icon, used to reload a page.
     */
    public static ImageIcon getRefreshIcon()
    {
        return BasicResourceManager.getIconResource("refresh.gif");
    }

    /**
     * @return the icon of remove and cancel buttons.
     */
    public static ImageIcon getRemoveButtonIcon()
    {
        return BasicResourceManager.getIconResource("remove.gif");
    }
}
