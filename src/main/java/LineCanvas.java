/*
 * Benchmarks line drawing by precomputing a color and two random end points per repeat. It then
 * times a loop that sets the color when a random mode is chosen and draws each line, and finally
 * shows the elapsed time. Fixed colors are set once before timing, so they add no cost to the
 * loop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LineCanvas extends Canvas
{
    
    private int repeat;
    private int color;
    private int maxX;
    private int maxY;
    
    // constructor
    public LineCanvas(int maxX, int maxY, int repeat, int color)
    {
        this.maxX = maxX;
        this.maxY = maxY;
        this.repeat = repeat;
        this.color = color;
    }
    
    
    public void paint(Graphics g)
    {
        // show waiting message
        Utils.displayPleaseWait(this, g);
        
        // set fixed grayscale or fixed color
        switch (color)
        {
            case Constants.FIXED_GRAYSCALE:
                g.setGrayScale(Constants.DEFAULT_FIXED_GRAYSCALE);
                break;
            case Constants.FIXED_COLOR:
                g.setColor(Constants.DEFAULT_FIXED_COLOR);
                break;
        }
        
        // attempt to isolate repetitive control logic by precalculating random values, if necessary
        int[] random = new int[repeat * 5];
        int j = 0;
        for (int i = 0; i < repeat; i++)
        {
            random[j++] = Utils.random(0, 0xffffff);
            random[j++] = Utils.random(0, maxX);
            random[j++] = Utils.random(0, maxY);
            random[j++] = Utils.random(0, maxX);
            random[j++] = Utils.random(0, maxY);
        }
        
        // now perform the test
        j = 0;
        Utils.startTiming();
        for (int i = 0; i < repeat; i++)
        {
            // set random grayscale or random color
            switch (color)
            {
                case Constants.RANDOM_GRAYSCALE:
                    // Only the low byte of the random color becomes the gray level, which gives a
                    // value from 0 to 255.
                    g.setGrayScale(random[j++] & 0x000000ff);
                    break;
                case Constants.RANDOM_COLOR:
                    g.setColor(random[j++]);
                    break;
                default:
                    j++;
            }
            // plot the line
            g.drawLine(random[j++], random[j++], random[j++], random[j++]);
        }
        Utils.stopTiming();
        
        Utils.displayTime(this, g);
    }
    
}
