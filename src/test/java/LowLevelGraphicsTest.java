/*
 * Exercises the Low-level Graphics category, whose tests draw many random shapes on a canvas that
 * Phone records. run() keeps only the shapes drawn in the fixed grey, so anything drawn in another
 * colour drops out; the checks then count those shapes and keep them inside the MIDP minimum area
 * of 95 by 53. The options test sets custom limits and checks that full screen and MIDP minimum
 * fill the limit fields. Each test starts from a fresh Categories list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LowLevelGraphicsTest
{
    /** The fixedGray colour, and the MIDP minimum drawing area. */
    private static final int GREY = 0x808080, MAX_X = 95, MAX_Y = 53;

    @BeforeClass
    public static void start()
    {
        Phone.start();
    }

    @Before
    public void openCategory()
    {
        Phone.open("Low-level Graphics");
    }

    /** Runs a test entry and returns the shapes of one kind that it drew in fixed grey. */
    private static List<int[]> run(String entry, String shape)
    {
        Phone.select(entry);
        Phone.result();
        List<int[]> grey = new ArrayList<>();
        for (int[] s : Phone.drawing().all(shape))
        {
            // Index 0 holds the colour set before the draw call.
            if (s[0] == GREY)
            {
                grey.add(s);
            }
        }
        return grey;
    }

    @Test
    public void optionsApplyOnOkAndBackKeepsTheOldValues()
    {
        Phone.select("Options");
        Phone.choose("Color choice:", "randomGray");
        Phone.choose("Fill choice:", "filled");
        Phone.choose("Font choice:", "large");
        Phone.choose("Image choice:", "medium.png");
        Phone.choose("Max Co-ords:", "custom");
        Phone.fill("Repeat:", "50", "Maximum x:", "60", "Maximum y:", "40");
        List<String> labels = Arrays.asList("Options", "50 randomGray lines", "50 randomGray filled rects",
            "50 randomGray filled ellipses", "50 randomGray filled arcs", "50 medium.png images",
            "50 randomGray large fonts", "50 randomGray controls");
        assertEquals(labels, Phone.entries());

        Phone.select("rects");
        List<int[]> rects = new ArrayList<>();
        Set<Integer> colours = new HashSet<>();
        for (int[] r : Phone.drawing().all("fillRect"))
        {
            // Fills wider than the custom maximum x of 60 can't be the test's own rects, so they
            // are skipped.
            if (r[3] <= 60)
            {
                rects.add(r);
                colours.add(r[0]);
                // A randomGray colour has equal red, green and blue, so 0x404040 equals 0x40 times
                // 0x010101.
                assertTrue(r[0] == (r[0] & 0xff) * 0x010101);
            }
        }
        assertEquals(50, rects.size());
        // More than one grey shows that the colour really varies from rect to rect.
        assertTrue(colours.size() > 1);
        Phone.inside(rects, 60, 40);

        Phone.press("Back");
        Phone.select("Options");
        ((TextField)Phone.item("Repeat:")).setString("7");
        Phone.press("Back");
        assertEquals(labels, Phone.entries());
        Phone.select("Options");
        // Blank fields keep the previous numbers, as the 60 and 40 read back below show.
        Phone.fill("Repeat:", "", "Maximum x:", "", "Maximum y:", "");
        assertEquals(labels, Phone.entries());
        Phone.select("Options");
        assertEquals("60", ((TextField)Phone.item("Maximum x:")).getString());
        assertEquals("40", ((TextField)Phone.item("Maximum y:")).getString());

        // full screen writes the canvas size into the limit fields, and MIDP minimum puts 95 back.
        Phone.choose("Max Co-ords:", "full screen");
        Phone.press("OK");
        Canvas canvas = (Canvas)Phone.select("lines");
        Phone.press("Back");
        Phone.select("Options");
        assertEquals("" + canvas.getWidth(), ((TextField)Phone.item("Maximum x:")).getString());
        assertEquals("" + canvas.getHeight(), ((TextField)Phone.item("Maximum y:")).getString());
        Phone.choose("Max Co-ords:", "MIDP minimum");
        Phone.press("OK");
        Phone.select("Options");
        assertEquals("95", ((TextField)Phone.item("Maximum x:")).getString());
    }

    @Test
    public void linesStayInTheDrawingArea()
    {
        List<int[]> lines = run("lines", "drawLine");
        // With the default options, each test draws 2000 shapes.
        assertEquals(2000, lines.size());
        for (int[] l : lines)
        {
            // A line has no width or height, so each end is checked as a zero-size shape at its
            // own point.
            Phone.inside(Arrays.asList(new int[] {GREY, l[1], l[2], 0, 0}, new int[] {GREY, l[3], l[4], 0, 0}),
                MAX_X, MAX_Y);
        }
    }

    @Test
    public void rectsStayInTheDrawingArea()
    {
        List<int[]> rects = run("rects", "drawRect");
        assertEquals(2000, rects.size());
        Phone.inside(rects, MAX_X, MAX_Y);
    }

    @Test
    public void ellipsesAreWholeCirclesInTheDrawingArea()
    {
        List<int[]> ellipses = run("ellipses", "drawArc");
        assertEquals(2000, ellipses.size());
        Phone.inside(ellipses, MAX_X, MAX_Y);
        for (int[] e : ellipses)
        {
            // Ellipses are drawn as arcs that start at 0 and sweep a full 360 degrees.
            assertEquals(0, e[5]);
            assertEquals(360, e[6]);
        }
    }

    @Test
    public void arcsTakeAnglesUpTo360()
    {
        List<int[]> arcs = run("arcs", "drawArc");
        assertEquals(2000, arcs.size());
        Phone.inside(arcs, MAX_X, MAX_Y);
        for (int[] a : arcs)
        {
            assertTrue(a[5] >= 0 && a[5] <= 360 && a[6] >= 0 && a[6] <= 360);
        }
    }

    @Test
    public void imagesDrawTheBundledImageInTheDrawingArea()
    {
        Phone.select("images");
        Phone.result();
        List<int[]> images = Phone.drawing().all("drawImage");
        assertEquals(2000, images.size());
        // Row index 3 is the width, so the bundled image is 16 pixels wide.
        assertEquals(16, images.get(0)[3]);
        Phone.inside(images, MAX_X, MAX_Y);
    }

    @Test
    public void fontsDrawTheTextInTheDrawingArea()
    {
        List<int[]> texts = run("fonts", "drawString");
        assertEquals(2000, texts.size());
        // Each text box is the drawn string's width and the font's height.
        Phone.inside(texts, MAX_X, MAX_Y);
    }

    @Test
    public void controlsDrawOnlyTheirTexts()
    {
        Phone.select("controls");
        Phone.result();
        // Only the kinds of call are compared, so any number and order of fills and strings
        // passes.
        assertEquals(new HashSet<>(Arrays.asList("fillRect", "drawString")), new HashSet<>(Phone.drawing().names));
    }
}
