package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which Glide 3.7.0 names in an overload of
 * Glide.with and in instanceof checks. The app has no support fragments.
 */
public class Fragment {
}
