/*
 * Downloads the signed-in user's subscriptions as JSON, keyed by the stored "UserName", through
 * WelcomeActivity.getJSON, and fills the list in loadIntoListView. Each row carries its course id
 * as a view tag; a tap stores that id under "selectedcourse" and also passes it as the "id" extra
 * to SubjectList. The header menus use WelcomeActivity's shared helpers.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the courses the user subscribed to. Tapping a row remembers the course and opens its
 * subjects in SubjectList.
 */
public class MySubscriptions extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener,
        WelcomeActivity.ListLoader {
    /**
     * Three parallel arrays indexed like the JSON array; reallocated on each load.
     */
    String[] arName, arcoursetitle, arid;
    ListView lst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_subscriptions);

        lst = (ListView) findViewById(R.id.Php8_lv);

        WelcomeActivity.showMenus(this);

        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String user = prefs.getString("UserName", "");
        // The user value is encoded so characters such as spaces or & stay inside one query
        // parameter.
        WelcomeActivity.getJSON("https://www.studyportal.example/FuturisticStudy/Api_Folder/MySubscriptionList.php?user=" + Uri.encode(user), this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return WelcomeActivity.openMenuItem(this, item);
    }

    @Override
    public void loadIntoListView(String json) throws JSONException {
        // Each element needs string keys "subjectname", "coursetitle" and "id"; anything else
        // throws JSONException, caught and printed by getJSON's task, so the list keeps its
        // earlier contents. An empty array gives an empty list.
        JSONArray jsonarray = new JSONArray(json);
        arName = new String[jsonarray.length()];
        arcoursetitle = new String[jsonarray.length()];
        arid = new String[jsonarray.length()];
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonObject = jsonarray.getJSONObject(i);
            arName[i] = jsonObject.getString("subjectname");
            arcoursetitle[i] = jsonObject.getString("coursetitle");
            arid[i] = jsonObject.getString("id");
        }
        lst.setAdapter(new CustAdpt(MySubscriptions.this, arName, arcoursetitle, arid));
    }

    public class CustAdpt extends ArrayAdapter<String> {
        String[] name;
        String[] coursetitle;
        String[] id;

        public CustAdpt(Context context, String[] n, String[] e, String[] newid) {
            // The course-title array passed to super sets the row count; the other two arrays have
            // the same length because one loop fills all three.
            super(context, R.layout.activity_list_multi_row_free_courses, R.id.Php8_row_name, e);
            name = n;
            coursetitle = e;
            id = newid;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_list_multi_row_free_courses, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.Php8_row_name)).setText(name[position]);
            ((TextView) convertView.findViewById(R.id.Php8_row_email)).setText(coursetitle[position]);
            ((TextView) convertView.findViewById(R.id.Php8_id)).setText(id[position]);
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.Php8_row_ll);
            // The id rides on the view as its tag, so the click handler reads it from the pressed
            // view rather than from a captured position.
            ll.setTag(id[position]);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is set on every bind just above, so it is never null here.
                    String newid = view.getTag().toString();
                    SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
                    editor.putString("selectedcourse", newid);
                    // commit writes synchronously, so "selectedcourse" is stored before
                    // SubjectList starts.
                    editor.commit();
                    Intent in = new Intent(MySubscriptions.this, SubjectList.class);
                    in.putExtra("id", newid);
                    startActivity(in);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts WelcomeActivity instead of the default finish.
        startActivity(new Intent(MySubscriptions.this, WelcomeActivity.class));
    }
}
