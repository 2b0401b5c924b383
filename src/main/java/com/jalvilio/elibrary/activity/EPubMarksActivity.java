/*
 * Shows three lists for one EPUB book (marks, annotations and editors), each read from the
 * BookModel singleton by book id, and returns a chosen page to the caller. onCreate reads the book
 * from the "epub" extra. initViews then builds each list with its swipe-right delete menu and
 * click handlers, and wires three radio buttons to switch the ViewFlipper child. Tapping a row
 * returns that EpubPage under EXTRA_PAGE with RESULT_OK and finishes. Deleting a row updates the
 * store, removes the row from the local list and rebuilds the adapter.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.EpubPage;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.io.Serializable;
import java.util.ArrayList;

public class EPubMarksActivity extends UINavigatorActivity {

    /**
     * Key under which the selected EpubPage is placed in the result Intent's extras; the caller
     * must read it with the same key.
     */
    public static final String EXTRA_PAGE = "page";
    /**
     * Book passed in through the "epub" extra. Its id selects which marks, annotations and editors
     * are loaded, and its name becomes the title.
     */
    private RSPBookInfo mBookInfo;

    /**
     * These fields are assigned by ButterKnife.bind in onCreate, and binding requires every one of
     * these ids to exist in activity_epub_marks.
     */
    @Bind(R.id.lv_marks)
    SlideAndDragListView mLvMarks;

    @Bind(R.id.rb_marks)
    RadioButton mRbMarks;

    @Bind(R.id.rb_editors)
    RadioButton mRbEditors;

    @Bind(R.id.rb_annotations)
    RadioButton mRbAnnotations;

    @Bind(R.id.lv_editors)
    SlideAndDragListView mLvEditors;

    @Bind(R.id.lv_annotations)
    SlideAndDragListView mLvAnnotations;

    /**
     * The radio listeners expect marks at child 0, editors at child 1 and annotations at child 2.
     */
    @Bind(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub_marks);

        // Binding must follow setContentView so that the ids resolve against this layout.
        ButterKnife.bind(this);

        Serializable serializable = getIntent().getSerializableExtra("epub");
        // Without the book there is no id to query, so the activity shows an error message and
        // finishes. The return keeps initViews from dereferencing a null mBookInfo.
        if (serializable == null) {
            showMessage("数据错误！");
            finish();
            return;
        }

        // The cast assumes the extra is an RSPBookInfo; any other Serializable throws
        // ClassCastException here.
        mBookInfo = (RSPBookInfo) serializable;

        initViews();
    }

    private void initViews() {
        setTitle(mBookInfo.getName());

        // One menu with a single right-side delete item, 90 wide on a red background, is shared by
        // all three lists. That is why button index 0 is the delete action in each handler.
        Menu menu = new Menu(true, true, 0);
        MenuItem menuItem = new MenuItem.Builder()
                .setWidth(90)
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除")
                .setDirection(MenuItem.DIRECTION_RIGHT)
                .setTextColor(Color.WHITE)
                .setTextSize(18)
                .build();
        menu.addItem(menuItem);

        //marks
        {
            // Marks for this book. When the result is null, the list gets no menu, adapter or
            // listeners and stays empty.
            final ArrayList<EpubPage> marks = BookModel.getInstance().getMarksEpub(mBookInfo.getId());
            if (marks != null) {
                String[] marksStrArray = new String[marks.size()];
                for (int i = 0; i < marks.size(); i++) {
                    EpubPage epubPage = marks.get(i);
                    // Each row is a chapter-and-page label. For example, chapter 3 page 12 gives
                    // "目录3，第12页". The same format is repeated in all six label loops.
                    marksStrArray[i] = "目录" + epubPage.getChapter() + "，第" + epubPage.getPage() + "页";
                }

                final ArrayAdapter<String> adapterMarks = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, marksStrArray);

                mLvMarks.setMenu(menu);
                mLvMarks.setAdapter(adapterMarks);
                // The position from the list indexes marks directly. This works only because the
                // adapter's array was built from marks in the same order.
                mLvMarks.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(View view, int position) {
                        EpubPage epubPage = marks.get(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(EXTRA_PAGE, epubPage);

                        intent.putExtras(bundle);
                        // The caller receives RESULT_OK with the page in its result Intent once
                        // finish runs.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                mLvMarks.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
                    @Override
                    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                        // flag becomes 1 only after a delete through right-side button 0. Any
                        // other direction or button leaves it at 0, and the value is returned to
                        // the list view.
                        int flag = 0;
                        switch (direction) {
                            case MenuItem.DIRECTION_RIGHT:
                                switch (buttonPosition) {
                                    case 0:
                                        EpubPage epubPage = marks.get(itemPosition);
                                        // The stored mark is removed first, then the local copy,
                                        // so the store and the displayed list stay in step.
                                        BookModel.getInstance().unMarkEpub(mBookInfo.getId(), epubPage);

                                        // Removing an item shifts later items down. For example,
                                        // deleting position 1 of three marks leaves two, and the
                                        // old position 2 moves to 1. The label array is therefore
                                        // rebuilt from scratch so adapter positions still match
                                        // marks.
                                        marks.remove(itemPosition);
                                        String[] marksStrArray = new String[marks.size()];
                                        for (int i = 0; i < marks.size(); i++) {
                                            epubPage = marks.get(i);
                                            marksStrArray[i] = "目录" + epubPage.getChapter() + "，第" + epubPage.getPage() + "页";
                                        }

                                        // A fresh adapter replaces the old one, because an
                                        // ArrayAdapter built over a String array cannot have items
                                        // removed.
                                        ArrayAdapter<String> adapterMarks = new ArrayAdapter<>(EPubMarksActivity.this, android.R.layout.simple_list_item_1, marksStrArray);
                                        mLvMarks.setAdapter(adapterMarks);
                                        adapterMarks.notifyDataSetChanged();

                                        flag = 1;
                                        break;
                                }

                                break;
                        }

                        return flag;
                    }
                });
            }
        }

        //annotations
        {
            // Annotations are loaded, labelled, clicked and deleted the same way as marks, sharing
            // the same menu.
            final ArrayList<EpubPage> annotations = BookModel.getInstance().getAnnotationsEpub(mBookInfo.getId());
            if (annotations != null) {
                String[] annotationStrArray = new String[annotations.size()];
                for (int i = 0; i < annotations.size(); i++) {
                    EpubPage epubPage = annotations.get(i);
                    annotationStrArray[i] = "目录" + epubPage.getChapter() + "，第" + epubPage.getPage() + "页";
                }

                final ArrayAdapter<String> adapterAnnotations = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, annotationStrArray);

                mLvAnnotations.setMenu(menu);
                mLvAnnotations.setAdapter(adapterAnnotations);

                mLvAnnotations.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(View view, int position) {
                        EpubPage epubPage = annotations.get(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(EXTRA_PAGE, epubPage);

                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                mLvAnnotations.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
                    @Override
                    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                        int flag = 0;

                        switch (direction) {
                            case MenuItem.DIRECTION_RIGHT:
                                switch (buttonPosition) {
                                    case 0:
                                        EpubPage epubPage = annotations.get(itemPosition);
                                        // An annotation is deleted by calling annotationEpub with
                                        // null in two of its arguments, not through a separate
                                        // removal call.
                                        BookModel.getInstance().annotationEpub(mBookInfo.getId(), epubPage, null, mBookInfo, null);

                                        annotations.remove(itemPosition);
                                        String[] annotationStrArray = new String[annotations.size()];
                                        for (int i = 0; i < annotations.size(); i++) {
                                            epubPage = annotations.get(i);
                                            annotationStrArray[i] = "目录" + epubPage.getChapter() + "，第" + epubPage.getPage() + "页";
                                        }

                                        ArrayAdapter<String> adapterAnnotations = new ArrayAdapter<>(EPubMarksActivity.this, android.R.layout.simple_list_item_1, annotationStrArray);

                                        mLvAnnotations.setAdapter(adapterAnnotations);
                                        adapterAnnotations.notifyDataSetChanged();

                                        flag = 1;
                                        break;
                                }
                                break;
                        }

                        return flag;
                    }
                });
            }
        }

        //editors
        {
            // Editors follow the same pattern as marks and annotations.
            final ArrayList<EpubPage> editors = BookModel.getInstance().getEditorsEpub(mBookInfo.getId());
            if (editors != null) {
                String[] editorStrArray = new String[editors.size()];
                for (int i = 0; i < editors.size(); i++) {
                    EpubPage epubPage = editors.get(i);
                    editorStrArray[i] = "目录" + epubPage.getChapter() + "，第" + epubPage.getPage() + "页";
                }

                final ArrayAdapter<String> adapteEditors = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, editorStrArray);

                mLvEditors.setMenu(menu);
                mLvEditors.setAdapter(adapteEditors);

                mLvEditors.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(View view, int position) {
                        EpubPage epubPage = editors.get(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(EXTRA_PAGE, epubPage);

                        intent.putExtras(bundle);

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                mLvEditors.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
                    @Override
                    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                        int flag = 0;
                        switch (direction) {
                            case MenuItem.DIRECTION_RIGHT:
                                switch (buttonPosition) {
                                    case 0:
                                        EpubPage epubPage = editors.get(itemPosition);
                                        // An editor entry is deleted by calling saveEditor with a
                                        // null first argument.
                                        BookModel.getInstance().saveEditor(null, mBookInfo.getId(), mBookInfo.getName(), epubPage);

                                        editors.remove(itemPosition);
                                        String[] editorStrArray = new String[editors.size()];
                                        for (int i = 0; i < editors.size(); i++) {
                                            epubPage = editors.get(i);
                                            editorStrArray[i] = "目录" + epubPage.getChapter() + "，第" + epubPage.getPage() + "页";
                                        }

                                        ArrayAdapter<String> adapteEditors = new ArrayAdapter<>(EPubMarksActivity.this, android.R.layout.simple_list_item_1, editorStrArray);

                                        mLvEditors.setAdapter(adapteEditors);
                                        adapteEditors.notifyDataSetChanged();

                                        flag = 1;
                                        break;
                                }
                                break;
                        }
                        return flag;
                    }
                });
            }
        }

        // Marks is checked before any listener is attached, so this call switches nothing; the
        // flipper shows its first child by default.
        mRbMarks.setChecked(true);

        mRbMarks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the button that becomes checked acts, so the unchecked callback from the
                // previously selected button changes nothing.
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(0);
                }
            }
        });
        mRbEditors.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Editors sit at child 1 even though the annotations list is built before it
                    // in initViews.
                    mViewFlipper.setDisplayedChild(1);
                }
            }
        });
        mRbAnnotations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(2);
                }
            }
        });
    }
}
