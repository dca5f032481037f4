/*
 * Drives the app's Help, About and back-navigation screens through Phone, which starts the MIDlet
 * once for all test classes and works its lists, commands and alerts as a user would.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class BenchmarkTest
{
    @BeforeClass
    public static void start()
    {
        Phone.start();
    }

    @Test
    public void helpShowsTheHelpText()
    {
        Alert help = (Alert)Phone.open("Help");
        assertEquals("Help", help.getTitle());
        assertTrue(help.getString().startsWith("Select a category, set your options, and then pick a test."));
        assertEquals("Categories", Phone.dismiss().getTitle());
    }

    @Test
    public void aboutShowsTheAboutText()
    {
        Alert about = (Alert)Phone.open("About");
        assertEquals("About", about.getTitle());
        assertTrue(about.getString().startsWith("MicroBench v1.1, Alex Example"));
    }

    @Test
    public void backRebuildsTheTestListWithTheLastTimeThenReturnsToCategories()
    {
        Phone.open("CPU/VM");
        Phone.select("array copies");
        String time = "Time=" + Phone.result();

        // Back from a result canvas rebuilds the category's test list titled with the last
        // measured time; opening Options and leaving it with Back keeps that title, and the list
        // keeps its five entries.
        assertEquals(time, Phone.press("Back").getTitle());
        assertTrue(Phone.select("Options") instanceof Form);
        assertEquals(time, Phone.press("Back").getTitle());
        assertEquals(5, Phone.entries().size());
        assertEquals("Categories", Phone.press("Back").getTitle());
    }
}
