/*
 * Benchmarks image drawing by loading one bundled image and precomputing repeat random top-left
 * positions within maxX and maxY. It then times only the drawImage loop and shows the result.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageCanvas extends Canvas
{
    
    private int repeat;
    private int maxX;
    private int maxY;
    private int imageSize;
    
    // constructor
    public ImageCanvas(int maxX, int maxY, int repeat, int imageSize)
    {
        this.maxX = maxX;
        this.maxY = maxY;
        this.repeat = repeat;
        this.imageSize = imageSize;
    }
    
    
    public void paint(Graphics g)
    {
        // show waiting message
        Utils.displayPleaseWait(this, g);
        
        // set image
        Image image = null;
        try
        {
            // The path joins the base folder with the chosen name, so imageSize 1 gives
            // /images/medium.png.
            image = Image.createImage(Constants.IMAGE_BASE_URL + Constants.imageOptions[imageSize]);
        }
        catch (IOException ioe)
        {
            System.out.println(ioe);
        }
        
        // attempt to isolate repetitive control logic by precalculating random values, if necessary
        int[] random = new int[repeat * 2];
        int j = 0;
        for (int i = 0; i < repeat; i++)
        {
            // Subtracting the image size keeps the whole image inside the bounds, given its
            // top-left anchor.
            int w = image.getWidth();
            int h = image.getHeight();
            random[j++] = Utils.random(0, maxX - w);
            random[j++] = Utils.random(0, maxY - h);
        }
        
        // now perform the test
        j = 0;
        Utils.startTiming();
        for (int i = 0; i < repeat; i++)
        {
            // Arguments are evaluated left to right, so x is read before y.
            g.drawImage(image, random[j++], random[j++], Graphics.LEFT | Graphics.TOP);
        }
        Utils.stopTiming();
        
        Utils.displayTime(this, g);
    }
    
}
