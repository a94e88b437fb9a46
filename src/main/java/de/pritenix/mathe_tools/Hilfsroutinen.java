/*
 * Static helpers shared by the activities, such as hiding the soft keyboard after a calculation
 * and showing a short toast.
 */
package de.pritenix.mathe_tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/*
Hilfsroutinen.java - verschiedene Hilfsroutinen
 */

public class Hilfsroutinen {
    // Tastatur verstecken
    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps the keyboard open if it was shown with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Message Box als Toast(text) darstellen
    public static void MsgBox(Context context, String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }

    // Derzeit ohne Wirkung
    public static void setEingabeFelder(int[] textFelder) {

        for (int id : textFelder) {
        }
    }

    // Derzeit ohne Wirkung
    public static void setAusgabeFelder(int[] ausgabeFelder) {

        for (int id : ausgabeFelder) {
        }
    }
}
