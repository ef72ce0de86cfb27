package com.sollera.ice_creamsrecipes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Works on a prebuilt SQLite file copied from the bundled raw resource into the app's databases
 * folder, and reads the ice_creams table.
 */
public class DBAdapter extends SQLiteOpenHelper {
	
	public static String PACKAGE_NAME ="com.sollera.ice_creamsrecipes";
    /**
     * Must resolve to the folder SQLiteOpenHelper uses for DB_NAME, so PACKAGE_NAME has to equal
     * the installed package name.
     */
    private static String DB_PATH = Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/";
    private static String DB_NAME = "database";
    private static String DB_Table = "ice_creams";
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    public DBAdapter(Context context)
	{
		// Raising this version makes onUpgrade copy the bundled file again over the existing one.
		super(context, DB_NAME, null, 3);
		System.out.println("DBAdapter()------>");
		this.myContext = context;
	}

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion)
            try {
                // Replaces the whole file, so local changes are lost. Copy errors are printed and
                // otherwise ignored.
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException
	{
		
		// checkDataBase creates a missing file, so it is true whenever the file can be opened.
		// Both branches below run the same steps.
		boolean dbExist = checkDataBase();
		
		if (dbExist )
		{
			System.out.println("createDataBase()--333333----dbExist---> "+dbExist);
			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			this.getWritableDatabase();
			System.out.println("createDataBase()--444444----dbExist---> "+dbExist);
			// Releases the helper's handle before the file under it is overwritten.
			close();
			try 
			{
				copyDataBase();
				System.out.println("createDataBase()--555555----dbExist---> "+dbExist);
			} 
			catch (IOException e) 
			{
				// A failed copy surfaces as an unchecked Error, not as IOException.
				throw new Error("Error copying database");
			}
		}
		else
		{
			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			this.getWritableDatabase();
			System.out.println("createDataBase()--444444----dbExist---> "+dbExist);
			close();
			try 
			{
				copyDataBase();
				System.out.println("createDataBase()--555555----dbExist---> "+dbExist);
			} 
			catch (IOException e) 
			{
				throw new Error("Error copying database");
			}
		}
	}
 
	/**
	 * Checks whether the database file can be opened (it is created if missing).
	 * @return true if it could be opened, false if it couldn't
	 */
	private boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;
		try
		{
			// A missing file is created here rather than reported as absent.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.CREATE_IF_NECESSARY);
		}
		catch(SQLiteException e)
		{
		}
		if(checkDB != null)
		{
			checkDB.close();	
		}
		return checkDB != null;
	}
 
    /**
     * Copies the bundled database resource to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException
    {
    	//Open your local db as the input stream
    	String DB_PATH_STRING = "/res/raw/";
        // Read as a classpath resource under /res/raw/. If it is not packaged there, myInput is
        // null and the read below throws NullPointerException.
        InputStream myInput = this.getClass().getResourceAsStream(DB_PATH_STRING+DB_NAME);
    	System.out.println("copyDataBase()--1111111----myInput---> "+myInput);
    	// Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        System.out.println("copyDataBase()--2222222----outFileName---> "+outFileName);
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        
    }
 
    public void openDataBase() throws SQLException
    {
    	//Open the database
    	String myPath = DB_PATH + DB_NAME;
    	System.out.println("openDataBase()--1111111----myPath---> "+myPath);
    	// This flag's base mode is read-write, and the file opens without localized collators.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
 
    @Override
	public synchronized void close()
	{
    	    // myDataBase stays null until openDataBase runs. super.close only closes the helper's
    	    // own handle.
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    super.close();
	}
    public Cursor getHomePageTitles()
    {
    	Cursor c = null;
    	// Returns distinct MainPage titles ordered by Key.
    	c = myDataBase.query(true, DB_Table,
    			new String[] { "MainPage" }, null, null, null, null,
    			"Key", null);
    	System.out.println("getHomePageTitles()------c--> "+c);
    	return c;

    }
    /**
     * linkClicked must already be a quoted SQL literal, since it is appended to the query as is.
     * Returns null if the query throws.
     */
    public Cursor getSelectedContent(String linkClicked)
	{
        System.out.println("getSelectedContent()------ linkClicked--> "+linkClicked+" , myDataBase---> "+myDataBase);
	    Cursor c = null;
		try
		{
			c = myDataBase.rawQuery("SELECT DISTINCT Key,Data "
					+",Image FROM  "
					+ DB_Table
					+" where MainPage="
					+ linkClicked,null);
			System.out.println("getSelectedContent()------C--> "+c.getCount());
			return c;
		}
		catch(Exception e)
		{
			System.out.println("Exception is --> "+e.getMessage());
			return null;
		}
	}

	public Vector<String> getNamesSearch(String value) {
		String pattern="";
		Vector<String> tempvector = new Vector<String>();
		System.out.println("getNamesSearch--------------query---> "+value);
		pattern="%"+value+"%";
		// Matches names containing value anywhere, and % or _ inside value also act as wildcards.
		// This uses the helper's database, not myDataBase.
		Cursor cur = getReadableDatabase().rawQuery("SELECT Name FROM "+DB_Table+"  WHERE Name LIKE ?", new String[] { pattern });
		while (cur.moveToNext())
		{
			String str = cur.getString(0);
			tempvector.add(str);
		}
		cur.close();
		return tempvector;
	}
}
