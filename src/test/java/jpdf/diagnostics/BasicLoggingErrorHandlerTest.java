/*
 * Checks that, of the two handlers, only BasicLoggingErrorHandler writes a handled error to the
 * log file set up through BasicLogManager. One error is sent through each handler in turn, and
 * then the file is read. The shared error handler and the log path are put back in a finally
 * block, so later tests see the setup they had before.
 */
package jpdf.diagnostics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

class BasicLoggingErrorHandlerTest {

    @Test
    void onlyTheLoggingHandlerWritesErrorsToTheNamedLogFile(@TempDir Path theDirectory) throws Exception {
        ErrorHandler theOriginalHandler = BasicApplicationManager.getErrorHandler();
        // The file name is the log name given to initialize plus ".log".
        Path theLogFile = theDirectory.resolve("JpdfErrors.log");

        // The path has to be set before initialize so the log is created in the temporary folder.
        BasicLogManager.setLogFilePath(theDirectory.toString());
        BasicLogManager.initialize("JpdfErrors", "Error handler test");
        try {
            // Errors reach the handler as PrintManager.handleException passes them on.
            BasicApplicationManager.setErrorHandler(new BasicErrorHandler(false));
            BasicApplicationManager.handleError(new IllegalStateException("toner low"), false);
            BasicApplicationManager.setErrorHandler(new BasicLoggingErrorHandler(false));
            BasicApplicationManager.handleError(new IllegalStateException("paper jam"), false);
        } finally {
            BasicApplicationManager.setErrorHandler(theOriginalHandler);
            // The log is ended here, and the file is read only after that.
            BasicLogManager.terminate();
            BasicLogManager.setLogFilePath(null);
        }

        String theLog = Files.readString(theLogFile);
        assertTrue(theLog.contains("paper jam"), theLog);
        assertTrue(theLog.contains(IllegalStateException.class.getName()), "with its trace");
        assertFalse(theLog.contains("toner low"), "the basic handler does not log");
    }
}
