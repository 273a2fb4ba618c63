/*
 * Runs Main as a separate process in a temporary folder holding its input files, then compares the
 * list.tex it writes; one test covers prefix and path files, the other their absence.
 */
package cataloglist;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Main works in the current directory, so it runs in a child JVM started in the test's folder.
    private List<String> runIn(File dir) throws Exception {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                Main.class.getName()).directory(dir).inheritIO().start();
        // A nonzero exit fails here, before list.tex is read.
        assertEquals(0, p.waitFor());
        return Files.readAllLines(new File(dir, "list.tex").toPath());
    }

    private void write(String name, String... lines) throws Exception {
        Files.write(new File(tmp.getRoot(), name).toPath(), Arrays.asList(lines));
    }

    @Test
    public void listsPartsChaptersAndMatchingExercises() throws Exception {
        // Only /Basics and the two chapter lines appear in the expected output; the bare slash,
        // the blank line and lonely produce nothing.
        write("prefixes", "/Basics", "/", "", "lonely", "ch1 First chapter", "ch2 Second chapter");
        write("path", "ex");
        // Expected order is by name, so ch10x precedes ch1a; ch3 matches no prefix line and is
        // left out.
        for (String name : new String[] {"ch2b", "ch1a", "ch10x", "ch3"}) {
            tmp.newFolder("ex", name);
        }
        // A plain file whose name matches a prefix, expected to be skipped.
        tmp.newFile("ex/ch1file");
        assertEquals(Arrays.asList("\\part{Basics}",
                "\\chapter{First chapter}", "\\inputexercise{ch10x}", "\\inputexercise{ch1a}", "",
                "\\chapter{Second chapter}", "\\inputexercise{ch2b}", ""), runIn(tmp.getRoot()));
        // With a nonexistent exercise folder, the part and chapters still appear, each chapter
        // followed by a blank line.
        write("path", "missing");
        assertEquals(Arrays.asList("\\part{Basics}", "\\chapter{First chapter}", "",
                "\\chapter{Second chapter}", ""), runIn(tmp.getRoot()));
    }

    @Test
    public void withoutInputFilesListsEveryFolderOfTheWorkingFolder() throws Exception {
        tmp.newFolder("b");
        tmp.newFolder("a");
        assertEquals(Arrays.asList("\\inputexercise{a}", "\\inputexercise{b}", ""), runIn(tmp.getRoot()));
    }
}
