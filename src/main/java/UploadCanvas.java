/*
 * Times owner.repeat HTTP posts of one buffer to the configured address through Comms.write, then
 * shows the time and the status of the last post. The buffer is built before timing. For the
 * custom size it holds length bytes counting up; otherwise it is a bundled file read at the
 * current length.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * This class actually paints the stuff we want to test.
 */
final class UploadCanvas extends Canvas
{
    /** Our parent. */
    private final Comms owner;
    
    /** Constructor. */
    UploadCanvas(
        Comms owner) 
    {
        this.owner = owner;
    }

    /** Test. */
    public void paint(
        Graphics g) 
    {
        String url,
               status = null;

        byte data[] = null;

        Utils.displayPleaseWait(
            this, g);

        if (owner.fileSize == Constants.FILE_CUSTOM)
        {
            data = new byte[owner.length];

            for (int i = 0; i < owner.length; i++)
            {
                // The cast wraps every 256 bytes, so index 300 stores 44.
                data[i] = (byte)i;
            }
        }
        else
        {
            url = "/images/" 
                + Constants.fileOptions[owner.fileSize];

            data = owner.readLocalAndStore(
                url);
        }

        Utils.displayStarting(
            this, g);

        Utils.startTiming();

        for (int i = 0; i < owner.repeat; i++)
        {
            status = owner.write(
                owner.baseURL, data);
        }

        Utils.stopTiming();

        Utils.displayTime(
            this, g);

        Utils.displayText(
            this, g, 1, status);
    }
}
