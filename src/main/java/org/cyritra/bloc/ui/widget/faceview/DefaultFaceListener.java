/*
 * Turns a tapped face into an action. If the face view has an item listener, the face goes to that
 * listener. Otherwise, if an edit text is attached, the face's text is written into it. When
 * neither is set, nothing happens.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.view.KeyEvent;

class DefaultFaceListener implements VLivePageView.FaceSelectListener {
    final VLiveFaceView faceView;

    DefaultFaceListener(VLiveFaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onFaceSelected(FaceItem face) {
        if (faceView.itemListener != null) {
            faceView.itemListener.onFaceSelected(face);
        } else if (faceView.editText != null) {
            String name = face.getText();
            String inEditStr = faceView.editText.getEditableText().toString();
            String msg = face.getText();

            // An item whose text is null acts as a backspace key, and the key is sent only when
            // the field already holds text.
            if (name == null && msg == null) {
                // 删除文字或表情
                if (inEditStr.length() > 0) {
                    faceView.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL));
                }
            } else {
                int startIndex = faceView.editText.getSelectionStart();
                int endIndex = faceView.editText.getSelectionEnd();
                // With an empty field or no selection (a start index below zero), the text is
                // added at the end of the field.
                if (inEditStr.length() == 0 || startIndex < 0) {
                    faceView.editText.append(msg);
                } else {
                    // A collapsed selection gets an insert at the cursor, so "ab" with the cursor
                    // at 1 and text "X" becomes "aXb". A selected range is replaced by the text
                    // instead.
                    if (startIndex == endIndex) {
                        faceView.editText.getEditableText().insert(startIndex, msg);
                    } else {
                        faceView.editText.getEditableText().replace(startIndex, endIndex,
                            msg);
                    }
                }
            }
        }
    }
}
