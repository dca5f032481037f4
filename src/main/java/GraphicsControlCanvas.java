/*
 * Measures the loop overhead of a drawing test without drawing anything. It precomputes the same
 * five values per repeat as the line test, then times a loop that sets random colors and steps the
 * index past the coordinates, and shows the elapsed time. Its time covers only indexing and color
 * setting.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GraphicsControlCanvas extends Canvas
{
    
    private int repeat;
    private int color;
    private int maxX;
    private int maxY;
    
    // constructor
    public GraphicsControlCanvas(int maxX, int maxY, int repeat, int color)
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
            random[j++] = Utils.random(0, maxX);
            random[j++] = Utils.random(0, maxY);
            random[j++] = Utils.random(0, maxX);
            random[j++] = Utils.random(0, maxY);
        }
        
        // now perform the test (control logic only, nothing is drawn)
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
                // Fixed modes still advance past the color slot to keep the index aligned.
                default:
                    j++;
            }
            // These four increments consume the coordinate slots as a draw call would, keeping the
            // step at five per repeat.
            j++;
            j++;
            j++;
            j++;
            
        }
        Utils.stopTiming();
        
        Utils.displayTime(this, g);
    }
    
}
