/*
 * Computes a binomial probability P(X=k) and the expected value n·p from three text fields, and
 * shows the worked steps as a sequence of explanatory messages. onCreate builds a static HTML
 * description and the Kommentare helper that collects those messages. calc_binomial parses and
 * checks the inputs, then adds either error messages or the calculation steps, and writes the
 * result and expected value into two output fields. kommentare_anzeigen calls Anzeigen again on
 * the messages of the last calculation.
 */
package de.pritenix.mathe_tools;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public class BinomialActivity extends BaseActivity {

    private static final String TAG = "Mathe-Tools/BinomialActivity";

    private HTMLAusgabe beschreibung;

    Button weitere_kommentar;

    /**
     * Collects the messages of one calculation; calc_binomial resets it at its start and displays
     * it at its end.
     */
    private Kommentare kommentare;

    int[] eingabeTextFelder = {
         R.id.input_n,
         R.id.input_k
    };

    int[] ausgabeTextFelder = {
            R.id.result
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binomial);

        // With zero placeholders the page holds only the end marker, so text can only go in
        // through AusgabeAddAtEnd; the description is appended in one call because each call
        // reloads the whole page.
        beschreibung = new HTMLAusgabe( (WebView) findViewById( R.id.bescheibung ), true, 0 );
        String bescheib = "";
        bescheib += "Berechnung der <b>Binomialverteilung</b>," +
                "<br>" +
                "$B(n,p,k)$ bzw. $P_{n,p}(X=k)$ wobei:<br>" +
                "<br>" +
                "X ist ein Zufallsereignis<br>" +
                "n = Anzahl der Versuche<br>" +
                "p = Wahrscheinlichkeit bei einem Versuch<br>" +
                "k = Anzahl der Erfolge<br>" +
                "<br>" +
                "⇒ dann ist $P(k)$ die Wahrscheinlichkeit das bei $n$ Versuchen genau $k$ mal ein Erfolg erzielt wird.";
        beschreibung.AusgabeAddAtEnd( bescheib );

        kommentare = new Kommentare(
                this,

                R.id.kommentar,
                R.id.scrollView_n_ueber_k,
                R.id.kommentare_anzeigen_button,
                R.id.kommentare_button_row,
                R.string.kommentare_anzeigen,
                R.string.kommentare_ende,

                R.id.kommentar
        );

        Hilfsroutinen.setAusgabeFelder(ausgabeTextFelder);
        Hilfsroutinen.setEingabeFelder(eingabeTextFelder);
    }

    // Berechnen
    public void calc_binomial(View view) {
        EditText nText = (EditText) findViewById(R.id.input_n_binomial);
        EditText pText = (EditText) findViewById(R.id.input_p_binomial);
        EditText kText = (EditText) findViewById(R.id.input_k_binomial);
        // Called before any Add in this method, so every message of this run is added after the
        // reset.
        kommentare.reset();

        EditText result_erwartungswert_Text = (EditText) findViewById(R.id.bnomial_erwartungswert);
        EditText result_bnomial_ergebnis_Text = (EditText) findViewById(R.id.binomial_ergebnis);
        // Set to false by any failed parse or range check; the steps and results are produced only
        // while it stays true.
        boolean berechnen = true;

        Double n_d = 0.0;
        Double p= 0.0;
        Double k= 0.0;
        int n = 0;
        int k_int = 0;

        // n must parse both as Double and as Integer. '5' passes, while '5.0' parses as Double but
        // makes Integer.valueOf throw, so it is reported as not a number; a failed parse leaves
        // n_d at 0.0, which also feeds the k ≤ n check below.
        try {
            String n_str = nText.getText().toString();
            n_d = Double.valueOf( n_str );
            n = Integer.valueOf(n_str);
        } catch ( Exception e ) {
            berechnen = false;
            kommentare.Add("'n' wurde nicht als Zahl erkannt, bitte korrigieren");
        }

        try {
            p = Double.valueOf(pText.getText().toString());
        } catch ( Exception e ) {
            berechnen = false;
            kommentare.Add("'p' wurde nicht als Zahl erkannt, bitte korrigieren");
        }

        // k uses the same double parse; k_int is the value used in the formula, while k is used
        // only in the range check and the messages.
        try {
            String k_str = kText.getText().toString();
            k = Double.valueOf( k_str );
            k_int = Integer.valueOf(k_str);
         } catch ( Exception e ) {
            berechnen = false;
            kommentare.Add("'k' wurde nicht als Zahl erkannt, bitte korrigieren");
        }

        // One try around checking and computing turns any exception from MatheFunktionen into a
        // displayed message, and the messages are still shown below.
        try {
            // The comparisons are negated so that a NaN p, which Double.valueOf accepts, fails
            // both tests and is rejected; for example p = 1.5 gives !(1.5 <= 1.0) = true.
            if ((!(p >= 0.0)) || (!(p <= 1.0))) {
                    berechnen = false;
                    kommentare.Add("Die Wahrscheinlichkeit p muss im Interfall vonm 0 bis 1 liegen ($p ∈ [0,1]$). Hier hat Sie aber den Wert " + p);
                }

            // Example: n=5, k=7 gives !(7.0 <= 5.0) = true and an error; if n failed to parse, n_d
            // is 0.0, so any positive k adds this message as well.
            if (!(k <= n_d)) {
                berechnen = false;
                kommentare.Add("Der Wert k (=" + k + ") muss kleiner oder gleich n (=" + n_d + ") sein.");
            }

            if (berechnen) {

                kommentare.Add("<p>Berechnung:<br><br>$B(n, p, k)$</p>");
                kommentare.Add("<p> ⇔ $(\\table n; k)p^k(1-p)^{n-k}$ </p>");
                kommentare.Add("<p>Einsetzen:<br> ⇔ $(\\table " + n + "; " + k_int + ")" + p + "^" + k_int + "⋅(1-" + p + ")^{" + n + "-" + k_int + "}$ </p>");
                // Used only in the displayed simplified step; the computation below uses p itself.
                double eins_minus_p = MatheFunktionen.round(1.0 - p, 8);
                kommentare.Add("<p>Vereinfachen:<br> ⇔ $(\\table " + n + "; " + k_int + ")" + p + "^" + k_int + "⋅" + eins_minus_p + "^{" + (n - k_int) + "}$ </p>");
                // The shown probability is this value; the BigDecimal terms that follow only build
                // the displayed intermediate product and do not compute it.
                Double result = MatheFunktionen.B(n, p, k_int);
                result_bnomial_ergebnis_Text.setText(result.toString());
                BigInteger n_ueber_k = MatheFunktionen.n_ueber_k(n, k_int);
                // new BigDecimal(double) takes the double's exact binary expansion rather than its
                // decimal text, which is why both factors are rounded before they are shown.
                BigDecimal p_hoch_k = MatheFunktionen.power( new BigDecimal(p), k_int);
                BigDecimal einsminusp_hoch_nminusk = MatheFunktionen.power( new BigDecimal(1.0-p), n-k_int);
                // Nun runden und in Strings
                p_hoch_k = p_hoch_k.round(new MathContext(8, RoundingMode.HALF_UP ));
                // HALF_UP rounds to the nearest. 0.10000000000000000555 becomes 0.10000000 at 8
                // significant digits.
                einsminusp_hoch_nminusk = einsminusp_hoch_nminusk.round(new MathContext(8, RoundingMode.HALF_UP ));
                kommentare.Add("<p> ⇔ $" + n_ueber_k + "⋅" + p_hoch_k + "⋅" + einsminusp_hoch_nminusk + "$ </p>");
                kommentare.Add("<p> $P(k)$ = " + result.toString() + " </p>");

                // Erwartungswert
                Double Erwartungswert = n_d * p;
                // μ is n_d·p; for example n=10, p=0.25 gives 2.5.
                result_erwartungswert_Text.setText(Erwartungswert.toString());
                kommentare.Add("<p>Berechnung des Erwartungswerts:<br><br>$μ = n ⋅ p$</p>");
                kommentare.Add("<p>Einsetzen:<br><br>$μ = " + n + " ⋅ " + p + "$</p>");
                kommentare.Add("<p>Ergebnis des Erwartungswerts:<br><br>$μ = " + Erwartungswert + "$</p>");

            }
        } catch ( Exception e ) {
            // The exception text is appended after whatever messages were already collected in
            // this run.
            kommentare.Add("Ein Fehler ist aufgetreten: '" + e.getMessage() + "'");
        }

        kommentare.Anzeige_restart();

        final TableRow kommentare_button_row = (TableRow) findViewById(R.id.kommentare_button_row);

        // The row is made visible on every run, whether or not the input was valid.
        kommentare_button_row.setVisibility(View.VISIBLE);

        // Nun kommentare zeigen
        kommentare.Anzeigen();

        Hilfsroutinen.hideKeyboard(this);

        // Only runs with input errors make this extra display call after Anzeigen.
        if (berechnen == false ) {
            kommentare.Anzeigen_alles();
        }
    }

    /*
    "Weitere Kommentare anzeigen" hat gedrückt
     */
    public void kommentare_anzeigen(View v) {
        // Has the View-parameter signature that an android:onClick handler needs, and only calls
        // Anzeigen on the current message list.
        kommentare.Anzeigen();
    }
}
