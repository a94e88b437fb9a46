package de.pritenix.mathe_tools;

/*
tools.java - Hilfsfunktionen für die Formelausgabe
 */
public class tools {
    /**
     * Makes TeX safe inside a single-quoted JavaScript string of a "javascript:" URL: each
     * backslash is doubled and a single quote is escaped.
     */
    public static String doubleEscapeTeX(String tex) {
        return tex.replace("\\", "\\\\").replace("'", "\\'");
    }
}
