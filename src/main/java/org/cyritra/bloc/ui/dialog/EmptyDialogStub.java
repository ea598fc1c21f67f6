/*
 * Declares an empty package-private class with no members.
 */
package org.cyritra.bloc.ui.dialog;

class EmptyDialogStub
{
}
