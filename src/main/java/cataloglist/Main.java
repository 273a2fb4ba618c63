/*
 * Builds a LaTeX file, list.tex, from a prefix file, a path file and a directory listing.
 * readPrefixes parses "prefixes" into the shared arrays prefixes and headings. readExercises
 * collects the sorted subdirectory names of the directory named in "path". writeList then writes
 * part and chapter headings. Under each chapter it writes an inputexercise line for every
 * directory name that matches that chapter's prefix.
 */
package cataloglist;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Main {

    /**
     * prefixes and headings are parallel arrays in file order, and index i of each describes the
     * same entry; a null pattern marks a part.
     */
    private static Pattern[] prefixes;
    private static String[] headings;
    private static String[] exercises;

    private static void readPrefixes() {
        ArrayList<Pattern> prefixList = new ArrayList<Pattern>();
        ArrayList<String> headingList = new ArrayList<String>();
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader("prefixes"));
            // A line starting with "/" is a part heading; for example "/ Basics" adds a null
            // pattern and the heading "Basics".
            Pattern pPart = Pattern.compile("/(.*)");
            // A chapter line such as "ch1 Intro" becomes pattern "^(ch1).*" with heading "Intro";
            // lines matching neither form, like blank or one-word lines, are skipped.
            Pattern pChap = Pattern.compile("(\\S+)\\s+(\\S.*)");
            String line;
            while ((line = in.readLine()) != null) {
                Matcher m = pPart.matcher(line.trim());
                if (m.matches()) {
                    String heading = m.group(1);
                    prefixList.add(null);
                    headingList.add(heading.trim());
                    continue;
                }
                m = pChap.matcher(line.trim());
                if (m.matches()) {
                    String prefix = m.group(1);
                    String heading = m.group(2);
                    // The prefix is used as a regular expression, so a prefix like "a|b" matches
                    // names beginning with either.
                    prefixList.add(Pattern.compile("^(" + prefix + ").*"));
                    headingList.add(heading.trim());
                }
            }
            in.close();
        } catch (FileNotFoundException ex) {
            // Without a prefix file there is one chapter matching every name with an empty
            // heading, so all exercises are listed with no heading.
            prefixList.add(Pattern.compile(".*"));
            headingList.add("");
        } catch (IOException ex) {
            // Entries parsed before the read error are kept, and the match-everything chapter is
            // appended after them.
            prefixList.add(Pattern.compile(".*"));
            headingList.add("");
        }
        prefixes = new Pattern[prefixList.size()];
        headings = new String[headingList.size()];
        prefixList.toArray(prefixes);
        headingList.toArray(headings);
    }

    private static void readExercises() {
        BufferedReader in = null;
        String pathname = "";

        try {
            in = new BufferedReader(new FileReader("path"));
            String line = in.readLine();
            // Only the first line of "path" is used; if it names no readable directory, no exercise
            // is listed.
            if (line != null) {
                pathname = line.trim();
            }
            in.close();
        } catch (FileNotFoundException ex) {
            // Without a path file the current directory is scanned.
            pathname = ".";
        } catch (IOException ex) {
            pathname = ".";
        }

        File file = new File(pathname);
        // listFiles gives null when the path is not a readable directory.
        File[] files = file.listFiles();
        if (files == null) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE,
                    "Not a readable directory: {0}", pathname);
            files = new File[0];
        }
        ArrayList<String> exerciseList = new ArrayList<String>();
        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                exerciseList.add(files[i].getName());
            }
        }
        exercises = new String[exerciseList.size()];
        exerciseList.toArray(exercises);
        // Sorting makes each chapter list its matches in name order; a name matching several
        // prefixes appears under each of them.
        Arrays.sort(exercises);
    }

    private static void writeList() {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter("list.tex")));
            for (int i = 0; i < prefixes.length; ++i) {
                if (prefixes[i] == null) {
                    // An empty heading suppresses the \part or \chapter line, but a chapter still
                    // lists its matching exercises.
                    if (!headings[i].isEmpty()) {
                        out.println("\\part{" + headings[i] + "}");
                    }
                } else {
                    if (!headings[i].isEmpty()) {
                        out.println("\\chapter{" + headings[i] + "}");
                    }
                    for (int j = 0; j < exercises.length; ++j) {
                        Matcher m = prefixes[i].matcher(exercises[j]);
                        if (m.matches()) {
                            out.println("\\inputexercise{" + exercises[j] + "}");
                        }
                    }
                    // Each chapter block ends with a blank line; parts do not.
                    out.println();
                }
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void main(String[] args) throws IOException {
        // All three arrays must be filled before writeList runs.
        readPrefixes();
        readExercises();
        writeList();
    }
}
