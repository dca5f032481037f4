/*
 * Tests the RMS category against the app's record store, which is opened here directly to count
 * and read records. Before each test the Clean Store entry empties the store, so counts start at
 * 0. run() picks an entry and returns the text its canvas drew, and options() sets repeat and
 * record size through the Options form. The tests check that creates, reads and deletes change the
 * store by the repeat count, and that reads and deletes show an error when they run out of
 * records.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StorageTest
{
    @BeforeClass
    public static void start()
    {
        Phone.start();
    }

    /** Each test starts on the RMS list with an empty store. */
    @Before
    public void cleanStore() throws Exception
    {
        Phone.open("RMS");
        // Clean Store answers with an alert, not a result canvas.
        Alert alert = (Alert)Phone.select("Clean Store");
        assertEquals("Store is clean", alert.getString());
        Phone.dismiss();
        assertEquals(0, count());
    }

    /** The app's own store: the host hands out one shared handle, so it stays open. */
    private static RecordStore store() throws Exception
    {
        // Passing false means the store must already exist, and the call throws otherwise.
        return RecordStore.openRecordStore("taylorbench", false);
    }

    private static int count() throws Exception
    {
        return store().getNumRecords();
    }

    private static void options(String repeat, String size)
    {
        Phone.select("Options");
        Phone.fill("Repeat:", repeat, "Record size:", size);
    }

    /** Runs a test entry and goes back to the list. */
    private static String run(String entry)
    {
        Phone.select(entry);
        // No result is checked here, because some runs show an error text instead of a time.
        String text = Phone.text();
        Phone.press("Back");
        return text;
    }

    @Test
    public void optionsShowTheRecordCountAndSetRepeatAndRecordSize() throws Exception
    {
        run("record creates");
        Form form = (Form)Phone.select("Options");
        // One run of record creates with these options leaves 100 records, which the form's first
        // item reports.
        assertEquals("There are 100 records stored.", ((StringItem)form.get(0)).getText());
        ((TextField)Phone.item("Repeat:")).setString("9");
        Phone.press("Back");
        // Back dropped the 9, so the entry still shows 100 repeats of 100 bytes.
        assertEquals("100 100-byte record creates", Phone.entries().get(2));

        options("5", "7");
        assertEquals("5 7-byte record creates", Phone.entries().get(2));
        // The controls entry takes only the repeat, not the record size.
        assertEquals("5 controls", Phone.entries().get(6));
        // Blank fields keep the previous 5 and 7.
        options("", "");
        assertEquals("5 7-byte record creates", Phone.entries().get(2));
    }

    @Test
    public void cleanStoreEmptiesTheStore() throws Exception
    {
        run("record creates");
        assertEquals(100, count());
        cleanStore();
    }

    @Test
    public void recordCreatesAddRepeatRecordsOfRecordSize() throws Exception
    {
        options("5", "7");
        assertTrue(run("record creates").contains("Result = "));
        assertEquals(5, count());
        RecordEnumeration records = store().enumerateRecords(null, null, false);
        while (records.hasNextElement())
        {
            assertEquals(7, records.nextRecord().length);
        }
    }

    @Test
    public void enumeratedReadsStopAtTheRecordsStored() throws Exception
    {
        run("record creates");
        assertTrue(run("enumerated record reads").contains("Result = "));
        // With 100 records stored, 101 reads run out at the last one and leave the store
        // unchanged.
        options("101", "100");
        assertTrue(run("enumerated record reads").endsWith("Error: Cannot read record"));
        assertEquals(100, count());
    }

    @Test
    public void randomReadsNeedARecord() throws Exception
    {
        // An empty store has no record to read, while a single stored record lets 100 random reads
        // pass, so they must be able to read the same record more than once.
        assertTrue(run("random record reads").endsWith("Error: Cannot read record"));
        options("1", "100");
        run("record creates");
        options("100", "100");
        assertTrue(run("random record reads").contains("Result = "));
    }

    @Test
    public void recordDeletesRemoveRepeatDistinctRecords() throws Exception
    {
        run("record creates");
        options("30", "100");
        assertTrue(run("record deletes").contains("Result = "));
        // 30 deletes from 100 records leave 70; asking for 71 then fails, and the count stays at
        // 70.
        assertEquals(70, count());
        options("71", "100");
        assertTrue(run("record deletes").endsWith("Error: Cannot delete record"));
        assertEquals(70, count());
    }

    @Test
    public void controlsLeaveTheStoreAlone() throws Exception
    {
        assertTrue(run("controls").contains("Result = "));
        // The controls entry adds no records.
        assertEquals(0, count());
    }
}
