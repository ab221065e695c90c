/*
 * Reads the stored subject code, downloads that subject's chapters as a JSON array through
 * WelcomeActivity.getJSON, and fills the ListView when getJSON calls loadIntoListView back on the
 * UI thread. Each row shows a chapter name and its code. Both the row and its notes view call
 * openChapter, which writes the code under "chaptercode" before starting the next screen. The
 * header menus are wired and handled by WelcomeActivity's shared static helpers, so this screen
 * only delegates to them.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the chapters of the subject stored in the "subjectcode" preference (ImageList comes back
 * here with no extra). Tapping a row opens the chapter's videos, its Notes view the note images.
 */
public class ChapterList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener,
        WelcomeActivity.ListLoader {
    /**
     * Parallel arrays: index i of each holds the name and code from the same JSON element. They
     * are reallocated on every load.
     */
    String[] archapter, archaptercode;
    ListView lst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chapter);

        lst = (ListView) findViewById(R.id.Php8_lv);

        // Needs the layout's A_btn and A_btn2, so it must run after setContentView; it registers
        // this activity as the popup listener, which routes picks to onMenuItemClick.
        WelcomeActivity.showMenus(this);

        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String subjectcode = prefs.getString("subjectcode", "");
        // Uri.encode escapes characters such as spaces or & so the code stays a single query
        // value.
        WelcomeActivity.getJSON("https://www.learning-portal.example/study/Api_Folder/SubscribedChapterList.php?Subjectid="
                + Uri.encode(subjectcode), this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The result is whatever openMenuItem returns for the item.
        return WelcomeActivity.openMenuItem(this, item);
    }

    @Override
    public void loadIntoListView(String json) throws JSONException {
        // The body must be a JSON array of objects, each with string keys "chapter" and
        // "chaptercode"; any other shape throws JSONException, which getJSON's task catches and
        // prints, leaving the list as it was. An empty array "[]" gives zero-length arrays and an
        // empty list.
        JSONArray jsonarray = new JSONArray(json);
        archapter = new String[jsonarray.length()];
        archaptercode = new String[jsonarray.length()];
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonObject = jsonarray.getJSONObject(i);
            archapter[i] = jsonObject.getString("chapter");
            archaptercode[i] = jsonObject.getString("chaptercode");
        }
        // A new adapter replaces any earlier one on each load.
        lst.setAdapter(new CustAdpt(ChapterList.this, archapter, archaptercode));
    }

    /** Stores the chapter for VideoList and ImageList, which read it from the preferences. */
    private void openChapter(String chaptercode, Class<?> screen) {
        SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
        editor.putString("chaptercode", chaptercode);
        // commit writes synchronously, so the chapter code is stored before the next screen
        // starts.
        editor.commit();
        startActivity(new Intent(ChapterList.this, screen));
    }

    /**
     * Its base array is the code array, so getCount equals the number of chapters; getView draws
     * both texts from its own arrays by position.
     */
    public class CustAdpt extends ArrayAdapter<String> {
        String[] chapter;
        String[] chaptercode;

        public CustAdpt(Context context, String[] c, String[] code) {
            // The code array passed to super sets the row count; chapter has the same length
            // because both arrays are filled in the same loop.
            super(context, R.layout.activity_chapter_multi_row, R.id.Php8_row_name, code);
            chapter = c;
            chaptercode = code;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new one is inflated only when the list has none
            // to give.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_chapter_multi_row, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.Php8_row_name)).setText(chapter[position]);
            ((TextView) convertView.findViewById(R.id.Php8_id)).setText(chaptercode[position]);
            // Listeners are set on every bind because a recycled row still carries the listener of
            // the position it showed before; position is final so the click uses the row's current
            // index.
            convertView.findViewById(R.id.Php8_row_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openChapter(chaptercode[position], VideoList.class);
                }
            });
            convertView.findViewById(R.id.notes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openChapter(chaptercode[position], ImageList.class);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts SubjectList instead of the default finish.
        startActivity(new Intent(ChapterList.this, SubjectList.class));
    }
}
