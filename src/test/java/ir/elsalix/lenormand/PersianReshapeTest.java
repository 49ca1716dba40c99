package ir.elsalix.lenormand;

import static ir.elsalix.lenormand.PersianReshape.reshape;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianReshapeTest
{
@Test
public void lettersTakeTheirFormsInAWord()
{
// Initial, medial and final; a lone letter is isolated.
assertEquals("\uFE91\uFE92\uFE90", reshape("ببب"));
assertEquals("\uFE8F", reshape("ب"));
// Persian letters: پ initial, گ medial, ی final.
assertEquals("\uFB58\uFB95\uFBFD", reshape("پگی"));
}

@Test
public void rightJoiningLetterEndsTheRun()
{
// ب initial, د final, then ب starts again isolated.
assertEquals("\uFE91\uFEAA\uFE8F", reshape("بدب"));
assertEquals("\uFEAD\uFB8A\uFEED", reshape("رژو"));
}

@Test
public void lamAlefBecomesOneLigature()
{
assertEquals("\uFEFB", reshape("لا"));
// Joined to the letter before: the final ligature.
assertEquals("\uFE91\uFEFC", reshape("بلا"));
assertEquals("\uFEF5", reshape("لآ"));
}

@Test
public void otherTextPassesAndEndsTheRun()
{
assertEquals("Lenormand 36!", reshape("Lenormand 36!"));
assertEquals("\uFE8F \uFE8F", reshape("ب ب"));
assertEquals("\uFE8F\u200C\uFE8F", reshape("ب\u200Cب"));
}
}
