import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * This class actually paints the stuff we want to test.
 */
final class DownloadCanvas extends Canvas
{
    /** Whether or not to read the local file store. */
    private final boolean local;

    /** Our parent. */
    private final Comms owner;
    
    /** Constructor. */
    DownloadCanvas(
        boolean local,
        Comms owner) 
    {
        this.local = local;
        this.owner = owner;
    }

    /** Test. */
    public void paint(
        Graphics g) 
    {
        String url = null,
               status = null;

        // The custom size has no bundled file under /images, so local mode stops before any
        // timing.
        if (local &&
            owner.fileSize == Constants.FILE_CUSTOM)
        {
            Utils.displayText(
                this, g, 1, "Error: you cannot load custom-size local files.");

            return;
        }
        
        Utils.displayPleaseWait(
            this, g);

        if (local)
        {
            url = "/images/" 
                + Constants.fileOptions[owner.fileSize];
        }
        else if (owner.fileSize == Constants.FILE_CUSTOM) 
        {
            // The service gets a length for the custom size and a file name for the others.
            url = owner.baseURL 
                + "?length=" + owner.length;
        }
        else
        {
            url = owner.baseURL 
                + "?filename=" + Constants.fileOptions[owner.fileSize];
        }

        // The buffer is allocated once, outside the timing. The remote path fills it only when the
        // server sends no length, because read otherwise allocates its own.
        byte data[] = new byte[owner.length];

        Utils.displayStarting(
            this, g);

        Utils.startTiming();

        for (int i = 0; i < owner.repeat; i++)
        {
            if (local)
            {
                status = owner.readLocal(
                    url, data);
            }
            else
            {
                status = owner.read(
                    url, data);
            }
        }

        Utils.stopTiming();

        Utils.displayTime(
            this, g);

        // Only the status from the last repeat is shown.
        Utils.displayText(
            this, g, 1, status);
    }
}
