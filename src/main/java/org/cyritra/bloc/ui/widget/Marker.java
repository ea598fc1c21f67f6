/*
 * Empty package-private class; it declares no members and holds no state.
 */
package org.cyritra.bloc.ui.widget;

class Marker {
}
