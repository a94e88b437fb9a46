/*
 * Supplies the options menu for activities that extend it: the menu comes from a resource, and
 * picking one of its two handled entries starts the infos or the feedback screen.
 */
package de.pritenix.mathe_tools;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/*
BaseActivity: Basis der Statistik-Activities mit Menü zu Infos und Feedback
 */
public class BaseActivity extends Activity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_infos:
                startActivity(new Intent(this, InfosActivity.class));
                return true;
            case R.id.menu_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                return true;
        }
        // Any other item id falls through to the default handling of Activity.
        return super.onOptionsItemSelected(item);
    }
}
