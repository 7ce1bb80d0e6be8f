package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnSwipeTouchListenerTest {
    private final StringBuilder swipes = new StringBuilder();

    /** A finger moving from (x1,y1) to (x2,y2) in 100 ms on a view with the listener. */
    private void drag(float x1, float y1, float x2, float y2) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnSwipeTouchListener listener = new OnSwipeTouchListener(activity) {
            public void onSwipeRight() { swipes.append("right "); }
            public void onSwipeLeft() { swipes.append("left "); }
            public void onSwipeTop() { swipes.append("top "); }
            public void onSwipeBottom() { swipes.append("bottom "); }
        };
        View view = new View(activity);
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int step = 1; step <= 4; step++) {
            float x = x1 + (x2 - x1) * step / 5, y = y1 + (y2 - y1) * step / 5;
            listener.onTouch(view, MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        listener.onTouch(view, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void theLargerDirectionOfAFlingIsTheSwipe() {
        drag(400, 300, 100, 340);
        drag(100, 300, 400, 260);
        drag(200, 500, 220, 100);
        // Too short to be a swipe
        drag(200, 300, 250, 300);

        assertEquals("left right top ", swipes.toString());
    }
}
