package org.cyritra.bloc.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the gift banners of a make-friend room as they come and go.
 */
public class GiftItemAnimator extends DefaultItemAnimator {
}
