/*
 * Draws a configurable number of random arcs or full circles, outlined or filled, in a fixed or
 * random colour, as a timed drawing test. The constructor stores the options. paint fills one int
 * array with a tuple per shape, then replays that array through the Graphics calls between
 * startTiming and stopTiming, and shows the result with displayTime. The loop that fills the array
 * and the loop that reads it must use the same slots in the same order, or every later shape reads
 * the wrong values.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** This class actually paints the stuff we want to test. */
public class ArcCanvas extends Canvas
{
    /** Whether we draw or fill. */
    private boolean fill;

    /** Whether we draw arcs or circles. */
    private boolean circle;

    /** Color flag. */
    private int color;

    /** Number of repeats and the size options. */
    private int repeat,
                coords,
                maxX,
                maxY;

    /** Constructor. */
    public ArcCanvas(
        int repeatCount,
        int coords,
        int maxXOption, 
        int maxYOption, 
        int colorOption, 
        boolean fillOption,
        boolean circleOption) 
    {
        // maxX and maxY bound each shape's width and height, and also the room left over for its
        // position.
        maxX = maxXOption;
        maxY = maxYOption;
        repeat = repeatCount;
        color = colorOption;
        fill = fillOption;
        circle = circleOption;
    }

    /** Test. */
    public void paint(
        Graphics g) 
    {
        int i,
            w,
            h,
            j;

        Utils.displayPleaseWait(
            this, g);

        //
        // Fixed colour for the modes that don't use a random one.
        //
        switch (color)
        {
            // The fixed modes set the colour once, before timing starts. The random modes set it
            // for each shape inside the timed loop.
            case Constants.FIXED_GRAYSCALE :
            {
                g.setGrayScale(
                    Constants.DEFAULT_FIXED_GRAYSCALE);
                
                break;
            }

            case Constants.FIXED_COLOR :
            {
                g.setColor(
                    Constants.DEFAULT_FIXED_COLOR);
                
                break;
            }

            default :     
            {
                break;
            }
        }

        // Seven slots per shape fits the arc case: colour, x, y, width, height, start angle and
        // arc angle. Circles fill only the first five, so the later slots stay zero.
        int random[] = new int[repeat * 7];

        //
        // Create all the co-ordinate tuples up front, so that the time spent
        // fabricating them isn't timed...
        //
        for (i = 0, j = 0; i < repeat; i++)
        {
            // The colour slot is written in every mode, so the tuple layout does not depend on the
            // colour option.
            random[j++] = Utils.random(
                0, 16777215);

            w = Utils.random(
                0, maxX);

            h = Utils.random(
                0, maxY);

            // x is drawn between 0 and maxX - w. For example, maxX 100 and w 70 bound x by 0 and
            // 30, which keeps the shape inside the maxX range.
            random[j++] = Utils.random(
                0, maxX - w);

            random[j++] = Utils.random(
                0, maxY - h);

            random[j++] = w;

            random[j++] = h;

            if (circle == false)
            {
                random[j++] = Utils.random(
                    0, 360);

                random[j++] = Utils.random(
                    0, 360);
            }
        }

        //
        // Set the JVM going at the painting of the shapes...
        //
        for (i = 0, j = 0, Utils.startTiming(); i < repeat; i++)
        {
            switch (color)
            {
                // Only the low eight bits of the stored value become the grey level, since
                // setGrayScale takes 0 to 255.
                case Constants.RANDOM_GRAYSCALE :
                {
                    g.setGrayScale(
                        random[j++] & 0xff);

                    break;
                }

                case Constants.RANDOM_COLOR :
                {
                    g.setColor(
                        random[j++]);

                    break;
                }

                default :
                {
                    // The fixed modes still step over the colour slot, so that j lands on the
                    // shape's x.
                    j++;
                    break;
                }
            }

            if (circle)
            {
                if (fill)
                {
                    // Java evaluates arguments left to right, so the four reads take x, y, width
                    // and height in their stored order. The angles 0 and 360 make a full circle.
                    g.fillArc(
                        random[j++], random[j++], random[j++], random[j++], 0, 360);
                }
                else
                {
                    g.drawArc(
                        random[j++], random[j++], random[j++], random[j++], 0, 360);
                }
            }
            else
            {
                if (fill)
                {
                    // The six reads consume the arc tuple in order: x, y, width, height, start
                    // angle and arc angle.
                    g.fillArc(
                        random[j++], random[j++], random[j++], random[j++], random[j++], random[j++]);
                }
                else
                {
                    g.drawArc(
                        random[j++], random[j++], random[j++], random[j++], random[j++], random[j++]);
                }
            }
        }

        Utils.stopTiming();

        Utils.displayTime(
            this, g);
    }
}
