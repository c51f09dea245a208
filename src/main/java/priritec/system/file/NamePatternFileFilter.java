package priritec.system.file;

import java.io.File;

/**
 * A selectable file name pattern file filter.
 * <p>
 * The class extends {@code SimpleFileFilter}. In addition to functions 
 * provided by its parent class, the class also accepts only the files that
 * satisfy a specified file name pattern, not only files ending with specific
 * extensions.
 * </p>
 * 
 *
 */
public class NamePatternFileFilter extends SimpleFileFilter {

  /**
   * A regular expression, built from the given file name pattern, to restrict
   * the accepted file names; null accepts any name.
   */
  private String acceptedFileNamePattern = null;

  //=========================================================================
  // CONSTRUCTORS
  //=========================================================================

  /**
   * Default constructor.
   */
  public NamePatternFileFilter() {
    super();
  }

  //-------------------------------------------------------------------------
  /**
   * Constructs a hidden file and directory acceptable filer.
   * @param isDirectoryAccepted a flag to determine whether display directories
   * @param isHiddenAccepted a flag to determine whether display hidden files
   */
  public NamePatternFileFilter(boolean isDirectoryAccepted, boolean isHiddenAccepted) {
    super(isDirectoryAccepted, isHiddenAccepted);
  }

  //-------------------------------------------------------------------------

  /**
   * A constructor that constructs and initializes object of this class with
   * file name pattern as well.
   * <p>
   * Any file having name satisfying the specified pattern will be shown
   * in a file chooser.
   * </p>
   * <p>
   * However, a directory and a hidden file are accepted or not is depending
   * on first 2 parameters of {@code SimpleFileFilter}.
   * </p>
   * @param isDirectoryAccepted a flag to determine whether display directories
   * @param isHiddenAccepted a flag to determine whether display hidden files
   * @param theAcceptedFileNamePattern pattern string object that contains 
   * only following characterizers:
   * <ul>
   * <li>. = indicates an actual dot</li>
   * <li>* = zero or more characters</li>
   * <li>other non-special character</li>
   * </ul>
   * @throws IllegalArgumentException if the file name pattern contains '@'
   */
  public NamePatternFileFilter(boolean isDirectoryAccepted,
      boolean isHiddenAccepted, String theAcceptedFileNamePattern) {
    super(isDirectoryAccepted, isHiddenAccepted);
    this.setAcceptedFileNamePattern(theAcceptedFileNamePattern);
  }

  //=========================================================================
  // PUBLIC METHODS
  //=========================================================================

  /**
   * Compares the name of the file given with the selected file name pattern.
   * <p>
   * Files rejected by the parent filter are rejected. Directories accepted
   * by the parent filter are always accepted. Other files are accepted
   * if there is no pattern or if their lower-cased name matches the pattern.
   * </p>
   * @param theFile a file to be checked whether it is acceptable
   * @return <code>true</code>  if namestring of the file is the same as the filter, 
   * or <code>false</code> if it is not
   */
  public boolean accept(File theFile) {
    String theAcceptedPattern = null;
    String theNameString = null;

    // Hidden-file and directory acceptance are decided by the parent filter first.
    if (!super.accept(theFile)) { /* rejected by the parent filter */
      return false;
    }

    // A directory that passes the parent filter is accepted whatever the pattern.
    if (theFile.isDirectory()) { /* always accept directory */
      return true;
    }
    // the rest are file

    theAcceptedPattern = getAcceptedFileNamePattern();

    if (theAcceptedPattern == null) { /* no restriction by nature */
      return true;
    }

    // whole file name, lower-cased
    theNameString = theFile.getName().toLowerCase();

    // String.matches must match the whole name, so "*.pdf" accepts "a.pdf" but not "a.pdf.bak".
    return theNameString.matches(theAcceptedPattern);

  }

  //-------------------------------------------------------------------------

  /**
   * Gets the accepted name pattern.
   * @return a string object describing the accepted file name pattern
   */
  public String getAcceptedFileNamePattern() {
    return this.acceptedFileNamePattern;
  }

  //-------------------------------------------------------------------------

  /**
   * Sets accepted name pattern as a new value.
   * <p>
   * pattern string object that contains only following characterizers:
   * <ul>
   * <li>. = indicates an actual dot</li>
   * <li>* = zero or more characters</li>
   * </ul>
   * <b>Note:</b>
   * <blockquote>
   * <code>@</code> is not accepted in the file name material because it is
   * used internally as a placeholder for the back-slash.
   * </blockquote>
   * </p>
   * @param theAcceptedPattern the pattern, or null to accept any name
   * @throws IllegalArgumentException if the file name pattern contains '@'
   */
  public void setAcceptedFileNamePattern(String theAcceptedPattern) {
    if (theAcceptedPattern == null) {
      this.acceptedFileNamePattern = null;
      return;
    }

    if (theAcceptedPattern.indexOf('@') >= 0) {
      String theMsg = "Invalid File Name Pattern: " + theAcceptedPattern;
      throw new IllegalArgumentException(theMsg);
    }

    // The pattern is lower-cased here and accept() lower-cases file names, so matching ignores
    // case. Characters other than '.' and '*' pass into the regular expression unchanged.
    this.acceptedFileNamePattern = theAcceptedPattern.trim().toLowerCase();

    // Pattern recorganization for Regular Expression
    // . => \.
    this.acceptedFileNamePattern = this.acceptedFileNamePattern.replaceAll(
        "\\.", "@.");

    // '@' is used instead of a back-slash because replaceAll treats a back-slash in its
    // replacement text as an escape. At this point "*.pdf" has become "*\.pdf".
    this.acceptedFileNamePattern = this.acceptedFileNamePattern.replace('@',
        '\\');
    // * => [ \S]*
    this.acceptedFileNamePattern = this.acceptedFileNamePattern.replaceAll(
        "\\*", "[ @S]*");

    // The final result for "*.pdf" is the regular expression "[ \S]*\.pdf", where '*' matches any
    // run of spaces and non-whitespace characters.
    this.acceptedFileNamePattern = this.acceptedFileNamePattern.replace('@',
        '\\');
  }

  //-------------------------------------------------------------------------

  /**
   * Gets the name pattern string as string representation of the object.
   * @return this object's string representation
   * @see Object#toString()
   */
  public String toString() {

    // Returns the converted regular expression, for example "[ \S]*\.pdf", or null when no pattern
    // is set.
    return this.getAcceptedFileNamePattern(); // toString for display/combo
  }

}
