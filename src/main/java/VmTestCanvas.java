/*
 * Times a loop of integer arithmetic on random operands, run repeat times. Four operands per
 * iteration are drawn before timing. Each step does one multiply, one divide and one add and
 * discards the result, with the product wrapping on overflow as Java int arithmetic does.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** This class actually paints the stuff we want to test. */
final class VmTestCanvas extends Canvas
{
    /** Our parent. */
    private final CPUVM owner;
    
    /** Constructor. */
    VmTestCanvas(
        CPUVM owner) 
    {
        this.owner = owner;
    }

    /** Test. */
    public void paint(
        Graphics g) 
    {
        int i,
            j;

        Utils.displayPleaseWait(
            this, g);

        int random[] = new int[owner.repeat * 4];

        for (i = 0; i < owner.repeat * 4;)
        {
            random[i++] = Utils.random(
                0, Integer.MAX_VALUE);
        }

        Utils.displayStarting(
            this, g);

        for (i = 0, j = 0, Utils.startTiming(); i < owner.repeat; i++)
        {
            int d = random[j++] * random[j++] + random[j++] / random[j++];
        }

        Utils.stopTiming();

        Utils.displayTime(
            this, g);
    }
}
