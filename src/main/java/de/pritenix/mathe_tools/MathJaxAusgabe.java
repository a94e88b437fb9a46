/*
 * Builds the HTML head for MathJax output: a config block, the MathJax script from the app assets
 * and two helper functions that read the first typeset formula as MathML. HTMLInit replaces the
 * %%math-Block%% placeholder in prefix with numbered empty spans, so it must run before prefix is
 * used and has effect only once. AusgabeEinzelnMathJax then writes TeX into one of those spans
 * through the HTMLAusgabe and queues MathJax to typeset the page again.
 */
package de.pritenix.mathe_tools;

public class MathJaxAusgabe {


    /**
     * Contains the single %%math-Block%% placeholder that HTMLInit fills.
     */
    String prefix="<script type='text/x-mathjax-config'>" +
            "MathJax.Hub.Config({ " +
            "showMathMenu: false, " +
            "jax: ['input/TeX','output/HTML-CSS'], " +
            "extensions: ['tex2jax.js','toMathML.js']," +
            " TeX: { extensions:" +
            " ['AMSmath.js','AMSsymbols.js','noErrors.js','noUndefined.js'] }," +
            " });" +
            "</script>" +
            "<script type='text/javascript' src='file:///android_asset/MathJax/MathJax.js'></script>" +
            "<script type='text/javascript'>" +
            "getLiteralMML = function() {" +
            "math=MathJax.Hub.getAllJax('math')[0];" +
            "mml=math.root.toMathML(''); return mml;}; " +
            "getEscapedMML = function() {" +
            "math=MathJax.Hub.getAllJax('math')[0];" +
            "mml=math.root.toMathMLquote(getLiteralMML()); " +
            "return mml;}" +
            "</script>" +
            "<span id='math'></span>%%math-Block%%" +
            "<pre><span id='mmlout'></span></pre>";


    int anzahl_math_bloecke;
    private HTMLAusgabe ausgabe;

    MathJaxAusgabe(HTMLAusgabe ausgabe) {
        this.ausgabe = ausgabe;
    }

    // Ausgabe mehrerer MathJax-Blöcke innerhalb eines WebViews;
    // jeder Block ist über seine Nummer ansprechbar.

    public void HTMLInit(int anzahl_bloecke)
    {
        // in die prefix-html müssen anzahl_bloecke an später leere / inhaltslose Blöcke
        // angehängt werden

        anzahl_math_bloecke=anzahl_bloecke;


        String math_bloecke="";

        // For anzahl_bloecke 2 this yields text_pre1, math1, text_post1, text_pre2, math2,
        // text_post2; zero or a negative count leaves the placeholder replaced by nothing.
        for (int i=1;i<=anzahl_math_bloecke;i++)
        {
            math_bloecke=math_bloecke + "<span id='text_pre" + i + "'></span><span id='math" + i + "'></span><span id='text_post" +i + "'></span>";

        }

        // A second HTMLInit finds no placeholder left and changes nothing except
        // anzahl_math_bloecke.
        prefix = prefix.replace("%%math-Block%%",math_bloecke);

    }


    /**
     * blocknummer must match a span created by HTMLInit (1 to anzahl_math_bloecke); the Typeset
     * queue call is needed because changing innerHTML alone does not render the new TeX.
     */
    public void AusgabeEinzelnMathJax(String math, int blocknummer) {

        // Ersetzt die Formel im Block "blocknummer" und lässt MathJax neu setzen.
        // \\\\[ und \\\\] -> \[ und \] für MathJax (Java- und JavaScript-Escaping)
        ausgabe.loadUrl("javascript:document.getElementById('math" + blocknummer + "').innerHTML='\\\\[" + tools.doubleEscapeTeX(math) + "\\\\]';");
        ausgabe.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");

    }




}
