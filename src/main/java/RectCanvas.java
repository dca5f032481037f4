/*
 * Benchmarks rectangle drawing, outlined or filled as chosen at construction. Random colors, sizes
 * and positions are precomputed, then only the drawing loop is timed and the elapsed time is
 * shown. The fill flag and color mode are fixed per canvas, so each paint runs one variant.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class RectCanvas extends Canvas
{
    
    private int repeat;
    private int color;
    private boolean fill;
    private int maxX;
    private int maxY;
    
    // constructor
    public RectCanvas(int maxX, int maxY, int repeat, int color, boolean fill)
    {
        this.maxX = maxX;
        this.maxY = maxY;
        this.repeat = repeat;
        this.color = color;
        this.fill = fill;
    }
    
    
    public void paint(Graphics g)
    {
        // show waiting message
        Utils.displayPleaseWait(this, g);
        
        // set fixed grayscale or color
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
            // cap width/height of rect to prevent gratuitous excessive drawing
            int w = Utils.random(0, maxX);
            int h = Utils.random(0, maxY);
            random[j++] = Utils.random(0, maxX - w);
            random[j++] = Utils.random(0, maxY - h);
            random[j++] = w;
            random[j++] = h;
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
                    g.setGrayScale(random[j++] & 0x000000ff);
                    break;
                case Constants.RANDOM_COLOR:
                    g.setColor(random[j++]);
                    break;
                default:
                    // Fixed modes skip the color slot so the next four reads are the rect values.
                    j++;
            }
            // plot the rect
            if (fill)
                g.fillRect(random[j++], random[j++], random[j++], random[j++]);
            else
                g.drawRect(random[j++], random[j++], random[j++], random[j++]);
        }
        Utils.stopTiming();
        
        Utils.displayTime(this, g);
    }
    
}
