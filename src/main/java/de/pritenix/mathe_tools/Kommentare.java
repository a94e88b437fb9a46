/*
 * Collects explanation texts in a list and reveals them one at a time in a WebView through an
 * HTMLAusgabe, with a cursor `pos` counting how many have been handed out. Anzeigen appends the
 * next entry (preceded by a separator unless it is the first), then sets the button text and row
 * visibility from AtEnd. A global layout listener compares the comment view's height and the
 * ScrollView position on every pass; if the view grew while the user did not scroll, it scrolls to
 * the bottom once and stays disarmed until the next Anzeigen call. Add and reset rewind the
 * cursor, and Anzeige_restart rewinds it and forces a fresh HTMLAusgabe on the next Anzeigen.
 */
package de.pritenix.mathe_tools;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * Verwaltung der Kommentar-/Beschreibungsvorgaben einer Activity
 *
 */

public class Kommentare {
    /**
     * Entries in the order they were added; entries are only revealed in this order.
     */
    List<String> kommentare;


    /**
     * Index of the next entry to reveal; AtEnd holds once it reaches the list size, and GetLast
     * and GetAll advance it by one per call.
     */
    int pos;

    private WebView kommentar_webview;
    private Button kommentare_anzeigen_button;
    private TableRow kommentare_anzeigen_row;
    private ScrollView scrollview;
    /**
     * Height and scroll offset from the previous layout pass, kept so the listener can detect
     * growth without user scrolling.
     */
    private int kommentar_hoehe = 0;
    private int scroll_pos = 0;
    /**
     * Arms the auto-scroll; cleared after one scroll and set again only by Anzeigen.
     */
    private boolean reagiere_auf_hoehenaenderung;

    String kommentare_anzeigen;
    String kommentare_ende;

    private final Activity ac;

    private HTMLAusgabe beschreibung;


    /**
     * Looks up every view with findViewById on the activity, so the activity's layout must already
     * be set, and each id must exist there or a cast or call below fails.
     */
    Kommentare(Activity A, int kommentar_webview_id, int scrollview_id, int kommentare_anzeigen_button_id, int kommentare_button_row_id, int kommentare_anzeigen_str_id, int kommentare_ende_str_id,int kommentar_id) {

        // Variablen initialisieren
        kommentare = new ArrayList<String>();
        pos = 0;
        reagiere_auf_hoehenaenderung=true;
        ac = A;



        //Objekte holen
        kommentar_webview =  (WebView) A.findViewById(kommentar_webview_id);


        WebSettings webSettings = kommentar_webview.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // JavaScript must be on for the "demo" bridge and for the javascript: URLs loaded into
        // this view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        kommentar_webview.setWebChromeClient(new MyWebChromeClient());
        // Page scripts can call demo.clickOnAndroid(); the bridge posts the work through mHandler
        // because bridge methods are not invoked on the UI thread.
        kommentar_webview.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");

        kommentare_anzeigen_button =  (Button) A.findViewById(kommentare_anzeigen_button_id);
        kommentare_anzeigen_row =  (TableRow) A.findViewById(kommentare_button_row_id);
        scrollview =  (ScrollView) A.findViewById(scrollview_id);


        // Sprach-Resourcen holen
        kommentare_anzeigen=A.getResources().getString(kommentare_anzeigen_str_id);
        kommentare_ende=A.getResources().getString(kommentare_ende_str_id);

        trenner=A.getResources().getString(R.string.ausgaben_trenner);

        // False makes the first Anzeigen create the HTMLAusgabe before writing anything.
        ausgabeGestartet=false;



        // Wächst der Kommentarbereich, ohne dass gescrollt wurde,
        // wird die Seite ans Ende nachgescrollt.
        final WebView kommentar_layout =  (WebView) ac.findViewById(kommentar_id);

        ViewTreeObserver vto = kommentar_layout.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Runs after each layout pass, so every appended comment that changes the
                        // height is seen here.
                        int kommentar_hoehe_neu = kommentar_layout.getMeasuredHeight();
                        int scroll_pos_neu = scrollview.getScrollY();

                        Log.v(TAG, ".");
                        Log.v(TAG, "Kommentar höhe=" + kommentar_hoehe_neu + ", Pos=" + scroll_pos_neu);

                        if (reagiere_auf_hoehenaenderung)
                        {

                            // Hat sich der Kommentarbereich vergrößert?
                            if (kommentar_hoehe_neu > kommentar_hoehe) {
                                Log.v(TAG, "Kommentar Höhe wurde erhöht, alt =" + kommentar_hoehe);

                                // An unchanged offset means the user has not scrolled since the
                                // last pass; for example, if height goes from 200 to 350 while
                                // scrollY stays 0, the page scrolls down 300 ms later.
                                if (scroll_pos == scroll_pos_neu) {
                                    Log.v(TAG, "Scrollposition ist gleich geblieben");


                                    // Nach kurzer Verzögerung nach unten scrollen.
                                    // Der Listener bleibt danach abgeschaltet,
                                    // erst ein neuer Aufruf von "Anzeigen()" aktiviert ihn wieder

                                    reagiere_auf_hoehenaenderung=false;
                                    scrollview.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                                        }
                                    }, 300);
                                }
                            }


                        }

                        // Stored even while disarmed, so the next comparison always uses the
                        // latest layout values.
                        kommentar_hoehe=kommentar_hoehe_neu;
                        scroll_pos=scroll_pos_neu;


                    }
                });



    }

    private boolean ausgabeGestartet;
    private String trenner;
    private Handler mHandler = new Handler();

    final class DemoJavaScriptInterface {
        @JavascriptInterface
        public void clickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {
                    kommentar_webview.loadUrl("javascript:wave()");
                }
            });
        }
    }


    /**
     * Reads ende and first before GetLast advances pos; with 3 entries and pos 0, the first call
     * shows entry 0 without a separator, and the third leaves pos at 3, so the button shows
     * kommentare_ende; a fourth call only hides the row.
     */
    public void Anzeigen() {

        boolean ende = AtEnd();
        boolean first = AtBegin();


        //Ersten Block vorbereiten:
        if (!ausgabeGestartet)
            AusgabeVorbereiten();


        ausgabeGestartet=true;

        // Neuen Kommentar rausschreiben:
        reagiere_auf_hoehenaenderung=true;

        if (!ende) {

            // Wenn es sich nicht um den ersten Eintrag handelt
            // füge eine Trennlinie zum Text hinzu
            if (!first)
            {
                beschreibung.AusgabeAddAtEnd(trenner);

            }

            String kommentar = GetLast();
            // Beschreibung rausschreiben:
            beschreibung.AusgabeAddAtEnd(kommentar);
        } else
        {
            kommentare_anzeigen_row.setVisibility(TableRow.GONE);
        }

        // Button entsprechend anpassen (Einblenden?, Text im Button?)
        if (AtEnd()) {
            kommentare_anzeigen_button.setText( kommentare_ende);
        } else{
            kommentare_anzeigen_button.setText( kommentare_anzeigen);
            kommentare_anzeigen_button.setVisibility(Button.VISIBLE);
            kommentare_anzeigen_row.setVisibility(TableRow.VISIBLE);
        }


    }


    private void AusgabeVorbereiten()
    {
        // The HTMLAusgabe is sized by the entry count at this moment; entries added later are not
        // part of that number.
        beschreibung = new HTMLAusgabe(kommentar_webview,true,kommentare.size());
    }

    /**
     * Terminates because each Anzeigen before the end advances pos by one; does nothing on an
     * empty list.
     */
    public void Anzeigen_alles() {

        while (!AtEnd())
            Anzeigen();

    }

    /**
     * Appends an empty string to the existing output, then rewinds; the next Anzeigen builds a new
     * HTMLAusgabe because ausgabeGestartet is false.
     */
    public void Anzeige_restart() {

        if (beschreibung == null)
            AusgabeVorbereiten();  // first Start; no "ausgabeGestartet"...

        beschreibung.AusgabeAddAtEnd("");

        pos = 0;
        ausgabeGestartet = false;
    }



    public void Add(String str) {
        kommentare.add(str);
        // Any Add also rewinds the cursor, so later reveals start again at the first entry.
        pos = 0; // Wenn ein altes Kommentar-Feld erneut verwendet wird, dann springe an den Anfang

        if (ausgabeGestartet) {
            Log.d(TAG, "String wurde zu kommentar hinzugefügt, obwohl die Ausgabe schon läuft");
        }

    }

    /**
     * Returns entries 0 through pos and advances; with pos 2 it returns three entries and leaves
     * pos at 3; calling it at the end throws IndexOutOfBoundsException.
     */
    public String [] GetAll() {
        // Kommentar ausgeben
        String erg[] = new String[pos + 1];

        for (int i=0;i<=pos;i++)
            erg[i]=kommentare.get(i);

        pos++;
        return (erg);
    }

    /**
     * The loop ends on index pos, so the result is the entry at pos; like GetAll it throws at the
     * end, which Anzeigen avoids by checking AtEnd first.
     */
    public String GetLast() {
        // Kommentar ausgeben

        String erg="";

        for (int i=0;i<=pos;i++)
            erg=kommentare.get(i);

        pos++;
        return (erg);
    }




    public boolean AtEnd() {
        return (kommentare.size()<=pos);
    }

    public boolean AtBegin() {
        return (pos<=0);
    }

    /**
     * Clears only the list and cursor; text already written to the WebView stays.
     */
    public void reset() {
        kommentare.clear();
        pos = 0;
    }


    /**
     * Routes page alert() calls to the log; confirming and returning true means no dialog is
     * shown.
     */
    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, message);
            result.confirm();
            return true;
        }

    }



    private static final String TAG = "Mathe-Tools/Kommentar";


}
