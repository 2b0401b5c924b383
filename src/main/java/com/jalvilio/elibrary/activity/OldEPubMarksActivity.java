/*
 * Lists the saved bookmarks of one locally stored EPUB and returns the chosen one to the caller.
 * onCreate takes the book from the "epub" extra. initViews resolves the book's file through the
 * BookModel singleton, parses it with epublib only to set the title, and turns the model's
 * EpubPage marks into text rows. A tap sends that page back as the result and closes the screen,
 * while missing input closes it with an error message.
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
import com.jalvilio.elibrary.model.EpubPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

public class OldEPubMarksActivity extends UINavigatorActivity {
    public static final String EXTRA_PAGE = "page";

    @Bind(R.id.lv_marks)
    ListView mLvMarks;

    private RSPBookInfo mBookInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub_marks);
        ButterKnife.bind(this);

        Serializable ob = getIntent().getSerializableExtra("epub");
        // Nothing below can run without the book extra, so the screen closes. The else branch
        // keeps initViews from running after finish.
        if (ob == null) {
            showMessage("数据错误！");
            finish();
        } else {
            mBookInfo = (RSPBookInfo) ob;
            initViews();
        }
    }

    private void initViews() {
        String epubPath = BookModel.getInstance().getBookPath(
                mBookInfo.getId(), mBookInfo.getName(), "epub");
        if (epubPath == null) {
            showMessage("数据错误！");
            finish();
        } else {
            try {
                File epub = new File(epubPath);
                FileInputStream epubFIS = new FileInputStream(epub);
                EpubReader epubReader = new EpubReader();
                Book book;
                try {
                    book = epubReader.readEpub(epubFIS);
                } finally {
                    epubFIS.close();
                }

                setTitle(book.getTitle());

                final ArrayList<EpubPage> marks = BookModel.getInstance().getMarksEpub(mBookInfo.getId());

                // With no stored marks the list gets no adapter, so the screen stays open but
                // shows nothing.
                if (marks == null)
                    return;

                String[] arr = new String[marks.size()];
                for (int i = 0; i < marks.size(); i++) {
                    EpubPage mark = marks.get(i);
                    // Each row's text is built from the mark's chapter and page at the same index
                    // as in marks, which the click handler relies on.
                    arr[i] = "目录" + mark.getChapter() + "，第" + mark.getPage() + "页";
                }

                ArrayAdapter<String> adapterMarks = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arr);
                mLvMarks.setAdapter(adapterMarks);
                mLvMarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EpubPage page = marks.get(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The key "page" equals EXTRA_PAGE, which callers read from the returned
                        // intent.
                        bundle.putSerializable("page", page);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } catch (FileNotFoundException e) {
                showMessage("数据错误！");
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
