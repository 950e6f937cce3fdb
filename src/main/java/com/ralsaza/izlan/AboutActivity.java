/*
 * Builds the whole screen in code: one padded text view filled from the app details held in the
 * local database.
 */
package com.ralsaza.izlan;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.model.AppDetails;

import com.ralsaza.utils.DBHelper;

/** Shows the app details that were saved at start. */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        AppDetails d = new DBHelper(this).getAbout();
        // getAbout returns null when nothing is stored; the text then stays empty, but the view is
        // still shown.
        if (d != null) {
            text.setText(d.name + " " + d.version + "\n\n" + d.description + "\n\n" + d.author + "\n" + d.contact + "\n"
                    + d.email + "\n" + d.website + "\n\n" + d.privacy + "\n\n" + d.developedBy);
        }
        setContentView(text);
    }
}
