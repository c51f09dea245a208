package priritec.system.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that decides whether directories and hidden files are accepted. It serves both a
 * file chooser and {@link File#listFiles(java.io.FileFilter)}. Subclasses restrict the accepted
 * files further.
 */
public class SimpleFileFilter extends FileFilter implements java.io.FileFilter
{
    /** Whether directories are accepted. */
    private final boolean DIRECTORY_ACCEPTED;

    /** Whether hidden files and directories are accepted. */
    private final boolean HIDDEN_ACCEPTED;

    /**
     * Constructs a filter that accepts directories and rejects hidden files.
     */
    public SimpleFileFilter()
    {
        this(true, false);
    }

    /**
     * Constructs a filter.
     *
     * @param isDirectoryAccepted whether directories are accepted.
     * @param isHiddenAccepted whether hidden files and directories are accepted.
     */
    public SimpleFileFilter(boolean isDirectoryAccepted, boolean isHiddenAccepted)
    {
        DIRECTORY_ACCEPTED = isDirectoryAccepted;
        HIDDEN_ACCEPTED = isHiddenAccepted;
    }

    /**
     * Accepts a file unless it is hidden and hidden files are not accepted, or it is a directory
     * and directories are not accepted.
     *
     * @param theFile the file to check.
     * @return whether the file is accepted.
     */
    public boolean accept(File theFile)
    {
        if (theFile.isHidden() && !isHiddenAccepted())
        {
            return false;
        }

        if (theFile.isDirectory())
        {
            return isDirectoryAccepted();
        }

        return true;
    }

    /**
     * The description shown by a file chooser is the string form of this filter.
     *
     * @return the description.
     */
    public String getDescription()
    {
        return toString();
    }

    /**
     * @return whether directories are accepted.
     */
    public boolean isDirectoryAccepted()
    {
        return DIRECTORY_ACCEPTED;
    }

    /**
     * @return whether hidden files and directories are accepted.
     */
    public boolean isHiddenAccepted()
    {
        return HIDDEN_ACCEPTED;
    }
}
