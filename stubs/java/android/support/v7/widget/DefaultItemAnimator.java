/*
 * Stand-in for the v7 DefaultItemAnimator: the list stand-in changes rows without animation.
 */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
