package priritec.gui.component.html;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Listens to the hyperlinks of an HTML editor pane and hands each link the user clicks to
 * {@link #processClickedLinkUrl(URL)}. A link that targets a frame of the page is loaded into
 * that frame by the page's document.
 */
public abstract class AbstractHtmlLinkListener implements HyperlinkListener
{
    /**
     * Handles a link activated by the user; links only entered or left by the mouse are ignored.
     *
     * @param theEvent the hyperlink event.
     */
    public void hyperlinkUpdate(HyperlinkEvent theEvent)
    {
        if (theEvent.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
        {
            return;
        }

        if (theEvent instanceof HTMLFrameHyperlinkEvent)
        {
            // A link inside a frame changes only that frame.
            HTMLDocument theDocument = (HTMLDocument) ((JEditorPane) theEvent.getSource()).getDocument();
            theDocument.processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent) theEvent);
        }
        else
        {
            processClickedLinkUrl(theEvent.getURL());
        }
    }

    /**
     * Processes the URL of a link the user clicked, typically by loading it.
     *
     * @param theUrl the URL of the link; null when the link's address is not a valid URL.
     */
    protected abstract void processClickedLinkUrl(URL theUrl);
}
