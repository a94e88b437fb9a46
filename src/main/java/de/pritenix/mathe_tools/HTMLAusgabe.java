/*
 * Wraps a WebView and keeps the whole HTML page it shows as a string, reloading the page after
 * each change. The constructor builds a page that loads the jqmath stylesheet and script assets
 * and holds numbered placeholder comments plus an end marker. AusgabeAddAtEnd inserts text before
 * that marker, so texts appear on the page in call order. AusgabeDatei instead loads a bundled
 * asset file directly.
 */
package de.pritenix.mathe_tools;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/*
HTMLAusgabe: ein HTML Block (zB. zum Anzeigen von Kommentaren)
 */
public class HTMLAusgabe {
    WebView wv;

    /**
     * Stays in html_output after every insert, so it always marks where the next appended text
     * goes.
     */
    final String html_end_marker = "<!-- ENDE MARKER -->";
    final String path_to_jqm_css = "file:///android_asset/jqmath-0.4.3.css";
    final String path_to_jqu_js = "file:///android_asset/jquery-1.4.3.min.js";
    final String path_to_jqm_js = "file:///android_asset/jqmath-etc-0.4.3.min.js";
    final String html_prefix =
            "<!DOCTYPE html>\n" +
                    "<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">\n" +
                    "<head>\n" +
                    "<title>Titel</title>\n" +
                    "<meta charset=\"utf-8\">\n" +
                    "<link rel=\"stylesheet\" href=\"" + path_to_jqm_css + "\">\n" +
                    "<script src=\"" + path_to_jqu_js + "\" type=\"text/javascript\"></script>\n" +
                    "<script src=\"" + path_to_jqm_js + "\" charset=" +
                    "\"utf-8\" type=\"text/javascript\"></script>\n" +
                    "\n" +
                    "</head><body>\n";
    final String html_body = "%%math-Block%%\n";
    final String html_postfix =
            "</body></html>\n";
    String block_nummer = "%%block-nummer%%";
    /**
     * Placeholder template: block 2, for example, becomes "<!-- math2 -->".
     */
    String kommentar = "<!-- math" + block_nummer + " -->";
    private int anzahl_math_bloecke;
    String html_init = "";
    String html_output;

    HTMLAusgabe(WebView webview, Boolean from_text, int anzahl_bloecke) {
        wv = webview;
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true); // Enable Multitouch if supported by ROM

        String math_bloecke = "";

        anzahl_math_bloecke = anzahl_bloecke;
        // With anzahl_bloecke = 2 this yields "<!-- math1 -->\n<!-- math2 -->\n"; with 0 the body
        // holds only the end marker.
        for (int i = 1; i <= anzahl_math_bloecke; i++) {
            math_bloecke += kommentar.replace(block_nummer, String.valueOf(i)) + "\n";
        }

        String math_block = html_prefix + html_body + html_end_marker + html_postfix;
        math_block = math_block.replace("%%math-Block%%", math_bloecke);

        html_init = math_block;
        // html_init keeps the initial page, and html_output is the copy that every edit changes.
        html_output = html_init;

        HTMLAusgeben();
    }

    private void ErsetzeText(String txt, int blocknummer) {
        // The replacement removes the placeholder, so a second call for the same block finds
        // nothing and leaves the page unchanged.
        html_output = html_output.replace(kommentar.replace(block_nummer, String.valueOf(blocknummer)), txt);
        HTMLAusgeben();
    }

    private void HTMLAusgeben() {
        // Loads the full current string each time, so every edit redraws the whole page; the asset
        // links resolve as absolute file URLs, not against this base.
        wv.loadDataWithBaseURL("http://bar/", html_output, "text/html", "utf-8", "");
    }

    public void AusgabeAddAtEnd(String txt) {
        html_output = html_output.replace(html_end_marker, txt + html_end_marker);
        HTMLAusgeben();
    }

    private void AusgabeEinzeln(String math, int blocknummer) {
        wv.loadUrl("javascript:document.getElementById('mmlout').innerHTML='';");
        wv.loadUrl("javascript:document.getElementById('math" + blocknummer + "').innerHTML='\\\\[" + tools.doubleEscapeTeX(math) + "\\\\]';");
        wv.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
    }

    public void loadUrl(String str) {
        wv.loadUrl(str);
    }

    public void AusgabeDatei(String dateiname) {
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        wv.getSettings().setJavaScriptEnabled(true);
        final String woher = "file:///android_asset/" + dateiname;
        // Loading the URL replaces the page the constructor loaded, while html_output itself stays
        // unchanged.
        wv.loadUrl(woher);
    };
}
