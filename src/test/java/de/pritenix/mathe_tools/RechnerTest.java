/*
 * Exercises both calculators end to end: rechne opens the statistics menu, follows the started
 * intent to the calculator, types into the given fields and presses the compute button. Results
 * are read from text views, and formulas from the HTML last loaded into a WebView. Each press of
 * the comment button reveals one more explanation step. A last test builds the MathJax output on
 * its own WebView.
 */
package de.pritenix.mathe_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both calculators, opened from the statistics menu, with input typed and buttons pressed. */
@RunWith(RobolectricTestRunner.class)
public class RechnerTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns only the HTML last given to loadDataWithBaseURL, so each check sees the newest
     * render.
     */
    static String shown(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    /** Opens a calculator from the statistics menu, types the values and presses its button. */
    static Activity rechne(int screen, int[] fields, String... values) throws Exception {
        Activity menu = StartTest.startFromLauncher();
        menu.findViewById(screen).performClick();
        Activity a = StartTest.launch(shadowOf(menu).getNextStartedActivity());
        // values needs at least as many entries as fields; any extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            type(a, fields[i], values[i]);
        }
        a.findViewById(R.id.button_calc).performClick();
        return a;
    }

    static Activity binomial(String n, String p, String k) throws Exception {
        return rechne(R.id.button_binomial, new int[]{R.id.input_n_binomial, R.id.input_p_binomial, R.id.input_k_binomial}, n, p, k);
    }

    static void weiter(Activity a) {
        a.findViewById(R.id.kommentare_anzeigen_button).performClick();
    }

    @Test
    public void nUeberKGivesResultAndStepsOnePerPress() throws Exception {
        // 5! / (2! ⋅ 3!) = 120 / 12 = 10.
        Activity a = rechne(R.id.button_n_ueber_k, new int[]{R.id.input_n, R.id.input_k}, "5", "2");
        assertTrue(shown(a, R.id.bescheibung).contains("Berechnung von $(\\table n; k)$"));
        assertEquals("10", text(a, R.id.result));
        assertTrue(shown(a, R.id.kommentar).contains("Berechnung:<br>$(\\table n; k)$"));
        // Before any press only the first step is shown.
        assertFalse(shown(a, R.id.kommentar).contains("Einsetzen"));
        weiter(a);
        assertTrue(shown(a, R.id.kommentar).contains("<hr>Einsetzen:<br> ⇒ $5! / {2! ⋅ (5-2)!}$"));
        // The step between substitution and the written-out product goes unchecked.
        weiter(a);
        weiter(a);
        assertTrue(shown(a, R.id.kommentar).contains("<hr>Ausgeschrieben:<br>$(5⋅4⋅3⋅2⋅1) / {(2⋅1) ⋅ (3⋅2⋅1)}$"));
        weiter(a);
        assertTrue(shown(a, R.id.kommentar).contains("<hr>Ergebnis:<br>$=10$"));
    }

    @Test
    public void nUeberKReportsBadInput() throws Exception {
        // n below k leaves the result empty and shows the too-small error.
        Activity a = rechne(R.id.button_n_ueber_k, new int[]{R.id.input_n, R.id.input_k}, "2", "5");
        assertEquals("", text(a, R.id.result));
        assertTrue(shown(a, R.id.kommentar).contains(a.getString(R.string.error_n_to_small)));

        // Integer parsing rejects a decimal, and the message quotes the exception text. Because
        // the old error is gone, each press re-renders the comments.
        type(a, R.id.input_n, "5.0");
        a.findViewById(R.id.button_calc).performClick();
        assertTrue(shown(a, R.id.kommentar).contains("Ein Fehler ist aufgetreten: 'For input string: \"5.0\"'"));
        assertFalse(shown(a, R.id.kommentar).contains(a.getString(R.string.error_n_to_small)));
    }

    @Test
    public void binomialGivesResultExpectedValueAndSteps() throws Exception {
        // B(10, 0.5, 5) = 252 / 1024 = 0.24609375, and the expected value n ⋅ p = 5.0.
        Activity a = binomial("10", "0.5", "5");
        assertTrue(shown(a, R.id.bescheibung).contains("Berechnung der <b>Binomialverteilung</b>"));

        assertEquals("0.24609375", text(a, R.id.binomial_ergebnis));
        assertEquals("5.0", text(a, R.id.bnomial_erwartungswert));
        assertTrue(shown(a, R.id.kommentar).contains("$B(n, p, k)$"));
        assertFalse(shown(a, R.id.kommentar).contains("Einsetzen"));
        weiter(a);
        weiter(a);
        assertTrue(shown(a, R.id.kommentar).contains("<hr><p>Einsetzen:<br> ⇔ $(\\table 10; 5)0.5^5⋅(1-0.5)^{10-5}$ </p>"));
    }

    @Test
    public void binomialShowsAllMessagesOfRejectedInputAtOnce() throws Exception {
        // All three problems are reported together: empty n, which then counts as 0.0, p above 1
        // and k above n.
        Activity a = binomial("", "1.5", "2");

        String html = shown(a, R.id.kommentar);
        assertTrue(html.contains("'n' wurde nicht als Zahl erkannt, bitte korrigieren<hr>"));
        assertTrue(html.contains("Hier hat Sie aber den Wert 1.5<hr>"));
        assertTrue(html.contains("Der Wert k (=2.0) muss kleiner oder gleich n (=0.0) sein."));
        assertEquals("", text(a, R.id.binomial_ergebnis));
    }

    @Test
    public void commentButtonEndsAndHidesItsRow() throws Exception {
        Activity a = binomial("3", "0.5", "1");

        Button button = a.findViewById(R.id.kommentare_anzeigen_button);
        View row = a.findViewById(R.id.kommentare_button_row);
        // Eight presses reveal every step, then the label switches to the end text; the comments
        // end with μ = 3 ⋅ 0.5 = 1.5.
        for (int i = 1; i < 9; i++) {
            assertEquals(a.getString(R.string.kommentare_anzeigen), button.getText().toString());
            weiter(a);
        }
        assertEquals(a.getString(R.string.kommentare_ende), button.getText().toString());
        assertTrue(shown(a, R.id.kommentar).endsWith("$μ = 1.5$</p><!-- ENDE MARKER --></body></html>\n"));
        assertEquals(View.VISIBLE, row.getVisibility());
        // One more press after the end text hides the whole button row.
        weiter(a);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void mathJaxAusgabeFillsItsBlocksAndSetsAFormula() throws Exception {
        WebView wv = new WebView(RuntimeEnvironment.getApplication());
        // With its own WebView, MathJaxAusgabe is checked without an activity; HTMLInit(2) writes
        // placeholders numbered 2.
        MathJaxAusgabe mathJax = new MathJaxAusgabe(new HTMLAusgabe(wv, true, 0));
        mathJax.HTMLInit(2);
        assertTrue(mathJax.prefix.contains("<span id='math2'></span><span id='text_post2'></span><pre>"));
        mathJax.AusgabeEinzelnMathJax("x^2", 2);
        // Setting a formula ends by loading a javascript URL that queues a MathJax typeset pass.
        assertEquals("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);", shadowOf(wv).getLastLoadedUrl());
    }
}
