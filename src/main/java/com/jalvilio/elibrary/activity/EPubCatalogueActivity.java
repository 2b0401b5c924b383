/*
 * Lists the top-level table of contents of a downloaded EPUB book and hands the chosen entry's
 * resource href back to the caller. onCreate takes the book info from EXTRA_EPUB. initViews looks
 * up the stored file, passes it through CustomFileCipherUtil.decrypt, parses it with epublib and
 * fills the list. After the list is built, a background thread makes a second decrypt call on the
 * same path.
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
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.util.CustomFileCipherUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

public class EPubCatalogueActivity extends UINavigatorActivity {

	public static final String EXTRA_EPUB = "epub";
	public static final String EXTRA_HREF = "href";

	@Bind(R.id.lv_catalogues)
	ListView mLvCatalogues;

	private RSPBookInfo mBookInfo;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epub_catalogue);
		ButterKnife.bind(this);

		Serializable ob = getIntent().getSerializableExtra(EXTRA_EPUB);
		if (null == ob) {
			showMessage("数据错误！");
			finish();
		} else {
			mBookInfo = (RSPBookInfo) ob;
			initViews();
		}
	}

	private void initViews() {
		final String epubPath = BookModel.getInstance().getBookPath(
				mBookInfo.getId(), mBookInfo.getName(), "epub");
		// A null path from BookModel ends the screen with an error message before any file is
		// touched.
		if (null == epubPath) {
			showMessage("数据错误！");
			finish();
		} else {

			File epub;
			try {
				epub = CustomFileCipherUtil.decrypt(epubPath);
				FileInputStream epubFIS = new FileInputStream(epub);
				Book book;
				try {
					book = (new EpubReader()).readEpub(epubFIS);
				} finally {
					// The stream is closed in finally, so the decrypted file is released even when
					// parsing throws.
					epubFIS.close();
				}
				setTitle(book.getTitle());
				final List<TOCReference> catalogues = book
						.getTableOfContents().getTocReferences();
				// When the book has no table of contents, the list stays empty and the background
				// call on the path is not started.
				if (null != catalogues) {
					String[] cataStrs = new String[catalogues.size()];
					for (int i = 0; i < catalogues.size(); i++) {
						cataStrs[i] = catalogues.get(i).getTitle();
					}
					ArrayAdapter<String> adapterCatalogues = new ArrayAdapter<String>(
							this, android.R.layout.simple_list_item_1,
							cataStrs);
					mLvCatalogues.setAdapter(adapterCatalogues);
					mLvCatalogues.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String href = catalogues.get(position)
									.getResource().getHref();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// The caller gets the href as a Serializable under EXTRA_HREF in the
							// RESULT_OK intent.
							bundle.putSerializable(EXTRA_HREF, href);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						}

					});

					// re-encrypt the book file once it has been read
					new Thread() {
						@Override
						public void run() {
							super.run();
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							CustomFileCipherUtil.decrypt(epubPath);
						}
					}.start();

				}
			} catch (FileNotFoundException e) {
				showMessage("数据错误！");
				finish();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
