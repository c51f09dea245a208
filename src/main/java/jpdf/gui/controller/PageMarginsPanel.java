package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.diagnostics.JpdfInvalidMinimumMarginsException;
import jpdf.diagnostics.MinimumMarginFixer;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintableAreaUpdateObserver;
import jpdf.gui.component.MeasurementSpinner;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicResourceManager;

/**
 * The PageMarginsPanel is a GUI control panel (Page Margins) 
 * used to set and edit the page printable area.  
 * <P>
 * Attributes (print settings) used: 
 * <UL>
 *    <LI> MEDIA (MediaSizeName)
 *    <LI> ORIENTATION_REQUESTED
 * </UL>
 * <P>
 * If the "Minimum" margins checkbox is selected, then each margin
 * spinner is set to its minimum value (or, with uniform margins, all
 * margins are set to the maximum of the minimum values).
 * <P>
 * If the "Uniform" margins checkbox is selected, then the margins 
 * are all set to the same value, which is the smallest current margin,
 * but no less than the maximum of the minimum values.  
 * 
 * @see PageOrientationPanel
 */
public class PageMarginsPanel extends AbstractPrintOptionsControllerPanel
                        implements PrintServiceSelectionObserver, 
                                   PrintableAreaUpdateObserver
{
  //---------------------------------------------------
  // Static and Classes Fields.
  //---------------------------------------------------

  /** index of top margin spinner */
  private static final int TOP_INDEX = 0;
  
  /** index of left margin spinner */
  private static final int LEFT_INDEX = 1;
  
  /** index of right margin spinner */
  private static final int RIGHT_INDEX = 2;
  
  /** index of bottom margin spinner */
  private static final int BOTTOM_INDEX = 3;
  
  //---------------------------------------------------
  // Nested Inner Classes.
  //---------------------------------------------------

  /**
   * The MarginSpinner is special to ensure
   * that the values fall within the allowable range and
   * to adjust the printable area when any margin value changes.
   */
  private class MarginSpinner extends MeasurementSpinner {

    /** constructor for an integer-based spinner */
    private MarginSpinner( int theValue, int theMinimum, int theMaximum, int theStepSize) {
      super( theValue, theMinimum, theMaximum, theStepSize);
    }

    /** constructor for a float-based-spinner */
    private MarginSpinner( float theValue, float theMinimum, float theMaximum, float theStepSize) {
      super( theValue, theMinimum, theMaximum, theStepSize);
    }

    /** sets a new value for a margin (if different) */
    public void setValue( Object theNewValueObject) {
      // Every value change on a margin spinner goes through here, including programmatic ones from
      // setMarginValues.
      Number theOldValue = (Number) getValue();
      Number theNewValue = (Number) theNewValueObject;
      if ( ! isSameValue( theOldValue, theNewValue)) {
        if ( isToDisplayUniformMargins()) {
          setUniformValue( theOldValue, theNewValue);
        } else {
          setMarginValue( theOldValue, theNewValue);
        }
      }
    }

    /** determine if this value is near enough to the old value */
    private boolean isSameValue( Number theOldValue, Number theNewValue) {
      float theOld = theOldValue.floatValue();
      float theNew = theNewValue.floatValue();
      float theDiff = Math.abs( theNew - theOld);
      // Changes under 0.01 display units are ignored, so 1.004 against 1.0 counts as the same
      // value and triggers no printable area update.
      return ( theDiff < 0.01);
    }

    /** sets a new value for a margin without updating the printable area */
    private void setValueNoUpdate( Number theNewValue) {
      // Calls the inherited setValue directly, skipping this class's override, so no uniform
      // propagation and no printable area update happen. setMarginValuesUniform relies on this:
      // going through the override with uniform margins on would re-enter setUniformValue for
      // every spinner.
      super.setValue( theNewValue);
    }

    /** sets a new value for a margin (valid, if different) */
    private void setMarginValue( Object theOldValue, Object theNewValue) {
      // The new value is set first so that getMarginValues reads it. If the printable area rejects
      // it, the old value is restored and the editor text is rewritten, since the field may still
      // show the rejected entry.
      super.setValue( theNewValue);
      try {
        updatePrintableArea( getPrintInfoHolder(), getMarginValues(), false, false);
      } catch (IllegalArgumentException theEx) {
        reportBadValue( "setMarginValue Printable Area violation", theNewValue);
        super.setValue( theOldValue);
        getEditorField().setText( getFormattedValueString());
      }
    }

    /** indicate that this was a bad value */
    private void reportBadValue( String theMsg, Object theBadValue) {
      BasicResourceManager.beep();
    }

    /** sets a new value for all margins (valid, if different) */
    private void setUniformValue( Object theOldValue, Object theNewValue) {
      float theNewFloat = ((Number) theNewValue).floatValue();
      // A uniform value must satisfy every side's minimum. With minimums 0.25, 0.5, 0.25 and 0.25,
      // a uniform 0.4 is refused with a beep and nothing changes.
      if ( theNewFloat < getMaximumMinimumMargin()) {
        reportBadValue( "setUniformValue minimum violation", theNewValue);
        return; // failed
      }
      setMarginValuesUniform( (Number) theNewValue);
      // After all four spinners are written, they must read back equal. If they do not, the
      // uniform change is reverted rather than left partly applied.
      if ( isDisplayingUniformMargins()) {
        try {
          updatePrintableArea( getPrintInfoHolder(), getMarginValues(), false, false);
        } catch (IllegalArgumentException theEx) {
          reportBadValue( "setUniformValue Printable Area violation", theNewValue);
          setMarginValuesUniform( (Number) theOldValue);
        }
      } else {
        setMarginValuesUniform( (Number) theOldValue); // failed
      }
    }
  }

  /** private class to use instead of anonymous inner class */
  private class MimimumMarginsCheckBox extends JCheckBox implements ActionListener {

    //---------------------------------------------------
    // Public Methods: Constructors
    //---------------------------------------------------

    /** Constructor: registers the checkbox as its own action listener */
    private MimimumMarginsCheckBox( String theText) {
      super( theText);
      addActionListener( this);
    }

    //---------------------------------------------------
    // Public Methods: ActionListeners
    //---------------------------------------------------

    /**
     * Invoked when the minimum margins checkbox is done.
     */
    public void actionPerformed( ActionEvent theEvent) {
      // The spinners are enabled or disabled here according to the checkbox state.
      MarginSpinner theMarginSpinnerList[] = getMarginSpinnerList();
      boolean isMimimumSelected = isSelected();
      // The spinners stay disabled while Minimum is selected. Clearing the box only re-enables
      // them and leaves the minimum values in place.
      setToDisplayMinimumMargins( isMimimumSelected);
      for ( int ii = 0; ii < theMarginSpinnerList.length; ii++) {
        theMarginSpinnerList[ii].setEnabled( ! isMimimumSelected);
      }
      if ( isMimimumSelected) {
        displayMinimumMargins();
        // The minimum values were written without a printable area update, so the update is done
        // here.
        updatePrintableArea( getPrintInfoHolder(), getMarginValues(), false, false);
      }
    }
  }

  /** private class to use instead of anonymous inner class */
  private class UniformMarginsCheckBox extends JCheckBox implements ActionListener {

    //---------------------------------------------------
    // Public Methods: Constructors
    //---------------------------------------------------

    /** Constructor: registers the checkbox as its own action listener */
    private UniformMarginsCheckBox( String theText) {
      super( theText);
      addActionListener( this);
    }

    //---------------------------------------------------
    // Public Methods: ActionListeners
    //---------------------------------------------------

    /** Invoked when the uniform margin checkbox is done. */
    public void actionPerformed( ActionEvent theEvent) {
      boolean isUniformSelected = isSelected();
      // The flag is set before the margins change, so that later edits through
      // MarginSpinner.setValue take the uniform path.
      setToDisplayUniformMargins( isUniformSelected);
      if ( isUniformSelected) {
        displayUniformMargins();
        updatePrintableArea( getPrintInfoHolder(), getMarginValues(), false, false);
      } else {
        // When Uniform is turned off while Minimum is on, each side returns to its own minimum
        // instead of the shared largest minimum.
        if ( isToDisplayMinimumMargins()) displayMinimumMargins();
      }
    }
  }

  //---------------------------------------------------
  // Static and Class Fields.
  //---------------------------------------------------

  /** flag to DISPLAY a minimum margin checkbox */
  private static boolean toAllowMinimumMargins = true;

  /** flag to DISPLAY a uniform margin checkbox */
  private static boolean toAllowUniformMargins = true;

  /** The spinner increment (in inches) */
  private static float spinnerIncrementInch = 0.1f;

  /** The spinner increment (in millimeters) */
  private static int spinnerIncrementMillimeter = 5;

  //---------------------------------------------------
  // Object Fields.
  //---------------------------------------------------

  /**
   * The values of the margins.
   */
  private final MarginValuesHolder MARGIN_HOLDER = new MarginValuesHolder();

  /** The minimum margins display checkbox */
  private MimimumMarginsCheckBox minimumMarginsCheckBox = null;
  
  /** The uniform margins display checkbox */
  private UniformMarginsCheckBox uniformMarginsCheckBox = null;
  
  /** The information holder  */
  private PrintInfoHolder printInfoHolder = null;

  /** The array/list of margin spinners. */
  private MarginSpinner marginSpinnerList[] = new MarginSpinner[4];

  /** The display minimum margins flag  */
  private boolean toDisplayMinimumMargins = false;

  /** The display uniform margins flag  */
  private boolean toDisplayUniformMargins = false;

  //---------------------------------------------------
  // Public Methods: Constructors
  //---------------------------------------------------

  /**
   * Constructs a PageMarginsPanel configured for the default Locale.
   */
  public PageMarginsPanel() {
    this( null, "Margins");
  }
  
  /**
   * Constructs a PageMarginsPanel with the specified Locale.
   */
  public PageMarginsPanel( Locale theLocale) {
    this( theLocale, ResourceAdministrator.getLocalizedString("margins"));
  }
  
  /**
   * Constructs a PageMarginsPanel with the specified panel label.
   */
  public PageMarginsPanel( String theName) {
    this( null, theName);
  }
  
  /**
   * Constructs a PageMarginsPanel with the specified Locale and panel label.
   */
  public PageMarginsPanel( Locale theLocale, String theName) {
    super( theName);
    // The border title is the panel name followed by the current units string in parentheses.
    initializeBorderLayoutContents( createContentPanel( theLocale), 
                         theName + " (" + ResourceAdministrator.getMediaSizeUnitsString() + ")");
  }
  
  //---------------------------------------------------
  // Public Methods: Accessors
  //---------------------------------------------------

  /**
   * Returns the increment by when increasing or
   * decreasing the a margin value (inches).
   */
  public static float getSpinnerIncrementInch() {
    return spinnerIncrementInch;
  }

  /**
   * Returns the increment by when increasing or decreasing the
   * a margin value (millimeters).
   */
  public static int getSpinnerIncrementMillimeter() {
    return spinnerIncrementMillimeter;
  }

  /**
   * Called when the dialog is initially created, this
   * method initializes the controls for displaying and
   * updating the specified print options.
   */
   public void initializePrintOptions( PrintInfoHolder theInfoHolder) {
    PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();
    MarginValuesHolder theMarginValues = null;
    JCheckBox theCheckBox = null;
    
    setPrintInfoHolder( theInfoHolder);

    // fix spinners
    theMarginValues = computeMarginValues( thePrintRequestAttributeSet, null);
      // deal with checkbox
    theCheckBox = getMinimumMarginsCheckBox();
    // The Minimum checkbox is always cleared here so the stored margins are shown instead of the
    // minimums. actionPerformed is called directly because setSelected fires no ActionEvent, and
    // the null event is never read.
    if ( (theCheckBox != null) && theCheckBox.isSelected()) {
      theCheckBox.setSelected( false);
      ((ActionListener) theCheckBox).actionPerformed( null);
    }
    theCheckBox = getUniformMarginsCheckBox();
    // Uniform mode is kept only when the stored margins are already all equal. Otherwise it is
    // switched off so the stored values are not overwritten.
    if ( (theCheckBox != null) && theCheckBox.isSelected() &&
         ! theMarginValues.areAllMarginsSame()) {
      theCheckBox.setSelected( false);
      ((ActionListener) theCheckBox).actionPerformed( null);
    }
    // The checkboxes are cleared before this point, so these writes take the single-margin path.
    // Each write runs through MarginSpinner.setValue, so each side updates the printable area in
    // turn and can be rejected and reverted on its own.
    setMarginValues( theMarginValues);
    initializeUpdatableContainer( theInfoHolder);

    // deal with printable area
    initializePrintableArea( thePrintRequestAttributeSet, theInfoHolder.getSelectedPrintService());
    // Registered last, so later print service changes reach updatePrintOptions only after
    // initialization is complete.
    theInfoHolder.getPrintServiceSetter().addSelectionObserver( this);
  }
  
  /**
   * Returns whether a minimum margins checkbox is displayed.
   */
  public static boolean isToAllowMinimumMargins() {
    return toAllowMinimumMargins;
  }

  /**
   * Returns whether a uniform margins checkbox is displayed.
   */
  public static boolean isToAllowUniformMargins() {
    return toAllowUniformMargins;
  }

  /**
   * Returns whether uniform margins are selected.
   * If uniform margins are not allowed, then this indicator should
   * be ignored.
   */
  public boolean isUniformMarginsSelected() {
    UniformMarginsCheckBox theCheckBox = getUniformMarginsCheckBox();
    // False when the Uniform checkbox was never created.
    return ( theCheckBox != null) && theCheckBox.isSelected();
  }

  /**
   * Notifies this Observer that the print service
   * has been changed.
   */
  public void selectedPrintService( PrintInfoHolder theInfoHolder) {
    updatePrintOptions( theInfoHolder);
  }

  /**
   * Sets the increment by when increasing or
   * decreasing the a margin value (inches).
   * Must be between 0.01 and 0.25 inches.
   */
  public static void setSpinnerIncrementInch( float theIncrement) {
    // Only increments from 0.01 to 0.25 inches are accepted. Anything else throws and leaves the
    // current increment unchanged.
    if (( theIncrement < 0.01f) || 
        ( theIncrement > 0.25f)) {
      String theMsg = 
        "Invalid Margin Spinner increment: " + theIncrement + 
        "\nMust be between 0.01 and 0.25 inches.";
      throw new IllegalArgumentException( theMsg);
    }
    spinnerIncrementInch = theIncrement;
  }

  /**
   * Sets the increment by when increasing or decreasing the
   * a margin value (millimeters).
   * Must be between 1 and 10 millimeters.
   */
  public static void setSpinnerIncrementMillimeter( int theIncrement) {
    // Only increments from 1 to 10 millimeters are accepted. Anything else throws and leaves the
    // current increment unchanged.
    if (( theIncrement < 1) || 
        ( theIncrement > 10)) {
      String theMsg = 
        "Invalid Margin Spinner increment: " + theIncrement + 
        "\nMust be between 1 and 10 millimeters.";
      throw new IllegalArgumentException( theMsg);
    }
    spinnerIncrementMillimeter = theIncrement;
  }

  /**
   * Sets whether a minimum margins checkbox is displayed.
   * Be sure to set this before constructing a PageMarginsPanel.
   */
  public static void setToAllowMinimumMargins( boolean isToAllow) {
    // This is static, so it applies to every panel constructed afterwards.
    toAllowMinimumMargins = isToAllow;
  }

  /**
   * Sets whether a uniform margins checkbox is displayed.
   * Be sure to set this before constructing a PageMarginsPanel.
   */
  public static void setToAllowUniformMargins( boolean isToAllow) {
    // This is static, so it applies to every panel constructed afterwards.
    toAllowUniformMargins = isToAllow;
  }

  /**
   * Notifies Observer to update themselves in response to a change in the printable area.
   */
  public void updatedPrintableArea( PrintInfoHolder theInfoHolder) {
    updatePrintOptions( theInfoHolder);
  }

  /**
   * Updates the margin minimums, the displayed margins
   * and the printable area for the current print settings.
   */
  public boolean updatePrintOptions( PrintInfoHolder theInfoHolder) {
    PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();
    PrintService theSelectedPrintService = theInfoHolder.getSelectedPrintService();
    DocFlavor theDocFlavor = theInfoHolder.getDocFlavor();
    
    // The minimums are updated first so that the minimum and uniform displays below use the new
    // limits. The printable area is updated last from the resulting values.
    updateMarginMinimums( theSelectedPrintService, theDocFlavor, thePrintRequestAttributeSet);
    if ( isToDisplayMinimumMargins()) displayMinimumMargins();
    // Uniform values are reapplied only when the margins have stopped being equal, so an existing
    // uniform value is not replaced by a recomputed one.
    if ( isToDisplayUniformMargins() && ! isDisplayingUniformMargins()) displayUniformMargins();
    updatePrintableArea( theInfoHolder, getMarginValues(), true, false);
    // Always reports success.
    return true;
  }
  
  //---------------------------------------------------
  // Protected Methods
  //---------------------------------------------------

  /** Returns the object that contains the current print settings */
  protected PrintInfoHolder getPrintInfoHolder() {
    return printInfoHolder;
  }

  /** 
   * Sets the values for all of the margin spinners. 
   * @see MarginSpinner#setValue
   * @see MeasurementSpinner#setValue
   */
  protected void setMarginValues( MarginValuesHolder theValueHolder) {
    MarginSpinner theSpinnerList[] = getMarginSpinnerList();
    theSpinnerList[TOP_INDEX].setValue( theValueHolder.topMargin);
    theSpinnerList[LEFT_INDEX].setValue( theValueHolder.leftMargin);
    theSpinnerList[RIGHT_INDEX].setValue( theValueHolder.rightMargin);
    theSpinnerList[BOTTOM_INDEX].setValue( theValueHolder.bottomMargin);
  }
  
  /**
   * Returns the content panel with the margin spinners
   * and the optional margin checkboxes.
   *                          .
   * <P>                      .
   * <PRE>
   *    | top margin |        .
   *       |    |          in/mm
   * | left | | right |       .
   *       |    |             .
   *    | bottom margin |     .
   * </PRE>
   */
  private JPanel createContentPanel( Locale theLocale) {
    JPanel theContentPanel = new JPanel( new BorderLayout( 0, 7));
    JPanel theSpinnerPanel = new JPanel( new GridLayout( 3, 1, 0, 0));
    JPanel theOptionsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 7, 0));
    String theTopLabel = null;
    String theLeftLabel = null;
    String theRightLabel = null;
    String theBottomLabel = null;
    // The units are fixed when the panel is built.
    boolean isInInches = (ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH);
    boolean isWithOptions = false;
    // Labels are localized only when a Locale was given. Otherwise fixed English text is used.
    boolean isLocalized = (theLocale != null);

    if ( isLocalized) {
      theTopLabel = ResourceAdministrator.getLocalizedString("marginTop");
      theLeftLabel = ResourceAdministrator.getLocalizedString("marginLeft");;
      theRightLabel = ResourceAdministrator.getLocalizedString("marginRight");
      theBottomLabel = ResourceAdministrator.getLocalizedString("marginBottom");
    } else {
      theTopLabel = "Top";
      theLeftLabel = "Left";
      theRightLabel = "Right";
      theBottomLabel = "Bottom";
    }

    // content
    theSpinnerPanel.add( createMarginSpinnerPanel( TOP_INDEX, theTopLabel, isInInches));
    theSpinnerPanel.add( createMiddlePanel( theLeftLabel, theRightLabel, isInInches));
    theSpinnerPanel.add( createMarginSpinnerPanel( BOTTOM_INDEX, theBottomLabel, isInInches));

    // options
    if ( isToAllowMinimumMargins()) {
      theOptionsPanel.add( createMinimumMarginsCheckBox( isLocalized));
      isWithOptions = true;
    }
    if ( isToAllowUniformMargins()) {
      theOptionsPanel.add( createUniformMarginsCheckBox( isLocalized));
      isWithOptions = true;
    }

    // put it together
    theContentPanel.add( theSpinnerPanel, BorderLayout.CENTER);
    // The options row is added only when at least one checkbox exists.
    if ( isWithOptions) {
      theContentPanel.add( theOptionsPanel, BorderLayout.SOUTH);
    }

    return theContentPanel;
  }
  
  /** creates a single margin spinner panel */
  private JPanel createMarginSpinnerPanel( int theIndex, String theTitle, boolean isInInches) {
    // Inch spinners range from 0 to 100 and millimeter spinners from 0 to 10000. The real minimums
    // are set later by setMarginMinimums. The step sizes are read only here, so changing them
    // affects only panels built afterwards.
    marginSpinnerList[theIndex] = (isInInches) ?
       new MarginSpinner( 0.00f, 0.00f, 100.0f, getSpinnerIncrementInch()) :
       new MarginSpinner(0, 0, 10000, getSpinnerIncrementMillimeter());
    marginSpinnerList[theIndex].setName( theTitle);
    return PrintComponentFactory.buildTopLabeledComponentPanel( theTitle, marginSpinnerList[theIndex], true);
  }
                           
  /** creates the middle panel for left and right margins spinners */
  private JPanel createMiddlePanel( String theLeftTitle, String theRightTitle, 
                                    boolean isInInches) {
    JPanel thePanel = new JPanel( new GridLayout( 1, 2, 0, 0));
    thePanel.add( createMarginSpinnerPanel( LEFT_INDEX, theLeftTitle, isInInches));
    thePanel.add( createMarginSpinnerPanel( RIGHT_INDEX, theRightTitle, isInInches));
    return thePanel;
  }

  /**
   * Creates a checkbox for displaying only a minimum margin widths.
   */
  private MimimumMarginsCheckBox createMinimumMarginsCheckBox( boolean isLocalized) {
    String theText = (isLocalized) ?
      ResourceAdministrator.getLocalizedString("minimum") : "Minimum";
    minimumMarginsCheckBox = new MimimumMarginsCheckBox( theText);
    return minimumMarginsCheckBox;
  }
   
  /**
   * Creates a checkbox for displaying uniform margin widths.
   */
  private UniformMarginsCheckBox createUniformMarginsCheckBox( boolean isLocalized) {
    String theText = (isLocalized) ?
      ResourceAdministrator.getLocalizedString("uniform") : "Uniform";
    uniformMarginsCheckBox = new UniformMarginsCheckBox( theText);
    return uniformMarginsCheckBox;
  }
   
  /**
   * Displays print controls for the minimum margin widths.
   */
  private void displayMinimumMargins() {
    MarginSpinner theMarginSpinnerList[] = null;
    if ( isToDisplayUniformMargins()) {
      // With uniform margins, all sides take the largest minimum. Minimums of 0.2, 0.25, 0.25 and
      // 0.5 give 0.5 on every side. This path does not update the printable area, so callers must
      // do that themselves.
      setMarginValuesUniform( new Float( getMaximumMinimumMargin()));
    } else {
      theMarginSpinnerList = getMarginSpinnerList();
      for ( int ii = 0; ii < theMarginSpinnerList.length; ii++) {
        theMarginSpinnerList[ii].setValueToMinimum();
      }
    }
  }
    
  /**
   * Displays print controls for uniform margin widths.
   */
  private void displayUniformMargins() {
    float theUniformMargin = 0.00f;
    float theMaximumMinimumMargin = 0.00f;
    // The smallest current margin, raised to the largest minimum if needed. Margins of 1.0, 0.5,
    // 0.75 and 1.0 give 0.5. If the smallest were 0.1 with a largest minimum of 0.25, the result
    // would be 0.25.
    theUniformMargin = getMinimumMargin();
    theMaximumMinimumMargin = getMaximumMinimumMargin();
    if ( theUniformMargin < theMaximumMinimumMargin) {
      theUniformMargin = theMaximumMinimumMargin;
    }
    setMarginValuesUniform( new Float( theUniformMargin));
  }

  /**
   * Returns the values for all of the margin spinners.
   */
  private MarginValuesHolder getMarginValues() {
    // Fills and returns the single shared MARGIN_HOLDER, overwritten on every call. Callers must
    // not keep the result across another call.
    MarginSpinner theSpinnerList[] = getMarginSpinnerList();
    MARGIN_HOLDER.topMargin = theSpinnerList[TOP_INDEX].getFloatValue();
    MARGIN_HOLDER.leftMargin = theSpinnerList[LEFT_INDEX].getFloatValue();
    MARGIN_HOLDER.rightMargin = theSpinnerList[RIGHT_INDEX].getFloatValue();
    MARGIN_HOLDER.bottomMargin = theSpinnerList[BOTTOM_INDEX].getFloatValue();
    return MARGIN_HOLDER;
  }

  /**
   * Returns the margin spinner associated with the specified index. 
   * The "index" parameter should be one of the following values.
   * <UL>
   * <LI> TOP_INDEX
   * <LI> BOTTOM_INDEX
   * <LI> LEFT_INDEX
   * <LI> RIGHT_INDEX
   * </UL>
   */
  private MarginSpinner getMarginSpinner( int theIndex) {
    return marginSpinnerList[theIndex];
  }

  /**
   * Returns the array/list of margin spinners.
   */
  private MarginSpinner[] getMarginSpinnerList() {
    return marginSpinnerList;
  }
  
  /**
   * Returns the maximum of the margin minimum widths.
   * All margins must be at least this wide.
   */
  private float getMaximumMinimumMargin() {
    MarginSpinner theMarginSpinnerList[] = getMarginSpinnerList();
    // Starts at zero, so the result is zero when no spinner has a positive minimum.
    float theMaximumMinimum = 0.00f;
    float theMinimum = 0.00f;
    for ( int ii = 0; ii < theMarginSpinnerList.length; ii++) {
      theMinimum = theMarginSpinnerList[ii].getMinimum();
      if ( theMinimum > theMaximumMinimum) theMaximumMinimum = theMinimum;
    }
    return theMaximumMinimum;
  }
  
  /**
   * Returns the minimum of the margin widths.
   * All margins will be at least this wide.
   */
  private float getMinimumMargin() {
    MarginSpinner theMarginSpinnerList[] = getMarginSpinnerList();
    // Any spinner value below the starting 9999 replaces it. Otherwise 9999 is returned.
    float theMinimumValue = 9999.00f;
    float theValue = 0.00f;
    for ( int ii = 0; ii < theMarginSpinnerList.length; ii++) {
      theValue = theMarginSpinnerList[ii].getFloatValue();
      if ( theValue < theMinimumValue) theMinimumValue = theValue;
    }
    return theMinimumValue;
  }
  
  /**
   * Returns the checkbox used for setting
   * minimum margin widths.
   */
  private MimimumMarginsCheckBox getMinimumMarginsCheckBox() {
    return minimumMarginsCheckBox;
  }
   
  /**
   * Returns the checkbox used for setting
   * uniform margin widths.
   */
  private UniformMarginsCheckBox getUniformMarginsCheckBox() {
    return uniformMarginsCheckBox;
  }
    
  /**
   * Answers whether the currently displayed margin sizes are uniform.
   */
  private boolean isDisplayingUniformMargins() {
    MarginSpinner theSpinnerList[] = getMarginSpinnerList();
    // Uses exact float equality. Three comparisons are enough because together they link all four
    // sides.
    return ((theSpinnerList[TOP_INDEX].getFloatValue() == theSpinnerList[BOTTOM_INDEX].getFloatValue()) &&
            (theSpinnerList[LEFT_INDEX].getFloatValue() == theSpinnerList[RIGHT_INDEX].getFloatValue()) &&
            (theSpinnerList[TOP_INDEX].getFloatValue() == theSpinnerList[LEFT_INDEX].getFloatValue()));
  }
  
  /**
   * Answers whether the minimum margin widths should be displayed.
   */
  private boolean isToDisplayMinimumMargins() {
    return toDisplayMinimumMargins;
  }
  
  /**
   * Answers whether uniform margins should be displayed.
   */
  private boolean isToDisplayUniformMargins() {
    return toDisplayUniformMargins;
  }
  
  /**
   * Sets the minimum values for the margin spinners.
   */
  private void setMarginMinimums( PrintService theSelectedPrintService, 
                                  MediaSize theMediaSize, MediaPrintableArea thePrintableArea,
                                  boolean isLandscape, boolean isReverseOrientation) {
    MarginValuesHolder theValueHolder = null;
    MarginSpinner theSpinnerList[] = getMarginSpinnerList();
    String theErrorMsg = "";
    float theFixedMarginWidth = 0f;
    int theMarginUnits = 0;
    // convert the margin values to floating point
    theValueHolder = computeMarginValues( theMediaSize, thePrintableArea,
                                          isLandscape, isReverseOrientation, null);
    if ( theValueHolder.topMargin < 0f) { 
      theErrorMsg += " top: " + theValueHolder.topMargin ;
    }
    if ( theValueHolder.leftMargin < 0f) {
      theErrorMsg += " left: " + theValueHolder.leftMargin;
    }
    if ( theValueHolder.rightMargin < 0f) { 
      theErrorMsg += " right: " + theValueHolder.rightMargin;
    }
    if ( theValueHolder.bottomMargin < 0f) {
      theErrorMsg += " bottom: " + theValueHolder.bottomMargin;
    }
    // If any side is negative, all four minimums are replaced by a fixed width: 0.25 in inches,
    // otherwise 7. The replacement is then reported through PrintManager.
    if ( theErrorMsg.length() > 0) {
      // replace negative minimums with a fixed margin width
      theMarginUnits =  ResourceAdministrator.getMediaSizeUnits();
      theFixedMarginWidth = (theMarginUnits == MediaSize.INCH) ? 0.25f : 7;
      
      theValueHolder.topMargin = theFixedMarginWidth;
      theValueHolder.leftMargin = theFixedMarginWidth;
      theValueHolder.bottomMargin = theFixedMarginWidth;
      theValueHolder.rightMargin = theFixedMarginWidth;
      theErrorMsg = "Invalid negative margin minimums converted to " + theFixedMarginWidth +
               ":\n" +
               "   " + theErrorMsg;
      Exception theError = 
                   new JpdfInvalidMinimumMarginsException( theSelectedPrintService, 
                                                           theErrorMsg, false, 
                                                           theFixedMarginWidth);
      PrintManager.handleException( theError);
    }
    // The minimums are applied only after any negative values have been replaced, so no spinner
    // ever gets a negative minimum.
    theSpinnerList[TOP_INDEX].setMinimum( theValueHolder.topMargin);
    theSpinnerList[LEFT_INDEX].setMinimum(  theValueHolder.leftMargin);
    theSpinnerList[RIGHT_INDEX].setMinimum( theValueHolder.rightMargin);
    theSpinnerList[BOTTOM_INDEX].setMinimum( theValueHolder.bottomMargin);
  }
   
  /**
   * Sets the values for all of the margin spinners
   * to the specified value.
   */
  private void setMarginValuesUniform( Number theMarginValue) {
    MarginSpinner theSpinnerList[] = getMarginSpinnerList();
    // The check uses Number.equals, so a value of another Number type counts as different even
    // when numerically equal. For example, a Float written to an integer-based millimeter spinner
    // is always written again, which is harmless because it goes through setValueNoUpdate.
    if ( ! theSpinnerList[TOP_INDEX].getValue().equals( theMarginValue)) {
      theSpinnerList[TOP_INDEX].setValueNoUpdate( theMarginValue);
    }
    if ( ! theSpinnerList[LEFT_INDEX].getValue().equals( theMarginValue)) {
      theSpinnerList[LEFT_INDEX].setValueNoUpdate( theMarginValue);
    }
    if ( ! theSpinnerList[RIGHT_INDEX].getValue().equals(  theMarginValue)) {
      theSpinnerList[RIGHT_INDEX].setValueNoUpdate( theMarginValue);
    }
    if ( ! theSpinnerList[BOTTOM_INDEX].getValue().equals( theMarginValue)) {
      theSpinnerList[BOTTOM_INDEX].setValueNoUpdate( theMarginValue);
    }
  }
  
  /** Sets the object that contains the current print settings */
  private void setPrintInfoHolder( PrintInfoHolder theInfoHolder) {
    printInfoHolder = theInfoHolder;
  }
  
  /**
   * Sets the indicator whether the minimum margin widths should be displayed.
   */
  private void setToDisplayMinimumMargins( boolean isToDisplayMinimums) {
    toDisplayMinimumMargins = isToDisplayMinimums;
  }
  
  /**
   * Sets the indicator whether uniform margins should be displayed.
   */
  private void setToDisplayUniformMargins( boolean isToDisplayUniform) {
    toDisplayUniformMargins = isToDisplayUniform;
  }

  /**
   * Updates the minimum margins for the selected print service.
   * The MEDIA setting will always be used, if one exists.
   */
  private void updateMarginMinimums( PrintService theSelectedPrintService, DocFlavor theDocFlavor,
                                  PrintRequestAttributeSet thePrintRequestAttributeSet) {
    MediaPrintableArea thePrintableArea = null;
    MediaSizeName theMediaSizeName = null;
    MediaSize theMediaSize = null;
    Media theMedia = null;

    // first determine the Media size
    theMedia = (Media) thePrintRequestAttributeSet.get( Media.class);
    // A null MEDIA or one that is not a MediaSizeName fails this test. A size name is then derived
    // and added to a copy, so the caller's attribute set is left unchanged.
    if ( theMedia instanceof MediaSizeName) {
      theMediaSizeName = (MediaSizeName) theMedia;
    } else {
      theMediaSizeName = PrintUtility.getMediaSizeName( thePrintRequestAttributeSet);
      thePrintRequestAttributeSet = new HashPrintRequestAttributeSet( thePrintRequestAttributeSet);
      thePrintRequestAttributeSet.add( theMediaSizeName);
    }

    // base the printable area on the MEDIA setting
    thePrintableArea = MinimumMarginFixer.getFixedPrintableArea( theSelectedPrintService, 
                                                                     theMediaSizeName);
    // The fixer's printable area is preferred. The service's supported area is used only when the
    // fixer has none.
    if ( thePrintableArea == null) {
      thePrintableArea = PrintUtility.getSupportedPrintableArea( theSelectedPrintService, 
                                                                 thePrintRequestAttributeSet, null);
    }
    
    // set the margins
    if ( thePrintableArea != null) {
      theMediaSize = RequestMediaSizeName.getMediaSize( theMediaSizeName);
      // Orientation is passed so that the minimums follow the rotated page.
      setMarginMinimums( theSelectedPrintService, theMediaSize, thePrintableArea, 
                         PageOrientationPanel.isLandscape( thePrintRequestAttributeSet),
                         PageOrientationPanel.isReverse( thePrintRequestAttributeSet));
    }
  }

}
