package jpdf.manage;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Base for loggers that print event messages to one stream. Each message starts with the prefix
 * from buildMsgPrefix(). A null time format is allowed and simply drops the time.
 */
public abstract class AbstractEventLogger {


/*
Constants
*/
/**
 * The {@code PrintStream} to which all event output is printed.
 * Each event message is preceded by the result of {@link #buildMsgPrefix()}. 
 */
protected final PrintStream PRINT_STREAM;
/**
 * The {@code DateFormat} used to build the time that precedes each event message
 * printed to {@link #PRINT_STREAM}. If the format is {@code null}, there is
 * no time.
 */
protected final DateFormat TIME_FORMAT;


/*
Constructor
*/

/**
 * Constructs an {@code AbstractEventLogger} that will print to {@code thePrintStream}
 * each time an event occurs. Each message is preceded by {@link #buildMsgPrefix()}.
 * 
 * @param thePrintStream is the {@code PrintStream} for output. This must not be {@code null}.
 * @param theJobTimeFormat is the {@code DateFormat} for the time preceding each event message.
 * This may be {@code null} to omit any time.
 */
public AbstractEventLogger(PrintStream thePrintStream, DateFormat theJobTimeFormat){
    //Set constants
    PRINT_STREAM = thePrintStream;
    //Set the time format
    TIME_FORMAT = theJobTimeFormat;

}//end Constructor()


/*
Methods
*/
/**
 * Builds the prefix for an event message. The prefix is either two spaces and ">> " if
 * {@link #TIME_FORMAT} is {@code null} or, if not {@code null}, two spaces, the
 * current time formatted using the format and ">> ".
 * 
 * @return the prefix for each event message based on {@link #TIME_FORMAT}.
 */
protected String buildMsgPrefix() {
String thePrifix = null;

    // A null format gives "  >> ". Otherwise the formatted time sits between the two spaces and
    // ">>" with no space before the marker, so the format pattern must supply any separator it
    // wants.
    if (TIME_FORMAT == null) {
        //No time
        thePrifix = "  >> ";
    }//end if No time
    else {
        //Format time
        thePrifix = "  " + TIME_FORMAT.format(new Date()) + ">> ";
    }
        //end else Format time
    
    return thePrifix;
    
}//end method buildMsgPrefix()


}//end class AbstractEventLogger
