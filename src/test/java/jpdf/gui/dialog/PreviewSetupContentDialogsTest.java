package jpdf.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.List;
import java.util.concurrent.Callable;

import javax.print.attribute.standard.OrientationRequested;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The dialogs whose preview stands beside the option tabs, and the first content preview dialog.
 */
class PreviewSetupContentDialogsTest {

    @BeforeAll
    static void start() throws Exception {
        DialogDriver.startEnvironment();
    }

    @Test
    void theContentPreviewDialogsCommitAChangedOrientation() throws Exception {
        List<Callable<AbstractPrintDialog>> theMakers = List.of(
            () -> new PreviewSetupContentDialog2((Frame) null, PreviewDialogsTest.createPrinter()),
            () -> PreviewSetupContentDialog.createPrintableContentDialog((Frame) null,
                    PreviewDialogsTest.createPrinter()),
            () -> SetupContentPreviewPrintDialog.createPrintableContentDialog((Frame) null,
                    PreviewDialogsTest.createPrinter()));

        for (Callable<AbstractPrintDialog> theMaker : theMakers) {
            AbstractPrintDialog theDialog = DialogDriver.onEdt(theMaker);

            DialogDriver.show(theDialog);
            PreviewDialogsTest.chooseLandscape(theDialog);
            DialogDriver.pressAction(theDialog);
            DialogDriver.waitClosed(theDialog);

            assertEquals(OrientationRequested.LANDSCAPE,
                    theDialog.getPrintRequestAttributeSet().get(OrientationRequested.class),
                    theDialog.getClass().getSimpleName());
        }
    }
}
