package jpdf.attribute;

import java.awt.Graphics2D;
import java.util.Locale;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Specifies footers for a page.
 * This Attribute allows specification of a different footer
 * for the first page and all subsequent pages of a document.
 */
public class PageFootFirst2Last implements PageFooterAttribute,
    CloneableValueAttribute, IndexedPageHeaderFooterAttribute
{
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   * Holds the first-page and second-to-last-page footer attributes.
   */
  final PageFooterAttribute[]      FOOTER_ATTRIBUTE;



/**
 * Constructs a new footer attribute for the first page and for all subsequent
 * pages of a document.
 * Both footers must be specified.
 *
 * @param  theFirstPageFooter       Footer of the first page.
 * @param  the2LastPageFooter       Footer of all pages except the first page.
 *
 * @exception  IllegalArgumentException  (Unchecked exception) Thrown if a
 *   footer is null.
 *
 */
public PageFootFirst2Last
  ( final PageFooterAttribute   theFirstPageFooter,
    final PageFooterAttribute   the2LastPageFooter )
  {
  // Both footers are checked here, so equals, hashCode, toString and print can use either entry
  // without a null test.
  if ( theFirstPageFooter == null  ||  the2LastPageFooter == null )
    {
    final String      theMsg = "Both the First-Page and"
      + " Second-to-Last-Page footers must be specified.";
    throw new IllegalArgumentException ( theMsg );
    }

  // Index 0 is the first-page footer and index 1 the footer for every later page.
  // getRequiredHeight, print and getPageCategoryTitles rely on this order.
  FOOTER_ATTRIBUTE = new PageFooterAttribute[]
    {theFirstPageFooter, the2LastPageFooter };
  }



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Returns a (deep if necessary) copy of this aggregate.
 *
 * @return  Copy, if page attributes are cloneable,
 *          otherwise <i>this</i>.
 */
@Override
public Attribute cloneAttribute() {
  final PageFooterAttribute[] theFooterAttribute = new PageFooterAttribute[2];
  boolean                   isToClone = false;

  for (int ii = 0; ii < 2; ii++) {
    // Cloneable footers are copied. Others are shared between the original and the copy.
    if ( FOOTER_ATTRIBUTE[ii] instanceof CloneableValueAttribute ) {
      theFooterAttribute[ii] = (PageFooterAttribute)
          ((CloneableValueAttribute)FOOTER_ATTRIBUTE[ii]).cloneAttribute();
      isToClone = true;
    } else {
      theFooterAttribute[ii] = FOOTER_ATTRIBUTE[ii];
    }
  }

  // When neither footer is cloneable there is nothing to copy, so this instance itself is
  // returned.
  return (
      isToClone
      ? new PageFootFirst2Last ( theFooterAttribute[0], theFooterAttribute[1] )
      : this );
  }



/**
 * Determine if this pair of page footers is equal to the given object.
 * The result is true if and only if the argument is a
 * PageFootFirst2Last object whose two footers equal the footers
 * of this object.
 *
 * @param  theObject  Object to compare to.
 *
 * @return  <b>true</b> if <i>theObject</i> is equal to this object,
 *          otherwise <b>false</b>.
 *
 * @see  #hashCode()
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  if ( !(theObject instanceof PageFootFirst2Last) )
    return false;

  // Order matters: the same two footers swapped are not equal.
  if ( !FOOTER_ATTRIBUTE[0].equals(((PageFootFirst2Last)theObject).FOOTER_ATTRIBUTE[0]) )
    return false;

  if ( !FOOTER_ATTRIBUTE[1].equals(((PageFootFirst2Last)theObject).FOOTER_ATTRIBUTE[1]) )
    return false;

  return true;
  }  //  End of equals()



/**
 * Returns the attribute category of this aggregate.
 * The category of page footer attributes is PageFooterAttribute.class.
 *
 * @return  This attribute category.
 */
@Override
public final Class getCategory() {
  // Shares the category of single footers, so adding this to an attribute set replaces any other
  // footer, and the reverse.
  return PageFooterAttribute.class;
  }  //  End of getCategory()



/**
 * Returns the page no. of the first page of a certain category (as identified
 * by the index in {@link #getPageCategoryTitles getPageCategoryTitles()}).
 *
 * @param  theCategoryIndex  Index of the category.
 *
 * @return   1 for the first page category, otherwise 2.
 */
@Override
public int getFirstPageNoForCategory
  ( final int           theCategoryIndex )
  {
  // Any index other than 0 is treated as the later-pages category.
  return (theCategoryIndex == 0  ?  1               // First-page footer.
                                 :  2);            // Second-to-last-page footer.
  }  //  End of getFirstPageNoForCategory()



/**
 * Returns the name of this Attribute.
 *
 * @return  "@page-foot-first-2last".
 */
@Override
public final String getName() {
  return "@page-foot-first-2last";
  }  //  End of getName()



/**
 * Returns the titles of the two footer categories.
 *
 * @param  theLocale  Localizing language; if null, English titles are returned.
 *
 * @return   The titles of the two categories first and second to last.
 */
@Override
public String[] getPageCategoryTitles
  ( final Locale              theLocale )
  {
  final String[]          theTitles = new String[2];

  // A null locale gives fixed English titles. With either branch, the order matches
  // FOOTER_ATTRIBUTE.
  if ( theLocale == null )
    {
    theTitles[0] = "First";
    theTitles[1] = "2 to Last";
    }
  else              //  When a locale is given,
    {               //  then get the localized strings.
      theTitles[0] = ResourceAdministrator.getLocalizedString( "page.first" );
      theTitles[1] = ResourceAdministrator.getLocalizedString( "page.2ToLast" );
    }

  return theTitles;
  }  //  End of getPageCategoryTitles()



/**
 * Returns the height required by the footer that applies to the
 * current page.
 *
 * @param  theAvailableWidth  Available width on the page.
 * @param  thePrintParamHolder  Information on the document printing.
 *
 * @return  Return the height to be used by the footer.
 */
@Override
public int getRequiredHeight
  ( final int                 theAvailableWidth,
    final PrintParameterHolder  thePrintParamHolder )
  {
  int                 theIndex = 0;                        // First page footer.

  // Without a holder the first-page footer is used, and page row numbers above 1 select the
  // later-pages footer. print uses the same rule, so measuring and printing pick the same footer.
  if ( thePrintParamHolder != null
      &&  thePrintParamHolder.getPageRowNo() > 1 )
    theIndex = 1;             // Subsequent page footer.

  return FOOTER_ATTRIBUTE[theIndex]
    .getRequiredHeight ( theAvailableWidth, thePrintParamHolder );
  }  //  End of getRequiredHeight()



/**
 * Returns a hashcode of this pair of footers.
 * The hashcode is an OR combination of the element hashcodes.
 *
 * @return  Integer hashcode.
 */
@Override
public int hashCode()
  {
  // Equal pairs give equal hashes. Swapped pairs also hash alike though they are not equal, which
  // hashing permits.
  return FOOTER_ATTRIBUTE[0].hashCode () | FOOTER_ATTRIBUTE[1].hashCode ();
  }  //  End of hashcode()



/**
 * Prints the footer that applies to the current page to the given graphics
 * context.
 *
 * @param  the2DGraphics  Graphics context on the page at which to print.
 * @param  theAvailableWidth Maximum width; this adapter must
 *   not print outside the specified bounds of width.
 * @param  theXShift Horizontal offset.
 * @param  theYShift Vertical offset.
 * @param  thePrintParamHolder   Holder of printing parameters
 *   such as name as numbering,
 *   indicating where on a page the footer is to be printed.
 *
 *  @return  Used height of the printable area.
 *
 */
@Override
public int print
  ( final Graphics2D            the2DGraphics,
    final int                   theAvailableWidth,
    final int                   theXShift,
    final int                   theYShift,
    final PrintParameterHolder    thePrintParamHolder )
  {
  int                 theIndex = 0;

  if ( thePrintParamHolder != null
      &&  thePrintParamHolder.getPageRowNo() > 1 )
    theIndex = 1;

  // Same selection as getRequiredHeight, so the height reserved matches the footer printed.
  return FOOTER_ATTRIBUTE[theIndex].print
            (the2DGraphics, theAvailableWidth, theXShift, theYShift, thePrintParamHolder);
  }  //  End to print()



/**
 *  Returns the class names of the two footers as a string.
 *
 * @return  String representation of this pair of footers.
 */
@Override
public String toString()
  {
  // Only class names are shown, so two different footers of the same classes look alike here.
  return "[" + FOOTER_ATTRIBUTE[0].getClass().getName()
    + ", " + FOOTER_ATTRIBUTE[1].getClass().getName() + "]";
  }  //  End of toString()


}  //  End of class PageFootFirst2Last
