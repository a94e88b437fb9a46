/*
 * Shows the app's version name, an about page in a WebView whose visibility a button toggles, and
 * the build time on request. onCreate fills the version text and loads ueber.html into the
 * WebView. ZeigeImpressum flips impressum_visible_ and the view's visibility together, and
 * ZeigeBuildtime shows BuildTime's result in a toast.
 */
package de.pritenix.mathe_tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InfosActivity extends Activity {
    private HTMLAusgabe ueber;

    /**
     * Mirrors whether the about WebView is visible; it starts false, so the first ZeigeImpressum
     * press shows the view.
     */
    private boolean impressum_visible_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos);

        impressum_visible_ = false;

        try {
            Context mContext = getApplicationContext();
            // If this lookup throws NameNotFoundException, the empty catch ignores it and the
            // version TextView keeps its layout text.
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            String version = getResources().getString(R.string.Version);
            String versionName = pinfo.versionName;

            final TextView tv = (TextView) findViewById(R.id.programVersion);

            tv.setText(version + " " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
        }

        // "Über" in ausgeblendeten HTML-Block ausgeben
        ueber = new HTMLAusgabe( (WebView) findViewById( R.id.infos_webViewImpressum ), false, 1  );
        ueber.AusgabeDatei( "ueber.html" );
    }

    public void ZeigeImpressum(View v) {
        if ( impressum_visible_ == true ) {
            impressum_visible_ = false;
            findViewById(R.id.infos_webViewImpressum).setVisibility(View.GONE);
        } else {
            impressum_visible_ = true;
            findViewById(R.id.infos_webViewImpressum).setVisibility(View.VISIBLE);
        }
    }

    public void ZeigeBuildtime(View v) {
        Toast.makeText(v.getContext(), "Build Time: " + BuildTime(), Toast.LENGTH_LONG).show();
    }

    String BuildTime() {
        String s = "";
        try {
            ApplicationInfo ai;
            ai = getPackageManager().getApplicationInfo(this.getPackageName(), 0);
            // Uses the modification time stored for classes.dex inside the installed APK as the
            // build time.
            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            // Closing the file before getTime works because the entry object already holds its
            // metadata.
            zf.close();
            long time = ze.getTime();
            // Formatted in the default locale's short date and time style.
            s = SimpleDateFormat.getInstance().format(new Date(time));
        } catch (Exception e) {
            ;
        }
        // Empty when anything failed; for example a missing classes.dex entry makes ze null and
        // getTime throw, so the toast shows only "Build Time: ".
        return s;
    }
}
