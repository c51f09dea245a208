package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import jpdf.manage.ResourceAdministrator;

/**
 * The text field panel of the print job's name.
 * <P>
 * Attribute used: JOB_NAME (JobName).
 */
public class JobNameInputPanel extends AbstractTextInputPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param theLabelWidth the preferred label width, or -1 for its natural width
     * @param theColumnCount the number of columns of the text field
     */
    public JobNameInputPanel(int theLabelWidth, int theColumnCount)
    {
        super("Job Name:", theLabelWidth, theColumnCount);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param theLabelWidth the preferred label width, or -1 for its natural width
     * @param theColumnCount the number of columns of the text field
     */
    public JobNameInputPanel(Locale theLocale, int theLabelWidth, int theColumnCount)
    {
        super(ResourceAdministrator.getLocalizedString("jobName"), theLabelWidth, theColumnCount);
    }


    /**
     * Returns the job name of the attribute set.
     *
     * @param theAttributeSet the attribute set
     * @return the job name, or null
     */
    protected String getText(PrintRequestAttributeSet theAttributeSet)
    {
        JobName theJobName = (JobName) theAttributeSet.get(JobName.class);
        return (theJobName == null) ? null : theJobName.getValue();
    }


    /**
     * Writes the job name, or removes it when empty.
     *
     * @param theAttributeSet the attribute set
     * @param theText the job name
     */
    protected void updateText(PrintRequestAttributeSet theAttributeSet, String theText)
    {
        if (theText.length() == 0)
        {
            theAttributeSet.remove(JobName.class);
        }
        else
        {
            theAttributeSet.add(new JobName(theText, null));
        }
    }
}
