/*
 * Base activity that puts a top navigator bar on the screen, with a title, a return button and a
 * right-hand text button, and hosts every other layout beneath that bar. onCreate installs the
 * navigator layout first. Any later setContentView call is routed into the root view instead of
 * replacing the screen, so subclasses must call super.onCreate before setting their own layout.
 * The activity title is mirrored into the bar's title text.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalvilio.elibrary.R;

public class UINavigatorActivity extends UIActivity {
	private final int LAYOUT_RESOURCE_ID = R.layout.activity_ui_navigator;
	
	@Bind(R.id.ui_navigator)
	RelativeLayout mNavigator;
	
	@Bind(R.id.navigator_title)
	TextView mNavigatorTitle;
	
	@Bind(R.id.root_view)
	RelativeLayout mRootView; 
	
	@Bind(R.id.btn_return)
	Button mBtnReturn;
	
	@Bind(R.id.btn_right)
	TextView mBtnRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui_navigator);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Only the navigator layout becomes the window content, and the view lookups below depend
		// on it being set.
		if (layoutResID == R.layout.activity_ui_navigator) {
			super.setContentView(layoutResID);
			
			mRootView = (RelativeLayout) findViewById(R.id.root_view);
			mNavigator = (RelativeLayout) findViewById(R.id.ui_navigator);
			mNavigatorTitle = (TextView) findViewById(R.id.navigator_title);
			mBtnReturn = (Button) findViewById(R.id.btn_return);
			mBtnReturn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mBtnRight = (TextView) findViewById(R.id.btn_right);
		} else {
			// Other layouts are placed into the root view below the navigator bar
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Anchoring below the bar keeps content from covering it. Because the layout is
			// inflated with a null parent, its root's own layout params are dropped, so these
			// MATCH_PARENT params decide its size.
			params.addRule(RelativeLayout.BELOW, R.id.ui_navigator);
			mRootView.addView(getLayoutInflater().inflate(layoutResID, null), params);
		}
	}
	
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// The title can change before the navigator layout is set, while this field is still null.
		if (mNavigatorTitle != null) {
			mNavigatorTitle.setText(title);
		}
	}
}
