/*
 * Pins down the arithmetic helpers both calculators use, each with its edge cases: binomial
 * coefficients, factorials, products of consecutive numbers, the written-out factor row and the
 * binomial probability.
 */
package de.pritenix.mathe_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;

/** The rules that both calculators rest on. */
public class MatheFunktionenTest {

    @Test
    public void nUeberKUsesSymmetryAndIsZeroOutsideZeroToN() {
        assertEquals(BigInteger.valueOf(10), MatheFunktionen.n_ueber_k(5, 3));
        assertEquals(new BigInteger("126410606437752"), MatheFunktionen.n_ueber_k(50, 25));
        // k above n or below zero gives zero rather than an error.
        assertEquals(BigInteger.ZERO, MatheFunktionen.n_ueber_k(5, 6));
        assertEquals(BigInteger.ZERO, MatheFunktionen.n_ueber_k(5, -1));
    }

    @Test
    public void fakultaetAndReihenprodukt() {
        assertEquals(BigInteger.valueOf(120), MatheFunktionen.Fakultaet(5));
        assertEquals(BigInteger.ONE, MatheFunktionen.Fakultaet(0));
        // A negative argument yields -1 instead of throwing.
        assertEquals(BigInteger.valueOf(-1), MatheFunktionen.Fakultaet(-3));

        assertEquals(BigInteger.valueOf(60), MatheFunktionen.Reihenprodukt(5, 2));
        // Swapping the arguments gives the same 60.
        assertEquals(BigInteger.valueOf(60), MatheFunktionen.Reihenprodukt(2, 5));
        assertEquals(BigInteger.ONE, MatheFunktionen.Reihenprodukt(0, 3));
    }

    @Test
    public void zahlenreiheShortensLongRows() {
        assertEquals("5⋅4⋅3⋅2⋅1", MatheFunktionen.Zahlenreihe(5, "⋅", "…"));
        // Eight factors shrink to the first three and last two around the ellipsis, while five are
        // written in full.
        assertEquals("8⋅7⋅6⋅…⋅2⋅1", MatheFunktionen.Zahlenreihe(8, "⋅", "…"));
        assertEquals("1", MatheFunktionen.Zahlenreihe(0, "⋅", "…"));
        assertEquals("", MatheFunktionen.Zahlenreihe(-1, "⋅", "…"));
    }

    @Test
    public void binomialProbability() {
        // 3 ⋅ 0.2 ⋅ 0.8² = 0.384.
        assertEquals(0.384, MatheFunktionen.B(3, 0.2, 1), 1e-12);
        assertThrows(ArithmeticException.class, () -> MatheFunktionen.B(3, 0.5, 4));
    }
}
