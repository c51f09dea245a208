package jpdf.diagnostics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.component.html.HtmlViewerPane;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

/**
 * The DiagnosticsDialog provides diagnostics information about the problems encountered
 * that prevented JPDF from printing a document.
 */
public class DiagnosticsDialog
extends JDialog
{
    /**
     * The html viewer used with this dialog to display he diagnostic information.
     */
    private final HtmlViewerPane HTML_VIEWER;

    /**
     * Constructor - Displays an relevent information regarding a diagnostics exception.
     *
     * @param theDiagnosticsException The diagnostics information from the print service.
     * @param theDialogTitle The title that will appear in the dialog title bar.
     * @param theIntroMessage The first message the user sees, typically the top of a page.
     * @param theConclusionMessage The lst message the user sees, typically the end of a page.
     */
    public DiagnosticsDialog(JpdfDiagnosticsException theDiagnosticsException,String theDialogTitle,
                             String theIntroMessage,String theConclusionMessage)
    {
        // A null size makes the dialog fill the whole screen.
        this(theDiagnosticsException,theDialogTitle,theIntroMessage,theConclusionMessage,null);
    } /* end of Constructor */
    /**
     * Constructor - Displays an relevent information regarding a diagnostics exception.
     *
     * @param theDiagnosticsException The diagnostics information from the print service.
     * @param theDialogTitle The title that will appear in the dialog title bar.
     * @param theIntroMessage The first message the user sees, typically the top of a page.
     * @param theConclusionMessage The lst message the user sees, typically the end of a page.
     * @param theDialogSize Specified the width and the height of the dialog.
     */
    public DiagnosticsDialog(JpdfDiagnosticsException theDiagnosticsException,String theDialogTitle,
                             String theIntroMessage,String theConclusionMessage,Dimension theDialogSize)
    {
        // The viewer must exist before initializeContents, which adds its display panel to the
        // content pane.
        HTML_VIEWER = new HtmlViewerPane(true,null);

        // Layout comes first, then the HTML, then the beep, and show comes last; because the
        // dialog is modal, show blocks and the constructor returns only after the dialog is
        // closed.
        initializeContents(theDialogTitle,theDialogSize);
        loadDiagnosticInfo(theDiagnosticsException,theIntroMessage,theConclusionMessage);
        Toolkit.getDefaultToolkit().beep();
        show();
    } /* end of Constructor */
    /**
     * Builds a table html element that informs the viewer about all the problems encountered
     * when trying to print.
     *
     * @param theDiagnosticsException the diagnostics exception to use to load the table.
     */
    private String buildErrorDiagnosticsTableElement(JpdfDiagnosticsException theDiagnosticsException)
    {
        JpdfException[] theJpdfExceptionList = theDiagnosticsException.getJpdfExceptionList();
        // The buffer capacity is an estimate of 128 characters per exception plus one extra share
        // for the table tags; three exceptions give 512. An empty list yields an empty table.
        StringBuffer    theTableElement      = new StringBuffer(128*(theJpdfExceptionList.length+1));

        //go through each exception and append it to the table
        theTableElement.append("<TABLE BGCOLOR=\"#ffffff\" align=\"center\" border=\"1\" cellspacing=\"5\" cellpadding=\"5\">");

        for (int ii=0;ii < theJpdfExceptionList.length;ii++)
            theTableElement.append(buildJpdfExceptionTableRowElement(theJpdfExceptionList[ii]));

        theTableElement.append("</TABLE>");

        return theTableElement.toString();
    } /* end of buildErrorDiagnosticsTableElement */
    /**
     * Builds an element that places an image on a web page.  The location of the image
     * is the relative to the resource root locatin.
     *
     * @param theFileName The name of the image file.
     */
    private String buildImageElement(String theFileName)
    {
        // The file name is resolved against the resource prefix, so it is a name relative to the
        // resource root and not a file path.
        String theImageSource = BasicResourceManager.RESOURCE_URL_PREFIX + theFileName;

        return "<IMG SRC=\"" + theImageSource + "\" ALIGN=\"LEFT\" HSPACE=\"2\">";
    } /* end of buildImageElement */
    /**
     * Builds an element that places an image on a web page and resizes it to a specific
     * with and height.  The location of the image is the relative to the resource root
     * locatin.
     *
     * @param theFileName The name of the image file.
     * @param theWidth The width that should be used for the screen.
     * @param theHeight The height that shoudl be used for the screen.
     */
    private String buildImageElement(String theFileName,int theWidth,int theHeight)
    {
        String theImageSource = BasicResourceManager.RESOURCE_URL_PREFIX + theFileName;

        // The sized variant scales the image, as used for the 70 by 88 logo in the page header.
        return "<IMG SRC=\"" + theImageSource + "\" ALIGN=\"LEFT\" HSPACE=\"2\" " +
               "WIDTH=\"" + theWidth + "\" HEIGHT=\"" + theHeight + "\">";
    } /* end of buildImageElement */
    /**
     * Creates an html table row element for the given jpdf exception.  This row contains
     * a cell displaying the type of exception and a table cell that details the exception.
     *
     * @param theJpdfException The exception to use for building the table row element.
     */
    private String buildJpdfExceptionTableRowElement(JpdfException theJpdfException)
    {
        String theImageElement  = null;
        String theExecptionText = null;

        //add the image with warning or error to indicate what type of exception it is
        if (theJpdfException.isWarning())
            theImageElement = buildImageElement("warning.gif") + "<BR> Warning";
        else
            theImageElement = buildImageElement("error.gif") + "<BR> Error";

        //create the entire element
        return "<TR><TD ALIGN=\"center\">" + theImageElement + "</TD>" +
               "<TD>" + theJpdfException.getDetailedExplanation() + "</TD>" +
               "</TR>";
    } /* end of buildJpdfExceptionTableRowElement */
    /**
     * Create the panel that contains the Ok button.
     */
    private JPanel createButtonPanel()
    {
        JPanel  thePanel    = new JPanel();
        JButton theButton   = new JButton("OK");

        theButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // The OK button disposes the dialog, the same as closing the window, which ends
                // the modal show.
                DiagnosticsDialog.this.dispose();
            } /* end of actionPerformed */

        }); /* end of ActionListener inner class */

        thePanel.add(theButton);

        return thePanel;
    } /* end of createButtonPanel */
    /**
     * Loads the diagnostics information in html format into the html viewer.
     */
    private void loadDiagnosticInfo(JpdfDiagnosticsException theDiagnosticsException,String theIntroMessage,
                                    String theConclusionMessage)
    {
        // A null intro or conclusion is omitted together with its paragraph tag, while the table
        // always gets its own paragraph.
        String theHtmlString = "<HTML><HEAD><TITLE> JPDF Diagnostics </TITLE></HEAD>" +
                               "<BODY BGCOLOR=\"#dfdfdf\">" +
                               "<TABLE BGCOLOR=\"#ee5544\" WIDTH=\"100%\"><TR><TD> " +
                               "<TABLE><TR><TD> " + buildImageElement("jpd.gif",70,88) + "</TD>" +
                               "<TD>" + "<FONT FACE=\"Arial\" SIZE=\"+3\"> JPDF Diagnostics </FONT>" + "</TD>" +
                               "</TR>" + "</TABLE>" + "</TD>" + "</TR>" + "</TABLE>" +
                               "<FONT FACE=\"Arial\" SIZE=\"+0\">" +
                               ((theIntroMessage != null ? "<P>" + theIntroMessage : "")) + "<P>" +
                               buildErrorDiagnosticsTableElement(theDiagnosticsException) +
                               ((theConclusionMessage != null ? "<P>" + theConclusionMessage : "")) +
                               "</FONT>" + "</BODY>" + "</HTML>";

        HTML_VIEWER.loadHtml(theHtmlString);
    } /* end of loadDiagnosticInfo */
    /**
     * Initailize the attributes of the dialog.
     */
    private void initializeContents(String theDialogTitle,Dimension theSize)
    {
        Container theContentPane = getContentPane();

        // Modality is set before show so that showing the dialog blocks the caller until it is
        // disposed.
        setModal(true);
        setTitle(theDialogTitle);

        //resize the window to the full screen
        if (theSize == null)
        {
            // Without a size the dialog covers the whole screen from the top left corner; with a
            // size, placement is left to WindowUtility.
            setSize(UIUtility.getScreenSize());
            setLocation(0,0);
        } /* end of if statement */
        else
        {
            setSize(theSize);
            WindowUtility.setNewWindowLocation(this);
        } /* end of else statemement */

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // In the center position the viewer takes all space not used by the button panel.
        theContentPane.add(HTML_VIEWER.createContainingDisplayPanel(),BorderLayout.CENTER);
        theContentPane.add(createButtonPanel(),BorderLayout.SOUTH);

    } /* end of initializeContents */

} /* end of class DiagnosticsDialog */
