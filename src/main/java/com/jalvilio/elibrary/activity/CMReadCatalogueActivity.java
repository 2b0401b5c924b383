/*
 * Shows a book's chapter names as a plain list and returns the tapped row to the caller. onCreate
 * takes the book info from the EXTRA_EPUB extra and the chapters from the "chapterList" parcelable
 * list. Without the book info it shows an error and finishes. Otherwise initViews sets the book
 * name as the title and fills the list from the chapters.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.classes.CMRead;

import java.io.Serializable;
import java.util.ArrayList;

public class CMReadCatalogueActivity extends UINavigatorActivity {

	public static final String EXTRA_EPUB = "epub";
	public static final String EXTRA_HREF = "href";

	@Bind(R.id.lv_catalogues)
	ListView mLvCatalogues;

	private RSPBookInfo mBookInfo;
	private ArrayList<CMRead> chapterList;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epub_catalogue);
		ButterKnife.bind(this);

		Serializable ob = getIntent().getSerializableExtra(EXTRA_EPUB);
		chapterList = getIntent().getParcelableArrayListExtra("chapterList");
		if (null == ob) {
			showMessage("数据错误！");
			finish();
		} else {
			mBookInfo = (RSPBookInfo) ob;
			initViews();
		}
	}

	private void initViews() {
		setTitle(mBookInfo.getName());
		// Rows follow chapterList order, so row i names chapter i and the returned position
		// indexes the same list the caller passed in.
		String[] cataStrs = new String[chapterList.size()];
		for (int i = 0; i < chapterList.size(); i++) {
			cataStrs[i] = chapterList.get(i).getChapterName();
		}
		ArrayAdapter<String> adapterCatalogues = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, cataStrs);
		mLvCatalogues.setAdapter(adapterCatalogues);
		mLvCatalogues.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The caller reads the tapped index from the "position" int extra of the RESULT_OK
				// intent; for example, tapping the third row returns 2.
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	
	}

}
