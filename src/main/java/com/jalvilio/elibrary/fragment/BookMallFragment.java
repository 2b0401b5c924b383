/*
 * Drives the store home screen: it fetches one home payload over HTTP, keeps it in mHome, and
 * fills the banner, notice ticker, topic and classify selectors and several book grids from it.
 * The type field picks between the public request (mid -1) and the logged-in user's library
 * request, and it changes through the left button, the subtitle and login events. initViews must
 * run before requestHome, because setViewData writes to the grid adapters that initViews creates.
 * Clicks read mHome and pass a filled RQTBooks plus shared ClassifyModel state to the search
 * screens. A wheel timer and a main-looper handler cycle the notices every 3 seconds.
 */
package com.jalvilio.elibrary.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BaseActivity;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.BookMonthInfoActivity;
import com.jalvilio.elibrary.activity.BookSearchActivity;
import com.jalvilio.elibrary.activity.BookSearchByMonthsActivity;
import com.jalvilio.elibrary.activity.BookSearchByTopicActivity;
import com.jalvilio.elibrary.activity.BookSeriesInfoActivity;
import com.jalvilio.elibrary.activity.BrandsActivity;
import com.jalvilio.elibrary.activity.FenleiActivity;
import com.jalvilio.elibrary.activity.HomeModelActivity;
import com.jalvilio.elibrary.activity.LoginActivity;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.activity.ProvinceActivity;
import com.jalvilio.elibrary.activity.SubjectsActivity;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.bean.RQTHome;
import com.jalvilio.elibrary.bean.RQTHomeLibrary;
import com.jalvilio.elibrary.bean.RQTHomeTopic;
import com.jalvilio.elibrary.bean.RQTMemberSign;
import com.jalvilio.elibrary.bean.RSPHome;
import com.jalvilio.elibrary.classes.Ad;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.Classify;
import com.jalvilio.elibrary.classes.Notice;
import com.jalvilio.elibrary.classes.SubClassify;
import com.jalvilio.elibrary.classes.SubTopic;
import com.jalvilio.elibrary.classes.Topic;
import com.jalvilio.elibrary.classes.Topichomes;
import com.jalvilio.elibrary.event.EventLoginOrLogout;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.ClassifyModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.AdHengHolderView;
import com.jalvilio.elibrary.view.AdHolderView;
import com.jalvilio.elibrary.view.BookGridAdapter;
import com.jalvilio.elibrary.view.BrandGridAdapter;
import com.jalvilio.elibrary.view.ImageTopic3Adapter;
import com.jalvilio.elibrary.view.MyGridView;
import com.jalvilio.elibrary.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import net.tuofang.utils.JsonParser;
import net.tuofang.utils.UiUtil;

import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.Timer;
import org.jboss.netty.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click target for both the banner and every grid. The banner uses the
 * OnItemClickListener that takes an int position; the grids use AdapterView.OnItemClickListener.
 * The two onItemClick overloads therefore dispatch by ad position or by parent view id.
 */
public class BookMallFragment extends BaseCacheFragment implements OnItemClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.btn_left)
    Button mBtnLeft;

    @Bind(R.id.tv_notice)
    TextView mTvNotice;

    @Bind(R.id.navigator_title_image)
    SimpleDraweeView mNavigatorTitleImage;

    @Bind(R.id.navigator_title)
    TextView mNavigatorTitle;

    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;

    @Bind(R.id.ll_category)
    LinearLayout mLLCategory;

    @Bind(R.id.tv_category)
    TextView mTvCategory;

    /**
     * Its text doubles as a mode flag: the exact string "< 分类" means the category layout is
     * showing. requestHome's callbacks, the refresh handler and the left button all branch on that
     * string, so changing any text set on this view changes those paths.
     */
    @Bind(R.id.tv_sub_title)
    TextView mTvSubTitle;

    @Bind(R.id.btn_right)
    Button mBtnRight;

    /**
     * Shows the books of whichever topic radio is checked in mRgTopicClassifys1 or
     * mRgTopicClassifys2. Only those radios' listeners change its adapter's list.
     */
    @Bind(R.id.gv_topic_books)
    GridView mGvTopicBooks;

    @Bind(R.id.tv_hot_more)
    TextView mTvHotMore;

    @Bind(R.id.tv_top_more)
    TextView mTvTopMore;

    @Bind(R.id.tv_topic_more)
    TextView mTvTopicMore;

    @Bind(R.id.tv_month_more)
    TextView mTvMonthMore;

    @Bind(R.id.input_keyword)
    EditText mInputKeyword;

    @Bind(R.id.gv_topichomes)
    MyGridView mGvTopichomes;

    @Bind(R.id.gv_hots)
    MyGridView mGvHots;

    @Bind(R.id.gv_tops)
    MyGridView mGvTops;

    @Bind(R.id.gv_month)
    MyGridView mGvMonth;

    @Bind(R.id.btn_search)
    Button mBtnSearch;

    /**
     * The classify selector is split over two radio groups. The first group's buttons take
     * classifies from index 0 and the second continues where the first ends. Each listener clears
     * the other group, so only one button is checked across both.
     */
    @Bind(R.id.rg_classifys_1)
    RadioGroup mRgClassifys1;

    @Bind(R.id.rg_classifys_2)
    RadioGroup mRgClassifys2;

    /**
     * Holds the text views that setSubClassifyView refills with the children of the checked
     * classify.
     */
    @Bind(R.id.container_sub_classify)
    LinearLayout mContainerSubClassify;

    @Bind(R.id.rg_topic_classifys_1)
    RadioGroup mRgTopicClassifys1;

    @Bind(R.id.rg_topic_classifys_2)
    RadioGroup mRgTopicClassifys2;

    /**
     * Shown for every topictype except 3 and 4; mContainerTopic3 is shown in exactly the opposite
     * cases.
     */
    @Bind(R.id.container_topic12)
    LinearLayout mContainerTopic12;

    @Bind(R.id.lv_topic3)
    MyListView mLvTopic3;

    @Bind(R.id.lv_topic3_2)
    MyListView mLvTopic3_2;

    @Bind(R.id.container_topic3)
    LinearLayout mContainerTopic3;

    /**
     * A pull gesture here ends in mHandler, which reloads and turns the spinner off.
     */
    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;

    @Bind(R.id.layout_topics)
    LinearLayout mLayoutTopics;

    @Bind(R.id.layout_classify)
    LinearLayout mLayoutClassify;

    @Bind(R.id.layout_topics_1)
    LinearLayout mLayoutTopics1;

    @Bind(R.id.layout_topics_2)
    LinearLayout mLayoutTopics2;

    /**
     * Emptied and rebuilt in code with rows of five radio buttons when topictype is 2.
     */
    @Bind(R.id.layout_topics_2_container)
    LinearLayout mLayoutTopics2Container;

    @Bind(R.id.layout_sub_topics_2_container)
    LinearLayout mLayoutSubTopics2Container;

    @Bind(R.id.layout_topics_3)
    LinearLayout mLayoutTopics3; //分类模式

    /**
     * Emptied and rebuilt by setViewTopic with rows of five radio buttons, or eight when isHeng()
     * is true.
     */
    @Bind(R.id.layout_topics_3_container)
    LinearLayout mLayoutTopics3Container;//分类模式

    @Bind(R.id.layout_sub_topics_3_container)
    LinearLayout mLayoutSubTopics3Container;

    @Bind(R.id.gv_images)
    MyGridView mGvImages;

    @Bind(R.id.btn_voice)
    Button mBtnVoice;

    @Bind(R.id.layout_month)
    LinearLayout mLayoutMonth;

    @Bind(R.id.tv_topichome_title)
    TextView mTvTopichomeTitle;

    @Bind(R.id.tv_topichome_more)
    TextView mTvTopichomeore;

    @Bind(R.id.tv_topic_more3)
    TextView mTvTopicMore3;

    @Bind(R.id.icon_home_1)
    LinearLayout mIconHome1;

    @Bind(R.id.icon_home_2)
    LinearLayout mIconHome2;

    @Bind(R.id.icon_home_3)
    LinearLayout mIconHome3;

    @Bind(R.id.icon_home_4)
    LinearLayout mIconHome4;

    @Bind(R.id.icon_home_5)
    LinearLayout mIconHome5;

    /**
     * Set from the login state when the view is first built. Read by getMid and switchType, and
     * changed by the left button toggle and by login events.
     */
    private int type = 0; // 0--公共书城,1--校内书城

    /**
     * Builds the screen through the base class's setContentView. The callback binds views,
     * registers for events, picks the store type from the login state, then initialises views and
     * starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fragment_book_mall, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                ButterKnife.bind(getFragmentContext(), view);
                // onDestroy unregisters the same getFragmentContext() object, so the register and
                // unregister pair must stay matched.
                EventBus.getDefault().register(getFragmentContext());
                if (UserData.getInstance().isHasLogin()) {
                    type = 1;
                } else {
                    type = 0;
                }
                // Order matters: the response of requestHome reaches setViewData, which fills the
                // adapters that initViews creates.
                initViews();
                requestHome();
            }
        });
        // This bind runs on every call, in addition to the bind inside the callback.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getFragmentContext());
        mTimer.stop();
        mHandlerNotice.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Updates only the title bar for the current type and does not reload data, so callers follow
     * it with requestHome. For type 0 the logo is a res-scheme Uri built from the drawable id,
     * which SimpleDraweeView loads like any other URI. For type 1 the title and logo come from
     * UserData, with the logo path prefixed by AppEnvironment.host.
     */
    private void switchType() {
        if (type == 0) {
            mNavigatorTitle.setText("书城");
            Uri uri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.logo_mall)).build();
            mNavigatorTitleImage.setImageURI(uri);
            mTvSubTitle.setText("< 校内");
        } else {
            mNavigatorTitle.setText(UserData.getInstance().getLibrary());
            mTvSubTitle.setText("< 书城");
            mNavigatorTitleImage.setImageURI(Uri.parse(AppEnvironment.host + UserData.getInstance().getLogo()));
        }
    }

    /**
     * Returns -1 for the public store and the logged-in user's mid otherwise. requestHome uses the
     * -1 to choose RQTHome over RQTHomeLibrary, and every RQTBooks built in this class takes its
     * mid from here.
     */
    private int getMid() {
        return type == 0 ? -1 : UserData.getInstance().getMid();
    }

    /**
     * Creates the grid adapters once and wires every grid to this fragment's onItemClick;
     * setViewData later only pushes new lists into them. The column count is
     * BaseActivity.GRID_BOOK_NUM, or 3 when isHeng() is true. The month grid uses the same count.
     */
    private void initViews() {
        mInputKeyword.clearFocus();
        switchType();
        int book_num = BaseActivity.GRID_BOOK_NUM;
        if (isHeng()) {
            book_num = 3;
        }
        mAdapterTopicBooks = new BookGridAdapter(getActivityContext());
        mGvTopicBooks.setNumColumns(book_num);
        mGvTopicBooks.setAdapter(mAdapterTopicBooks);
        mGvTopicBooks.setOnItemClickListener(this);

        mAdapterTopichomes = new BookGridAdapter(getActivityContext());
        mGvTopichomes.setNumColumns(book_num);
        mGvTopichomes.setAdapter(mAdapterTopichomes);
        mGvTopichomes.setOnItemClickListener(this);

        mAdaptetTops = new BookGridAdapter(getActivityContext());
        mGvTops.setNumColumns(book_num);
        mGvTops.setAdapter(mAdaptetTops);
        mGvTops.setOnItemClickListener(this);

        mAdapterHots = new BookGridAdapter(getActivityContext());
        mGvHots.setNumColumns(book_num);
        mGvHots.setAdapter(mAdapterHots);
        mGvHots.setOnItemClickListener(this);

        mAdapterMonths = new BrandGridAdapter(getActivityContext());
        mGvMonth.setNumColumns(book_num);
        mGvMonth.setAdapter(mAdapterMonths);
        mGvMonth.setOnItemClickListener(this);

        // A pull does not fetch directly. It posts MSG_TIMETICK to mHandler 500 ms later, and that
        // handler chooses a topic reload or a full reload and hides the spinner.
        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessageDelayed(MSG_TIMETICK, 500);
            }
        });
    }

    /**
     * The last successful home response. It is null until the first response arrives, which is why
     * onClick guards the topic and category buttons and loopNotice checks it. requestHomeTopic
     * replaces only its topic list.
     */
    private RSPHome mHome;

    private BookGridAdapter mAdapterHots;
    private BookGridAdapter mAdaptetTops;
    private BookGridAdapter mAdapterTopichomes;
    private BookGridAdapter mAdapterTopicBooks;
    private BrandGridAdapter mAdapterMonths;
    /**
     * These three adapters are created again in every setViewData call, because their constructor
     * takes the banner's current width.
     */
    private ImageTopic3Adapter mAdapterTopic3;
    private ImageTopic3Adapter mAdapterTopic3_2;
    private ImageTopic3Adapter mAdapterImages;

    /**
     * Applies a full home response. Shared steps run first: manager button, title, image adapters,
     * ClassifyModel, banner and notice timer. For topictype 3 or 4 it then shows only the image
     * lists. Any other value fills the topics, brands, tops, hots, images, first topichome and
     * classify selector. In the 3/4 branch those grids are not touched and keep what an earlier
     * response put in them.
     */
    private void setViewData(RSPHome home) {
        mHome = home;
        // The right button opens ProvinceActivity. It appears only for a logged-in user whose
        // response has app_manager equal to 1.
        if (UserData.getInstance().isHasLogin() && mHome.getApp_manager() == 1) {
            mBtnRight.setVisibility(View.VISIBLE);
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
        // A library name in the response overrides the title that switchType set, together with
        // its logo path under AppEnvironment.host.
        if (mHome.getLibrary() != null) {
            mNavigatorTitle.setText(mHome.getLibrary());
            mNavigatorTitleImage.setImageURI(Uri.parse(AppEnvironment.host + mHome.getLibrary_logo()));
        }
        mAdapterTopic3 = new ImageTopic3Adapter(getActivityContext(), mConvenientBanner.getWidth(), isHeng());
        mLvTopic3.setAdapter(mAdapterTopic3);

        mAdapterTopic3_2 = new ImageTopic3Adapter(getActivityContext(), mConvenientBanner.getWidth(), isHeng());
        mLvTopic3_2.setAdapter(mAdapterTopic3_2);

        mAdapterImages = new ImageTopic3Adapter(getActivityContext(), mConvenientBanner.getWidth(), isHeng());
        mGvImages.setAdapter(mAdapterImages);

        // Published to the shared ClassifyModel right away, so screens opened from classify and
        // sub-classify clicks see this response's list.
        ClassifyModel.getInstance().setClassifies(mHome.getClassify());

        // Banner height is derived from its current width, with integer division applied left to
        // right. Portrait example: width 1080 gives 1080 * 305 / 753 = 437. With isHeng() and
        // width 1920: 1920 * 305 = 585600, then / 650 = 900, then / 3 = 300.
        int width = mConvenientBanner.getWidth();

        if (isHeng()) {
            int height = width * 305 / 650 / 3;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            mConvenientBanner.setLayoutParams(lp);
            // AdHengHolderView takes the ad list in its constructor and AdHolderView does not.
            // Both banners receive the same list as pages.
            mConvenientBanner.setPages(new CBViewHolderCreator<AdHengHolderView>() {
                @Override
                public AdHengHolderView createHolder() {
                    return new AdHengHolderView(mHome.getAds());
                }
            }, mHome.getAds());
        } else {
            int height = width * 305 / 753;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            mConvenientBanner.setLayoutParams(lp);
            mConvenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {
                @Override
                public AdHolderView createHolder() {
                    return new AdHolderView();
                }
            }, mHome.getAds());
        }

        // The banner loops and turns every 3000 ms. Clicks return to onItemClick(int) with the
        // page position, which indexes mHome.getAds().
        mConvenientBanner.setCanLoop(true);
        mConvenientBanner.startTurning(3000);
        mConvenientBanner.setOnItemClickListener(this);
        // Restarts the notice cycle for the new notice list. The index goes back to 0, the old
        // timer is stopped, a new HashedWheelTimer is created and the first tick is set 3 seconds
        // out. HashedWheelTimer runs the task on its own worker thread, so the task only posts to
        // mHandlerNotice, whose main looper does the UI work.
        loopIndex = 0;
        mTimer.stop();
        mTimer = new HashedWheelTimer();
        mTimer.newTimeout(mTimerTask, 3, TimeUnit.SECONDS);

        // Types 3 and 4 use the image-list layout. The first image list is shown with getImages.
        // The second is filled from getImages2 but stays hidden until category mode shows it. The
        // category topic grid is hidden.
        if (mHome.getTopictype() == 3 || mHome.getTopictype() == 4) {
            mContainerTopic12.setVisibility(View.GONE);
            mContainerTopic3.setVisibility(View.VISIBLE);

            mLvTopic3.setVisibility(View.VISIBLE);
            mLvTopic3_2.setVisibility(View.GONE);
            mAdapterTopic3.setImages(mHome.getImages());
            mAdapterTopic3.notifyDataSetChanged();
            mAdapterTopic3_2.setImages(mHome.getImages2());
            mAdapterTopic3_2.notifyDataSetChanged();
            mLayoutTopics3.setVisibility(View.GONE);
        } else {
            mContainerTopic12.setVisibility(View.VISIBLE);
            mContainerTopic3.setVisibility(View.GONE);

            // The topic section shows only when istopic is 1 and at least one topic exists.
            // Otherwise it is hidden without its buttons being cleared.
            if (mHome.getIstopic() == 1 && mHome.getTopic() != null && mHome.getTopic().size() > 0) {
                mLayoutTopics.setVisibility(View.VISIBLE);
                // Any topictype other than 2 reuses the fixed radio buttons from the layout; type
                // 2 builds rows of buttons in code.
                if (mHome.getTopictype() != 2) {
                    mLayoutTopics1.setVisibility(View.VISIBLE);
                    mLayoutTopics2.setVisibility(View.GONE);
                    int topicCount = mHome.getTopic().size();
                    // findViewWithTypeRecursively matches the exact class, so a search for
                    // RadioButton does not find an AppCompatRadioButton. The AppCompat class is
                    // tried first, and plain RadioButton only when none was found.
                    ArrayList<View> radios = findViewWithTypeRecursively(mRgTopicClassifys1, AppCompatRadioButton.class);
                    if (radios.size() <= 0) {
                        radios = findViewWithTypeRecursively(mRgTopicClassifys1, RadioButton.class);
                    }
                    int rbCount = radios.size();
                    // Button i shows topic i and keeps i in its tag; surplus buttons are blanked,
                    // disabled and untagged. Example: with 7 topics and 4 buttons per group, all 4
                    // buttons here are filled. The second group then shows topics 4 to 6 and
                    // disables its last button. Topics past the total button count get no button.
                    for (int i = 0; i < rbCount; i++) {
                        RadioButton rb = (RadioButton) radios.get(i);
                        if (topicCount > i) {
                            rb.setText(mHome.getTopic().get(i).getName());
                            rb.setEnabled(true);
                            rb.setTag(Integer.valueOf(i));
                            // The listener is set before setChecked on button 0, so that first
                            // check loads topic 0's books into mGvTopicBooks. A check here clears
                            // the second group, keeping one selection across both RadioGroups.
                            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        int index = (Integer) buttonView.getTag();
                                        Topic topic = mHome.getTopic().get(index);
                                        mAdapterTopicBooks.setBooks(topic.getTopicBooks());
                                        mAdapterTopicBooks.notifyDataSetChanged();
                                        setAllRBUnChecked(mRgTopicClassifys2);
                                    }
                                }
                            });
                            if (i == 0)//默认选中第一个
                                rb.setChecked(true);
                        } else {
                            rb.setText("");
                            rb.setEnabled(false);
                            rb.setTag(null);
                            rb.setOnCheckedChangeListener(null);
                        }
                    }
                    // firstCount is the number of buttons in the first group, not the number of
                    // topics shown there. The second group's topic indexes start at that offset.
                    int firstCount = rbCount;
                    radios = findViewWithTypeRecursively(mRgTopicClassifys2, AppCompatRadioButton.class);
                    if (radios.size() <= 0) {
                        radios = findViewWithTypeRecursively(mRgTopicClassifys2, RadioButton.class);
                    }
                    rbCount = radios.size();
                    for (int i = 0; i < rbCount; i++) {
                        RadioButton rb = (RadioButton) radios.get(i);
                        if (topicCount - firstCount > i) {
                            rb.setText(mHome.getTopic().get(i + firstCount).getName());
                            rb.setEnabled(true);
                            rb.setTag(Integer.valueOf(i + firstCount));
                            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        int index = (Integer) buttonView.getTag();
                                        Topic topic = mHome.getTopic().get(index);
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
                    // For topic type 2, rows of five radio buttons are inflated into plain
                    // LinearLayouts, so no RadioGroup keeps them exclusive. Each check clears the
                    // others through setRbUncheckedExcept and fills the sub-topic container.
                    mLayoutTopics2.setVisibility(View.VISIBLE);
                    mLayoutTopics1.setVisibility(View.GONE);
                    mLayoutTopics2Container.removeAllViews();

                    int topicCount = mHome.getTopic().size();
                    int colCount = 5;
                    // The row count rounds up. 12 topics give 12 / 5 = 2, plus 1 for the remainder
                    // 2, so 3 rows and 15 buttons; the buttons at indexes 12 to 14 are made
                    // invisible.
                    int rowCount = (topicCount / colCount) + (topicCount % colCount == 0 ? 0 : 1);
                    for (int i = 0; i < rowCount; i++) {
                        LinearLayout line = new LinearLayout(getActivityContext());
                        line.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutTopics2Container.addView(line, lp);
                        for (int j = 0; j < colCount; j++) {
                            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivityContext()).inflate(R.layout.radio_topic, null);
                            // Each button gets zero width and weight 1, so the five share a row
                            // equally. Invisible buttons still hold their share, which keeps a
                            // short last row in line with the rows above. When isHeng() is true,
                            // the margins are replaced by the info_margin_dp_5 dimension.
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, UiUtil.dp2px(getResources().getDisplayMetrics().density, 30f), 1);
                            lp2.setMargins(UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f), UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f),
                                    UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f), UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f));
                            if (isHeng()) {
                                lp2.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_5),
                                        (int) getResources().getDimension(R.dimen.info_margin_dp_5),
                                        (int) getResources().getDimension(R.dimen.info_margin_dp_5),
                                        (int) getResources().getDimension(R.dimen.info_margin_dp_5));
                            }
                            line.addView(radioButton, lp2);
                            int index = colCount * i + j;
                            if (index < topicCount) {
                                final Topic topic = mHome.getTopic().get(index);
                                radioButton.setVisibility(View.VISIBLE);
                                // The tag holds the topic index, which setRbUncheckedExcept reads
                                // back. Only visible buttons carry a tag, which is why that method
                                // skips invisible ones.
                                radioButton.setTag(index);
                                radioButton.setText(topic.getName());
                                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            int index = (Integer) buttonView.getTag();
                                            setRbUncheckedExcept(mLayoutTopics2Container, index);
                                            setSubTopicView(mLayoutSubTopics2Container, index);
                                        }
                                    }
                                });
                                // Checking index 0 after its listener is attached fills
                                // mLayoutSubTopics2Container with the first topic's sub-topics at
                                // once.
                                if (index == 0) {
                                    radioButton.setChecked(true);
                                }
                            } else {
                                radioButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            } else {
                mLayoutTopics.setVisibility(View.GONE);
            }


            // Brands go to the month grid, whose items onItemClick reads as SubTopic objects.
            mAdapterMonths.setBooks(mHome.getBrands());
            mAdapterMonths.notifyDataSetChanged();

            mAdaptetTops.setBooks(mHome.getTops());
            mAdaptetTops.notifyDataSetChanged();

            mAdapterHots.setBooks(mHome.getHots());
            mAdapterHots.notifyDataSetChanged();

            mAdapterImages.setImages(mHome.getImages());
            mAdapterImages.notifyDataSetChanged();

            // Only the first topichome is shown. Its more link opens the topic search with that
            // topichome's id and name wrapped in a SubTopic. With no topichomes, the title, link
            // and grid are cleared so no old entry stays clickable.
            if (mHome.getTopichomes() != null && mHome.getTopichomes().size() > 0) {
                final Topichomes tempbean = mHome.getTopichomes().get(0);
                mTvTopichomeTitle.setText(tempbean.getName());
                mAdapterTopichomes.setBooks(tempbean.getBooks());
                mAdapterTopichomes.notifyDataSetChanged();
                mTvTopichomeore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SubTopic st = new SubTopic();
                        st.setId(tempbean.getId());
                        st.setName(tempbean.getName());
                        RQTBooks rqt = new RQTBooks();
                        rqt.setTopic(st.getId());
                        rqt.setClassify(-1);
                        rqt.setType(0);
                        rqt.setMid(getMid());
                        rqt.setPage(1);
                        Intent it = new Intent(getActivityContext(), BookSearchByTopicActivity.class);
                        it.putExtra("condition", rqt);
                        it.putExtra("sub_topic", st);
                        startActivity(it);
                    }
                });
            } else {
                mTvTopichomeTitle.setText("");
                mTvTopichomeore.setOnClickListener(null);
                mAdapterTopichomes.setBooks(null);
                mAdapterTopichomes.notifyDataSetChanged();
            }
            //设置分类
            if (mHome.getClassify() != null && mHome.getClassify().size() > 0) {
                // Uses the same two-group scheme as the topics. A check here also records the
                // index in ClassifyModel and refills the sub-classify text views for that
                // classify.
                mLayoutClassify.setVisibility(View.VISIBLE);
                int classifyCount = mHome.getClassify().size();
                ArrayList<View> radios = findViewWithTypeRecursively(mRgClassifys1, AppCompatRadioButton.class);
                if (radios.size() <= 0) {
                    radios = findViewWithTypeRecursively(mRgClassifys1, RadioButton.class);
                }
                int rbCount = radios.size();
                for (int i = 0; i < rbCount; i++) {
                    RadioButton rb = (RadioButton) radios.get(i);
                    if (classifyCount > i) {
                        rb.setText(mHome.getClassify().get(i).getName());
                        rb.setEnabled(true);
                        rb.setTag(Integer.valueOf(i));
                        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int index = (Integer) buttonView.getTag();
                                    ClassifyModel.getInstance().setCurrentIndex(index);
                                    setSubClassifyView(index);
                                    setAllRBUnChecked(mRgClassifys2);
                                }
                            }
                        });
                        if (i == 0)//默认选中第一个
                            rb.setChecked(true);
                    } else {
                        rb.setText("");
                        rb.setEnabled(false);
                        rb.setTag(null);
                        rb.setOnCheckedChangeListener(null);
                    }
                }
                int firstCount = rbCount;
                radios = findViewWithTypeRecursively(mRgClassifys2, AppCompatRadioButton.class);
                if (radios.size() <= 0) {
                    radios = findViewWithTypeRecursively(mRgClassifys2, RadioButton.class);
                }
                rbCount = radios.size();
                for (int i = 0; i < rbCount; i++) {
                    RadioButton rb = (RadioButton) radios.get(i);
                    if (classifyCount - firstCount > i) {
                        rb.setText(mHome.getClassify().get(i + firstCount).getName());
                        rb.setEnabled(true);
                        rb.setTag(Integer.valueOf(i + firstCount));
                        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int index = (Integer) buttonView.getTag();
                                    ClassifyModel.getInstance().setCurrentIndex(index);
                                    setSubClassifyView(index);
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
    }

    /**
     * Walks the whole subtree depth first. It unchecks every visible RadioButton or
     * AppCompatRadioButton whose integer tag differs from index; both exact classes are tested so
     * either inflated kind is found. Invisible buttons are skipped because they carry no tag, and
     * the (int) cast needs one.
     */
    private void setRbUncheckedExcept(ViewGroup viewParent, final int index) {
        int childCount = viewParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = viewParent.getChildAt(i);
            if (RadioButton.class.equals(childView.getClass())) {
                if (childView.getVisibility() == View.VISIBLE) {
                    int tag = (int) childView.getTag();
                    if (tag != index)
                        ((RadioButton) childView).setChecked(false);
                }
            }
            if (AppCompatRadioButton.class.equals(childView.getClass())) {
                if (childView.getVisibility() == View.VISIBLE) {
                    int tag = (int) childView.getTag();
                    if (tag != index)
                        ((AppCompatRadioButton) childView).setChecked(false);
                }
            }
            if (childView instanceof ViewGroup) {
                setRbUncheckedExcept((ViewGroup) childView, index);
            }
        }
    }

    /**
     * Clears the container and inflates one layout_sub_topic view per sub-topic of the topic at
     * index, keeping the SubTopic as the view's tag; a null list leaves the container empty. A
     * click opens the sub-topic's url in openWeb when the url is non-empty. Otherwise it starts
     * BookSearchByTopicActivity with an RQTBooks for that topic id, classify -1, type 0, page 1
     * and the current mid.
     */
    private void setSubTopicView(LinearLayout subTopicsContainer, int index) {
        subTopicsContainer.removeAllViews();
        ArrayList<SubTopic> subTopics = mHome.getTopic().get(index).getList();
        if (subTopics != null) {
            for (SubTopic subTopic : subTopics) {
                View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_sub_topic, null);
                view.setTag(subTopic);
                SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_image);
                imageView.setImageURI(Uri.parse(AppEnvironment.host + subTopic.getImage()));
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(subTopic.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubTopic st =  (SubTopic) v.getTag();
                        if(!TextUtils.isEmpty(st.getUrl())){
                            openWeb(st.getName(), st.getUrl());
                        }else {
                            RQTBooks rqt = new RQTBooks();
                            rqt.setTopic(st.getId());
                            rqt.setClassify(-1);
                            rqt.setType(0);
                            rqt.setMid(getMid());
                            rqt.setPage(1);
                            Intent it = new Intent(getActivityContext(), BookSearchByTopicActivity.class);
                            it.putExtra("condition", rqt);
                            it.putExtra("sub_topic", (SubTopic) v.getTag());
                            startActivity(it);
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins come from UiUtil.dp2px with the display density and 5f. When isHeng() is
                // true they are replaced by the info_margin_dp_5 dimension.
                lp.setMargins(UiUtil.dp2px(getResources().getDisplayMetrics().density, 5f), UiUtil.dp2px(getResources().getDisplayMetrics().density, 5f)
                        , UiUtil.dp2px(getResources().getDisplayMetrics().density, 5f), UiUtil.dp2px(getResources().getDisplayMetrics().density, 5f));
                if (isHeng()) {
                    lp.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_5),
                            (int) getResources().getDimension(R.dimen.info_margin_dp_5),
                            (int) getResources().getDimension(R.dimen.info_margin_dp_5),
                            (int) getResources().getDimension(R.dimen.info_margin_dp_5));
                }
                subTopicsContainer.addView(view, lp);
            }
        }
    }

    /**
     * Refills the sub-classify text views for one classify; an index outside 0 to count - 1
     * returns with the views unchanged. Each used view stores its position as the plain tag and
     * its SubClassify under R.id.tag_first. Spare views are blanked, disabled and lose their click
     * listener. Example: 3 sub-classifies over 6 views enables only the first 3.
     */
    private void setSubClassifyView(int classifyIndex) {
        int classifyCount = mHome.getClassify().size();
        if (classifyIndex < 0 || classifyIndex > classifyCount - 1)
            return;
        // A plain TextView search is tried first and AppCompatTextView only when it finds nothing,
        // because the match is on exact class.
        ArrayList<View> tvs = findViewWithTypeRecursively(mContainerSubClassify, TextView.class);
        if (tvs.size() <= 0) {
            tvs = findViewWithTypeRecursively(mContainerSubClassify, AppCompatTextView.class);
        }
        ArrayList<SubClassify> subClassifies = mHome.getClassify().get(classifyIndex).getList();
        int subClassifyCount = subClassifies == null ? 0 : subClassifies.size();
        int tvCount = tvs.size();
        for (int i = 0; i < tvCount; i++) {
            TextView textView = (TextView) tvs.get(i);
            if (subClassifyCount > i) {
                SubClassify subClassify = subClassifies.get(i);
                textView.setText(subClassify.getName());
                textView.setEnabled(true);
                textView.setTag(Integer.valueOf(i));
                textView.setTag(R.id.tag_first, subClassify);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubClassify subClassify = (SubClassify) v.getTag(R.id.tag_first);
                        // A non-empty url opens the web page; otherwise the classify search path
                        // below runs.
                        if(!TextUtils.isEmpty(subClassify.getUrl())){
                            openWeb(subClassify.getName(), subClassify.getUrl());
                        }else {
                            int index = (Integer) v.getTag();
                            // The classify list and row are set again before the sub index, because
                            // the more links and the search screen replace them.
                            ClassifyModel.getInstance().setClassifies(mHome.getClassify());
                            ClassifyModel.getInstance().setCurrentIndex(classifyIndex);
                            ClassifyModel.getInstance().setCurrentSubIndex(index);
                            ClassifyModel.getInstance().setIsTopic(false);
                            // classify is read from ClassifyModel after the three setters above,
                            // so its value depends on those calls happening first.
                            RQTBooks rqt = new RQTBooks();
                            rqt.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
                            rqt.setType(0);
                            rqt.setMid(getMid());
                            rqt.setPage(1);
                            rqt.setTopic(-1);
                            Intent it = new Intent(getActivityContext(), BookSearchActivity.class);
                            it.putExtra("condition", rqt);
                            startActivity(it);
                        }
                    }
                });
            } else {
                textView.setText("");
                textView.setEnabled(false);
                textView.setTag(null);
                textView.setOnClickListener(null);
            }
        }
    }

    /**
     * Shows progress and sends a GET. It sends RQTHomeLibrary with the user's mid when getMid() is
     * not -1, and RQTHome otherwise, both with isPadParam. The two callbacks behave alike. Each
     * dismisses progress and stops if the views have been unbound. It shows errorMsg when
     * resultData is null; otherwise it parses an RSPHome, applies it only when status is 1, and
     * shows its info in any other case.
     */
    private void requestHome() {
        showProgress(null);
        if (getMid() != -1) {
            RQTHomeLibrary rqt = new RQTHomeLibrary();
            rqt.setMid(getMid());
            rqt.setIsPad(isPadParam());
            HttpModel.getInstance().sendRequestByGet(rqt,
                    new HttpModel.ResponseListener() {
                        public void onRequestCompleted(String resultData,
                                                       String errorMsg) {
                            dismissProgress();
                            // mConvenientBanner is null after ButterKnife.unbind in onDestroy, so
                            // a reply that arrives after the view is gone stops here.
                            if (mConvenientBanner == null) {
                                return;
                            }
                            if (resultData == null) {
                                showMessage(errorMsg);
                            } else {
                                Gson gson = new Gson();
                                RSPHome reponse = gson.fromJson(resultData,
                                        RSPHome.class);
                                if (reponse.getStatus() == 1) {
                                    setViewData(reponse);
                                    // setViewData resets to the image-list layout. When the
                                    // subtitle still holds the category flag, the category views
                                    // are shown again and the banner, notice and category row are
                                    // hidden.
                                    if(mTvSubTitle.getText().equals("< 分类")){
                                        mLayoutTopics3.setVisibility(View.VISIBLE);
                                        mLLCategory.setVisibility(View.GONE);
                                        mConvenientBanner.setVisibility(View.GONE);
                                        mTvNotice.setVisibility(View.GONE);
                                        mLvTopic3_2.setVisibility(View.VISIBLE);
                                        mLvTopic3.setVisibility(View.GONE);
                                    }
                                } else {
                                    showMessage(reponse.getInfo());
                                }
                            }
                        }
                    });
        } else {
            RQTHome rqt = new RQTHome();
            rqt.setMid(getMid());
            rqt.setIsPad(isPadParam());
            HttpModel.getInstance().sendRequestByGet(rqt,
                    new HttpModel.ResponseListener() {
                        public void onRequestCompleted(String resultData,
                                                       String errorMsg) {
                            dismissProgress();
                            if (mConvenientBanner == null) {
                                return;
                            }
                            if (resultData == null) {
                                showMessage(errorMsg);
                            } else {
                                Gson gson = new Gson();
                                RSPHome reponse = gson.fromJson(resultData,
                                        RSPHome.class);
                                if (reponse.getStatus() == 1) {
                                    setViewData(reponse);
                                    if(mTvSubTitle.getText().equals("< 分类")){
                                        mLayoutTopics3.setVisibility(View.VISIBLE);
                                        mLLCategory.setVisibility(View.GONE);
                                        mConvenientBanner.setVisibility(View.GONE);
                                        mTvNotice.setVisibility(View.GONE);
                                        mTvSubTitle.setText("< 分类");
                                        mLvTopic3_2.setVisibility(View.VISIBLE);
                                        mLvTopic3.setVisibility(View.GONE);
                                    }
                                } else {
                                    showMessage(reponse.getInfo());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fetches only the topic list and puts it into the existing mHome before setViewTopic rebuilds
     * the category grid. mHome must already be set. The guard on tv_category in onClick ensures
     * this, as does the subtitle check in mHandler, since the category flag text is first set only
     * after a topic load.
     */
    private void requestHomeTopic() {
        showProgress(null);
        RQTHomeTopic rqt = new RQTHomeTopic();
        rqt.setMid(getMid());
        rqt.setIsPad(isPadParam());
        HttpModel.getInstance().sendRequestByGet(rqt,
                new HttpModel.ResponseListener() {
                    public void onRequestCompleted(String resultData,
                                                   String errorMsg) {
                        dismissProgress();
                        if (mConvenientBanner == null) {
                            return;
                        }
                        if (resultData == null) {
                            showMessage(errorMsg);
                        } else {
                            Gson gson = new Gson();
                            RSPHome reponse = gson.fromJson(resultData,
                                    RSPHome.class);
                            if (reponse.getStatus() == 1) {
                                mHome.setTopic(reponse.getTopic());
                                setViewTopic();
                            } else {
                                showMessage(reponse.getInfo());
                            }
                        }
                    }
                });
    }

    /**
     * Handles only the delayed refresh tick from the pull listener. It reloads topics while in
     * category mode, or the whole home otherwise, and turns the spinner off at once; showProgress
     * covers the request itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMETICK:
                    if (mTvSubTitle.getText().equals("< 分类")) {
                        requestHomeTopic();
                    } else {
                        requestHome();
                    }
                    mViewRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Collects, in depth-first pre-order, every descendant whose runtime class equals clazz
     * exactly. Subclasses do not match, which is why callers retry with a second class when the
     * first finds nothing. Returns an empty list, never null, when there are no matches.
     */
    public ArrayList<View> findViewWithTypeRecursively(ViewGroup viewParent, Class<?> clazz) {
        ArrayList<View> allViews = new ArrayList<>();
        int childCount = viewParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = viewParent.getChildAt(i);
            if (clazz.equals(childView.getClass())) {
                allViews.add(childView);
            }
            if (childView instanceof ViewGroup) {
                allViews.addAll(findViewWithTypeRecursively((ViewGroup) childView, clazz));
            }
        }
        return allViews;
    }

    /**
     * Unchecks only direct children whose exact class is RadioButton or AppCompatRadioButton;
     * buttons nested deeper are not reached. Each group's listener calls this on the other group
     * to keep a single selection across the pair.
     */
    public void setAllRBUnChecked(RadioGroup rgClassifys) {
        int childCount = rgClassifys.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = rgClassifys.getChildAt(i);
            if (RadioButton.class.equals(childView.getClass())) {
                ((RadioButton) childView).setChecked(false);
            }
            if (AppCompatRadioButton.class.equals(childView.getClass())) {
                ((AppCompatRadioButton) childView).setChecked(false);
            }
        }
    }


    /**
     * One handler for all annotated views, branching on view id. The first check returns early for
     * the three ids whose branches read mHome.getTopic(). The other branches pass null classifies
     * to ClassifyModel when mHome is missing.
     */
    @OnClick({R.id.btn_left, R.id.tv_sub_title, R.id.btn_right, R.id.tv_month_more
            , R.id.tv_hot_more, R.id.tv_top_more, R.id.tv_topic_more
            , R.id.tv_category, R.id.tv_topic_more3,
            R.id.icon_home_1, R.id.icon_home_2, R.id.icon_home_3, R.id.icon_home_4, R.id.icon_home_5,
            R.id.btn_search})
    public void onClick(View view) {
        if (mHome == null && (view.getId() == R.id.tv_topic_more || view.getId() == R.id.tv_topic_more3
                || view.getId() == R.id.tv_category)) {
            return;
        }
        // For the top list, ClassifyModel is reset to no classify and no sub index, then
        // BookSearchActivity opens with type 2. The hot list below differs only by using type 1.
        if (view.getId() == R.id.tv_top_more) {
            ClassifyModel.getInstance().setClassifies(mHome == null ? null : mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            ClassifyModel.getInstance().setIsTopic(false);
            RQTBooks rqt = new RQTBooks();
            rqt.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            rqt.setTopic(-1);
            rqt.setType(2);
            rqt.setMid(getMid());
            rqt.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", rqt);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_hot_more) {
            ClassifyModel.getInstance().setClassifies(mHome == null ? null : mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            ClassifyModel.getInstance().setIsTopic(false);
            RQTBooks rqt = new RQTBooks();
            rqt.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            rqt.setType(1);
            rqt.setMid(getMid());
            rqt.setPage(1);
            rqt.setTopic(-1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", rqt);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_topic_more) {
            // For topic more, builds a classify list from each topic's classify so the search
            // screen lists topics as classifies. It flags ClassifyModel as topic mode and sends
            // the current id as the topic, with classify -1.
            ArrayList<Classify> classifies = new ArrayList<>(mHome.getTopic().size());
            for (Topic topic : mHome.getTopic()) {
                classifies.add(topic.getClassify());
            }
            ClassifyModel.getInstance().setClassifies(classifies);
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            ClassifyModel.getInstance().setIsTopic(true);
            RQTBooks rqt = new RQTBooks();
            rqt.setTopic(ClassifyModel.getInstance().getCurrentClassifyId());
            rqt.setClassify(-1);
            rqt.setType(0);
            rqt.setMid(getMid());
            rqt.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", rqt);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_left || view.getId() == R.id.tv_sub_title) {
            // In category mode this only restores the normal layout and subtitle and leaves type
            // unchanged. Otherwise type flips. A flip to 1 without a login flips back to 0, opens
            // LoginActivity and skips the reload. A flip that stands updates the title bar and
            // reloads.
            boolean hasChanged = false;
            if(mTvSubTitle.getText().equals("< 分类")){
                mLayoutTopics3.setVisibility(View.GONE);
                mLLCategory.setVisibility(View.VISIBLE);
                mConvenientBanner.setVisibility(View.VISIBLE);
                mTvNotice.setVisibility(View.VISIBLE);
                mTvSubTitle.setText("< 校内");
                mLvTopic3.setVisibility(View.VISIBLE);
                mLvTopic3_2.setVisibility(View.GONE);
            }else {
                if (type == 0) {
                    type = 1;
                } else {
                    type = 0;
                }
                hasChanged = true;
                if (type == 1) {
                    if (UserData.getInstance().isHasLogin() == false) {
                        // Inside this branch type is 1, so this always restores it to 0.
                        if (type == 0) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        hasChanged = false;
                        Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                if (hasChanged) {
                    switchType();
                    requestHome();
                }
            }
        } else if (view.getId() == R.id.btn_right) {
            // Uses request code 1; onActivityResult reloads the home on RESULT_OK.
            Intent intent = new Intent(getActivityContext(), ProvinceActivity.class);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.tv_month_more) {
            Intent intent = new Intent(getActivityContext(), BrandsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_category) {
            // Fetches the topics; setViewTopic then toggles the category layout on or off.
            requestHomeTopic();
        } else if (view.getId() == R.id.tv_topic_more3) {
            // Sends the same request as the tv_topic_more branch.
            ArrayList<Classify> classifies = new ArrayList<>(mHome.getTopic().size());
            for (Topic topic : mHome.getTopic()) {
                classifies.add(topic.getClassify());
            }
            ClassifyModel.getInstance().setClassifies(classifies);
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            ClassifyModel.getInstance().setIsTopic(true);
            RQTBooks rqt = new RQTBooks();
            rqt.setTopic(ClassifyModel.getInstance().getCurrentClassifyId());
            rqt.setClassify(-1);
            rqt.setType(0);
            rqt.setMid(getMid());
            rqt.setPage(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", rqt);
            startActivity(intent);
        } else if (view.getId() == R.id.icon_home_1) {
            // Only the classify list is published before FenleiActivity opens; the indexes keep
            // whatever was last set.
            ClassifyModel.getInstance().setClassifies(mHome == null ? null : mHome.getClassify());
            Intent intent = new Intent(getActivityContext(), FenleiActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.icon_home_2) {
            Intent intent = new Intent(getActivityContext(), BookSearchByMonthsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.icon_home_3) {
            // Same search as the hot list path, but with type 0 and free set to 1. isTopic is not
            // set here, so it keeps its last value.
            ClassifyModel.getInstance().setClassifies(mHome == null ? null : mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            RQTBooks rqt = new RQTBooks();
            rqt.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            rqt.setType(0);
            rqt.setMid(getMid());
            rqt.setPage(1);
            rqt.setTopic(-1);
            rqt.setFree(1);
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", rqt);
            startActivity(intent);
        } else if (view.getId() == R.id.icon_home_4) {
            Intent intent = new Intent(getActivityContext(), SubjectsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.icon_home_5) {
            // Needs a login. It posts RQTMemberSign with the user's mid and shows the reply's info
            // in an alert whatever the status. Without a login it opens LoginActivity instead.
            if (UserData.getInstance().isHasLogin()) {
                showProgress(null);
                RQTMemberSign rqt = new RQTMemberSign();
                rqt.setMid(UserData.getInstance().getMid());
                HttpModel.getInstance().sendRequestByPost(rqt,
                        new HttpModel.ResponseListener() {
                            public void onRequestCompleted(String resultData,
                                                           String errorMsg) {
                                dismissProgress();
                                if (resultData == null) {
                                    showMessage(errorMsg);
                                } else {
                                    Gson gson = new Gson();
                                    EResponse reponse = gson.fromJson(resultData,
                                            EResponse.class);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
                                    builder.setTitle(R.string.dialog_alert);
                                    builder.setMessage(reponse.getInfo());
                                    // The OK listener is empty; the dialog's own button handling
                                    // closes it.
                                    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                            }
                        });
            }else {
                Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.btn_search) {
            // The keyword is taken as typed, an empty string included, with the classify reset and
            // topic -1.
            ClassifyModel.getInstance().setClassifies(mHome == null ? null : mHome.getClassify());
            ClassifyModel.getInstance().setCurrentIndex(-1);
            ClassifyModel.getInstance().setCurrentSubIndex(-1);
            RQTBooks rqt = new RQTBooks();
            rqt.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
            rqt.setType(0);
            rqt.setMid(getMid());
            rqt.setPage(1);
            rqt.setTopic(-1);
            rqt.setKeyword(mInputKeyword.getText().toString());
            Intent intent = new Intent(getActivityContext(), BookSearchActivity.class);
            intent.putExtra("condition", rqt);
            startActivity(intent);
        }
    }

    /**
     * Opens the speech dialog for a fresh dictation. Results from the previous run are cleared
     * first. Each partial result is stored under its sn field, so the final text can be rebuilt in
     * the order the pieces arrived.
     */
    @OnClick(R.id.btn_voice)
    public void onVoice() {
        mIatResults.clear();
        RecognizerDialog iatDialog = new RecognizerDialog(getActivityContext(), null);
        iatDialog.setParameter("asr_ptt", String.valueOf(0));
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Each result first shows its own words; on the last one, when isLast is true,
                // the field is replaced by all parsed pieces joined in order.
                mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    // optString yields an empty string when sn is missing. If the JSON does not
                    // parse, sn stays null, which LinkedHashMap accepts as a key. A repeated sn
                    // overwrites its earlier piece in place without moving it.
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIatResults.put(sn, text);
                if (isLast) {
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }
                    mInputKeyword.setText(resultBuffer.toString());
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // On error only the message is shown; the keyword field keeps whatever text it
                // already held.
                showMessage(speechError.getErrorDescription());
            }
        });
        iatDialog.show();
    }


    /**
     * Routes grid taps by the parent's id. The four book grids share one rule: xulie equal to 1
     * opens BookSeriesInfoActivity, and any other value opens BookInfoActivity, both with book_id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gv_tops) {
            Book book = mAdaptetTops.getItem(position);
            if (book.getXulie() == 1) {
                Intent myIntent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            } else {
                Intent myIntent = new Intent(getActivityContext(), BookInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            }
        } else if (parent.getId() == R.id.gv_topichomes) {
            Book book = mAdapterTopichomes.getItem(position);
            if (book.getXulie() == 1) {
                Intent myIntent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            } else {
                Intent myIntent = new Intent(getActivityContext(), BookInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            }
        } else if (parent.getId() == R.id.gv_hots) {
            Book book = mAdapterHots.getItem(position);
            if (book.getXulie() == 1) {
                Intent myIntent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            } else {
                Intent myIntent = new Intent(getActivityContext(), BookInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            }
        } else if (parent.getId() == R.id.gv_topic_books) {
            Book book = mAdapterTopicBooks.getItem(position);
            if (book.getXulie() == 1) {
                Intent myIntent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            } else {
                Intent myIntent = new Intent(getActivityContext(), BookInfoActivity.class);
                myIntent.putExtra("book_id", book.getId());
                startActivity(myIntent);
            }
        } else if (parent.getId() == R.id.gv_month) {
            // Month grid items are SubTopic objects. A non-empty url opens a web page; an empty
            // url opens a topic search for that id, with classify -1 and type 0.
            final SubTopic st = mAdapterMonths.getItem(position);
            if(!TextUtils.isEmpty(st.getUrl())){
                openWeb(st.getName(), st.getUrl());
            }else {
                RQTBooks rqt = new RQTBooks();
                rqt.setTopic(st.getId());
                rqt.setClassify(-1);
                rqt.setType(0);
                rqt.setMid(getMid());
                rqt.setPage(1);
                Intent it = new Intent(getActivityContext(), BookSearchByTopicActivity.class);
                it.putExtra("condition", rqt);
                it.putExtra("sub_topic", st);
                startActivity(it);
            }
        }
    }

    /**
     * For a banner tap, position indexes mHome.getAds(), the same list the banner pages were built
     * from. Ad types 1 to 6 open, in turn, a web page, a book, a post (a BBSPost carrying only the
     * id), a series, a month and a home model page. Any other type does nothing.
     */
    @Override
    public void onItemClick(int position) {
        Ad ad = mHome.getAds().get(position);
        if (ad.getType() == 1) {
            openWeb(ad.getName(), ad.getUrl());
        } else if (ad.getType() == 2) {
            Intent myIntent = new Intent(getActivityContext(), BookInfoActivity.class);
            myIntent.putExtra("book_id", ad.getBook());
            startActivity(myIntent);
        } else if (ad.getType() == 3) {
            BBSPost post = new BBSPost();
            post.setId(ad.getPost());
            Intent it = new Intent(getActivityContext(), PostInfoActivity.class);
            it.putExtra("post", post);
            startActivity(it);
        } else if (ad.getType() == 4) {
            Intent myIntent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
            myIntent.putExtra("book_id", ad.getBook());
            startActivity(myIntent);
        } else if (ad.getType() == 5) {
            Intent intent = new Intent(getActivityContext(), BookMonthInfoActivity.class);
            intent.putExtra("month_id", ad.getMonth());
            startActivity(intent);
        } else if (ad.getType() == 6) {
            Intent intent = new Intent(getActivityContext(), HomeModelActivity.class);
            intent.putExtra("homeid", ad.getId());
            intent.putExtra("name", ad.getName());
            startActivity(intent);
        }
    }

    /**
     * 循环通知
     */
    private Timer mTimer = new HashedWheelTimer();
    /**
     * Runs on the timer's worker thread and only posts MSG_TIMETICK to the main-looper handler.
     * That handler reschedules this same task, so the notice cycle is a chain of single 3-second
     * timeouts rather than a periodic timer.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run(Timeout timeout) throws Exception {
            Message.obtain(mHandlerNotice, MSG_TIMETICK).sendToTarget();
        }
    };

    /**
     * mHandler and mHandlerNotice both use this value, but they are separate Handler objects, so
     * their messages never meet.
     */
    protected static final int MSG_TIMETICK = 22;
    private Handler mHandlerNotice = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMETICK:
                    // Reschedules on whatever mTimer currently holds. onDestroy stops the timer
                    // and removes pending messages to end the chain.
                    loopNotice();
                    mTimer.newTimeout(mTimerTask, 3, TimeUnit.SECONDS);
                    break;
            }
        }

    };

    /**
     * Index of the next notice to show; setViewData resets it to 0.
     */
    int loopIndex = 0;

    /**
     * Shows the notice at loopIndex and advances the index, wrapping past the end. With 3 notices
     * the ticks show 0, 1 and 2. Then loopIndex 3 is past count - 1 = 2 and resets, so 0 shows
     * again. Nothing happens while the view, mHome or the notices are missing.
     */
    private void loopNotice() {
        if (mTvNotice != null && mHome != null && mHome.getNotices() != null && mHome.getNotices().size() != 0) {
            int count = mHome.getNotices().size();
            if (loopIndex > count - 1)
                loopIndex = 0;
            final Notice notice = mHome.getNotices().get(loopIndex);
            mTvNotice.setText(notice.getName());
            loopIndex++;
        }
    }

    /**
     * Shows a notice and posts itself again after 3000 ms while notices exist. Once the list is
     * empty or mHome is null, it stops reposting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mHome != null && mHome.getNotices() != null && mHome.getNotices().size() != 0) {
                loopNotice();
                mHandlerNotice.postDelayed(this, 3000);
            }
        }
    };

    /**
     * Follows the login state. A logout while on the library store returns to type 0 and shows the
     * banner again, since category mode may have hidden it. A login while on the public store
     * moves to type 1. Either change updates the title bar and reloads; an event that matches the
     * current type does nothing.
     */
    public void onEventMainThread(EventLoginOrLogout event) {
        boolean hasLogin = event.hasLogin();
        if (hasLogin == false && type == 1) {
            mConvenientBanner.setVisibility(View.VISIBLE);
            type = 0;
            switchType();
            requestHome();
        } else if (hasLogin == true && type == 0) {
            type = 1;
            switchType();
            requestHome();
        }
    }

    /**
     * Any RESULT_OK reloads the home whatever the request code; the only request code used in this
     * class is 1, from the right button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            requestHome();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggles category mode on the category grid's visibility. For topictype 4 it then forces the
     * full category layout: grid shown, banner, notice and category row hidden, and the subtitle
     * set to the flag text. The grid is always rebuilt from mHome's topics with five columns, or
     * eight when isHeng() is true. Example: 17 topics with eight columns give 17 / 8 = 2, plus 1
     * for the remainder 1, so 3 rows, with indexes 17 to 23 invisible.
     */
    private void setViewTopic() {
        // isShown is true only when the view and all its ancestors are visible, so a grid under a
        // hidden parent counts as not shown and is turned on.
        if(mLayoutTopics3.isShown()){
            mLayoutTopics3.setVisibility(View.GONE);
        }else {
            mLayoutTopics3.setVisibility(View.VISIBLE);

        }
        if (mHome.getTopictype() == 4) {
            mLayoutTopics3.setVisibility(View.VISIBLE);
            mLLCategory.setVisibility(View.GONE);
            mConvenientBanner.setVisibility(View.GONE);
            mTvNotice.setVisibility(View.GONE);
            mTvSubTitle.setText("< 分类");
            mLvTopic3_2.setVisibility(View.VISIBLE);
            mLvTopic3.setVisibility(View.GONE);
        }

        mLayoutTopics3Container.removeAllViews();
        if (mHome.getTopic() != null) {
            int topicCount = mHome.getTopic().size();
            int colCount = 5;
            if(isHeng()) {
                colCount = 8;
            }
            int rowCount = (topicCount / colCount) + (topicCount % colCount == 0 ? 0 : 1);
            for (int i = 0; i < rowCount; i++) {
                LinearLayout line = new LinearLayout(getActivityContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutTopics3Container.addView(line, lp);
                for (int j = 0; j < colCount; j++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivityContext()).inflate(R.layout.radio_topic, null);
                    // Button height comes from the info_btn_height dimension here, unlike the
                    // fixed-height buttons of the type 2 rows.
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, (int)getResources().getDimension(R.dimen.info_btn_height), 1);
                    lp2.setMargins(UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f), UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f)
                            , UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f), UiUtil.dp2px(getResources().getDisplayMetrics().density, 2f));
                    if (isHeng()) {
                        lp2.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_5),
                                (int) getResources().getDimension(R.dimen.info_margin_dp_5),
                                (int) getResources().getDimension(R.dimen.info_margin_dp_5),
                                (int) getResources().getDimension(R.dimen.info_margin_dp_5));
                    }
                    line.addView(radioButton, lp2);
                    int index = colCount * i + j;
                    if (index < topicCount) {
                        final Topic topic = mHome.getTopic().get(index);
                        radioButton.setVisibility(View.VISIBLE);
                        radioButton.setTag(index);
                        radioButton.setText(topic.getName());
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int index = (Integer) buttonView.getTag();
                                    // The rows are plain LinearLayouts, so setRbUncheckedExcept
                                    // provides the exclusivity. The checked topic's sub-topics
                                    // fill mLayoutSubTopics3Container.
                                    setRbUncheckedExcept(mLayoutTopics3Container, index);
                                    setSubTopicView(mLayoutSubTopics3Container, index);
                                }
                            }
                        });
                        // Index 0 is checked after its listener is set, so its sub-topics appear
                        // as soon as the grid is built.
                        if (index == 0) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        radioButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
