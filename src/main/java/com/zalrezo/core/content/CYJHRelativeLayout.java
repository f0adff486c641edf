/*
 * RelativeLayout base that stores the Context and then runs the IView setup steps from each of its
 * three constructors. initDataBeforView defaults to a no-op.
 */
package com.zalrezo.core.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalrezo.core.content.loadstate.IView;

public abstract class CYJHRelativeLayout extends RelativeLayout implements
		IView {
	protected Context mContext;

	public CYJHRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public CYJHRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public CYJHRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	private void init(Context context) {
		// init runs inside the constructor chain of subclasses, so subclass fields with
		// initializers are not yet assigned when initView and the later steps run.
		this.mContext = context;

		initDataBeforView();
		initView();
		initDataAfterView();
		initListener();
	}

	public void initDataBeforView() {
	};

}
