/*
 * Static helpers for combinatorics and the binomial distribution, using BigInteger or BigDecimal
 * so large factorials and products do not overflow. Besides the numeric functions, Zahlenreihe
 * builds the shortened display text of a descending number sequence used when writing out
 * factorials.
 */
package de.pritenix.mathe_tools;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

    public class MatheFunktionen {



    /**
     * Loops 1..n, so 4 gives 24; 0 gives 1, and any negative n gives -1 as a marker value.
     */
    public static BigInteger Fakultaet(int n) {
    BigInteger erg = BigInteger.ONE;

    if (n>0) {
        for (int i = 1; i <= n; i++) {
            erg = erg.multiply(BigInteger.valueOf(i));
        }
    }
    else {
        if (n<0)
            erg=BigInteger.valueOf(-1);
         //     keine Fakultät für negative Zahlen berechenbar!
    }

    return erg;
  }

  /**
   * After step i the value equals C(N, i), so multiplying before dividing keeps every division
   * exact; N=5, K=3 becomes K=2: 5/1=5, then 5*4/2=10. K outside 0..N gives 0.
   */
  public static BigInteger n_ueber_k(int N, int K) {

      BigInteger answer;

      if (K < 0 || K > N) {
          answer = BigInteger.ZERO;
      }
      else {
          if (K>N/2)
              K=N-K;

          answer = BigInteger.ONE;
          for (int i = 1; i <= K; i++) {
              answer = answer.multiply(BigInteger.valueOf(N + 1 - i)).divide(BigInteger.valueOf(i));
          }
      }

      return answer;
  }


    /**
     * Computes C(n,k)·p^k·(1-p)^(n-k) on the exact binary value of p; k greater than n or negative
     * makes BigDecimal.pow throw ArithmeticException.
     */
    public static double B(int n,double p,int k)
    {
        BigInteger n_ueber_k = n_ueber_k(n,k);
        BigDecimal n_ueber_k_bd = new BigDecimal(n_ueber_k);

        BigDecimal p_bd = new BigDecimal(p);
        BigDecimal erg_bd = BigDecimal.ONE;

        BigDecimal p_pow_k= p_bd.pow(k);
        BigDecimal einsminusp_hoch_nminusk= BigDecimal.ONE.subtract(p_bd).pow(n-k);

        erg_bd=erg_bd.multiply(p_pow_k).multiply(einsminusp_hoch_nminusk).multiply(n_ueber_k_bd);


        double erg =erg_bd.doubleValue();

        return (erg);

    }

    public static BigDecimal power (BigDecimal p, int k) {
        BigDecimal erg=p.pow(k);

        return erg;
    }


    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675 with places 2 gives 2.67, not
     * 2.68.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }




    /**
     * Returns the product of min+1 through max, i.e. max!/min!; (5, 2) gives 3·4·5 = 60, equal
     * arguments give 1, and any non-positive argument gives 1.
     */
    public static BigInteger Reihenprodukt(int n, int k) {
        BigInteger erg = BigInteger.ONE;

        if (n>0 && k>0) {

            if (k<n) {
                int swap = k;
                k = n;
                n = swap;
            }

            for (int i = n + 1; i <= k; i++) {
                erg = erg.multiply(BigInteger.valueOf(i));

            }
        }


        return erg;

    }


    /**
     * Up to five numbers are all listed; n=7 with "⋅" and "…" gives "7⋅6⋅5⋅…⋅2⋅1", since the first
     * loop leaves i at 4 and the tail starts at min(2, 4). n=0 gives "1", negative n gives "".
     */
    public static String Zahlenreihe(int n,String füller,  String trenner) {
        // Gibt eine absteigende Zahlenreihe n, n-1, ..., 1 aus;
        // bei langen Reihen werden die mittleren Zahlen durch "trenner" ersetzt

        String erg="";
        String fill="";
        final int pre_zeichen=3;
        final int post_zeichen=2;
        final int all_zeichen=pre_zeichen+post_zeichen;

        if (n>0) {

            if (all_zeichen>=n) {
                for (int i=n;i>=1;i--) {
                    erg=erg+fill+i;
                    fill=füller;
                }
            } else {
                int i;
                for (i=n;i>n-pre_zeichen;i--) {
                    erg=erg+fill+i;
                    fill=füller;
                }

                erg=erg+fill + trenner;

                for (i=Math.min(post_zeichen,i);i>=1;i--) {
                    erg=erg+fill+i;
                    fill=füller ;
                }
            }

        } else
            if (n==0) {
                erg="1";
            }


        return (erg);
    }




}
