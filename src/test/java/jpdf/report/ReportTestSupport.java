package jpdf.report;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.printer.PrinterTestSupport;

/** Prints report printers on the stand-in printer (read back as text with Ghostscript) or into page images. */
public final class ReportTestSupport {

    /** The pages of a printed PostScript file and their text. */
    public record Printed(int pageCount, String text) {
        /** Counts the occurrences of a word in the text. */
        public int count(String theWord) {
            return text.split(java.util.regex.Pattern.quote(theWord), -1).length - 1;
        }
    }

    private ReportTestSupport() {
    }

    /**
     * Prints a printable on US letter paper on the default (stand-in) printer into a PostScript
     * file, and returns its page count and its text as Ghostscript reads it.
     */
    public static Printed print(Printable thePrintable) throws Exception {
        DocFlavor theFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        File thePostScript = File.createTempFile("report", ".ps");
        File theText = File.createTempFile("report", ".txt");
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        String thePostScriptText = "";
        Process theProcess = null;

        theAttributeSet.add(MediaSizeName.NA_LETTER);
        theAttributeSet.add(new Destination(thePostScript.toURI()));
        PrintServiceLookup.lookupDefaultPrintService().createPrintJob()
            .print(new SimpleDoc(thePrintable, theFlavor, null), theAttributeSet);
        for (int ii = 0; ii < 600 && !thePostScriptText.contains("%%EOF"); ii++) {
            thePostScriptText = new String(Files.readAllBytes(thePostScript.toPath()), StandardCharsets.ISO_8859_1);
            Thread.sleep(50);
        }
        theProcess = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-dSAFER", "-sDEVICE=txtwrite",
            "-sOutputFile=" + theText.getPath(), thePostScript.getPath()).redirectErrorStream(true).start();
        theProcess.getInputStream().readAllBytes();
        theProcess.waitFor();
        try {
            return new Printed(thePostScriptText.split("%%Page: ", -1).length - 1,
                new String(Files.readAllBytes(theText.toPath()), StandardCharsets.UTF_8));
        } finally {
            thePostScript.delete();
            theText.delete();
        }
    }

    /** Prints every page of a printable (at most 50) into an image of the page. */
    public static List<BufferedImage> printPages(Printable thePrintable, PageFormat thePageFormat) throws Exception {
        return PrinterTestSupport.printPages(thePrintable, thePageFormat);
    }

    /** Counts the pixels of the pages that have a color. */
    public static int countPixels(List<BufferedImage> thePages, Color theColor) {
        int theCount = 0;

        for (BufferedImage thePage : thePages) {
            theCount += PrinterTestSupport.countPixels(thePage, theColor);
        }
        return theCount;
    }

    /** Returns the attributes of a portrait report with table headers and grid lines. */
    public static PrintRequestAttributeSet buildReportAttributes() {
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

        ReportStandardizer.addReportAttributes(theAttributeSet, "Report", false);
        ReportStandardizer.addReportTableAttributes(theAttributeSet, true, false, true, true);
        return theAttributeSet;
    }
}
