package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicResourceManager;

/**
 * The base of the option panels (controllers) that edit one or a few attributes of a
 * print request. Besides the layout helpers it provides:
 * <UL>
 *    <LI> immediate updates: a panel built "updated immediately" writes each change of
 *         its input into the PrintInfoHolder given at initialization and refreshes the
 *         display (preview) of its container;
 *    <LI> the margin and printable area computations shared by the margin panels.
 * </UL>
 */
public abstract class AbstractPrintOptionsControllerPanel extends AbstractPrintOptionsPanel
{
    /**
     * Holds the four page margins, in the current media size units
     * (ResourceAdministrator.getMediaSizeUnits()), as seen on the oriented page.
     */
    public static class MarginValuesHolder
    {
        /** The top margin. */
        public float topMargin = 0f;

        /** The left margin. */
        public float leftMargin = 0f;

        /** The right margin. */
        public float rightMargin = 0f;

        /** The bottom margin. */
        public float bottomMargin = 0f;


        /**
         * Answers whether the four margins are equal.
         *
         * @return true if all margins have the same value
         */
        public boolean areAllMarginsSame()
        {
            return (topMargin == leftMargin) && (topMargin == rightMargin)
                    && (topMargin == bottomMargin);
        }


        /**
         * Returns the margins as text, for messages.
         *
         * @return the margins as text
         */
        @Override
        public String toString()
        {
            return "(top=" + topMargin + ", left=" + leftMargin + ", right=" + rightMargin
                    + ", bottom=" + bottomMargin + ")";
        }
    }


    /** The margins used when an attribute set has no printable area: one inch. */
    private static final float DEFAULT_MARGIN_INCHES = 1.0f;

    /** Whether each change of the input is written at once into the info holder. */
    private final boolean UPDATED_IMMEDIATELY;

    /** The info holder that immediate updates are written into. */
    private PrintInfoHolder updatableInfoHolder = null;


    /**
     * Constructs a panel that is not updated immediately.
     *
     * @param theName the panel's name
     */
    public AbstractPrintOptionsControllerPanel(String theName)
    {
        this(theName, false);
    }


    /**
     * Constructs a panel.
     *
     * @param theName the panel's name
     * @param isUpdatedImmediately true to write each change of the input at once into the
     *      info holder given to initializePrintOptions and refresh the container's display
     */
    public AbstractPrintOptionsControllerPanel(String theName, boolean isUpdatedImmediately)
    {
        super(theName);
        UPDATED_IMMEDIATELY = isUpdatedImmediately;
    }


    /**
     * Computes the margins of the attribute set's printable area on its media, for its
     * orientation. With no printable area in the set, one-inch margins are returned (the
     * default of PrintUtility.updatePageFormat).
     *
     * @param theAttributeSet the attribute set
     * @param theValueHolder the holder to fill, or null for a new one
     * @return the filled holder
     */
    public static MarginValuesHolder computeMarginValues(PrintRequestAttributeSet theAttributeSet,
                                                         MarginValuesHolder theValueHolder)
    {
        MediaSize theMediaSize = PrintUtility.getMediaSize(theAttributeSet);
        MediaPrintableArea thePrintableArea =
                (MediaPrintableArea) theAttributeSet.get(MediaPrintableArea.class);
        boolean isLandscape = PageOrientationPanel.isLandscape(theAttributeSet);
        boolean isReverse = PageOrientationPanel.isReverse(theAttributeSet);

        if (thePrintableArea == null)
        {
            thePrintableArea = PrintUtility.buildPrintableArea(theMediaSize,
                    DEFAULT_MARGIN_INCHES, DEFAULT_MARGIN_INCHES,
                    DEFAULT_MARGIN_INCHES, DEFAULT_MARGIN_INCHES, isLandscape, isReverse);
        }
        return computeMarginValues(theMediaSize, thePrintableArea, isLandscape, isReverse,
                                   theValueHolder);
    }


    /**
     * Computes the margins that a printable area leaves on its media, as seen on the page
     * oriented as given. This is the reverse of PrintUtility.buildPrintableArea. The
     * margins are in the current media size units; a printable area larger than the media
     * gives negative margins.
     *
     * @param theMediaSize the media size
     * @param thePrintableArea the printable area (in portrait media coordinates)
     * @param isLandscape true for a landscape page
     * @param isReverseOrientation true for a reverse orientation
     * @param theValueHolder the holder to fill, or null for a new one
     * @return the filled holder
     */
    public static MarginValuesHolder computeMarginValues(MediaSize theMediaSize,
                                                         MediaPrintableArea thePrintableArea,
                                                         boolean isLandscape,
                                                         boolean isReverseOrientation,
                                                         MarginValuesHolder theValueHolder)
    {
        int theUnits = ResourceAdministrator.getMediaSizeUnits();
        float theX = thePrintableArea.getX(theUnits);
        float theY = thePrintableArea.getY(theUnits);
        // The space left after the printable area along each media axis.
        float theFarX = theMediaSize.getX(theUnits) - (theX + thePrintableArea.getWidth(theUnits));
        float theFarY = theMediaSize.getY(theUnits) - (theY + thePrintableArea.getHeight(theUnits));

        if (theValueHolder == null)
        {
            theValueHolder = new MarginValuesHolder();
        }
        if (isLandscape)
        {
            if (isReverseOrientation)
            {
                theValueHolder.bottomMargin = theX;
                theValueHolder.leftMargin = theY;
                theValueHolder.topMargin = theFarX;
                theValueHolder.rightMargin = theFarY;
            }
            else
            {
                theValueHolder.topMargin = theX;
                theValueHolder.rightMargin = theY;
                theValueHolder.bottomMargin = theFarX;
                theValueHolder.leftMargin = theFarY;
            }
        }
        else
        {
            if (isReverseOrientation)
            {
                theValueHolder.rightMargin = theX;
                theValueHolder.bottomMargin = theY;
                theValueHolder.leftMargin = theFarX;
                theValueHolder.topMargin = theFarY;
            }
            else
            {
                theValueHolder.leftMargin = theX;
                theValueHolder.topMargin = theY;
                theValueHolder.rightMargin = theFarX;
                theValueHolder.bottomMargin = theFarY;
            }
        }
        return theValueHolder;
    }


    /**
     * Builds the printable area that the given margins leave on the attribute set's media,
     * for its orientation.
     *
     * @param theAttributeSet the attribute set giving media and orientation
     * @param theValueHolder the margins, in the current media size units
     * @return the printable area
     * @throws IllegalArgumentException if the margins leave no printable area
     */
    public static MediaPrintableArea computePrintableArea(PrintRequestAttributeSet theAttributeSet,
                                                          MarginValuesHolder theValueHolder)
    {
        // Margins in millimeters are converted to inches, the units of buildPrintableArea.
        float theToInches = (ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH)
                ? 1f : PrintUtility.MM_TO_INCH_CONVERSION_FACTOR;

        return PrintUtility.buildPrintableArea(PrintUtility.getMediaSize(theAttributeSet),
                theValueHolder.topMargin * theToInches,
                theValueHolder.leftMargin * theToInches,
                theValueHolder.bottomMargin * theToInches,
                theValueHolder.rightMargin * theToInches,
                PageOrientationPanel.isLandscape(theAttributeSet),
                PageOrientationPanel.isReverse(theAttributeSet));
    }


    /**
     * Answers whether each change of the input is written at once into the info holder.
     *
     * @return true if updated immediately
     */
    public boolean isUpdatedImmediately()
    {
        return UPDATED_IMMEDIATELY;
    }


    /**
     * Builds a panel with a label on the left and the component beside it.
     *
     * @param theLabelText the label text
     * @param theLabelWidth the preferred label width, or -1 for its natural width
     * @param theComponent the labeled component
     * @return the new panel
     */
    protected JPanel createLabeledComponentPanel(String theLabelText, int theLabelWidth,
                                                 JComponent theComponent)
    {
        return PrintComponentFactory.buildLabeledComponentPanel(theLabelText, theLabelWidth,
                theComponent, DEFAULT_LABEL_CONTROL_GAP);
    }


    /**
     * Places the content in the center of this panel, inside a titled border when a title
     * is given.
     *
     * @param theContent the panel's content
     * @param theBorderTitle the border title, or null for no border
     */
    protected void initializeBorderLayoutContents(JComponent theContent, String theBorderTitle)
    {
        setLayout(new BorderLayout());
        if (theBorderTitle != null)
        {
            // A plain TitledBorder: AbstractPrintDialog.setScaleControlsVisible finds the
            // scale controls' group by it.
            setBorder(BorderFactory.createTitledBorder(theBorderTitle));
        }
        add(theContent, BorderLayout.CENTER);
    }


    /**
     * Makes sure the attribute set holds a printable area once the panel is initialized:
     * with none, the one matching the margins of the set (see computeMarginValues) is
     * added.
     *
     * @param theAttributeSet the attribute set
     * @param theSelectedPrintService the selected print service
     */
    protected void initializePrintableArea(PrintRequestAttributeSet theAttributeSet,
                                           PrintService theSelectedPrintService)
    {
        if (theAttributeSet.get(MediaPrintableArea.class) == null)
        {
            theAttributeSet.add(computePrintableArea(theAttributeSet,
                    computeMarginValues(theAttributeSet, null)));
        }
    }


    /**
     * Records the info holder that immediate updates are written into.
     *
     * @param theInfoHolder the dialog's info holder
     */
    protected void initializeUpdatableContainer(PrintInfoHolder theInfoHolder)
    {
        updatableInfoHolder = theInfoHolder;
    }


    /**
     * Informs the display of the containing dialog (its preview) that the attribute set
     * changed: the nearest ancestor that is an UpdatableDisplay, else the first
     * UpdatableDisplay found in the window of this panel.
     */
    protected void informUpdatableDisplay()
    {
        UpdatableDisplay theDisplay = null;
        Container theContainer = getParent();
        Container theTopContainer = this;

        while ((theContainer != null) && (theDisplay == null))
        {
            if (theContainer instanceof UpdatableDisplay)
            {
                theDisplay = (UpdatableDisplay) theContainer;
            }
            theTopContainer = theContainer;
            // A window's parent is its owner, whose components are not this dialog's.
            theContainer = (theContainer instanceof Window) ? null : theContainer.getParent();
        }
        if (theDisplay == null)
        {
            theDisplay = findUpdatableDisplay(theTopContainer);
        }
        if (theDisplay != null)
        {
            theDisplay.updateDisplay();
        }
    }


    /**
     * Returns the first UpdatableDisplay in the component tree of the container.
     */
    private static UpdatableDisplay findUpdatableDisplay(Container theContainer)
    {
        Component[] theComponentList = theContainer.getComponents();
        UpdatableDisplay theDisplay = null;

        for (int ii = 0; (ii < theComponentList.length) && (theDisplay == null); ii++)
        {
            if (theComponentList[ii] instanceof UpdatableDisplay)
            {
                theDisplay = (UpdatableDisplay) theComponentList[ii];
            }
            else if (theComponentList[ii] instanceof Container)
            {
                theDisplay = findUpdatableDisplay((Container) theComponentList[ii]);
            }
        }
        return theDisplay;
    }


    /**
     * Writes the input of this panel into the info holder of the containing print dialog
     * and tells the dialog's printable area observer (the margins panel), for an input
     * such as the orientation or the media size that changes the printable area. Nothing
     * happens outside a print dialog.
     */
    protected void informPrintableAreaUpdateObserver()
    {
        Window theWindow = SwingUtilities.getWindowAncestor(this);
        AbstractPrintDialog theDialog = null;

        if (theWindow instanceof AbstractPrintDialog)
        {
            theDialog = (AbstractPrintDialog) theWindow;
            try
            {
                if (updatePrintOptions(theDialog.getPrintInfoHolder()))
                {
                    theDialog.informPrintableAreaUpdateObserver();
                }
            }
            catch (InputDataException theEx)
            {
                handleInputDataException(theEx);
            }
        }
    }


    /**
     * Writes the input of this panel into the info holder at once, when the panel is
     * updated immediately and has been initialized, and refreshes the container's display.
     * Bad input is reported to the user and nothing is written.
     */
    protected void updateImmediately()
    {
        if (isUpdatedImmediately() && (updatableInfoHolder != null))
        {
            try
            {
                if (updatePrintOptions(updatableInfoHolder))
                {
                    informUpdatableDisplay();
                }
            }
            catch (InputDataException theEx)
            {
                handleInputDataException(theEx);
            }
        }
    }


    /**
     * Replaces the printable area of the info holder's attribute set by the one that the
     * given margins leave on the media.
     *
     * @param theInfoHolder the info holder whose attribute set is updated
     * @param theValueHolder the margins, in the current media size units
     * @param isToHandleException true to handle margins that leave no printable area here
     *      (a beep, and the set is left unchanged), false to throw the
     *      IllegalArgumentException to the caller
     * @param isToInformObserver true to tell the container's display of the change
     */
    protected void updatePrintableArea(PrintInfoHolder theInfoHolder,
                                       MarginValuesHolder theValueHolder,
                                       boolean isToHandleException,
                                       boolean isToInformObserver)
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
        MediaPrintableArea thePrintableArea = null;

        try
        {
            thePrintableArea = computePrintableArea(theAttributeSet, theValueHolder);
        }
        catch (IllegalArgumentException theEx)
        {
            if (!isToHandleException)
            {
                throw theEx;
            }
            BasicResourceManager.beep();
            return;
        }
        if (!thePrintableArea.equals(theAttributeSet.get(MediaPrintableArea.class)))
        {
            theAttributeSet.add(thePrintableArea);
            if (isToInformObserver)
            {
                informUpdatableDisplay();
            }
        }
    }
}
