/*
 * Drives the feedback and infos screens under Robolectric, each opened through the statistics
 * menu's options menu. A helper fills the feedback form and presses send, optionally registering a
 * fake mail activity so a mailto intent can resolve. The sent intent's body is then checked,
 * sometimes after the confirmation dialog is answered. The infos tests check the version text, the
 * about page's visibility toggle, and a build time read from the classes.dex entry of the APK.
 */
package de.pritenix.mathe_tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Feedback and Infos, reached through the options menu of the statistics menu. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackInfosTest {

    /**
     * Holds the fake APK built in the build-time test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Types the text, ticks only the idea box, sets the device-info box as given and presses send.
     * Without mailApp no activity accepts ACTION_SENDTO with the mailto scheme.
     */
    static Activity feedback(boolean mailApp, boolean geraeteinfos) throws Exception {
        Activity a = StartTest.fromMenu(R.id.menu_feedback);
        if (mailApp) {
            ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Schreiben");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("mailto");
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(mail);
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(mail, filter);
        }
        RechnerTest.type(a, R.id.feedbackText, "Gute App");
        ((CheckBox) a.findViewById(R.id.feedbackIdee)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.feedbackGeraeteinfos)).setChecked(geraeteinfos);
        a.findViewById(R.id.feedbackSenden).performClick();
        return a;
    }

    /**
     * Takes the next started activity off the shadow's queue, so a second call sees the one after
     * it; checks action, bare mailto URI, recipient and subject before returning the body.
     */
    static String sentBody(Activity a) {
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback zu Mathe-Tools", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Idling the main looper runs work posted by the click before the test goes on.
     */
    static void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackSendsMailWithCategoriesAndDeviceInfo() throws Exception {
        Activity a = feedback(true, true);
        String body = sentBody(a);
        // One checkbox line per category follows the typed text, with only the idea category
        // ticked, then the device-info block.
        assertTrue(body.startsWith("Gute App\n\n[ ] Frage:\n[x] Idee:\n[ ] Fehler:\n[ ] Anderes:\n\nGeräteinfos:\nSprache= '"));
        assertTrue(body.endsWith("SDK-Version= 35\nRelease= 15\n"));
    }

    @Test
    public void feedbackDialogAsksForDeviceInfo() throws Exception {
        // With device info unticked, send shows a dialog and nothing starts until it is answered.
        Activity ja = feedback(true, false);
        assertNull(shadowOf(ja).getNextStartedActivity());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((CheckBox) ja.findViewById(R.id.feedbackGeraeteinfos)).isChecked());
        assertTrue(sentBody(ja).contains("SDK-Version= 35"));

        Activity nein = feedback(true, false);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((CheckBox) nein.findViewById(R.id.feedbackGeraeteinfos)).isChecked());
        // Declining sends a body that ends right after the category lines.
        assertEquals("Gute App\n\n[ ] Frage:\n[x] Idee:\n[ ] Fehler:\n[ ] Anderes:\n", sentBody(nein));
    }

    @Test
    public void feedbackWithoutMailAppSaysSo() throws Exception {
        Activity a = feedback(false, true);
        assertNull(shadowOf(a).getNextStartedActivity());
        // No activity resolves the mailto intent here, so a toast reports it instead.
        assertEquals("Kein passendes Mailprogramm gefunden.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infosShowVersionAndToggleAboutPage() throws Exception {
        Activity a = StartTest.fromMenu(R.id.menu_infos);
        assertEquals("Version 1.0", RechnerTest.text(a, R.id.programVersion));

        WebView ueber = a.findViewById(R.id.infos_webViewImpressum);
        assertEquals("file:///android_asset/ueber.html", shadowOf(ueber).getLastLoadedUrl());
        // Opening the asset throws if ueber.html is not packaged.
        a.getAssets().open("ueber.html").close();
        assertEquals(View.GONE, ueber.getVisibility());
        a.findViewById(R.id.infosImpressum).performClick();
        assertEquals(View.VISIBLE, ueber.getVisibility());
        a.findViewById(R.id.infosImpressum).performClick();
        assertEquals(View.GONE, ueber.getVisibility());
    }

    @Test
    public void infosShowBuildTimeOfClassesDex() throws Exception {
        // parse and the expected toast both use the default time zone, so the check holds in any
        // zone.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 14:30:00").getTime();
        File apk = tmp.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            ZipEntry dex = new ZipEntry("classes.dex");
            dex.setTime(time);
            zip.putNextEntry(dex);
            zip.closeEntry();
        }
        Activity a = StartTest.fromMenu(R.id.menu_infos);
        // Points the installed package's source path at the fake APK after launch and before the
        // click, so the lookup reads this file.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.sourceDir = apk.getPath();

        a.findViewById(R.id.infosBuildtime).performClick();
        assertEquals("Build Time: " + SimpleDateFormat.getInstance().format(new Date(time)), ShadowToast.getTextOfLatestToast());
    }
}
