// Stand-in for ViewBadger's BadgeView (com.readystatesoftware.viewbadger), which no registry serves:
// a TextView badge laid over a target view, which it wraps in a FrameLayout in the target's place.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMargin;

	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setVisibility(View.GONE);
		ViewParent parent = target.getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			group.removeView(target);
			FrameLayout container = new FrameLayout(context);
			group.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			applyLayout();
		}
	}

	public void setBadgeBackgroundColor(int color) {
		// This stub draws an oval, whereas ViewBadger draws a rounded rectangle.
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(color);
		setBackgroundDrawable(background);
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayout();
	}

	public void setBadgeMargin(int margin) {
		badgeMargin = margin;
		applyLayout();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyLayout() {
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
			// Positions other than top-left all fall to top right in this stub, whereas ViewBadger
			// also places bottom-left, bottom-right and centre badges.
			lp.gravity = badgePosition == POSITION_TOP_LEFT ? Gravity.TOP | Gravity.LEFT
					: Gravity.TOP | Gravity.RIGHT;
			lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
			setLayoutParams(lp);
		}
	}
}
