/*
 * Benchmarks text drawing by drawing one fixed word repeat times at random positions and timing
 * only the drawing loop. Random colors and positions are precomputed into a single array before
 * timing starts, so the timed loop only indexes, sets colors and calls drawString. The color mode
 * decides whether the color is set once before timing or on each draw from the precomputed values,
 * and Utils brackets the loop with its timing calls and then shows the result.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class FontCanvas extends Canvas
{
    
    private int repeat;
    private int color;
    private int fontSize;
    private int maxX;
    private int maxY;
    
    // constructor
    public FontCanvas(int maxX, int maxY, int repeat, int color, int fontSize)
    {
        this.maxX = maxX;
        this.maxY = maxY;
        this.repeat = repeat;
        this.color = color;
        this.fontSize = fontSize;
    }
    
    
    public void paint(Graphics g)
    {
        // show waiting message
        Utils.displayPleaseWait(this, g);
        
        // set fixed grayscale or color
        switch (color)
        {
            // Fixed modes set the color once, outside the timed loop, while random modes leave it
            // to each repeat.
            case Constants.FIXED_GRAYSCALE:
                g.setGrayScale(Constants.DEFAULT_FIXED_GRAYSCALE);
                break;
            case Constants.FIXED_COLOR:
                g.setColor(Constants.DEFAULT_FIXED_COLOR);
                break;
        }
        
        // set font
        int fontType;
        switch (fontSize)
        {
            case Constants.FONT_SMALL:
                fontType = Font.SIZE_SMALL;
                break;
            case Constants.FONT_MEDIUM:
                fontType = Font.SIZE_MEDIUM;
                break;
            // Any size other than small or medium, including out-of-range values, gives the large
            // font.
            default:
                fontType = Font.SIZE_LARGE;
                break;
        }
        Font myFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, fontType);
        g.setFont(myFont);
        
        String text = "Julia";
        
        // The word's width and height shrink the random position ranges below, so with maxX 95 and
        // a 30-pixel word, x is drawn from 0 to 65.
        int w = myFont.stringWidth(text);
        int h = myFont.getHeight();
        
        // attempt to isolate repetitive control logic by precalculating values, if necessary
        int[] random = new int[repeat * 3];
        int j = 0;
        for (int i = 0; i < repeat; i++)
        {
            random[j++] = Utils.random(0, 0xffffff);
            random[j++] = Utils.random(0, maxX - w);
            random[j++] = Utils.random(0, maxY - h);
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
                    // Skips the unused color slot so each repeat still consumes exactly three
                    // values.
                    j++;
            }
            // font drawn from top-left (this means baseline is y + ascent of font)
            g.drawString(text, random[j++], random[j++], Graphics.LEFT | Graphics.TOP);
        }
        Utils.stopTiming();
        
        Utils.displayTime(this, g);
    }
    
}
