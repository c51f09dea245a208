package jpdf.attribute;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;

import jpdf.manage.PrintParameterHolder;

import priritec.system.constant.SystemConstant;

/**
 *  Superclass of syntax for page headers and footers yielded by adapters
 *  of Java GUI components.
 */
public abstract class PageComponentSyntax
  implements Serializable, CloneableValueAttribute, PageHeaderFooterAttribute
{
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

/**
 * The wrapped component, transient because a generic Component can be
 * non-serializable.
 */
final transient JComponent          TARGET_COMPONENT;



/**
 *  Constructs a syntax component from a GUI component.
 *
 *  @param  theComponent  Component for this attribute.
 */
public PageComponentSyntax
  ( final JComponent  theComponent )
  {
  // The field is transient and there is no readObject, so after deserialization it is null and
  // every method using it throws NullPointerException.
  TARGET_COMPONENT = theComponent;
  }  //  End of constructor PageComponentSyntax()



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 *  Compares this object to the specified object.
 *  The result is true if and only if the argument is
 *   not null and is a PageComponentSyntax object
 *  that wraps the same GUI component as this object.
 *
 *  @param  theObject  Object to compare to.
 *
 *  @return true if <CODE>theObject</CODE> is the same as this object
 *          false otherwise.
 */
@Override
public boolean equals
  ( final Object        theObject)
  {
  if ( !(theObject instanceof PageComponentSyntax) )  return false;

  // Equality is identity of the wrapped component, matching hashCode, which uses that component's
  // hash.
  return TARGET_COMPONENT == ((PageComponentSyntax)theObject).TARGET_COMPONENT;
  }  //  End of equals()



/**
 *  Returns the height that would be required if this
 *  object's component were laid out for the given
 *  width.  The Print Parameter Data Holder supplies information
 *  about the document printing in progress.
 *  The data holder may be null.
 *
 *  @param  theAvailableWidth   Maximum width; this adapter must
 *    return a height that fits this width.
 *  @param  thePrintParamHolder Holder of printing parameters
 *    such as name as numbering,
 *    indicating where on a page the header resp. footer will
 *    be shown, may be null.
 *
 *  @return  Required height of component, i.e. its preferred height.
 */
@Override
public int getRequiredHeight
  ( final int                 theAvailableWidth,
    final PrintParameterHolder  thePrintParamHolder )
  {
  // Read before resizing, so the height returned is the preferred height rather than the
  // component's current size.
  final Dimension       thePreferredSize = TARGET_COMPONENT.getPreferredSize();

  TARGET_COMPONENT.validate();
  TARGET_COMPONENT.setVisible ( false );
  // The width is forced to the available width while the height follows the preferred size, so a
  // later print paints at this size.
  TARGET_COMPONENT.setSize    (theAvailableWidth, thePreferredSize.height);
  TARGET_COMPONENT.setVisible ( true );

  return thePreferredSize.height;
  }  //  End of getRequiredHeight()



/**
 *  Returns a hashcode for this object.
 *
 *  @return Returns the hash code of this object,
 *    that is the hash code of the wrapped GUI component.
 */
@Override
public int hashCode() {
  return TARGET_COMPONENT.hashCode();
  }



/**
 *  Prints this adapter's component to the given graphics
 *  context.  The given print
 *  parameter data holder supplies information about the
 *  document printing in progress.
 *  The data holder may be null, in which case no markers are replaced.
 *
 *  @param  the2DGraphics         Graphics context on the page at which to print.
 *  @param  theAvailableWidth Maximum width; this adapter must
 *   not print outside the specified bounds of width.
 *  @param  theXShift Width offset to the printable area.
 *  @param  theYShift Height offset to the printable area.
 *    For footers, this is the bottom of the footer.
 *  @param  thePrintParamHolder   Used to store print parameters
 *    such as name as numbering,
 *    indicating where on a page the header or footer is to be printed.
 *
 *  @return  Used height of the printable area.
 */
@Override
public int print
  ( final Graphics2D            the2DGraphics,
    final int                   theAvailableWidth,
           int                  theXShift,
           int                  theYShift,
    final PrintParameterHolder  thePrintParamHolder )
  {
  Rectangle       theOriginalClip = null;
  // Without a holder, markers are left as they are and are not restored afterwards.
  boolean         isToReplaceMarkers = (thePrintParamHolder != null);
  int             theHeight = 0;

  if ( isToReplaceMarkers )                //  Decide whether to replace markers.
    isToReplaceMarkers = !PrintParameterHolder.NO_REPLACE_FLAG.equals(thePrintParamHolder.title);

  // Markers are replaced before validating and measuring, so both the height and the painted text
  // reflect the substituted values.
  if ( isToReplaceMarkers )
    replaceMarkers ( thePrintParamHolder );

  TARGET_COMPONENT.validate();
  theHeight = TARGET_COMPONENT.getHeight();

  // A height of 0 means the component has not been laid out yet. Footers are then moved up by the
  // height, since their y shift is the bottom edge.
  if ( theHeight == 0 )
    theHeight = getRequiredHeight(theAvailableWidth, thePrintParamHolder);
    //  Not yet laid out: size the component now.

      //  Move up if this is a footer.
  if ( this instanceof PageFooterAttribute )
    theYShift -= theHeight;

  // The clip is saved and restored only on a 1.4 VM, the only case where clipToHeight is called.
  // Elsewhere the clip is left untouched.
  if ( SystemConstant.RUNNING_VM_1_4 )
    theOriginalClip = the2DGraphics.getClipBounds();

      //  Shift right by two pixels and move to the print position.
    theXShift += 2;
    // theXShift itself carries the 2-pixel shift, so the reverse translate below undoes it
    // exactly.
    the2DGraphics.translate(theXShift, theYShift);

  // clipToHeight does nothing here. A subclass may limit drawing to theHeight.
  if ( SystemConstant.RUNNING_VM_1_4 )
    clipToHeight(the2DGraphics, theHeight);

  // The origin has been moved, so the component draws from its own 0,0 at the print position.
  TARGET_COMPONENT.paint ( the2DGraphics );

  the2DGraphics.translate ( -theXShift, -theYShift);
    //  Restore the origin that was established before this call.

  if ( SystemConstant.RUNNING_VM_1_4 )
    the2DGraphics.setClip ( theOriginalClip );

  // Must follow paint, or the component would be painted with the unreplaced markers.
  if ( isToReplaceMarkers )
    restoreMarkers ();

  // For footers this is also the distance the y shift was moved up before painting.
  return theHeight;
  }  //  End of print()



/**
 *  Returns the component as a string:
 *  "[" + name + "]", using the class name if the component has no name.
 *
 *  @return Text representation of the wrapped GUI component that is
 *    encapsulated in brackets.
 */
@Override
public String toString()
  {
  // If no name is set, the result falls back to the class name, e.g. "[javax.swing.JLabel]".
  String                  theComponentString = TARGET_COMPONENT.getName();
    //  Get the name, if set, to better distinguish the
    //  instance from other instances of the same class.

  if ( theComponentString == null )
    theComponentString = TARGET_COMPONENT.getClass().getName();
    //  Use the class name as identifying string.

  return "[" + theComponentString + "]";
  }  //  End of toString()



//*********************************************************************
//*                                 *
//*         Protected Methods       *
//*                                 *
//*********************************************************************


/**
 *  Replaces markers (strings in angle braces, starting with a letter,
 *  e.g. &lt;DATE&gt;) in the stored text by the current date, time,
 *  page no., statistical totals etc. values as requested.
 *
 *  @param  thePrintParamHolder Holder of printing parameters
 *    such as date, time and name as numbering.
 */
protected abstract void replaceMarkers
  ( final PrintParameterHolder  thePrintParamHolder );



/**
 *  Restores the markers that were replaced by
 *  {@link #replaceMarkers(PrintParameterHolder)}.
 *  This method is to be called after the component is printed.
 */
protected abstract void restoreMarkers ();



/**
 *  Hook to clip the drawing to the given height; does nothing by default.
 *
 *  @param  the2DGraphics  The graphics context
 *  @param  theMaxHeight   The maximum height the clipped element may occupy
 */
void clipToHeight
  ( final Graphics2D        the2DGraphics,
    final int               theMaxHeight )
  {
  }  //  End of clipToHeight()


}  //  End of class PageComponentSyntax
