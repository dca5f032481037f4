/*
 * Runs the Comms tests against a local HTTP service started on a free port, with the URL built
 * from that port and the service's fixed path. options() sets repeat, URL, file and length through
 * the Options form, and run() picks an entry, checks that a result was drawn, returns to the list
 * and strips the text up to the result so only the status is left. The tests cover the entry
 * labels, downloads by file or by length, uploads, the error texts for a wrong path or a closed
 * port, and local reads.
 */
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CommsTest
{
    private static HttpServer service;

    private static String url;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
        // Port 0 lets the service take a free port, which is read back to build the URL.
        service = MicroBenchService.start(0);
        url = "http://localhost:" + service.getAddress().getPort() + MicroBenchService.PATH;
    }

    @AfterClass
    public static void stop()
    {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        service.stop(0);
    }

    @Before
    public void openCategory()
    {
        Phone.open("Comms");
    }

    private static void options(String address, String file, String length)
    {
        Phone.select("Options");
        Phone.choose("File choice:", file);
        Phone.fill("Repeat:", "2", "URL:", address, "Length:", length);
    }

    /** Runs a test entry, goes back to the list and returns the status it showed. */
    private static String run(String entry)
    {
        Phone.select(entry);
        Phone.result();
        String text = Phone.text();
        Phone.press("Back");
        // Removes everything up to and including the result's digits, so "Result = 12Status: OK"
        // becomes "Status: OK".
        return text.replaceFirst(".*Result = \\d+", "");
    }

    @Test
    public void optionsApplyOnOkAndBackKeepsTheOldValues()
    {
        options(url, "medium.png", "50");
        // The labels show medium.png's 3531 bytes, not the Length of 50, while a named file is
        // chosen.
        assertEquals(Arrays.asList("Options", "2 3531-byte downloads", "2 3531-byte uploads",
            "2 3531-byte local file reads"), Phone.entries());
        Phone.select("Options");
        assertEquals(url, ((TextField)Phone.item("URL:")).getString());
        Phone.press("Back");
        options(url, "custom", "50");
        // With custom chosen, the Length field sets the size instead.
        assertEquals("2 50-byte downloads", Phone.entries().get(1));
        Phone.select("Options");
        // Blank Repeat and Length fields leave the previous values in place.
        Phone.fill("Repeat:", "", "Length:", "");
        assertEquals("2 50-byte downloads", Phone.entries().get(1));

        Phone.select("Options");
        ((TextField)Phone.item("Repeat:")).setString("9");
        Phone.press("Back");
        assertEquals("2 50-byte downloads", Phone.entries().get(1));
    }

    @Test
    public void downloadsLoadTheNamedFileOrTheCustomLength()
    {
        options(url, "small.png", "0");
        assertEquals("Status: OK. Loaded 983 bytes", run("downloads"));
        options(url, "custom", "500");
        assertEquals("Status: OK. Loaded 500 bytes", run("downloads"));
        options(url, "custom", "300000");
        assertEquals("Status: OK. Loaded 300000 bytes", run("downloads"));

        // A length of 0 makes HttpServer send a chunked body with no declared size, and the
        // download must still report the 500 bytes it received.
        service.createContext("/unsized", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[500]);
            exchange.close();
        });
        options(url.replace(MicroBenchService.PATH, "/unsized"), "custom", "500");
        assertEquals("Status: OK. Loaded 500 bytes", run("downloads"));
    }

    @Test
    public void uploadsPostTheFileOrTheCustomLength()
    {
        options(url, "small.png", "0");
        assertEquals("Status: OK", run("uploads"));
        options(url, "custom", "500");
        assertEquals("Status: OK", run("uploads"));
    }

    @Test
    public void anotherPathOrNoServiceShowsAnError() throws Exception
    {
        options(url.replace(MicroBenchService.PATH, "/other"), "small.png", "0");
        assertEquals("Error: HTTP return code was 404", run("downloads"));
        // Downloads and uploads word the same 404 differently.
        assertEquals("Error: return code was 404", run("uploads"));

        // A port that was just bound and released has nothing listening on it, so connecting there
        // fails.
        ServerSocket free = new ServerSocket(0);
        free.close();
        options("http://localhost:" + free.getLocalPort() + MicroBenchService.PATH, "small.png", "0");
        assertEquals("Error: IOException", run("downloads"));
        assertEquals("Error: IOException, possibly couldn't find web server, or service?", run("uploads"));
    }

    @Test
    public void localFileReadsLoadTheBundledFileButNoCustomSize()
    {
        assertEquals("Status: OK. Loaded 983 bytes", run("local file reads"));
        options(url, "custom", "500");
        // With a custom size, local reads show only this error and no result, so Phone.result is
        // not called.
        Phone.select("local file reads");
        assertEquals("Error: you cannot load custom-size local files.", Phone.text());
    }
}
