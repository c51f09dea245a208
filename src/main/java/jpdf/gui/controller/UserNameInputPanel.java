package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.RequestingUserName;

import jpdf.manage.ResourceAdministrator;

/**
 * The text field panel of the name of the user who requests the print job. With no
 * name in the request, the name of the user running the program is shown.
 * <P>
 * Attribute used: REQUESTING_USER_NAME (RequestingUserName).
 */
public class UserNameInputPanel extends AbstractTextInputPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param theLabelWidth the preferred label width, or -1 for its natural width
     * @param theColumnCount the number of columns of the text field
     */
    public UserNameInputPanel(int theLabelWidth, int theColumnCount)
    {
        super("User Name:", theLabelWidth, theColumnCount);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param theLabelWidth the preferred label width, or -1 for its natural width
     * @param theColumnCount the number of columns of the text field
     */
    public UserNameInputPanel(Locale theLocale, int theLabelWidth, int theColumnCount)
    {
        super(ResourceAdministrator.getLocalizedString("userName"), theLabelWidth, theColumnCount);
    }


    /**
     * Returns the requesting user name of the attribute set, or the name of the user
     * running the program.
     *
     * @param theAttributeSet the attribute set
     * @return the user name
     */
    protected String getText(PrintRequestAttributeSet theAttributeSet)
    {
        RequestingUserName theUserName =
                (RequestingUserName) theAttributeSet.get(RequestingUserName.class);
        return (theUserName == null) ? System.getProperty("user.name") : theUserName.getValue();
    }


    /**
     * Writes the user name, or removes it when empty.
     *
     * @param theAttributeSet the attribute set
     * @param theText the user name
     */
    protected void updateText(PrintRequestAttributeSet theAttributeSet, String theText)
    {
        if (theText.length() == 0)
        {
            theAttributeSet.remove(RequestingUserName.class);
        }
        else
        {
            theAttributeSet.add(new RequestingUserName(theText, null));
        }
    }
}
