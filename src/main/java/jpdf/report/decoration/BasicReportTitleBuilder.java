package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JComponent;

import jpdf.report.ReportStandardizer;

/** <p>A concrete implementation of the abstract
  * <code>ReportComponentBuilder</code> class derived from
  * {@link AbstractReportTitleBuilder} that builds a title panel displaying
  * a fixed text.</p>
  *
  * <p>The {@link #createFooterInstance(String, int)} and
  * {@link #createHeaderInstance(String, int)} factory methods build instances
  * using the standardized title options of {@link jpdf.report.ReportStandardizer}
  * with the specified font size. Overloads of these methods also take the
  * foreground color of the title.</p>
  */
public class BasicReportTitleBuilder extends AbstractReportTitleBuilder
{
	/** The text displayed in the title decoration. */ 
	private String titleText = "???";

	/** The <code>isHeaderBuilder</code> flag, the title text and the title rendering
	  * options are set by argument. */
	public BasicReportTitleBuilder(boolean isHeaderBuilder, String theTitleText,
											TitleOptions theOptions)
	{
		super(isHeaderBuilder, theOptions);
		// Goes through setTitleText, so a null title is rejected here with
		// IllegalArgumentException once the superclass has been set up.
		setTitleText(theTitleText);
	}

	/** The <code>isHeaderBuilder</code> flag, the title text and the title rendering
	  * properties are set by argument. */
	public BasicReportTitleBuilder(boolean isHeaderBuilder, String theTitleText,
											Color theTitleColor, Font theTitleFont,
											int theAlignment, int theTopInset, int theBottomInset)
	{
		super(isHeaderBuilder, theTitleColor, theTitleFont, theAlignment, theTopInset, theBottomInset);
		setTitleText(theTitleText);
	}

	/** Returns a title decoration component that contains the text of the title. */
	public JComponent buildDecorationComponent(ArrayList theReportComponentList,
												   JComponent theTitledComponent)
	{
		// The text is read each time a component is built, so a later call to setTitleText affects
		// every panel built after it.
		return buildTitlePanel(getTitleText());
	}

	/** Creates a builder instance that is to be used in decorating a report component
	  * by constructing a standardized footer title panel that displays the input text
	  * using the specified font size.
	  * @see jpdf.report.ReportStandardizer#getSectionFooterTitleOptions**/
	public static BasicReportTitleBuilder createFooterInstance(String theTitleText, int theFontSize)
	{
		TitleOptions theTitleOptions = ReportStandardizer.getSectionFooterTitleOptions();
		// The cast to float matters: deriveFont(float) changes only the size and keeps the family
		// and style, whereas deriveFont(int) would treat the number as a style.
		Font theTitleFont = theTitleOptions.getFont().deriveFont((float) theFontSize);

		// false makes this a footer builder. Color, alignment and insets come from the
		// standardized footer options; only the font size differs.
		return new BasicReportTitleBuilder(false, theTitleText, theTitleOptions.getForegroundColor(), theTitleFont,
											theTitleOptions.getHorizontalAlignment(),
											theTitleOptions.getTopInset(), theTitleOptions.getBottomInset());
	}

	/** Creates a builder instance that is to be used in decorating a report component
	  * by constructing a standardized footer title panel that displays the input text
	  * using the specified font size and foreground color. The other rendering properties
	  * of the title are set from the standardized values specified in the
	  * {@link jpdf.report.ReportStandardizer} class.
	  * @see jpdf.report.ReportStandardizer#getSectionFooterTitleOptions**/
	public static BasicReportTitleBuilder createFooterInstance(String theTitleText, int theFontSize,
																   Color theTitleColor)
	{
		TitleOptions theTitleOptions = ReportStandardizer.getSectionFooterTitleOptions();
		Font theTitleFont = theTitleOptions.getFont().deriveFont((float) theFontSize);

		// The caller's color replaces the standardized footer color. Every other property stays
		// standardized.
		return new BasicReportTitleBuilder(false, theTitleText, theTitleColor, theTitleFont,
											theTitleOptions.getHorizontalAlignment(),
											theTitleOptions.getTopInset(),
											theTitleOptions.getBottomInset());
	}

	/** Creates a builder instance that is to be used in decorating a report component
	  * by constructing a standardized header title panel that displays the input text
	  * using the specified font size.
	  * @see jpdf.report.ReportStandardizer#getSectionHeaderTitleOptions**/
	public static BasicReportTitleBuilder createHeaderInstance(String theTitleText, int theFontSize)
	{
		TitleOptions theTitleOptions = ReportStandardizer.getSectionHeaderTitleOptions();
		Font theTitleFont = theTitleOptions.getFont().deriveFont((float) theFontSize);

		// true makes this a header builder, built from the standardized header options.
		return new BasicReportTitleBuilder(true, theTitleText, theTitleOptions.getForegroundColor(), theTitleFont,
												theTitleOptions.getHorizontalAlignment(),
												theTitleOptions.getTopInset(),
												theTitleOptions.getBottomInset());
	}

	/** Creates a builder instance that is to be used in decorating a report component
	  * by constructing a standardized header title panel that displays the input text
	  * using the specified font size and foreground color. The other rendering properties
	  * of the title are set from the standardized values specified in the
	  * {@link jpdf.report.ReportStandardizer} class.
	  * @see jpdf.report.ReportStandardizer#getSectionHeaderTitleOptions**/
	public static BasicReportTitleBuilder createHeaderInstance(String theTitleText, int theFontSize,
																   Color theTitleColor)
	{
		TitleOptions theTitleOptions = ReportStandardizer.getSectionHeaderTitleOptions();
		Font theTitleFont = theTitleOptions.getFont().deriveFont((float) theFontSize);

		// The caller's color replaces the standardized header color.
		return new BasicReportTitleBuilder(true, theTitleText, theTitleColor, theTitleFont,
												theTitleOptions.getHorizontalAlignment(),
												theTitleOptions.getTopInset(),
												theTitleOptions.getBottomInset());
	}

	/** Returns the text of the title built by this builder. */
	public String getTitleText()
	{
		return titleText;
	}

	/** The text of the title to build is set to the value of theText.
	  * @param theText The text displayed by the title.
	  * @exception IllegalArgumentException if theText is <code>null</code>.
	  */
	public void setTitleText(String theText)
	{
		// Only null is rejected; an empty title is accepted.
		if (theText == null) {
			throw new IllegalArgumentException("NULL title not allowed.");
		}

		titleText = theText;
	}
}
