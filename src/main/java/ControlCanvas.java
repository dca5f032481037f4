/*
 * Times an empty loop of owner.repeat iterations, as a baseline for the CPU tests. The random
 * array setup before displayStarting matches ArrayCopyCanvas step for step, so the two tests
 * differ only in the body of their timed loop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Times an empty loop, as a baseline for the other tests. */
final class ControlCanvas extends Canvas
{
    /** Our parent. */
    private final CPUVM owner;  
 
    /** Constructor. */
    ControlCanvas(
        CPUVM owner) 
    {
        this.owner = owner;
    }

    /** Test. */
    public void paint(
        Graphics g) 
    {
        int i;

        Utils.displayPleaseWait(
            this, g);

        int src[] = new int[owner.length];
        int dst[] = new int[owner.length];

        for (i = 0; i < owner.length; i++)
        {
            src[i] = Utils.random(
                0, Integer.MAX_VALUE);
        }

        Utils.displayStarting(
            this, g);

        for (i = 0, Utils.startTiming(); i < owner.repeat; i++)
        {
        }

        Utils.stopTiming();

        Utils.displayTime(
            this, g);
    }
}
