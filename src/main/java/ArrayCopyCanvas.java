/*
 * Times System.arraycopy of a whole int array, repeated owner.repeat times, with the array length
 * taken from the CPUVM options. The source is filled with random values before displayStarting, so
 * only the copies run inside the timed loop. Each repeat overwrites dst in full.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** This class actually paints the stuff we want to test. */
final class ArrayCopyCanvas extends Canvas
{
    /** Our parent. */
    private final CPUVM owner;
    
    /** Constructor. */
    ArrayCopyCanvas(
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
            System.arraycopy(
                src, 0, dst, 0, src.length);
        }

        Utils.stopTiming();

        Utils.displayTime(
            this, g);
    }
}
