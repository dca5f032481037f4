// application constants
public class Constants
{
    
    // default repeat for graphic operations
    public static final int DEFAULT_LLG_REPEAT = 2000;
    
    // default maximum x and y co-ords
    public static final int DEFAULT_MAX_X = 95;
    public static final int DEFAULT_MAX_Y = 53;
    
    // minimum maxX and maxY (to account for default graphics write areas on MIDP displays)
    public static final int MIN_MIDP = 0;
    // maxX and maxY determined on startup by actual physical screen measurement
    public static final int FULL_SCREEN = 1;
    // maxX and maxY specified by user options
    public static final int CUSTOM_COORDS = 2;
    /**
     * Order must match MIN_MIDP, FULL_SCREEN and CUSTOM_COORDS, because the selected index of this
     * choice is stored directly as the coords mode.
     */
    public final static String[] coordOptions = { "MIDP minimum", "full screen", "custom" };
    
    // draw functions taking integer color parameter
    public static final int FIXED_GRAYSCALE = 0;
    public static final int FIXED_COLOR = 1;
    // draw functions using setGrayscale i.e. random value per repeat between 0 and 255
    public static final int RANDOM_GRAYSCALE = 2;
    // draw functions using setColor method, i.e. random color per repeat
    public static final int RANDOM_COLOR = 3;
    /**
     * Order must match the four color constants above, since the chosen index is used as the color
     * mode and again as an index back into this array.
     */
    public static final String[] colorOptions = { "fixedGray", "fixedColor", "randomGray", "RandomColor" };
    // mid-grey
    public static final int DEFAULT_FIXED_GRAYSCALE = 128;
    // grey (128,128,128) - 8421504
    public static final int DEFAULT_FIXED_COLOR = 8421504;
    // fill options for shapes
    public static final int OUTLINE = 0;
    public static final int FILLED = 1;
    /**
     * Index 0 must stay outline and 1 filled, because the options form compares the selected index
     * with OUTLINE.
     */
    public static final String[] fillOptions = { "outline", "filled" };
    
    // options for font size
    public static final int FONT_SMALL = 0;
    public static final int FONT_MEDIUM = 1;
    public static final int FONT_LARGE = 2;
    /**
     * Order must match the FONT_ constants, because the selected index is stored as fontSize.
     */
    public static final String[] fontOptions = { "small", "medium", "large" };
    
    // sample image options
    public static final int IMAGE_SMALL = 0;
    public static final int IMAGE_MEDIUM = 1;
    public static final int IMAGE_LARGE = 2;
    /**
     * Each entry is appended to IMAGE_BASE_URL, so IMAGE_SMALL loads "/images/small.png". Order
     * must match the IMAGE_ constants.
     */
    public static final String[] imageOptions = { "small.png", "medium.png", "large.png" };
    
    // relative path to local app images
    public static final String IMAGE_BASE_URL = "/images/";
    
    // default number of repetitions for persistent storage
    public static final int DEFAULT_RMS_REPEAT = 100;
    public static final int DEFAULT_RECORD_LENGTH = 100;
    
    // default number of repetitions for CPU/VM operations
    public static final int DEFAULT_CPUVM_REPEAT = 5000;
    public static final int DEFAULT_ARRAY_LENGTH = 1000;
    public static final int DEFAULT_RANDOM_RANGE = 95;
    
    // default number of repetitions for comms
    public static final int DEFAULT_COMMS_REPEAT = 1;
    public static final int DEFAULT_COMMS_LENGTH = 10000;
    
    // options for file size download
    public static final int FILE_SMALL = 0;
    public static final int FILE_MEDIUM = 1;
    public static final int FILE_LARGE = 2;
    public static final int FILE_CUSTOM = 3;
    public static final String[] fileOptions = { "small.png", "medium.png", "large.png", "custom" };
    /**
     * Only FILE_SMALL to FILE_LARGE have an entry here; FILE_CUSTOM (3) has none.
     */
    public static final int[] localFileLengths = { 983, 3531, 7674 };
    
    // site from where to download files
    public static final String DEFAULT_BASE_URL = "http://www.benchhost.example:8080/midpbench/MidpBench";
    public static final String LOCAL_BASE_URL = "/images/";
    
    
}
