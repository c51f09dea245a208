/*
 * Base for the diagnostic exceptions: it carries a message and an optional cause and implements
 * the Diagnostic interface. By default every instance is critical and not localized. Subclasses
 * override isWarning, which getTitle turns into "System Warning" or "System Critical Error".
 * getDetailedExplanation can append the stack trace as HTML, escaped and cut to a given number of
 * frames by the static helper.
 */
package jpdf.diagnostics;

import priritec.system.manage.Diagnostic;

public abstract class JpdfException extends Exception implements Diagnostic
{
  //===================================================================================================================
  //------------------------------------------------------------------------------------------------------Constructors
  //===================================================================================================================

  public JpdfException()
  { }


  public JpdfException(String theMessage)
  {
    super(theMessage);
  }


  public JpdfException(String theMessage, Throwable theCause)
  {
    super(theMessage, theCause);
  }


  //===================================================================================================================
  //---------------------------------------------------------------------------------------------------Instance Methods
  //===================================================================================================================

  public String getDetailedExplanation()
  {
    return getMessage();
  }
  

  /**
   * Example: with tracing on and a limit of 2 on a 5-frame trace, the explanation gains
   * "<HR><CODE>", two escaped frame lines, a "... 3 more" line and "</CODE>".
   */
  public String getDetailedExplanation(boolean theIsWithTrace, int theMaxTraceLength)
  {
    String theExplanation = getDetailedExplanation();

    if (theIsWithTrace)
    {
      theExplanation += "<HR><CODE>"
                     + getExceptionTraceHtml(this,theMaxTraceLength)
                     + "</CODE>";
    }

    return theExplanation;
  }


  public static String getExceptionTraceHtml( Throwable theException )
  {
    return getExceptionTraceHtml( theException, 999 );   // practically no limit -- let the calling routine limit it.
  }


  public static String getExceptionTraceHtml( Throwable theException, int theMaxLength )
  {
    StackTraceElement[] theStackTrace = theException.getStackTrace();
    StringBuffer theMessage = null;
    // The buffer is sized at about 100 characters per frame that will be printed.
    int theLength = Math.min( theStackTrace.length, theMaxLength );

    theMessage = new StringBuffer(100 * theLength);

    for ( int ii = 0; ii < theLength; ii++ )
    {
      // "&" is escaped first so that the entities produced for "<" and ">" are not escaped a
      // second time.
      theMessage.append("<BR>&nbsp;&nbsp;&nbsp;" + theStackTrace[ii].toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    }

    if ( theLength < theStackTrace.length )
    {
      theMessage.append("<BR>&nbsp;&nbsp;&nbsp;... " + (theStackTrace.length - theLength ) + " more" );
    }

    return theMessage.toString();
  }


  public String getTitle()
  {
    return (isWarning()) ? "System Warning" : "System Critical Error";
  }


  public boolean isLocalized()
  {
    return false;
  }


  public boolean isWarning()
  {
    // Critical by default; subclasses return true for warnings, and getTitle follows this value.
    return false;
  }


  //===================================================================================================================
  //-----------------------------------------------------------------------------------------------------Utility Methods
  //===================================================================================================================

  protected static StackTraceElement getExceptionTraceLastElement( Throwable theException )
  {
    StackTraceElement[] theStackTrace = theException.getStackTrace();

    // Index 0 is the innermost frame, where the exception was created; an empty trace gives null.
    return (theStackTrace.length > 0) ? theStackTrace[0] : null;
  }
}
