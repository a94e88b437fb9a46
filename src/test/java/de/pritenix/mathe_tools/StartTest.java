/*
 * Provides launch helpers for the other tests and checks the app's entry points. startFromLauncher
 * resolves the single launcher activity, and launch builds and shows any activity an explicit
 * intent names. fromMenu runs the options menu on the launched screen and launches whatever it
 * started. The tests check that the launcher opens the statistics menu and that its two buttons
 * start the two calculators. They also check that the options menu holds exactly Infos and
 * Feedback.
 */
package de.pritenix.mathe_tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Starts the app from its launcher entry, as a phone does; README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Activity startFromLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity must be declared for the package; zero or several fail
        // here.
        assertEquals(1, found.size());
        // Setting the resolved component makes the intent explicit, so launch can load the class
        // by name.
        return launch(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** Creates and shows the activity that an Intent names, as Android does for startActivity. */
    static Activity launch(Intent intent) throws Exception {
        // Needs an explicit intent, since getComponent is null otherwise, and fails if the class
        // is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Picks an entry of the statistics menu's options menu and opens the screen it starts. */
    static Activity fromMenu(int item) throws Exception {
        Activity statistik = startFromLauncher();
        // RoboMenu stands in for the menu the framework would build, so both menu callbacks can be
        // called directly.
        Menu menu = new RoboMenu(statistik);
        statistik.onCreateOptionsMenu(menu);
        statistik.onOptionsItemSelected(menu.findItem(item));
        return launch(shadowOf(statistik).getNextStartedActivity());
    }

    @Test
    public void launcherOpensStatisticsMenu() throws Exception {
        Activity menu = startFromLauncher();
        assertEquals(StatistikActivity.class, menu.getClass());
        Button nk = menu.findViewById(R.id.button_n_ueber_k);
        Button binomial = menu.findViewById(R.id.button_binomial);
        assertEquals("n über k", nk.getText().toString());
        assertEquals("Binomialverteilung", binomial.getText().toString());
        // Prints what opened, so running this test shows the start screen.
        System.out.println("Geöffnet: " + menu.getTitle() + " [" + nk.getText() + "] [" + binomial.getText() + "]");
    }

    @Test
    public void menuButtonsOpenBothCalculators() throws Exception {
        Activity menu = startFromLauncher();
        menu.findViewById(R.id.button_n_ueber_k).performClick();
        assertEquals(n_ueber_k_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.button_binomial).performClick();
        assertEquals(BinomialActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuOpensInfosAndFeedback() throws Exception {
        Activity menu = startFromLauncher();
        RoboMenu options = new RoboMenu(menu);
        menu.onCreateOptionsMenu(options);
        assertEquals(2, options.size());
        assertEquals("Infos", options.findItem(R.id.menu_infos).getTitle().toString());
        assertEquals("Feedback", options.findItem(R.id.menu_feedback).getTitle().toString());

        assertEquals(InfosActivity.class, fromMenu(R.id.menu_infos).getClass());
        assertEquals(FeedbackActivity.class, fromMenu(R.id.menu_feedback).getClass());
    }
}
