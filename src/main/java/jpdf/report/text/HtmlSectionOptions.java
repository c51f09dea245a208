/*
 * Report section options whose content is HTML, given either as a string or as a URL.
 * addSectionComponents builds a read-only, transparent editor pane from whichever source is set,
 * using the current default font, and passes it to the superclass to add to the component list. A
 * URL that fails to load yields no components.
 */
package jpdf.report.text;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintManager;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;

import priritec.gui.component.html.SynchronousLoadEditorPane;

public class HtmlSectionOptions
  extends AbstractSectionOptions
{
  public final String SECTION_HTML_TEXT;
  public final URL SECTION_HTML_URL;

  /**
   * This HTML editor pane is always non-editable, non-opaque and
   * synchronously loads the HTML URL.  
   */
  protected static class ReportHtmlEditorPane
    extends SynchronousLoadEditorPane
  {
    public ReportHtmlEditorPane( HtmlSectionOptions theSectionOptions, String theHtml )
    {
      super( theHtml, theSectionOptions.getDefaultFont() );
      this.setEditable( false );
      this.setOpaque( false );
      this.setName( theSectionOptions.computeContentComponentName( this ) );
    }

    public ReportHtmlEditorPane( HtmlSectionOptions theSectionOptions, URL theHtmlUrl )
      throws IOException
    {
      super( theHtmlUrl, theSectionOptions.getDefaultFont() );
      this.setEditable( false );
      this.setOpaque( false );
      this.setName( theSectionOptions.computeContentComponentName( this ) );
    }
  }

  /**
   * The font is read when a pane is built, so setDefaultFont must be called before
   * addSectionComponents to affect that section's pane.
   */
  private Font defaultFont = ReportStandardizer.getDefaultSectionContentFont();

  public HtmlSectionOptions( PrintRequestAttributeSet theAttributeSet, URL theHtmlUrl )
    throws Exception
  {
    super( theAttributeSet );

    this.SECTION_HTML_URL = theHtmlUrl;
    this.SECTION_HTML_TEXT = null;
  }

  public HtmlSectionOptions( PrintRequestAttributeSet theAttributeSet, String theHtmlText )
  {
    super( theAttributeSet );

    this.SECTION_HTML_URL = null;
    this.SECTION_HTML_TEXT = theHtmlText;
  }

  public int addSectionComponents( ArrayList theComponentList )
  {
    SynchronousLoadEditorPane theReportEditorPane = null;

    theReportEditorPane = buildSectionEditorPane();

    // A null pane means the URL could not be read, so zero is returned and nothing is added to the
    // list.
    if ( theReportEditorPane == null )
      return 0;

    else
      return addSectionComponents( theComponentList, theReportEditorPane );
  }

  public Font getDefaultFont()
  {
    return this.defaultFont;
  }

  public void setDefaultFont( Font theFont )
  {
    this.defaultFont = theFont;
  }

  protected ReportHtmlEditorPane buildSectionEditorPane()
  {
    ReportHtmlEditorPane theReportEditorPane = null;

    // The text takes precedence, and the URL is used only when the text is null.
    if ( SECTION_HTML_TEXT != null )
      theReportEditorPane = new ReportHtmlEditorPane( this, SECTION_HTML_TEXT );

    else
      {
        try
          {
            theReportEditorPane = new ReportHtmlEditorPane( this, SECTION_HTML_URL );
          }

        catch ( IOException theEx )
          {
            // The IOException is passed to PrintManager, and the method then returns null.
            PrintManager.handleException( theEx );
          }
      }

    return theReportEditorPane;
  }
}
