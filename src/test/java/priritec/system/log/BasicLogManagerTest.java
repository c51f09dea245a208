/*
 * Points the log folder at a JUnit temporary folder before initializing BasicApplicationManager,
 * then writes a plain message, a debug note and a handled error. It ends the log and reads the
 * file named after the second initialize argument plus .log, checking the header text, the order
 * of entries and their markers.
 */
package priritec.system.log;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import priritec.system.manage.BasicApplicationManager;

/**
 * The log as the application writes it: set up by BasicApplicationManager, which then routes
 * handled errors to it through its logging error handler.
 */
class BasicLogManagerTest {

    @TempDir
    Path folder;

    @Test
    void messagesDebugNotesAndHandledErrorsAreWrittenToTheLog() throws Exception {
        BasicLogManager.setLogFilePath(folder.toString());
        BasicApplicationManager.initialize("Log Test Herald", "TestLog", null, false, false);
        try {
            BasicLogManager.logMessage("first message");
            BasicDebugger.logMessage("debug note");
            BasicApplicationManager.handleError(new IllegalStateException("boom"), false);
        }
        finally {
            // Runs even if a write throws, ending the log and leaving a handler that does not log
            // for the tests that follow.
            BasicLogManager.terminate();
            BasicApplicationManager.setErrorHandler(new BasicApplicationManager.NoLogErrorHandler());
        }

        String theLog = Files.readString(folder.resolve("TestLog.log"));
        assertTrue(theLog.contains("Log Test Herald"), theLog);
        // Comparing indexOf values checks that the message was written before the debug note,
        // which carries its DEBUG marker.
        assertTrue(theLog.indexOf("first message") < theLog.indexOf("*** DEBUG: debug note"), theLog);
        assertTrue(theLog.contains("*** SYSTEM ERROR: boom"), theLog);
        assertTrue(theLog.contains("java.lang.IllegalStateException"), theLog);
    }
}
