package jpdf.diagnostics;

import jpdf.manage.ResourceAdministrator;

/**
 * An exception that is thrown when the amount of page space available to
 * print a report section is not sufficient to present the data in any reasonable 
 * or readable fashion
 */
public class JpdfNotEnoughPageSpaceException extends JpdfExpectedException  {

public JpdfNotEnoughPageSpaceException() {
    // The message is looked up when the exception is constructed, so it is already localized, and
    // isLocalized returns true.
    super(ResourceAdministrator.getLocalizedString("msg.notEnoughPageSpace"));
}

public boolean isLocalized() {
    return(true);
}

public boolean isWarning() {
    return(true);
}
}
