/*
 * Drags a view by adding, on each ACTION_MOVE, the finger's raw screen travel since the previous
 * event to its translation; ACTION_DOWN sets the starting point.
 */
package com.elmelix.photomixblender;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger. Raw screen coordinates are used, since the view moves
 * under the finger.
 */
public class ImageTouchListener implements View.OnTouchListener{

    float lastX;
    float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // True even for ACTION_DOWN, so the view keeps getting the later MOVE events of the
        // gesture.
        return true;
    }
}
