/*
 * On creation, prepares the bundled recipe database through a shared DBAdapter and fills the list
 * with every title. It then re-filters the list on each keystroke in the search field. showTitles
 * rebuilds titlesArray each time it runs, and the click listener sends that same array with the
 * tapped position to ContentPageActivity, so the page gets exactly the titles the list shows.
 * createDataBase must run before openDataBase.
 */
package com.sollera.ice_creamsrecipes;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.util.Vector;

public class MainActivity extends AppCompatActivity {

    /**
     * Public and static, so each new MainActivity replaces it, and the adapter from the most
     * recent onCreate is the one held.
     */
    public static DBAdapter myDbAdapter;
    ListView titlesListView;
    String[] titlesArray;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myDbAdapter = new DBAdapter(this);
        try
        {
            myDbAdapter.createDataBase();
        }
        catch (IOException e)
        {
            // Turns a failed database setup into an Error, so the activity crashes instead of
            // running with no database.
            throw new Error("Unable to create database");
        }
        // Opening comes after creation so the queries in showTitles run against the prepared
        // database.
        myDbAdapter.openDataBase();

        titlesListView = (ListView) findViewById(R.id.titlesListView);
        titlesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ContentPageActivity.class);
                // Passes the currently shown, possibly filtered, array rather than all titles. For
                // example, after searching "Mango", position 0 means "Mango Ice Cream".
                intent.putExtra("ALL_TITLE", titlesArray);
                intent.putExtra("POS", position);
                startActivity(intent);
            }
        });
        EditText searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including clearing the field; an empty string brings back
                // the full title list.
                showTitles(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the list once at start with the unfiltered titles.
        showTitles("");
    }

    private void showTitles(String searchText)
    {
        Vector<String> tempVector = new Vector<String>();
        // Only an empty string reads the home-page cursor; any other text, even a single space,
        // goes to the search query.
        if (searchText.length() > 0)
        {
            tempVector = myDbAdapter.getNamesSearch(searchText);
        }
        else
        {
            Cursor c = myDbAdapter.getHomePageTitles();
            // moveToFirst is false on an empty cursor, so nothing is added and the list ends up
            // empty.
            if (c.moveToFirst()) {
                do {
                    // Only the first column of each row is read as the title.
                    tempVector.addElement(c.getString(0));
                } while (c.moveToNext());
            }
            // Closed after reading so the cursor is not left open.
            c.close();
        }
        // titlesArray is replaced before the adapter is set, keeping the click listener's array in
        // step with the displayed rows.
        titlesArray = new String[tempVector.size()];
        tempVector.copyInto(titlesArray);
        titlesListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titlesArray));
    }
}
