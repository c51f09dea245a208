/*
 * Stand-in printer (a device stand-in, for tests and the example only; never in the library jar).
 * A job of StandInPrintService: it prints the Doc through the JDK's PostScript StreamPrintService into a
 * file and passes the stream job's events on as its own.
 */
package standin.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.CancelablePrintJob;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.StreamPrintService;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

/**
 * One print job on the stand-in printer.
 */
public class StandInDocPrintJob implements CancelablePrintJob {
    private static final AtomicInteger JOB_COUNT = new AtomicInteger();

    private final StandInPrintService service;
    private final List<PrintJobListener> listeners = new ArrayList<>();
    private volatile DocPrintJob streamJob;
    private volatile boolean cancelled;

    StandInDocPrintJob(StandInPrintService theService) {
        service = theService;
    }

    @Override
    public PrintService getPrintService() {
        return service;
    }

    @Override
    public PrintJobAttributeSet getAttributes() {
        return new HashPrintJobAttributeSet();
    }

    @Override
    public synchronized void addPrintJobListener(PrintJobListener theListener) {
        if (theListener != null) {
            listeners.add(theListener);
        }
    }

    @Override
    public synchronized void removePrintJobListener(PrintJobListener theListener) {
        listeners.remove(theListener);
    }

    /**
     * Here, and in the remove method below, attribute listeners are dropped, so none is ever told
     * of a change; the DocPrintJob contract has such listeners told of changes to the job
     * attributes they monitor.
     */
    @Override
    public void addPrintJobAttributeListener(PrintJobAttributeListener theListener,
            PrintJobAttributeSet theAttributes) {
    }

    @Override
    public void removePrintJobAttributeListener(PrintJobAttributeListener theListener) {
    }

    /**
     * The file the job writes: the Destination's, else a new one in the output folder.
     */
    static File outputFile(PrintRequestAttributeSet theAttributes) {
        Destination theDestination = (theAttributes == null) ? null : (Destination) theAttributes.get(Destination.class);

        if (theDestination != null) {
            return new File(theDestination.getURI());
        }
        return new File(StandInPrintService.outputFolder(),
                "job-" + ProcessHandle.current().pid() + "-" + JOB_COUNT.incrementAndGet() + ".ps");
    }

    @Override
    public void print(Doc theDoc, PrintRequestAttributeSet theAttributes) throws PrintException {
        PrintRequestAttributeSet theStreamAttributes = new HashPrintRequestAttributeSet();
        File theFile = outputFile(theAttributes);

        if (theAttributes != null) {
            theStreamAttributes.addAll(theAttributes);
            theStreamAttributes.remove(Destination.class);
        }
        try (OutputStream theStream = new FileOutputStream(theFile)) {
            StreamPrintService theStreamService = StandInPrintService.createStreamService(theDoc.getDocFlavor(), theStream);

            if (theStreamService == null) {
                throw new PrintException("Flavor not supported: " + theDoc.getDocFlavor());
            }
            streamJob = theStreamService.createPrintJob();
            streamJob.addPrintJobListener(new PrintJobAdapter() {
                @Override
                public void printJobNoMoreEvents(PrintJobEvent theEvent) {
                    fire(theEvent.getPrintEventType());
                }

                @Override
                public void printDataTransferCompleted(PrintJobEvent theEvent) {
                    fire(theEvent.getPrintEventType());
                }

                @Override
                public void printJobCompleted(PrintJobEvent theEvent) {
                    fire(theEvent.getPrintEventType());
                }

                @Override
                public void printJobFailed(PrintJobEvent theEvent) {
                    fire(theEvent.getPrintEventType());
                }

                @Override
                public void printJobCanceled(PrintJobEvent theEvent) {
                    fire(theEvent.getPrintEventType());
                }

                @Override
                public void printJobRequiresAttention(PrintJobEvent theEvent) {
                    fire(theEvent.getPrintEventType());
                }
            });
            if (cancelled) {
                throw new PrintException("Print job cancelled");
            }
            streamJob.print(theDoc, theStreamAttributes);
        } catch (IOException theEx) {
            fire(PrintJobEvent.JOB_FAILED);
            throw new PrintException(theEx);
        }
    }

    /** Passes an event of the stream job on to this job's listeners. */
    private void fire(int theReason) {
        PrintJobEvent theEvent = new PrintJobEvent(this, theReason);
        PrintJobListener[] theListeners;

        synchronized (this) {
            theListeners = listeners.toArray(new PrintJobListener[0]);
        }
        for (PrintJobListener theListener : theListeners) {
            switch (theReason) {
                case PrintJobEvent.DATA_TRANSFER_COMPLETE:
                    theListener.printDataTransferCompleted(theEvent);
                    break;
                case PrintJobEvent.JOB_COMPLETE:
                    theListener.printJobCompleted(theEvent);
                    break;
                case PrintJobEvent.JOB_FAILED:
                    theListener.printJobFailed(theEvent);
                    break;
                case PrintJobEvent.JOB_CANCELED:
                    theListener.printJobCanceled(theEvent);
                    break;
                case PrintJobEvent.REQUIRES_ATTENTION:
                    theListener.printJobRequiresAttention(theEvent);
                    break;
                default:
                    theListener.printJobNoMoreEvents(theEvent);
                    break;
            }
        }
    }

    @Override
    public void cancel() throws PrintException {
        cancelled = true;
        if (streamJob instanceof CancelablePrintJob) {
            ((CancelablePrintJob) streamJob).cancel();
        }
    }
}
