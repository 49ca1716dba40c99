package ir.adad;

/**
 * Stand-in for the Adad ad service's SDK, which is not served here: it shows no ads, so turning
 * them off does nothing.
 */
public class Adad
{
public static void setDisabled(boolean disabled)
{
}
}
