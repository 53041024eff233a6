// Stand-in for the support library's FragmentTransaction, which no registry here serves in a version the code can use:
// Glide 3.7.0 links against it; nothing here calls it.
package android.support.v4.app;

/**
 * No members, unlike the support library's.
 */
public abstract class FragmentTransaction {
}
