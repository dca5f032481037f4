/*
 * Controller for the network tests. It shows a test list and an options form, creates a
 * DownloadCanvas or UploadCanvas for the chosen test, and supplies the I/O helpers those canvases
 * call in their timed loops. read fetches a URL with HTTP GET, write posts a byte array, readLocal
 * and readLocalAndStore read a resource bundled with the application, and fill performs the stream
 * reads for the read methods. repeat, fileSize, length and baseURL are package-private and read by
 * the canvases. fileSize indexes Constants.fileOptions and Constants.localFileLengths, and
 * FILE_CUSTOM selects a length the user types.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * These tests require the existence of a web service that is capable of
 * serving up files and reading uploads. The URL for the service can be
 * changed by the user in the options.
 */
public class Comms implements CommandListener
{
    /** Menu entries. */
    private final static String
        OPTIONS = "Options",
        DOWNLOAD = "downloads",
        UPLOAD = "uploads",
        LOCALDOWNLOAD = "local file reads";

    /** The parent that we get our display from. */    
    private Benchmark parent;

    /** Command for confirming the options. */
    private Command okCommand;

    /** Command for going back. */
    private Command backCommand;

    /** Our display object. */
    private Display display;

    /** Our canvas. */
    private Canvas canvas;

    /** Our list of tests. */
    private List tests;

    /** Our options form. */
    private Form options;

    /** Default option values. */
    int repeat = Constants.DEFAULT_COMMS_REPEAT,
        fileSize = Constants.FILE_SMALL,
        length = Constants.localFileLengths[Constants.FILE_SMALL];

    /** Address of the test service. */
    String baseURL = "http://www.dev.example:8080/microbench/MicroBench";

    /** Constructor. */
    public Comms(
        Benchmark parent)
    {
        this.parent = parent;
        display = parent.getDisplay();
        
        okCommand = new Command(
            "OK", Command.OK, 1);
        
        backCommand = new Command(
            "Back", Command.BACK, 1);
    }

    /** Command handler. */
    public void commandAction(
        Command c,
        Displayable d) 
    {
        List l;

        // The Form branch comes first, so OK stores the edits while both OK and Back return to the
        // test list.
        if (d instanceof Form)
        {
            if (c.getCommandType() == Command.OK)
            {            
                Form form = 
                    (Form)d;

                // Items are read by position and must follow the append order in options():
                // repeat, URL, file choice, then length.
                int item = 0;

                TextField textField = 
                    (TextField)form.get(
                        item++);

                // An emptied field keeps the old value.
                repeat = Utils.parseInt(
                    textField.getString(), repeat);

                textField = (TextField)form.get(
                    item++);
                
                // The URL is stored exactly as typed, with no checks.
                baseURL = textField.getString();
                
                ChoiceGroup choice =
                    (ChoiceGroup)form.get(
                        item++);
                
                fileSize = choice.getSelectedIndex();

                // Only the custom choice reads the length field. A preset choice takes the size
                // listed for that file, so a typed length is ignored; for example, picking
                // FILE_SMALL sets length to localFileLengths[FILE_SMALL].
                if (fileSize == Constants.FILE_CUSTOM)
                {
                    textField = (TextField)form.get(
                        item++);

                    length = Utils.parseInt(
                        textField.getString(), length);
                }
                else
                {
                    length = Constants.localFileLengths[fileSize];
                }
            }

            tests();
        }
        else if (c == List.SELECT_COMMAND)
        {
            l = (List)d;

            String choice = 
                l.getString(
                    l.getSelectedIndex());

            // Entries carry count and length prefixes, so indexOf looks for the test word, and the
            // else-if chain stops at the first match.
            if (choice.indexOf(
                Comms.OPTIONS) != -1)
            {            
                options();
            }
            else if (choice.indexOf(
                Comms.DOWNLOAD) != -1)
            {            
                download(false);
            }
            else if (choice.indexOf(
                Comms.LOCALDOWNLOAD) != -1)
            {            
                download(true);
            }
            else if (choice.indexOf(
                Comms.UPLOAD) != -1)
            {            
                upload();
            }
        }
        else if (c.getCommandType() == Command.BACK)
        {
            // Back on the test list returns to the category menu. Back on a test canvas rebuilds
            // the list, whose title then shows the last measured time.
            if (d instanceof List)
            {
                parent.startApp();
            }
            else
            {
                tests();
            }
        }
    }

    /** Run the download test, either from the service or from local files. */
    private void download(
        boolean localFileDownload)
    {
        canvas = new DownloadCanvas(
            localFileDownload, this);

        canvas.addCommand(
            backCommand);

        canvas.setCommandListener(
            this);

        display.setCurrent(
            canvas);
    }

    /** Draw the options form. */
    private void options() 
    {
        Form options = 
            new Form(
                Comms.OPTIONS);

        options.append(
            new TextField(
                "Repeat:", Integer.toString(repeat), 
                4, TextField.NUMERIC));

        options.append(
            new TextField(
                "URL:", baseURL, 56, 
                TextField.ANY));

        ChoiceGroup commsFileChoice = 
            new ChoiceGroup(
                "File choice:", ChoiceGroup.EXCLUSIVE);
        
        for (int i = 0; i <  Constants.fileOptions.length; i++)
        {
            commsFileChoice.append(
                Constants.fileOptions[i], null);
        }
        
        boolean selectedArray[] 
            = new boolean[Constants.fileOptions.length];
        
        // The stored fileSize must be a valid index into fileOptions. An exclusive group takes
        // exactly one true flag, which preselects the current choice.
        selectedArray[fileSize] = true;
        commsFileChoice.setSelectedFlags(
            selectedArray);

        options.append(
            commsFileChoice);

        // The length field is always shown, but it is read back only when the custom file choice
        // is selected.
        options.append(
            new TextField(
                "Length:", Integer.toString(length),
                6, TextField.NUMERIC));

        options.addCommand(
            okCommand);

        options.addCommand(
            backCommand);

        options.setCommandListener(
            this);

        display.setCurrent(
            options);
    }

    /** Read some data from a remote file/service. */
    final String read(
        String url,
        byte data[])
    {
        HttpConnection hc = null;
        InputStream is = null;
        String status = null;

        try {
            // Each call opens and closes its own connection, so connection setup is part of every
            // timed repeat.
            hc =
                (HttpConnection) Connector.open(
                    url);

            hc.setRequestMethod(
                HttpConnection.GET);

            // Connection: close asks the server not to keep the connection open after the
            // response.
            hc.setRequestProperty(
                "Connection", "close");

            // Asking for the response code sends the request and waits for the reply. Any status
            // other than 200 skips the body and reports the code.
            if (hc.getResponseCode() == HttpConnection.HTTP_OK)
            {
                // A new buffer is sized from the response length on every call, so allocation is
                // part of the timing. The caller's array is only replaced locally, and is filled
                // itself when the server sends no length.
                if (hc.getLength() >= 0)
                {
                    data = new byte[(int) hc.getLength()];
                }
                is = hc.openInputStream();
                // fill stops at the end of the stream, so actual can be smaller than the buffer
                // when the body is shorter.
                int actual = fill(
                    is, data);
                is.close();

                // The download canvas overwrites its status on each repeat and shows only the one
                // from the last call.
                status = "Status: OK. Loaded " + actual + " bytes";
            }
            else
            {
                status = "Error: HTTP return code was "
                    + hc.getResponseCode();
            }

            hc.close();
        }
        catch (IOException e)
        {
            // An IOException from opening, from the response code or from reading is reported with
            // this one message.
            status = "Error: IOException";

            // A failed repeat still releases its stream and connection.
            try
            {
                if (is != null)
                {
                    is.close();
                }

                if (hc != null)
                {
                    hc.close();
                }
            }
            catch (IOException closeError)
            {
            }
        }

        return status;
    }

    /** Read some data from a local resource. */
    final String readLocal(
        String url,
        byte data[])
    {
        // This reads into the caller's buffer without allocating, so the timed loop measures only
        // opening and reading the resource.
        InputStream is;
        String status = null;

        try
        {
            is = 
                getClass().getResourceAsStream(
                    url);

            // getResourceAsStream returns null for a missing resource, which is reported in the
            // status rather than thrown.
            if (is != null)
            {
                int actual = fill(
                    is, data);

                status = "Status: OK. Loaded " + actual 
                    + " bytes";

                is.close();
            }
            else
            {
                status = "Error: couldn't open "
                    + url;
            }
        }
        catch (IOException e)
        {
            status = "Error: IOException";
        }

        return status;
    }

    /** Read from a stream until the buffer is full or the stream ends. */
    private static int fill(
        InputStream is,
        byte data[]) throws IOException
    {
        // Returns the number of bytes read. A zero-length buffer returns 0 at once, without
        // reading the stream.
        int actual = 0;

        // A single read may return fewer bytes than were sent, so reading goes on.
        while (actual < data.length)
        {
            int count = is.read(
                data, actual, data.length - actual);

            // -1 marks the end of the stream, and the bytes read so far are returned. For example,
            // a 100-byte resource read into a 150-byte buffer returns 100 and leaves the last 50
            // bytes as they were.
            if (count == -1)
            {
                break;
            }

            actual += count;
        }

        return actual;
    }

    /** Read a local resource into a new buffer of the current length. */
    final byte[] readLocalAndStore(
        String url) 
    {
        InputStream is;
        // The buffer is sized from the current length option. A resource longer than length is cut
        // short, and a shorter one leaves trailing zero bytes.
        byte data[] = 
            new byte[length];
        
        try
        {
            is = 
                getClass().getResourceAsStream(
                    url);

            // A missing resource only prints a message. The buffer, still all zero bytes, is
            // returned and later uploaded.
            if (is != null)
            {
                fill(
                    is, data);

                is.close();
            }
            else
            {
                System.out.println(
                    "Error: no file named "
                    + url);
            }
        }
        catch (IOException e)
        {
            System.out.println(
                "Error: IOException");
        }

        return data;
    }

    /** Draw the test overview. */
    public void tests() 
    {
        // The title shows the last time from Utils, so returning from a test canvas displays that
        // test's result.
        tests = new List(
            "Time=" + Utils.getTime(), 
            Choice.IMPLICIT);
			
        String repeatStr = Integer.toString(
            repeat) + " ";

        String lengthStr = Integer.toString(
            length) + "-byte ";
    
        tests.append(
            Comms.OPTIONS, null);

        // Each test entry gets the same prefix. For example, repeat 10 and length 1024 give "10
        // 1024-byte downloads", which commandAction matches by its test word.
        tests.append( 
            repeatStr + lengthStr + Comms.DOWNLOAD, null);
    
        tests.append( 
            repeatStr + lengthStr + Comms.UPLOAD, null);
    
        tests.append( 
            repeatStr + lengthStr + Comms.LOCALDOWNLOAD, null);
    
        tests.addCommand(
            backCommand);

        tests.setCommandListener(
            this);

        display.setCurrent(
            tests);
    }

    /** Run the upload test. */
    private void upload()
    {
        canvas = new UploadCanvas(
            this);

        canvas.addCommand(
            backCommand);

        canvas.setCommandListener(
            this);

        display.setCurrent(
            canvas);
    }

    /** Write some data to a remote file/service. */
    final String write(
        String url,
        byte data[])
    {
        HttpConnection hc = null;
        OutputStream os = null;
        String status = null;

        try
        {
            // As in read, each call opens its own connection, so connection setup is timed in
            // every repeat.
            hc =
                (HttpConnection) Connector.open(
                    url);

            hc.setRequestMethod(
                HttpConnection.POST);

            // The header announces data.length bytes, which the following write sends in a single
            // call.
            hc.setRequestProperty(
                "Content-Length", Integer.toString(
                    data.length));

            os = hc.openDataOutputStream();
            os.write(
                data, 0, data.length);

            // The response code is requested only after the body is written. This completes the
            // request and waits for the server's reply.
            if (hc.getResponseCode() == HttpConnection.HTTP_OK)
            {
                status = "Status: OK";
            }
            else
            {
                status = "Error: return code was "
                    + hc.getResponseCode();
            }

            os.close();
	    hc.close();
        }
        catch (IOException e)
        {
            status = "Error: IOException, possibly couldn't find web server, or service?";

            // A failed repeat still releases its stream and connection.
            try
            {
                if (os != null)
                {
                    os.close();
                }

                if (hc != null)
                {
                    hc.close();
                }
            }
            catch (IOException closeError)
            {
            }
        }

        return status;
    }
}
