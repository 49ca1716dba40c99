package ir.adad;

/**
 * Stand-in for the Adad ad service's SDK, which is not served here: it shows no ads and only
 * remembers whether the app turned them off.
 */
public class Adad
{
static boolean disabled;
public static void setDisabled(boolean disabled)
{
Adad.disabled = disabled;
}
}
