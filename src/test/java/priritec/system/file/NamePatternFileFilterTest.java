/*
 * Checks NamePatternFileFilter as a java.io.FileFilter on files made in a JUnit temporary folder.
 * The first boolean decides whether directories pass, the second whether hidden files pass, and
 * the pattern, matched without regard to case, decides the rest.
 */
package priritec.system.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NamePatternFileFilterTest {

    @TempDir
    Path folder;

    private File create(String theName) throws IOException {
        return Files.createFile(folder.resolve(theName)).toFile();
    }

    /** The error log search of BasicApplicationManager lists the indexed logs of one base name. */
    @Test
    void listsOnlyTheFilesMatchingThePatternIgnoringCase() throws IOException {
        // Only the first two match: the .bak suffix breaks the end, Other breaks the start, and
        // App.error.log lacks the dot-separated middle part. The directory named App.9.error.log
        // is left out because directories are off.
        create("App.3.error.log");
        create("APP.7.ERROR.LOG");
        create("App.3.error.log.bak");
        create("Other.1.error.log");
        create("App.error.log");
        Files.createDirectory(folder.resolve("App.9.error.log"));

        // listFiles gives no fixed order, so the names are sorted before comparing, and uppercase
        // sorts before lowercase.
        File[] theList = folder.toFile().listFiles(new NamePatternFileFilter(false, false, "App.*.error.log"));
        List<String> theNames = Arrays.stream(theList).map(File::getName).sorted().collect(Collectors.toList());

        assertEquals(Arrays.asList("APP.7.ERROR.LOG", "App.3.error.log"), theNames);
    }

    @Test
    void directoriesAndHiddenFilesFollowTheFlags() throws IOException {
        File theDirectory = Files.createDirectory(folder.resolve("sub")).toFile();
        // On Unix systems, a name starting with a dot is what makes a file hidden.
        File theHidden = create(".secret.log");

        assertTrue(new NamePatternFileFilter(true, false, "*.log").accept(theDirectory));
        assertFalse(new NamePatternFileFilter(false, false, "*.log").accept(theDirectory));
        assertFalse(new NamePatternFileFilter(true, false, "*.log").accept(theHidden));
        assertTrue(new NamePatternFileFilter(true, true, "*.log").accept(theHidden));
        // A null pattern accepts any name; a pattern containing @ is refused when the filter is
        // built.
        assertTrue(new NamePatternFileFilter(false, false, null).accept(create("any.txt")));
        assertThrows(IllegalArgumentException.class, () -> new NamePatternFileFilter(false, false, "a@b"));
    }
}
