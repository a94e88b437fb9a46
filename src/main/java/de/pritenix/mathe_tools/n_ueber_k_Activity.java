/*
 * Screen that reads n and k, shows the binomial coefficient in the result field and explains it
 * step by step. Each calc_n_ueber_k click builds a new Kommentare, fills it with five TeX steps,
 * or with one error text, and reveals the first; kommentare_anzeigen reveals one further step per
 * button press.
 */
package de.pritenix.mathe_tools;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import java.math.BigInteger;

public class n_ueber_k_Activity extends BaseActivity {
    /**
     * Input and output field ids handed to Hilfsroutinen in onCreate.
     */
    int[] eingabeTextFelder = {R.id.input_n,R.id.input_k};
    int[] ausgabeTextFelder = {R.id.result};

    private HTMLAusgabe beschreibung;
    Button weitere_kommentar;
    private Kommentare kommentare;
    private HTMLAusgabe kommentarAusgabe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_ueber_k_);
        beschreibung = new HTMLAusgabe((WebView) findViewById(R.id.bescheibung), true, 1);
        beschreibung.AusgabeAddAtEnd("Berechnung von $(\\table n; k)$ ");

        beschreibung = new HTMLAusgabe((WebView)findViewById(R.id.kommentar), true, 99);


        weitere_kommentar = (Button) findViewById(R.id.kommentare_anzeigen_button);

        Hilfsroutinen.setAusgabeFelder(ausgabeTextFelder);
        Hilfsroutinen.setEingabeFelder(eingabeTextFelder);

    }


    public void calc_n_ueber_k(View view)
    {
        EditText nText = (EditText)findViewById(R.id.input_n);
        EditText resultText = (EditText)findViewById(R.id.result);

        EditText kText = (EditText)findViewById(R.id.input_k);

        String kommentar="";
        String result= "";

        kommentare  = new Kommentare(this,R.id.kommentar,R.id.scrollView_n_ueber_k,R.id.kommentare_anzeigen_button,R.id.kommentare_button_row,R.string.kommentare_anzeigen,R.string.kommentare_ende,R.id.kommentar);

        try
        {
            String n_str=nText.getText().toString();
            // Integer.valueOf rejects "5.5" or an empty field with NumberFormatException, which
            // the catch turns into an error comment.
            Double n =Double.valueOf (n_str);
            int n_int=Integer.valueOf(n_str);

            String k_str=kText.getText().toString();
            Double k =Double.valueOf (k_str);
            int k_int=Integer.valueOf(k_str);

            // A negative k passes this check; n_ueber_k then returns 0.
            if (n >= k )
            {
                BigInteger nenner2=MatheFunktionen.Fakultaet(n_int-k_int);
                BigInteger zaehler=MatheFunktionen.Reihenprodukt(n_int,k_int);

                zaehler.divide(nenner2);


                BigInteger result_long = MatheFunktionen.n_ueber_k(n_int, k_int);
                result=result_long.toString();


                beschreibung = new HTMLAusgabe((WebView)findViewById(R.id.kommentar), true, 99);


                // Steps are revealed in this order; Zahlenreihe shortens long factorials, so n=10
                // writes "10⋅9⋅8⋅…⋅2⋅1".
                kommentare.Add("Berechnung:<br>$(\\table n; k)$<br> ⇔ $n!/{k! ⋅ (n-k)!}$ ");
                kommentare.Add("Einsetzen:<br> ⇒ $" + n_int + "! / {" + k_int + "! ⋅ (" + n_int + "-" + k_int + ")!}$");
                kommentare.Add("Vereinfachen:<br> ⇒ $" + n_int + "! / {" + k_int + "! ⋅ " + (n_int - k_int) + "!}$");
                kommentare.Add("Ausgeschrieben:<br>$(" + MatheFunktionen.Zahlenreihe(n_int,"⋅","…") + ") / {(" + MatheFunktionen.Zahlenreihe(k_int,"⋅","…") + ") ⋅ (" + MatheFunktionen.Zahlenreihe(n_int-k_int,"⋅","…") + ")}$");
                kommentare.Add("Ergebnis:<br>$=" + result_long + "$");


                weitere_kommentar.setVisibility(View.VISIBLE);
                kommentare_anzeigen(view);
            } else
            {
                // n smaller than k produces no result, only this comment.
                kommentar = getResources().getString(R.string.error_n_to_small);
            }

        }
        catch (Exception e)
        {
            kommentar = "Ein Fehler ist aufgetreten: '" + e.getMessage() + "'";
        }

        resultText.setText(result);

        // On the error path the fresh Kommentare holds just this text, so it is revealed at once.
        if (!kommentar.isEmpty())
        {
            kommentare.Add(kommentar);
            weitere_kommentar.setVisibility(View.VISIBLE);
            kommentare_anzeigen(view);
        }

        TableRow kommentare_button_row= (TableRow) findViewById(R.id.kommentare_button_row);
        kommentare_button_row.setVisibility(View.VISIBLE);


        Hilfsroutinen.hideKeyboard(this);
    }


    /**
     * Each press reveals the next step; after the last one the button shows kommentare_ende, and
     * one more press hides the row.
     */
    public void kommentare_anzeigen(View view) {
        kommentare.Anzeigen();

    }

}
