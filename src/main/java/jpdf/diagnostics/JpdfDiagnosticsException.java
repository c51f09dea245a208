/*
 * Collects the problems found by one diagnostics run, in insertion order, and presents them as a
 * single JpdfException. Its message states the number of entries. The collection counts as a
 * warning only when getFirstCriticalError, which scans in order for the first entry whose
 * isWarning is false, finds none, so an empty collection is a warning too.
 */
package jpdf.diagnostics;

import java.util.Vector;

public class JpdfDiagnosticsException extends JpdfException
{
  //===================================================================================================================
  //---------------------------------------------------------------------------------------------------------Variables
  //===================================================================================================================

  private Vector JPDF_EXCEPTION_LIST = new Vector(5);


  //===================================================================================================================
  //------------------------------------------------------------------------------------------------------Constructors
  //===================================================================================================================

  public JpdfDiagnosticsException()
  {
  }


  /**
   * Wraps any Throwable as a JpdfUnexpectedException, so the collection starts with exactly one
   * entry.
   */
  public JpdfDiagnosticsException(Throwable theException)
  {
    this( new JpdfUnexpectedException(theException) );
  }


  public JpdfDiagnosticsException(JpdfException theJpdfException)
  {
    addJpdfException(theJpdfException);
  }


  //===================================================================================================================
  //---------------------------------------------------------------------------------------------------Instance Methods
  //===================================================================================================================

  public void addJpdfException(JpdfException theJpdfException)
  {
    JPDF_EXCEPTION_LIST.add(theJpdfException);
  }


  public String getDetailedExplanation()
  {
    // Example: a collection with three entries yields "The Diagnostic Analysis has identified 3
    // issues."
    return "The Diagnostic Analysis has identified " + getJpdfExceptionCount() + " issues.";
  }


  public JpdfException getFirstCriticalError()
  {
    JpdfException theFirstCriticalError = null;
    JpdfException theJpdfException = null;
    int theListSize = JPDF_EXCEPTION_LIST.size();

    for (int ii = 0; ii < theListSize; ii++)
    {
      // The cast holds because addJpdfException is the only way entries enter the private vector.
      theJpdfException = (JpdfException) JPDF_EXCEPTION_LIST.elementAt(ii);
      if (! theJpdfException.isWarning())
      {
        theFirstCriticalError = theJpdfException;
        break;
      }
    }

    return theFirstCriticalError;
  }


  public int getJpdfExceptionCount()
  {
    return JPDF_EXCEPTION_LIST.size();
  }


  public JpdfException[] getJpdfExceptionList()
  {
    // Returns a new array in insertion order; with the zero-length argument, toArray allocates an
    // array of the right size.
    return (JpdfException[]) JPDF_EXCEPTION_LIST.toArray(new JpdfException[0]);
  }


  public String getMessage()
  {
    return getDetailedExplanation();
  }


  public boolean isWarning()
  {
    // One critical entry makes the whole collection critical; warnings-only or empty collections
    // report as warnings.
    return (getFirstCriticalError() == null);
  }
  
  
}
