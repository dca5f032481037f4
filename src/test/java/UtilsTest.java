/*
 * Checks Utils.random over many draws: both ends of a range come up, swapped bounds give the same
 * range, the widest range stays non-negative, and equal bounds give that value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UtilsTest
{
    @Test
    public void randomReachesBothBoundsInEitherOrder()
    {
        Utils.initRandom();
        Set<Integer> low = new HashSet<>(), swapped = new HashSet<>();
        for (int i = 0; i < 1000; i++)
        {
            low.add(Utils.random(0, 1));
            // Bounds 5 and 3 must yield each of 3, 4 and 5.
            swapped.add(Utils.random(5, 3));
            int any = Utils.random(0, Integer.MAX_VALUE);
            assertTrue(any >= 0);
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), low);
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), swapped);
        assertEquals(7, Utils.random(7, 7));
    }
}
