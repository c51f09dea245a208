package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jpdf.manage.PrintParameterHolder;

/**
 * A page header given as an HTML text, e.g.
 * <code>new PageHeadHtml("&lt;HTML&gt;&lt;B&gt;[-T-]&lt;/B&gt; page [-p-]&lt;/HTML&gt;")</code>,
 * printed at the top of every page by a label.  The markers of
 * {@link PrintParameterHolder} in the text are replaced by the values of the
 * page being printed.
 */
public class PageHeadHtml extends PageComponentSyntax implements PageHeaderAttribute
{
    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The HTML text with its markers, from which the label text is rebuilt
     * for every page.
     */
    private final String HTML_TEXT;


    /**
     * Constructs a page header from an HTML text.
     *
     * @param theHtmlText  Text of the header, HTML starting with &lt;HTML&gt;
     *   or plain text.
     */
    public PageHeadHtml(final String theHtmlText)
    {
        super(createLabel(theHtmlText));

        HTML_TEXT = theHtmlText;
    }


    /**
     * Returns a new header of the same text, with a label of its own.
     *
     * @return  Copy of this header.
     */
    @Override
    public Attribute cloneAttribute()
    {
        return new PageHeadHtml(HTML_TEXT);
    }


    /**
     * Returns the category of page headers.
     *
     * @return  PageHeaderAttribute.class.
     */
    @Override
    public final Class getCategory()
    {
        return PageHeaderAttribute.class;
    }


    /**
     * Returns the HTML text of this header, with its markers.
     *
     * @return  HTML text.
     */
    public String getHtmlText()
    {
        return HTML_TEXT;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@page-head-html".
     */
    @Override
    public final String getName()
    {
        return "@page-head-html";
    }


    /**
     * Sets the label text to the HTML text with its markers replaced.
     *
     * @param thePrintParamHolder  Information on the page being printed.
     */
    @Override
    protected void replaceMarkers(final PrintParameterHolder thePrintParamHolder)
    {
        ((JLabel)TARGET_COMPONENT).setText(thePrintParamHolder.replaceMarkers(HTML_TEXT));
    }


    /**
     * Sets the label text back to the HTML text with its markers.
     */
    @Override
    protected void restoreMarkers()
    {
        ((JLabel)TARGET_COMPONENT).setText(HTML_TEXT);
    }


    /**
     * Builds the label that prints the header.
     *
     * @param theHtmlText  Text of the header.
     *
     * @return  Transparent, left-aligned label.
     */
    private static JLabel createLabel(final String theHtmlText)
    {
        final JLabel theLabel = new JLabel(theHtmlText);

        theLabel.setHorizontalAlignment(SwingConstants.LEFT);
        theLabel.setVerticalAlignment(SwingConstants.TOP);
        theLabel.setOpaque(false);
        theLabel.setDoubleBuffered(false);
        return theLabel;
    }


    /**
     * Substitutes a new header, with a new label, for this object when it is
     * deserialized, since the label is not serialized.
     *
     * @return  Replacement header.
     */
    private Object readResolve()
    {
        return new PageHeadHtml(HTML_TEXT);
    }

}
