import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * This class actually paints the stuff we want to test.
 */

final class RandomCanvas extends Canvas
{
    /** Our parent. */
    private final CPUVM owner;
    
    /** Constructor. */
    RandomCanvas(
        CPUVM owner) 
    {
        this.owner = owner;
    }

    /** Test. */
    public void paint(
        Graphics g) 
    {
        int i,
            random[],
            results[];
        
        //
        // Clear the screen.
        //
        g.setGrayScale(
            255);

        // This clear comes before the "please wait" text. This canvas never calls the timing
        // methods, so the list title keeps the previous time.
        g.fillRect(
            0, 0, getWidth(), getHeight());

        Utils.displayPleaseWait(
            this, g);

        random = new int[owner.repeat];

        //
        // Generate 'repeat' random numbers within the range.  
        //
        for (i = 0; i < owner.repeat;)
        {
            random[i++] = Utils.random(
                0, owner.range);
        }

        //
        // If the range is wider than the screen, group several values into
        // each bucket on the X-axis.
        //
        int width = getWidth(),
            height = getHeight();

        int xIncrement;

        // With range 95 there are 96 buckets, one per value. On a 176-pixel-wide canvas,
        // xIncrement is then 176 / 96 = 1.
        if (owner.range + 1 <= width) 
        {
            int samples = owner.range + 1;
            xIncrement = width / (owner.range + 1);
            results = new int[samples];

            for (i = 0; i < random.length; i++) 
            {
                results
                    [random[i]]
                    ++;
            }
        }
        else 
        {
            int samples = width;
            xIncrement = 1;
            // The +1 rounds up so that the top value's bucket stays below width. For example,
            // range 999 on width 176 gives 1000 / 176 + 1 = 6, and 999 / 6 = 166.
            int sampleIncrement = (owner.range + 1) / width + 1;
            results = new int[samples];

            for (i = 0; i < owner.repeat; i++) 
            {
                results
                    [random[i] / sampleIncrement]
                    ++;
            }
        }

        //
        // Find the max count for the Y-axis.
        //
        int maxCount = 0;

        for (i = 0; i < results.length; i++) 
        {
            if (results[i] > maxCount) 
            {
                maxCount = results[i];
            }
        }

        //
        // For the Y-axis, scale the counts down if the highest one is
        // taller than the canvas.
        //
        int yIncrement;

        if (maxCount + 1 <= height) 
        {
            yIncrement = 1;
        }
        else 
        {
            // Counts are scaled the same way. For example, maxCount 500 and height 200 give 501 /
            // 200 + 1 = 3, so the tallest bar is 166.
            yIncrement = (maxCount + 1) / height + 1;
        }

        //
        // Clear the screen, again.
        //
        g.setGrayScale(
            255);

        g.fillRect(
            0, 0, getWidth(), getHeight());

        //
        // Draw the axes.
        //
        g.setGrayScale(
            0);

        int maxX = results.length * xIncrement;
        // The X axis sits at the height of the tallest bar, and points are drawn upward by
        // subtracting from it.
        int maxY = maxCount / yIncrement;

        g.drawLine(
            0, maxY, maxX, maxY);

        g.drawLine(
            0, maxY, 0, 0);

        //
        // Graph away!
        //
        int x = 0,
            prevX = 0,
            y,
            prevY = 0;

        // This draws a line graph through the bucket tops. The first segment starts at the origin,
        // since prevX and prevY start at 0.
        for (i = 0; i < results.length; i++) 
        {
            y = results[i] / yIncrement;
            g.drawLine(
                prevX, maxY - prevY, x, maxY - y);

            prevX = x;
            prevY = y;
            x += xIncrement;
        }
    }
}
