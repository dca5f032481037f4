/*
 * Checks that the first screen is the Categories list with its six entries, and that its Exit
 * command ends the MIDlet, after which the host holds no context for it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
    @BeforeClass
    public static void start()
    {
        Phone.start();
    }

    @Test
    public void startShowsTheCategoriesAndExitEndsTheMidlet()
    {
        assertEquals("Categories", Phone.current().getTitle());
        assertEquals(Arrays.asList("Low-level Graphics", "RMS", "Comms", "CPU/VM", "Help", "About"),
            Phone.entries());

        Phone.command("Exit");
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
