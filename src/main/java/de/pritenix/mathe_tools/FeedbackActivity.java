/*
 * Builds a feedback e-mail from a free-text field and four category check boxes, and hands it to
 * an installed mail app. Feedback_verschicken starts the flow: with the device-info box checked it
 * sends at once, otherwise a dialog asks. The dialog's two buttons route through
 * dialogClickListener to Feedback_verschicken_ja, with or without device details.
 * Feedback_verschicken_ja assembles the body, erstelleEmailIntent wraps it in a mailto intent, and
 * a toast appears when no app can take it.
 */
package de.pritenix.mathe_tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    /**
     * Asks only when the device-info box is unchecked; both dialog buttons share one listener.
     */
    public void Feedback_verschicken(View view) {
        CheckBox CbGeraeteinfos = (CheckBox) findViewById(R.id.feedbackGeraeteinfos);

        if (CbGeraeteinfos.isChecked() == true ) {
            Feedback_verschicken_ja( true );
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            builder.setMessage(getResources().getString(R.string.feedback_geraeteinfos_nachfrage)).
                    setPositiveButton(R.string.feedback_geraeteinfos_ja_mit_geraeeteinfos, dialogClickListener).
                    setNegativeButton(R.string.feedback_geraeteinfos_nein_ohne_geraeteinfos, dialogClickListener).show();
        }
    }

    /**
     * Positive ticks the box so the screen matches the choice, then sends with device info;
     * negative sends without it. Any other button code matches no case, so nothing is sent.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    CheckBox CbGeraeteinfos = (CheckBox) findViewById(R.id.feedbackGeraeteinfos);
                    CbGeraeteinfos.setChecked( true );
                    Feedback_verschicken_ja( true );
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    Feedback_verschicken_ja(false);
                    break;
            }
        }
    };

    /**
     * The body is the user text, a blank line and one line per category such as "[x] label:" for a
     * checked box; when requested, a blank line, the locale line and the Android version lines
     * follow.
     */
    public void Feedback_verschicken_ja(Boolean geraeteinfos) {
        EditText mEdit = (EditText) findViewById(R.id.feedbackText);
        CheckBox CbFrage = (CheckBox) findViewById(R.id.feedbackFrage);
        CheckBox CbIdee = (CheckBox) findViewById(R.id.feedbackIdee);
        CheckBox CbFehler = (CheckBox) findViewById(R.id.feedbackFehler);
        CheckBox CbAnderes = (CheckBox) findViewById(R.id.feedbackAnderes);

        String body = mEdit.getText().toString();
        body += "\n\n";
        body += add_boolean( CbFrage.isChecked(), getString(R.string.feedback_mail_41) + ":\n" );
        body += add_boolean( CbIdee.isChecked(), getString(R.string.feedback_mail_42) + ":\n" );
        body += add_boolean( CbFehler.isChecked(), getString(R.string.feedback_mail_43) + ":\n" );
        body += add_boolean( CbAnderes.isChecked(), getString(R.string.feedback_mail_44) + ":\n" );

        if ( geraeteinfos == true ) {
            body += "\n";
            body += getString(R.string.feedback_mail_51);
            // Gives three locale forms: display language, language code and the full locale
            // string, for example 'English', 'en', 'en_US'.
            body += getString(R.string.feedback_mail_52) + " '" + Locale.getDefault().getDisplayLanguage() + "', '" + Locale.getDefault().getLanguage() + "', '" + Locale.getDefault().toString() + "'\n";
            body += "SDK-Version= " + Build.VERSION.SDK_INT + "\n";
            body += "Release= " + Build.VERSION.RELEASE + "\n";
        }

        String toEmail = getString(R.string.feedback_mail_empfaenger);
        String Subject = getString(R.string.feedback_mail_subject);
        try {
            Intent mail = erstelleEmailIntent(new String[]{toEmail}, Subject, body);

            // resolveActivity returns null when no app handles the mailto intent, which gives a
            // long toast; if startActivity still throws ActivityNotFoundException, a short toast
            // with a different message is shown.
            if (mail.resolveActivity(getPackageManager()) != null) {
                startActivity(mail);
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.feedback_meldung_kein_passendes_mailprogramm), Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(FeedbackActivity.this,
                    getString(R.string.feedback_meldung_kein_mailclient_installiert), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The recipients go into EXTRA_EMAIL as an array, while the URI carries only the scheme.
     */
    public Intent erstelleEmailIntent(String[] to, String subject, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));   // ONLY email activities
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        return intent;
    }

    /**
     * Prefixes txt with a check-box mark; for example checked=true with "A:\n" yields "[x] A:\n",
     * and false yields "[ ] A:\n".
     */
    private String add_boolean( boolean checked, String txt ) {
        String erg;

        if ( checked ) {
            erg = "[x] " + txt;
        } else {
            erg = "[ ] " + txt;
        }

        return erg;
    }
}
