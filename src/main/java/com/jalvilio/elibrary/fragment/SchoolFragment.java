/*
 * Builds a home page of books. Once the layout exists, it binds views, gives the three book grids
 * their adapters and requests the home data over HTTP. The parsed RSPHome is kept in mHome and
 * fills the topic and category radio rows and the new and hot grids. Topics and categories are
 * each spread over two RadioGroups that act as one choice, and picking a category fills a row of
 * sub-category labels. The links, the right button and the sub-category labels store categories in
 * the ClassifyModel singleton and open BookSearchActivity with an RQTBooks condition, while taps
 * on a new or hot book open BookInfoActivity.
 */
package com.jalvilio.elibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.BookSearchActivity;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.bean.RQTHome;
import com.jalvilio.elibrary.bean.RSPHome;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.Classify;
import com.jalvilio.elibrary.classes.SubClassify;
import com.jalvilio.elibrary.classes.Topic;
import com.jalvilio.elibrary.model.ClassifyModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BookGridAdapter;
import com.jalvilio.elibrary.view.MyGridView;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * 首页
 */
public class SchoolFragment extends BaseCacheFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the last successful home response and stays null until the first one arrives. The
     * checked-change listeners, the sub-category clicks and onClick all read topics and categories
     * from it, so a later response changes what they see.
     */
    private RSPHome mHome;
    @Bind(R.id.navigator_title)
    TextView mNavigatorTitle;
    @Bind(R.id.gv_topic_books)
    GridView mGvTopicBooks;
    @Bind(R.id.rg_topic_classifys_1)
    RadioGroup mRgTopicClassifys1;
    @Bind(R.id.rg_topic_classifys_2)
    RadioGroup mRgTopicClassifys2;
    @Bind(R.id.layout_topics_1)
    LinearLayout mLayoutTopics;
    @Bind(R.id.tv_top_more)
    TextView mTvNewMore;
    @Bind(R.id.gv_tops)
    MyGridView mGvNews;
    @Bind(R.id.tv_hot_more)
    TextView mTvHotMore;
    @Bind(R.id.gv_hots)
    MyGridView mGvHots;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    @Bind(R.id.rg_classifys_1)
    RadioGroup mRgClassifys1;
    @Bind(R.id.container_sub_classify)
    LinearLayout mContainerSubClassify;
    @Bind(R.id.rg_classifys_2)
    RadioGroup mRgClassifys2;
    @Bind(R.id.layout_classify)
    LinearLayout mLayoutClassify;
    @Bind(R.id.tv_topic_more)
    TextView mTvTopicMore;
    @Bind(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @Bind(R.id.btn_left)
    Button mBtnLeft;
    @Bind(R.id.btn_right)
    Button mBtnRight;
    /**
     * Created once in initViews and reused for every response; setViewData swaps their book lists
     * instead of making new adapters.
     */
    private BookGridAdapter mAdapterHots, mAdapterNews, mAdapterTopicBooks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback's order matters: views must be bound before initViews touches them, and the
        // adapters must exist before requestHome's response reaches setViewData.
        View view = setContentView(inflater, container, R.layout.fragment_book_mall, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                ButterKnife.bind(getFragmentContext(), view);
                initViews();
                requestHome();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Unbinding runs after super.onDestroy() and leaves every bound view field null from here
        // on.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化defaultView
     */
    private void initViews() {
        // The title is taken from the UserData singleton once, when the view is first set up;
        // requestHome does not refresh it.
        mNavigatorTitle.setText(UserData.getInstance().getLibrary());
        mTvSubTitle.setText("书城");

        mAdapterTopicBooks = new BookGridAdapter(getActivityContext());
        mGvTopicBooks.setAdapter(mAdapterTopicBooks);
        mAdapterNews = new BookGridAdapter(getActivityContext());
        mGvNews.setAdapter(mAdapterNews);
        // Only the new and hot grids forward item taps; onItemClick tells them apart by the grid's
        // id.
        mGvNews.setOnItemClickListener(this);
        mAdapterHots = new BookGridAdapter(getActivityContext());
        mGvHots.setAdapter(mAdapterHots);
        mGvHots.setOnItemClickListener(this);
    }


    /**
     * Writes to many bound fields, so it must only run while views are bound. It replaces mHome
     * and ClassifyModel's category list first, so every listener installed below reads the new
     * data.
     */
    private void setViewData(RSPHome response) {
        mHome = response;
        //保存分类到Model
        ClassifyModel.getInstance().setClassifies(mHome.getClassify());
        //设置专题
        if (mHome.getIstopic() == 1
                && mHome.getTopic() != null
                && mHome.getTopic().size() > 0) {
            mLayoutTopics.setVisibility(View.VISIBLE);
            int topicCount = mHome.getTopic().size();
            //专题第一排
            ArrayList<View> radio1s = findViewWithTypeRecursively(mRgTopicClassifys1, AppCompatRadioButton.class);
            if (radio1s.size() <= 0) {
                radio1s = findViewWithTypeRecursively(mRgTopicClassifys1, RadioButton.class);
            }
            int count1 = radio1s.size();
            // Buttons past the topic count are blanked and disabled, and lose their tag and
            // listener, so a shorter list from a new response leaves no stale topic clickable.
            for (int i = 0; i < count1; i++) {
                RadioButton rb = (RadioButton) radio1s.get(i);
                if (topicCount > i) {
                    Topic topic = mHome.getTopic().get(i);
                    rb.setText(topic.getName());
                    rb.setEnabled(true);
                    // The tag holds the topic's absolute index in mHome.getTopic() across both
                    // rows, and the listener reads it back on check.
                    rb.setTag(i);
                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Only the checked transition acts; the uncheck of the button
                                // previously chosen in the same group arrives with false and is
                                // ignored.
                                int tag = (int) buttonView.getTag();
                                Topic topic = mHome.getTopic().get(tag);
                                mAdapterTopicBooks.setBooks(topic.getTopicBooks());
                                mAdapterTopicBooks.notifyDataSetChanged();
                                // The two groups behave as one choice, so choosing here clears the
                                // other row. Those unchecks fire the other row's listeners with
                                // false, and they do nothing.
                                setAllRBUnChecked(mRgTopicClassifys2);
                            }
                        }
                    });
                } else {
                    rb.setText("");
                    rb.setEnabled(false);
                    rb.setTag(null);
                    rb.setOnCheckedChangeListener(null);
                }
            }

            //专题第二排
            ArrayList<View> radio2s = findViewWithTypeRecursively(mRgTopicClassifys2, AppCompatRadioButton.class);
            if (radio2s.size() <= 0) {
                radio2s = findViewWithTypeRecursively(mRgTopicClassifys2, RadioButton.class);
            }
            int count2 = radio2s.size();
            for (int i = 0; i < count2; i++) {
                RadioButton rb = (RadioButton) radio2s.get(i);
                // Row two continues where row one stops. With 7 topics and 4 buttons per row, row
                // one shows topics 0 to 3. Here i = 0, 1, 2 pass 7 - 4 > i and show topics 4 to 6,
                // and the fourth button is blanked. Topics beyond the total button count are not
                // shown.
                if (topicCount - count1 > i) {
                    Topic topic = mHome.getTopic().get(i + count1);
                    rb.setText(topic.getName());
                    rb.setEnabled(true);
                    rb.setTag(i + count1);
                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                int tag = (int) buttonView.getTag();
                                Topic topic = mHome.getTopic().get(tag);
                                mAdapterTopicBooks.setBooks(topic.getTopicBooks());
                                mAdapterTopicBooks.notifyDataSetChanged();
                                setAllRBUnChecked(mRgTopicClassifys1);
                            }
                        }
                    });
                } else {
                    rb.setText("");
                    rb.setEnabled(false);
                    rb.setTag(null);
                    rb.setOnCheckedChangeListener(null);
                }
            }
        } else {
            mLayoutTopics.setVisibility(View.GONE);
        }

        //设置新书
        mAdapterNews.setBooks(mHome.getNews());
        mAdapterNews.notifyDataSetChanged();

        //设置热书
        mAdapterHots.setBooks(mHome.getHots());
        mAdapterHots.notifyDataSetChanged();

        //设置书籍分类
        if (mHome.getClassify() != null && mHome.getClassify().size() > 0) {
            mLayoutClassify.setVisibility(View.VISIBLE);
            final int classifyCount = mHome.getClassify().size();
            //classify第一排
            ArrayList<View> radio1s = findViewWithTypeRecursively(mRgClassifys1, AppCompatRadioButton.class);
            if (radio1s.size() <= 0) {
                radio1s = findViewWithTypeRecursively(mRgClassifys1, RadioButton.class);
            }
            int count1 = radio1s.size();
            for (int i = 0; i < count1; i++) {
                RadioButton rb = (RadioButton) radio1s.get(i);
                if (classifyCount > i) {
                    Classify classify = mHome.getClassify().get(i);
                    rb.setText(classify.getName());
                    rb.setEnabled(true);
                    rb.setTag(i);
                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                int tag = (int) buttonView.getTag();

                                // The index is stored before the labels are built, so a later
                                // sub-category tap builds its request for this category.
                                ClassifyModel.getInstance().setCurrentIndex(tag);
                                //设置子分类
                                setSubClassifyView(tag);

                                setAllRBUnChecked(mRgClassifys2);
                            }
                        }
                    });
                } else {
                    rb.setText("");
                    rb.setEnabled(false);
                    rb.setTag(null);
                    rb.setOnCheckedChangeListener(null);
                }
            }

            //classify第二排
            ArrayList<View> radio2s = findViewWithTypeRecursively(mRgClassifys2, AppCompatRadioButton.class);
            if (radio2s.size() <= 0) {
                radio2s = findViewWithTypeRecursively(mRgClassifys2, RadioButton.class);
            }
            int count2 = radio2s.size();
            for (int i = 0; i < count2; i++) {
                RadioButton rb = (RadioButton) radio2s.get(i);
                if (classifyCount - count1 > i) {
                    Classify classify = mHome.getClassify().get(i + count1);
                    rb.setText(classify.getName());
                    rb.setEnabled(true);
                    rb.setTag(i + count1);
                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                int tag = (int) buttonView.getTag();
                                ClassifyModel.getInstance().setCurrentIndex(tag);
                                setSubClassifyView(tag);
                                setAllRBUnChecked(mRgClassifys1);
                            }
                        }
                    });
                } else {
                    rb.setText("");
                    rb.setEnabled(false);
                    rb.setTag(null);
                    rb.setOnCheckedChangeListener(null);
                }
            }
        } else {
            mLayoutClassify.setVisibility(View.GONE);
        }
    }

    /**
     * 设置子分类
     *
     * @param classifyIndex
     */
    private void setSubClassifyView(int classifyIndex) {
        // With 3 categories only 0 to 2 pass; any other index returns before a label is touched.
        int count = mHome.getClassify().size();
        if (classifyIndex < 0 || classifyIndex > count - 1) {
            return;
        }
        // Plain TextView is tried first here, then AppCompatTextView. Since matching is by exact
        // class, Button or RadioButton children of the container are never collected.
        ArrayList<View> tvs = findViewWithTypeRecursively(mContainerSubClassify, TextView.class);
        if (tvs.size() <= 0) {
            tvs = findViewWithTypeRecursively(mContainerSubClassify, AppCompatTextView.class);
        }
        ArrayList<SubClassify> subClassifies = mHome.getClassify().get(classifyIndex).getList();
        // A category whose list is null counts as 0, so every label is blanked and disabled.
        int subClassifyCount = subClassifies == null ? 0 : subClassifies.size();
        int tvCount = tvs.size();
        for (int i = 0; i < tvCount; i++) {
            TextView tv = (TextView) tvs.get(i);
            if (subClassifyCount > i) {
                SubClassify subClassify = subClassifies.get(i);
                tv.setText(subClassify.getName());
                tv.setEnabled(true);
                // The tag is the sub-category's position within the chosen category, and the click
                // stores it as the current sub-index.
                tv.setTag(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        //保存分类到Model
                        ClassifyModel.getInstance().setClassifies(mHome.getClassify());
                        //保存当前选中的子分类index
                        ClassifyModel.getInstance().setCurrentSubIndex(tag);
                        //查找书籍列表
                        RQTBooks books = new RQTBooks();
                        // The category id is read back from ClassifyModel after the home
                        // categories are stored again, which matters because the topic link may
                        // have left topic categories in the model; the current index comes from
                        // the category listener.
                        books.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
                        books.setType(0);
                        books.setMid(UserData.getInstance().getMid());
                        books.setPage(1);
                        Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
                        intent.putExtra("condition", books);
                        startActivity(intent);
                    }
                });
            } else {
                tv.setText("");
                tv.setEnabled(false);
                tv.setTag(null);
                tv.setOnClickListener(null);
            }
        }
    }

    /**
     * 请求首页
     */
    private void requestHome() {
        // Every callback path starts by dismissing this progress indicator, whatever the outcome.
        showProgress(null);
        RQTHome rqt = new RQTHome();
        rqt.setMid(UserData.getInstance().getMid());
        HttpModel.getInstance().sendRequestByGet(rqt,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString, String error) {
                        dismissProgress();
                        // A null body means the request failed, and error carries the text to
                        // show.
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            RSPHome response = gson.fromJson(responseString, RSPHome.class);
                            // Only status 1 counts as success; any other status shows the server's
                            // info text and leaves mHome and the screen unchanged.
                            if (response.getStatus() == 1) {
                                // Views are unbound after onDestroy, so a late response is dropped.
                                if (mNavigatorTitle != null) {
                                    setViewData(response);
                                }
                            } else {
                                showMessage(response.getInfo());
                            }
                        }
                    }
                });
    }


    /**
     * 递归查找指定类型的所有子控件
     *
     * @param root
     * @param type
     * @return
     */
    public ArrayList<View> findViewWithTypeRecursively(ViewGroup root,
                                                       Class<?> type) {
        // Walks the tree depth-first, adding each matching child before its own descendants; the
        // root itself is never tested. Matching uses equals on the runtime class, so asking for
        // RadioButton skips AppCompatRadioButton and the reverse. A group with no children gives
        // an empty list.
        ArrayList<View> allViews = new ArrayList<View>();
        int childCount = root.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = root.getChildAt(i);
            if (type.equals(childView.getClass())) {
                allViews.add(childView);
            }
            if (childView instanceof ViewGroup) {
                allViews.addAll(findViewWithTypeRecursively((ViewGroup) childView, type));
            }
        }
        return allViews;
    }

    /**
     * 设置所有RadioButton为未选中
     *
     * @param rg
     */
    public void setAllRBUnChecked(RadioGroup rg) {
        // Only direct children of rg are visited, unlike findViewWithTypeRecursively, and each is
        // checked by exact class against both RadioButton and AppCompatRadioButton.
        int childCount = rg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = rg.getChildAt(i);
            if (RadioButton.class.equals(childView.getClass())) {
                RadioButton rb = (RadioButton) childView;
                rb.setChecked(false);
            }
            if (AppCompatRadioButton.class.equals(childView.getClass())) {
                AppCompatRadioButton rb = (AppCompatRadioButton) childView;
                rb.setChecked(false);
            }
        }
    }

    /**
     * Receives clicks from the five ids listed here, routed through the debouncing listeners set
     * up at bind time.
     */
    @OnClick({R.id.tv_top_more, R.id.tv_hot_more, R.id.tv_topic_more, R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        //首页数据未加载时不响应
        if (mHome == null) {
            return;
        }
        // The new link, the hot link and the right button share one pattern: reset ClassifyModel
        // to the home categories with index and sub-index -1, then open BookSearchActivity at page
        // 1. They differ only in the type: 2 for new, 1 for hot and 0 for the right button.
        if (view.getId() == R.id.tv_top_more) {
            ClassifyModel.getInstance().setClassifies(mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            RQTBooks books = new RQTBooks();
            books.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            books.setType(2);
            books.setMid(UserData.getInstance().getMid());
            books.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", books);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_hot_more) {
            ClassifyModel.getInstance().setClassifies(mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            RQTBooks books = new RQTBooks();
            books.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            books.setType(1);
            books.setMid(UserData.getInstance().getMid());
            books.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", books);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_topic_more) {
            //使用topic的分类先初始化分类模型
            ArrayList<Classify> topics = new ArrayList<>(mHome.getTopic().size());
            for (Topic topic : mHome.getTopic()) {
                topics.add(topic.getClassify());
            }
            ClassifyModel.getInstance().setClassifies(topics);
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            RQTBooks books = new RQTBooks();
            books.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            books.setType(0);
            books.setMid(UserData.getInstance().getMid());
            books.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", books);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_left) {
            //左侧按钮无操作

        } else if (view.getId() == R.id.btn_right) {
            ClassifyModel.getInstance().setClassifies(mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            RQTBooks books = new RQTBooks();
            books.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            books.setType(0);
            books.setMid(UserData.getInstance().getMid());
            books.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", books);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the tapped grid's own adapter, so each branch must read from the
        // adapter of the grid whose id matched.
        if (parent.getId() == R.id.gv_tops) {
            Book book = mAdapterNews.getItem(position);
            Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        } else if (parent.getId() == R.id.gv_hots) {
            Book book = mAdapterHots.getItem(position);
            Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        }
    }
}
