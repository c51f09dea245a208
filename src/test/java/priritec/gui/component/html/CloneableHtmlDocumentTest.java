/*
 * Checks that a CloneableHtmlDocument built from an HTMLDocument and its style sheet has the same
 * text and body background. It also checks that setting the clone's background, including to null,
 * changes only the clone.
 */
package priritec.gui.component.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.io.StringReader;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.Test;

/**
 * A clone keeps the text and body color of its original, and its body color can be changed on
 * its own.
 */
class CloneableHtmlDocumentTest {

    @Test
    void cloneCopiesTheTextAndItsBodyColorCanBeChanged() throws Exception {
        HTMLEditorKit theKit = new HTMLEditorKit();
        HTMLDocument theOriginal = (HTMLDocument) theKit.createDefaultDocument();
        // The bgcolor value #1A2B3C is read as the color with red 0x1A, green 0x2B and blue 0x3C.
        theKit.read(new StringReader("<html><body bgcolor=\"#1A2B3C\"><p>Hello clone</p></body></html>"),
                theOriginal, 0);

        CloneableHtmlDocument theClone = new CloneableHtmlDocument(theOriginal.getStyleSheet(), theOriginal);

        assertEquals(theOriginal.getText(0, theOriginal.getLength()), theClone.getText(0, theClone.getLength()));
        assertEquals(new Color(0x1A, 0x2B, 0x3C), theClone.getBodyBackground());

        theClone.setBodyBackground(new Color(0, 0, 255));
        assertEquals(new Color(0, 0, 255), theClone.getBodyBackground());
        // A fresh clone of the original still has the old color, so changing the first clone
        // didn't reach the original.
        assertEquals(new Color(0x1A, 0x2B, 0x3C), new CloneableHtmlDocument(theOriginal.getStyleSheet(),
                theOriginal).getBodyBackground());

        // Null clears the background, and the getter then returns null.
        theClone.setBodyBackground(null);
        assertNull(theClone.getBodyBackground());
    }
}
