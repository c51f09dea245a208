package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Runs the README's start, the example's main class, in its own JVM (it ends with System.exit) and
 * checks that it opens the print preview window and ends when the window is closed.
 */
class TablePreviewExampleTest {
    /**
     * Started in the child JVM: closes the preview window once it shows, then runs the example.
     *
     * @param theArgs Passed on to the example.
     * @throws Exception If the example fails.
     */
    public static void main(String[] theArgs) throws Exception {
        Thread theWatcher = new Thread(() -> {
            for (int ii = 0; ii < 600; ii++) {
                for (Window theWindow : Window.getWindows()) {
                    if (theWindow instanceof JDialog && theWindow.isShowing()
                            && ((JDialog) theWindow).getTitle().startsWith("Print preview")) {
                        System.out.println("OPENED " + ((JDialog) theWindow).getTitle());
                        System.out.flush();
                        SwingUtilities.invokeLater(theWindow::dispose);
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException theEx) {
                    return;
                }
            }
        });
        theWatcher.setDaemon(true);
        theWatcher.start();
        TablePreviewExample.main(theArgs);
    }

    /** The class path folders or jars that hold the given classes. */
    private static String classPathOf(Class<?>... theClasses) throws Exception {
        StringBuilder thePath = new StringBuilder();

        for (Class<?> theClass : theClasses) {
            thePath.append(new File(theClass.getProtectionDomain().getCodeSource().getLocation().toURI()))
                    .append(File.pathSeparator);
        }
        return thePath.toString();
    }

    @Test
    void theExampleOpensThePrintPreviewOfItsTable() throws Exception {
        Process theProcess = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.desktop/sun.print=ALL-UNNAMED",
                "--add-exports", "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED",
                "-Djpdf.standin.printer.dir=" + System.getProperty("java.io.tmpdir"),
                "-cp", classPathOf(TablePreviewExampleTest.class, TablePreviewExample.class,
                        jpdf.manage.PrintManager.class, standin.printer.StandInPrintServiceLookup.class),
                TablePreviewExampleTest.class.getName())
                .redirectErrorStream(true).start();

        assertTrue(theProcess.waitFor(120, TimeUnit.SECONDS), "the example did not end");
        String theOutput = new String(theProcess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertTrue(theOutput.contains("OPENED Print preview - Example table"), theOutput);
        assertEquals(0, theProcess.exitValue(), theOutput);
    }
}
