/*
 * Checks the CPU/VM category: the timed tests must show a result, and the random ints test draws a
 * histogram whose lines Phone's recording Graphics captures. Every test first reopens the category
 * from a fresh Categories list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CPUVMTest
{
    @BeforeClass
    public static void start()
    {
        Phone.start();
    }

    @Before
    public void openCategory()
    {
        Phone.open("CPU/VM");
    }

    /** The counts that the random ints graph plots, added up: each point's height above the X axis. */
    private static int sumOfCounts(List<int[]> lines)
    {
        // Each row is {colour, x1, y1, x2, y2}; row 0 is the X axis, so its y1 is the baseline,
        // and rows 0 and 1 are the two axes, so bars start at row 2, each ending at a top y that
        // lies its count above the baseline.
        int axis = lines.get(0)[2], sum = 0;
        for (int[] l : lines.subList(2, lines.size()))
        {
            sum += axis - l[4];
        }
        return sum;
    }

    @Test
    public void optionsApplyOnOkAndBackKeepsTheOldValues()
    {
        Phone.select("Options");
        Phone.fill("Repeat:", "300", "Array size:", "20", "random range:", "3");
        List<String> labels = Arrays.asList("Options", "300 20-byte array copies", "300 VM tests",
            "300 random ints", "300 20-byte controls");
        assertEquals(labels, Phone.entries());

        Phone.select("random ints");
        List<int[]> lines = Phone.drawing().all("drawLine");
        // A random range of 3 gives four buckets, 0 to 3, plus the two axes, and the bar heights
        // add up to the 300 repeats.
        assertEquals(2 + 4, lines.size());
        assertEquals(300, sumOfCounts(lines));

        // Changing Repeat and leaving with Back must not apply it, so the list keeps the 300
        // labels.
        Phone.press("Back");
        Phone.select("Options");
        ((TextField)Phone.item("Repeat:")).setString("1");
        Phone.press("Back");
        assertEquals(labels, Phone.entries());
    }

    @Test
    public void arrayCopiesShowTheirTime()
    {
        Phone.select("array copies");
        Phone.result();
    }

    @Test
    public void vmTestsShowTheirTime()
    {
        Phone.select("VM tests");
        Phone.result();
    }

    @Test
    public void randomIntsDrawTheirHistogramOnAxes()
    {
        Phone.select("random ints");
        List<int[]> lines = Phone.drawing().all("drawLine");
        int axis = lines.get(0)[2];
        // The X axis runs along the 96 buckets of range 95, the Y axis up from its start.
        assertTrue(Arrays.equals(new int[] {0, 0, axis, 96, axis}, lines.get(0)));
        assertTrue(Arrays.equals(new int[] {0, 0, axis, 0, 0}, lines.get(1)));
        // With these options the 5000 counts fill all 96 buckets, 0 to 95, plus the two axis
        // lines.
        assertEquals(2 + 96, lines.size());
        assertEquals(5000, sumOfCounts(lines));
        // The top value, 95, is drawn too: the last bucket has a count.
        int[] last = lines.get(lines.size() - 1);
        assertEquals(95, last[3]);
        assertTrue(last[4] < axis);
    }

    @Test
    public void controlsShowTheirTime()
    {
        Phone.select("controls");
        Phone.result();
    }
}
