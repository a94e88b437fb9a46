/*
 * Menu screen whose two click handlers start the binomial-coefficient screen and the
 * binomial-probability screen, each creating its Intent on the first click and reusing it
 * afterwards.
 */
package de.pritenix.mathe_tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class StatistikActivity extends BaseActivity {

    Intent myIntent_n_ueber_k=null, myIntent_P=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistik);
    }

    public void goto_n_ueber_k(View view)
    {
        if (myIntent_n_ueber_k==null)
            myIntent_n_ueber_k= new Intent(this,n_ueber_k_Activity.class);


        startActivity(myIntent_n_ueber_k);
    }


    public void goto_P_X_eq_n(View view)
    {
        if (myIntent_P==null)
            myIntent_P= new Intent(this,BinomialActivity.class);


        startActivity(myIntent_P);
    }

}
