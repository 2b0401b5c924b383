/*
 * Shows a book's pages and its bookmarks as two lists in a view flipper, and hands the chosen page
 * back to the calling activity as a result. onCreate reads the page count and book ID from the
 * intent. initViews then fills the page list with numbered labels and the bookmark list with pages
 * from BookModel. Tapping a row in either list sets RESULT_OK with the zero-based page under
 * EXTRA_PAGE and closes the activity. The header buttons switch which list the flipper shows and
 * retitle the header.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.BookModel;

import java.util.Random;

/**
 * 书籍目录
 * 1. 页面缩略列表
 * 2. 书签列表
 */
public class PDFCatalogueActivity extends UIActivity {

    /** 主要用于参数传递，获得当前PDF文件页面个数，通过activity跳转。 */
    public static final String EXTRA_THUMBS = "thumbs";
    /** 书籍ID */
    public static final String EXTRA_BOOK_ID = "book_id";
    /** 返回页码 */
    public static final String EXTRA_PAGE = "page";

    // 页面标题
    @Bind(R.id.navigator_title)
    TextView mNavigatorTitle;
    // 返回按钮
    @Bind(R.id.btn_return)
    Button mBtnReturn;
    // 切换pdf缩略列表按钮
    @Bind(R.id.btn_thumbs)
    Button mBtnThumbs;
    // 切换标签列表按钮
    @Bind(R.id.btn_bookmark)
    Button mBtnBookmark;
    // 切换ViewFlipper
    @Bind(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    // 缩略图列表
    @Bind(R.id.lv_thumbs)
    ListView mLvThumbs;
    // 书签列表
    @Bind(R.id.lv_marks)
    ListView mLvMarks;

    // 缩略图表格适配器
    private ThumbsGridAdapter mAdapterThumbs;
    // 页面数
    private int mPageCount;
    // 书籍ID
    private int mBookId;
    // 书签页(page)
    private int[] marks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_catalogue);

        ButterKnife.bind(this);

        // A missing page count reads as 0, which leaves the page list without an adapter or click
        // listener.
        mPageCount = getIntent().getIntExtra(EXTRA_THUMBS, 0);
        // -1 marks a missing book ID; the check below then ends the activity before any view is
        // filled.
        mBookId = getIntent().getIntExtra(EXTRA_BOOK_ID, -1);

        if (mBookId == -1) {
            showMessage("数据错误！");
            finish();
        } else {
            // 初始化页面
            initViews();
        }
    }

    /**
     * 初始化页面，显示目录、标签列表
     */
    private void initViews() {
        // The flipper starts on child 0, the page list, so the title starts as the one btn_thumbs
        // also sets.
        mNavigatorTitle.setText("目录");

        if (mPageCount > 0) {
            String[] cataloguesStrs = new String[mPageCount];
            for (int i = 0; i < mPageCount; i++) {
                // Labels are one-based while positions are zero-based: the row at position 2 reads
                // 第3页, and tapping it returns page 2.
                cataloguesStrs[i] = "第" + (i + 1) + "页";
            }
            ArrayAdapter<String> adapterCatalogues = new ArrayAdapter<>(PDFCatalogueActivity.this, android.R.layout.simple_list_item_1, cataloguesStrs);
            mLvThumbs.setAdapter(adapterCatalogues);

            mLvThumbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    // The list position equals the page index because row i was built for page i.
                    bundle.putInt(PDFCatalogueActivity.EXTRA_PAGE, position);
                    intent.putExtras(bundle);

                    // The caller gets RESULT_OK with the page in the intent extras before the
                    // activity closes.
                    PDFCatalogueActivity.this.setResult(RESULT_OK, intent);
                    PDFCatalogueActivity.this.finish();
                }
            });
        }

        // Bookmarks come back as zero-based page indexes; a null array leaves the bookmark list
        // empty with no listener.
        marks = BookModel.getInstance().getMarks(mBookId);
        if (marks != null) {
            String[] markStrs = new String[marks.length];
            for (int i = 0; i < marks.length; i++) {
                // Each mark is shown plus one, so a stored mark of 4 is labelled 第5页.
                markStrs[i] = "第" + (marks[i] + 1) + "页";
            }
            ArrayAdapter<String> adapterMarks = new ArrayAdapter<>(PDFCatalogueActivity.this, android.R.layout.simple_list_item_1, markStrs);
            mLvMarks.setAdapter(adapterMarks);

            mLvMarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This reads the same marks array the labels were built from, so a row maps to
                    // its own bookmark; the stored page index is returned, not the row position.
                    int mark = marks[position];

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PDFCatalogueActivity.EXTRA_PAGE, mark);
                    intent.putExtras(bundle);

                    PDFCatalogueActivity.this.setResult(RESULT_OK, intent);
                    PDFCatalogueActivity.this.finish();
                }
            });
        }
    }

    @OnClick({R.id.btn_return, R.id.btn_bookmark, R.id.btn_thumbs})
    public void onClick(View view) {
        // Child 0 of the flipper holds the page list and child 1 the bookmark list, matching the
        // title set for each.
        switch (view.getId()) {
            case R.id.btn_return:
                // Closing without setResult leaves the caller with RESULT_CANCELED and no page.
                finish();
                break;
            case R.id.btn_bookmark:
                mViewFlipper.setDisplayedChild(1);
                mNavigatorTitle.setText("书签");
                break;
            case R.id.btn_thumbs:
                mViewFlipper.setDisplayedChild(0);
                mNavigatorTitle.setText("目录");
                break;
        }
    }

    /**
     * 缩略图列表适配器
     */
    public class ThumbsGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private int[] mResId = new int[] {
                R.drawable.img_12461,
                R.drawable.img_12462,
                R.drawable.img_12463,
                R.drawable.img_12464,
                R.drawable.img_12465,
                R.drawable.img_12466,
        };

        public ThumbsGridAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        // 获取元素数量
        public int getCount() {
            return mPageCount;
        }

        // 获取元素对象
        public Object getItem(int position) {
            return position;
        }

        // 获取元素ID
        public long getItemId(int position) {
            return position;
        }

        // 创建元素视图
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item_pdf_thumbs, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                //通过tag找到缓存的布局
                holder = (ViewHolder) convertView.getTag();
            }
            int num = new Random().nextInt(6);
            holder.ivImage.setImageResource(mResId[num]);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.iv_image)
            ImageView ivImage;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
