package com.bririnix.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that never takes touch events from its children. It still feeds down and cancel
 * events to its own scrolling.
 */
public class VerticalScrollview extends ScrollView {

	public VerticalScrollview(Context context) {
		super(context);

	}

	public VerticalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * Never intercepts, so touch events also reach the children; down and
	 * cancel events are still passed to this view's own scrolling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) 
		{
			super.onTouchEvent(ev);
		}
		return false;
	}

	/**
	 * Every event reaches ScrollView's own handling, whatever that returns.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		super.onTouchEvent(ev);
		/*
		 * return true so that the event is consumed here.
		 */
		return true;
	}

	
}
