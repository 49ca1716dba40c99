package ir.elsalix.lenormand;

/**
 * Replaces each Persian or Arabic letter by its contextual presentation form (isolated, final,
 * initial or medial), so that the text shows joined where the letters are drawn one by one.
 */
public class PersianReshape
{
private static final String LETTERS = "آأؤإئابةتثجحخدذرزسشصضطظعغفقكلمنهوىيپچژکگی";
// These join only to the letter before them, so they end a run.
private static final String RIGHT = "آأؤإاةدذرزوىژ";
private static final String ALEFS = "آأإا";
// Each letter's isolated form; its final, initial and medial forms follow it.
private static final char[] ISOLATED = new char[LETTERS.length()];
static
{
char form = '\uFE81';
for (int i = 0; i < 35; i++)
{
ISOLATED[i] = form;
form += RIGHT.indexOf(LETTERS.charAt(i)) < 0 ? 4 : 2;
}
// پ چ ژ ک گ ی have their forms in the U+FB50 block.
"\uFB56\uFB7A\uFB8A\uFB8E\uFB92\uFBFC".getChars(0, 6, ISOLATED, 35);
}
private static boolean joinsNext(char c)
{
return LETTERS.indexOf(c) >= 0 && RIGHT.indexOf(c) < 0;
}
public static String reshape(String text)
{
StringBuilder out = new StringBuilder(text.length());
for (int i = 0; i < text.length(); i++)
{
char c = text.charAt(i);
int letter = LETTERS.indexOf(c);
if (letter < 0)
{
out.append(c);
continue;
}
boolean before = i > 0 && joinsNext(text.charAt(i - 1));
char next = i + 1 < text.length() ? text.charAt(i + 1) : ' ';
if (c == 'ل' && ALEFS.indexOf(next) >= 0)
{
// Lam followed by alef becomes one ligature, isolated or final.
out.append((char) ('\uFEF5' + 2 * ALEFS.indexOf(next) + (before ? 1 : 0)));
i++;
continue;
}
boolean after = joinsNext(c) && LETTERS.indexOf(next) >= 0;
out.append((char) (ISOLATED[letter] + (after ? (before ? 3 : 2) : (before ? 1 : 0))));
}
return out.toString();
}
}
