/*
 * Stand-in for a part of the phone's widgets: Robolectric's own ViewAnimator shadow swaps
 * showNext/setDisplayedChild for a bare visibility switch with an index of its own, so the
 * ViewFlipper's slides never run, and once a child is removed (MainActivity's third tab switch)
 * the real removeViewAt, which knows only the real index, shows the wrong child. This one
 * implements nothing, so the phone's own ViewAnimator runs. Every Robolectric run uses it
 * (robolectric.properties).
 */
package stubs;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class ShadowFlipper extends ShadowViewGroup {
}
