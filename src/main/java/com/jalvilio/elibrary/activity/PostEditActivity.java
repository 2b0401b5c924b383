/*
 * Screen for composing a post under a menu id, with title, content, up to five images and,
 * depending on the type extra, either a vote setup or an activity setup with the btn_baoming
 * toggle. onCreate reads the extras, shows the sections for mType 2 or 3 and sets piao_type, then
 * initViews wires the radio buttons, adapters and character counter. User actions arrive through
 * onClick, which opens pickers and dialogs whose results update fields such as piao_endtime,
 * piao_show or the two option lists, while images come back through onActivityResult into
 * ImageAdapter. doCommit validates those fields for the current mode, builds an RQTPostSave and
 * uploads it with the image files through HttpModel.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTPostSave;
import com.jalvilio.elibrary.classes.BbsOption;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.StaticPublic;
import com.jalvilio.elibrary.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class PostEditActivity extends UINavigatorActivity
{
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, alongside
     * the literal 999 used for the book picker.
     */
    private static final int CAMERA_WITH_DATA = 3024;
    private static final int PHOTO_PICKED_WITH_DATA = 3025;
    private static final int CAMERA_CROP_WITH_DATA = 3026;
    private static final int PHOTO_PICKED_WITH_DATA2 = 3027;

    /**
     * EXTRA_MENU must carry a menu id other than -1 or the screen closes in onCreate; EXTRA_TYPE
     * selects the mode, where 2 and 3 get their own setup and any other value leaves a plain post.
     */
    public static final String EXTRA_MENU = "menu";
    public static final String EXTRA_TYPE = "type";
    @Bind(R.id.btn_commit) Button mBtnCommit;
    @Bind(R.id.input_title) EditText mInputTitle;
    @Bind(R.id.input_content) EditText mInputContent;
    @Bind(R.id.tv_limit) TextView mTvLimit;
    @Bind(R.id.tv_clear) TextView mTvClear;
    @Bind(R.id.btn_camera) Button mBtnCamera;
    @Bind(R.id.btn_pick) Button mBtnPick;
    @Bind(R.id.rv_images) RecyclerView mRvImages;
    @Bind(R.id.ll_piao_total) LinearLayout ll_piao_total;
    @Bind(R.id.ll_toupiao) LinearLayout ll_toupiao;
    @Bind(R.id.rl_baoming) RelativeLayout rl_baoming;
    @Bind(R.id.btn_left) Button btn_left;
    /**
     * Bound to the btn_onemore_right id; together with btn_left it forms a two-way choice stored
     * in piao_onemore.
     */
    @Bind(R.id.btn_onemore_right) Button btn_right;
    @Bind(R.id.rb_piao_1) RadioButton rb_piao_1;
    @Bind(R.id.rb_piao_2) RadioButton rb_piao_2;
    @Bind(R.id.tv_piao_1) TextView tv_piao_1;
    @Bind(R.id.tv_piao_2) TextView tv_piao_2;

    @Bind(R.id.lv_options) MyListView lv_options;
    @Bind(R.id.btn_option_add) Button btn_option_add;

    /**
     * Shows whichever option list matches piao_type; it keeps a reference to that list rather than
     * a copy, see updateViewOption.
     */
    private OptionAdapter mOptionAdapter;

    @Bind(R.id.rl_endtime) RelativeLayout rl_endtime;
    @Bind(R.id.tv_endtime) TextView tv_endtime;
    @Bind(R.id.rl_piao_show) RelativeLayout rl_piao_show;
    @Bind(R.id.tv_piao_show) TextView tv_piao_show;
    @Bind(R.id.rl_piao_count) RelativeLayout rl_piao_count;
    @Bind(R.id.tv_piao_count) TextView tv_piao_count;
    @Bind(R.id.label_endtime) TextView label_endtime;
    @Bind(R.id.label_piao_show) TextView label_piao_show;
    @Bind(R.id.label_piao_count) TextView label_piao_count;
    @Bind(R.id.btn_baoming) Button btn_baoming;
    @Bind(R.id.rl_overtime) RelativeLayout rl_overtime;
    @Bind(R.id.label_overtime) TextView label_overtime;
    @Bind(R.id.tv_overtime) TextView tv_overtime;
    @Bind(R.id.openandclose) LinearLayout openandclose;

    /**
     * -1 means the extra was absent: mMenuId -1 ends the screen, mType -1 keeps the plain-post
     * layout.
     */
    private int mMenuId = -1;
    private int mType = -1;

    /**
     * 类型 1 自行输入选项 2 书籍选项 3 开启报名 4 关闭报名
     */
    private int piao_type = 0;
    /**
     * Chosen dates as year-MM-dd strings; an empty string means not chosen yet, which doCommit
     * rejects when the date is required.
     */
    private String piao_endtime = "";
    private String piao_overtime = "";
    /**
     * piao_show ranges 1 to 4 from doPiaoShow, piao_count 0 means no limit, and piao_onemore is 1
     * or 2 from the left or right button.
     */
    private int piao_show = 1;
    private int piao_count = 0;
    private int piao_onemore = 1;

    /**
     * Both lists survive switching between rb_piao_1 and rb_piao_2, so entries in the hidden list
     * are kept; doCommit counts and sends only the list matching piao_type.
     */
    ArrayList<BbsOption> list_add_option = new ArrayList<BbsOption>(); //自行添加的选项
    ArrayList<BbsOption> list_add_option2 = new ArrayList<BbsOption>(); //推荐书籍添加的选项

    /**
     * Read in selectBookAction when the book picker returns: 1 appends the book, 2 replaces the
     * entry at cur_add_option_index.
     */
    int add_or_edit; //添加还是编辑推荐书籍 1添加 2编辑
    int cur_add_option_index = 0; //当前选择list的index

    private ImageAdapter mAdapter;

    /**
     * Set before launching the camera, gallery or crop so onActivityResult knows which file to
     * write or list; it must not change between a launch and its result.
     */
    private String curImagePath; //选择图片路径 filepath

    /**
     * Crop output size in pixels; IMAGE_HEIGHT is recomputed in onCreate to follow the screen
     * aspect.
     */
    private int IMAGE_WIDTH = 300; //裁剪图片的宽度
    private int IMAGE_HEIGHT = 300; //裁剪图片的高度

    /**
     * Order matters here: setContentView and ButterKnife.bind must run before any bound field is
     * touched, and the mType sections are configured before the menu check, so they are set even
     * on a screen about to close.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_edit);
        ButterKnife.bind(this);
        setTitle("帖子编辑");

        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Worked example: on a 1080x1920 screen IMAGE_HEIGHT = 300 * 1920 / 1080 = 533 after
        // integer division, giving a crop box with the screen's proportions.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        //计算高度
        IMAGE_HEIGHT = IMAGE_WIDTH * outMetrics.heightPixels / outMetrics.widthPixels;

        mMenuId = getIntent().getIntExtra(EXTRA_MENU, -1);
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);

        // mType 2 shows both vote sections and starts with piao_type 1, matching typed options
        // under rb_piao_1; it relabels the shared date, target and count rows and hides the
        // end-time row.
        if (mType == 2)
        { //投票
            ll_piao_total.setVisibility(View.VISIBLE);
            ll_toupiao.setVisibility(View.VISIBLE);
            setTitle("发起投票");
            piao_type = 1;
            label_endtime.setText("投票截止时间");
            label_piao_show.setText("投票对象");
            label_piao_count.setText("投票限制人数");
            rl_overtime.setVisibility(View.GONE);
        }
        // mType 3 starts with btn_baoming unselected and openandclose hidden, yet piao_type is
        // already 3; doBaoming then flips it between 4 and 3 on each tap, and doCommit sends the
        // date fields only while btn_baoming is selected.
        if (mType == 3) //活动
        {
            ll_piao_total.setVisibility(View.VISIBLE);//显示投票的type
            rl_baoming.setVisibility(View.VISIBLE);
            openandclose.setVisibility(View.GONE);
            setTitle("发起活动");
            piao_type = 3; //类型为活动
            btn_baoming.setSelected(false);//默认活动不开启
            rl_overtime.setVisibility(View.VISIBLE);
        }

        // finish() does not stop the rest of this method, but initViews is skipped, so no
        // listeners or adapters are attached.
        if (mMenuId == -1)
        {
            showMessage("数据错误！");
            finish();
        }
        else
        {
            initViews();
        }
    }

    /**
     * Called only from onCreate once the menu id is valid; it needs the bound views to exist.
     */
    private void initViews()
    {
        rb_piao_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only the newly checked button acts; the other button's callback with false is
                // ignored, so each switch calls updateViewOption once.
                if (isChecked)
                {
                    tv_piao_1.setVisibility(View.VISIBLE);
                    tv_piao_2.setVisibility(View.INVISIBLE);
                    piao_type = 1;
                    updateViewOption();
                }

            }
        });
        rb_piao_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    tv_piao_1.setVisibility(View.INVISIBLE);
                    tv_piao_2.setVisibility(View.VISIBLE);
                    piao_type = 2;
                    updateViewOption();
                }
            }
        });

        // Images scroll in one horizontal row; setHasFixedSize tells the RecyclerView its own size
        // does not depend on the adapter content.
        mRvImages.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImages.setLayoutManager(layoutManager);
        mAdapter = new ImageAdapter(this);
        mRvImages.setAdapter(mAdapter);

        mOptionAdapter = new OptionAdapter(this);
        lv_options.setAdapter(mOptionAdapter);

        mInputContent.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            // Shows the running length out of 500, e.g. 37 characters gives "37/500"; this code
            // only displays the count and does not trim the text.
            @Override public void afterTextChanged(Editable s)
            {
                String content = s.toString();
                mTvLimit.setText(content.length() + "/" + 500);
            }
        });
    }

    //添加图片，拍照
    private void doCamera()
    {
        try
        {
            // curImagePath is taken before launching so the camera writes there and the
            // CAMERA_WITH_DATA branch reads the same file; with no camera app an
            // ActivityNotFoundException is shown as a message.
            curImagePath = BookModel.getInstance().getImagePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curImagePath)));
            intent.putExtra("return-data", true);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        }
        catch (ActivityNotFoundException exception)
        {
            showMessage("获取相机失败!");
        }
    }

    //相册
    private void doPick()
    {
        try
        {
            // Storage permission is checked before the target path is chosen; that path later
            // receives the re-encoded picked image.
            StaticPublic.verifyStoragePermissions(this);
            curImagePath = BookModel.getInstance().getImagePath();

            // API 19 and later pick from the MediaStore images collection with ACTION_PICK, older
            // versions use the ACTION_GET_CONTENT intent from getPhotoPickIntent; both return
            // under PHOTO_PICKED_WITH_DATA.
            if (Build.VERSION.SDK_INT >= 19)
            {// 19 4.4
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curImagePath)));
                intent.putExtra("return-data", true);
                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
            }
            else
            { //19 以下版本
                Intent intent = getPhotoPickIntent();
                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
            }

        }
        catch (ActivityNotFoundException exception)
        {
            Toast.makeText(PostEditActivity.this, "获取相册失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取相册intent
     * @return photoPickerIntent
     */
    public Intent getPhotoPickIntent()
    {
        // Reassigns curImagePath, so the path set in doPick is replaced by the one taken here
        // before the result arrives.
        curImagePath = BookModel.getInstance().getImagePath();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curImagePath)));
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped without touching the option lists or the
        // images.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // 999 is the book picker started by doAddOption or editOptionAction; a bookid of 0
                // means no book came back, and a book already in list_add_option2 is ignored, so
                // during an edit the old entry stays.
                case 999:
                    int bookid = data.getIntExtra("bookid", 0);
                    String bookname = data.getStringExtra("bookname");

                    if (bookid != 0)
                    {
                        if (!ishasBookOption(bookid))
                        {
                            selectBookAction(bookid, bookname); //选择书籍回调
                        }
                    }

                    break;
                case CAMERA_WITH_DATA:
                    try
                    {
                        // The camera wrote to curImagePath; the file is read into a Bitmap,
                        // deleted and rewritten as PNG at the same path before being listed; any
                        // exception is printed and the image is not added.
                        File f = new File(curImagePath);
                        Uri uri = Uri.fromFile(f);

                        Bitmap bitmap = StaticPublic.getBitmapFormUri(PostEditActivity.this, uri);

                        if (f.exists())
                        {
                            f.delete();
                        }

                        FileOutputStream out = new FileOutputStream(curImagePath);
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        // addImage already refreshes the adapter, so this call only repeats it;
                        // the RecyclerView is shown once it holds an image.
                        mAdapter.addImage(curImagePath);
                        mAdapter.notifyDataSetChanged();
                        mRvImages.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case PHOTO_PICKED_WITH_DATA:

                    try
                    {
                        // The picked image's URI is read and saved as PNG into curImagePath, so
                        // every listed image is a local file path whichever source it came from.
                        Uri selectedImage = data.getData();
                        Bitmap bitmap = StaticPublic.getBitmapFormUri(PostEditActivity.this, selectedImage);

                        FileOutputStream out = new FileOutputStream(curImagePath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        mAdapter.addImage(curImagePath);
                        mAdapter.notifyDataSetChanged();
                        mRvImages.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
                case PHOTO_PICKED_WITH_DATA2:
                    // Takes the target path from BookModel before cropping; the crop writes there
                    // and the CAMERA_CROP_WITH_DATA branch lists that same path.
                    curImagePath = BookModel.getInstance().getImagePath();
                    cropPhoto(data.getData());
                    break;

                case CAMERA_CROP_WITH_DATA:

                    // The crop result itself is not read here; the path set before cropping is
                    // added directly.
                    mAdapter.addImage(curImagePath);
                    mAdapter.notifyDataSetChanged();
                    mRvImages.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private void cropPhoto(Uri uri)
    {
        // Launches the system crop action with aspect and output both set to IMAGE_WIDTH by
        // IMAGE_HEIGHT, e.g. 300 by 533, writing to curImagePath and returning under
        // CAMERA_CROP_WITH_DATA.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        intent.putExtra("aspectX", IMAGE_WIDTH);// 裁剪框比例
        intent.putExtra("aspectY", IMAGE_HEIGHT);

        intent.putExtra("outputX", IMAGE_WIDTH);// 输出图片大小
        intent.putExtra("outputY", IMAGE_HEIGHT);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curImagePath)));// 输出保存的路径
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CAMERA_CROP_WITH_DATA);
    }

    /**
     * 投票一次还是多次 左点击
     */
    private void doBtnLeft()
    {
        // The chosen button is disabled and turned white so it reads as the current choice, and
        // the other is re-enabled in gray; doBtnRight mirrors this with piao_onemore 2.
        piao_onemore = 1;
        btn_left.setEnabled(false);
        btn_left.setTextColor(getResources().getColor(R.color.text_white));

        btn_right.setEnabled(true);
        btn_right.setTextColor(getResources().getColor(R.color.text_light_gray));
    }

    /**
     * 投票一次还是多次 右点击
     */
    private void doBtnRight()
    {
        // piao_onemore is sent only for mType 2 in doCommit.
        piao_onemore = 2;
        btn_right.setEnabled(false);
        btn_right.setTextColor(getResources().getColor(R.color.text_white));

        btn_left.setEnabled(true);
        btn_left.setTextColor(getResources().getColor(R.color.text_light_gray));
    }

    /**
     * 更新ListView
     */
    private void updateViewOption()
    {
        // Points the adapter at the list for the current piao_type; since the adapter keeps that
        // list reference, later edits to it show after another notifyDataSetChanged. piao_type 3
        // or 4 leaves the adapter as it was.
        if (piao_type == 1)
        {
            mOptionAdapter.setDatas(list_add_option);
            mOptionAdapter.notifyDataSetChanged();

        }
        if (piao_type == 2)
        {
            mOptionAdapter.setDatas(list_add_option2);
            mOptionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除操作
     * @param index
     */
    private void delOptionAction(int index)
    {
        // index comes from the tag set in OptionAdapter.getView, so it is the row's position in
        // the list currently shown, which is the list this branch removes from.
        if (piao_type == 1)
        {
            cur_add_option_index = index;
            list_add_option.remove(cur_add_option_index);
            updateViewOption();
        }
        if (piao_type == 2)
        {
            cur_add_option_index = index;
            list_add_option2.remove(cur_add_option_index);
            updateViewOption();
        }
    }

    /**
     * 输入截止时间
     */
    private void doEndtime()
    {
        // The picker opens on today's date.
        Calendar mycalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear is zero-based, so it gets +1, and single digits are zero-padded:
                // monthOfYear 2 and day 5 become "03" and "05".
                String tmonth = "" + (monthOfYear + 1);
                if (tmonth.length() == 1)
                {
                    tmonth = "0" + tmonth;
                }
                String tday = "" + dayOfMonth;
                if (tday.length() == 1)
                {
                    tday = "0" + tday;
                }

                piao_endtime = myyear + "-" + tmonth + "-" + tday;

                tv_endtime.setText(piao_endtime);
            }
        }, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is one second before now, so earlier days cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * 结束时间
     */
    private void doOvertime()
    {
        // Same picker and format as doEndtime, but it stores into piao_overtime and tv_overtime;
        // doCommit requires this value only for mType 3 with btn_baoming selected.
        Calendar mycalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth)
            {
                String tmonth = "" + (monthOfYear + 1);
                if (tmonth.length() == 1)
                {
                    tmonth = "0" + tmonth;
                }
                String tday = "" + dayOfMonth;
                if (tday.length() == 1)
                {
                    tday = "0" + tday;
                }

                piao_overtime = myyear + "-" + tmonth + "-" + tday;

                tv_overtime.setText(piao_overtime);
            }
        }, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }


    /**
     * 投票对象
     */
    private void doPiaoShow()
    {
        // The list index maps to piao_show as index + 1, e.g. the third entry (which 2) sets 3;
        // cancel leaves the previous choice.
        AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
        String[] arr = { "不限", "所在学校", "所在年级", "所在班级", };
        buider.setItems(arr, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                if (which == 0)
                {
                    piao_show = 1;
                    tv_piao_show.setText("不限");
                }
                if (which == 1)
                {
                    piao_show = 2;
                    tv_piao_show.setText("所在学校");
                }
                if (which == 2)
                {
                    piao_show = 3;
                    tv_piao_show.setText("所在年级");
                }
                if (which == 3)
                {
                    piao_show = 4;
                    tv_piao_show.setText("所在班级");
                }
            }
        });

        buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        buider.show();
    }

    /**
     * 投票人数
     */
    private void doPiaoCount()
    {
        // Reuses the annotation input layout with a different hint; hideSoftKeyboard runs on both
        // buttons so the keyboard does not stay open after the dialog.
        View view_dialog = getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
        final EditText input = (EditText) view_dialog.findViewById(R.id.input_annotation);
        input.setHint("请输入限制人数");
        AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
        buider.setView(view_dialog);
        buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                hideSoftKeyboard(input);
            }
        });
        buider.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                hideSoftKeyboard(input);
                String inputStr = input.getText().toString();
                try
                {
                    // Any value that is not a positive integer becomes 0 and is shown as 不限: "0"
                    // and "-3" reach the else branch, while "" or "abc" throw
                    // NumberFormatException; "12" is shown as 12人.
                    piao_count = Integer.parseInt(inputStr);
                    if (piao_count > 0)
                    {
                        tv_piao_count.setText(piao_count + "人");
                    }
                    else
                    {
                        piao_count = 0;
                        tv_piao_count.setText("不限");
                    }
                }
                catch (NumberFormatException exp)
                {
                    piao_count = 0;
                    tv_piao_count.setText("不限");
                }

            }
        });
        buider.show();
    }

    /**
     * 是否开启报名
     */
    private void doBaoming()
    {
        // Toggles the selected state: piao_type is 3 while selected and 4 while not, and
        // openandclose is shown only while selected; doCommit reads isSelected to decide which
        // fields to check and send.
        if (btn_baoming.isSelected())
        {
            piao_type = 4;
            btn_baoming.setSelected(false);
            openandclose.setVisibility(View.GONE);
        }
        else
        {
            piao_type = 3;
            btn_baoming.setSelected(true);
            openandclose.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 添加投票选项
     */
    private void doAddOption()
    {
        // piao_type 1 asks for text in a dialog; empty input or a name already in list_add_option
        // is dropped without a message. With piao_type 3 or 4 neither branch runs.
        if (piao_type == 1)//自己输入选项
        {
            cur_add_option_index = list_add_option.size() + 1;
            View view_dialog = getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
            final EditText input = (EditText) view_dialog.findViewById(R.id.input_annotation);
            input.setHint("请输入投票项");
            AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
            buider.setView(view_dialog);
            buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    hideSoftKeyboard(input);
                }
            });
            buider.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    hideSoftKeyboard(input);
                    String inputStr = input.getText().toString();
                    if (inputStr.length() == 0)
                    {
                        return;
                    }

                    if (!ishasStringOption(inputStr))
                    {
                        BbsOption option = new BbsOption();
                        option.setName(inputStr);
                        list_add_option.add(option);
                        updateViewOption();
                    }
                }
            });
            buider.show();
        }
        if (piao_type == 2)//选择书库书籍
        {
            // piao_type 2 opens PostBookActivity with add_or_edit 1; the chosen book comes back
            // under request code 999.
            add_or_edit = 1;
            cur_add_option_index = list_add_option2.size() + 1;
            Intent intent = new Intent(this, PostBookActivity.class);
            startActivityForResult(intent, 999);
        }
    }

    /**
     * 编辑操作
     * @param index
     */
    private void editOptionAction(int index)
    {
        if (piao_type == 1)//自己输入选项
        {
            // The dialog is prefilled with the current name; on confirm the entry at index is
            // replaced by a new BbsOption. Because ishasStringOption checks the whole list,
            // keeping the same name or using another entry's name leaves the list unchanged.
            cur_add_option_index = index;
            BbsOption bbsOption = list_add_option.get(cur_add_option_index);
            View view_dialog = getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
            final EditText input = (EditText) view_dialog.findViewById(R.id.input_annotation);
            input.setText(bbsOption.getName());
            AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
            buider.setView(view_dialog);
            buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    hideSoftKeyboard(input);
                }
            });
            buider.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    hideSoftKeyboard(input);
                    String inputStr = input.getText().toString();
                    if (inputStr.length() == 0)
                    {
                        return;
                    }

                    if (!ishasStringOption(inputStr))
                    {
                        BbsOption option = new BbsOption();
                        option.setName(inputStr);
                        list_add_option.set(cur_add_option_index, option);
                        updateViewOption();
                    }
                }
            });
            buider.show();
        }
        if (piao_type == 2)//选择书库书籍
        {
            // Book edits go through the same picker; selectBookAction then replaces the entry at
            // cur_add_option_index because add_or_edit is 2.
            add_or_edit = 2;
            cur_add_option_index = index;
            Intent intent = new Intent(this, PostBookActivity.class);
            startActivityForResult(intent, 999);
        }
    }

    /**
     * 判断是否已经存在字符串
     * @param dict
     * @return
     */
    private boolean ishasStringOption(String dict)
    {
        // Exact, case-sensitive match against list_add_option only; the loop scans every entry
        // even after a hit and returns true if any name equals dict.
        boolean flag = false;
        for (int i = 0; i < list_add_option.size(); i++)
        {
            BbsOption tempdic = list_add_option.get(i);
            if (dict.equals(tempdic.getName()))
            {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断是否已经存在书籍
     * @param dict
     * @return
     */
    private boolean ishasBookOption(int dict)
    {
        // Same scan over list_add_option2, comparing book ids instead of names.
        boolean flag = false;
        for (int i = 0; i < list_add_option2.size(); i++)
        {
            BbsOption tempdic = list_add_option2.get(i);
            if (dict == tempdic.getBookid())
            {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 书籍选择
     * @param bookid
     * @param bookname
     */
    private void selectBookAction(int bookid, String bookname)
    {
        // The name is kept for display in the list, but doCommit sends only the book id for these
        // options.
        BbsOption bbsOption = new BbsOption();
        bbsOption.setBookid(bookid);
        bbsOption.setName(bookname);

        if (add_or_edit == 1)
        {
            list_add_option2.add(bbsOption);
            updateViewOption();
        }
        if (add_or_edit == 2)
        {
            list_add_option2.set(cur_add_option_index, bbsOption);
            updateViewOption();
        }
    }

    @OnClick({ R.id.btn_commit, R.id.btn_camera, R.id.btn_pick, R.id.tv_clear, R.id.btn_baoming, R.id.btn_left,
            R.id.btn_onemore_right, R.id.btn_option_add, R.id.rl_endtime, R.id.rl_piao_show, R.id.rl_piao_count,
            R.id.rl_overtime }) public void onClick(View view)
    {
        // Single entry point for all twelve ids in the @OnClick list, which the view binder
        // attaches through debouncing listeners.
        switch (view.getId())
        {
            case R.id.btn_commit:
                doCommit();
                break;
            case R.id.btn_camera:
                // Both image sources stop at five: with 5 images already listed, a notice is shown
                // instead of launching.
                if (mAdapter.getItemCount() >= 5)
                    showLimitPhotoDialog();
                else
                    doCamera();
                break;
            case R.id.btn_pick:
                if (mAdapter.getItemCount() >= 5)
                    showLimitPhotoDialog();
                else
                    doPick();
                break;
            case R.id.tv_clear:
                // setText("") also fires the TextWatcher, which writes the same "0/500" shown
                // here.
                mInputContent.setText("");
                mTvLimit.setText("0/500");
                break;
            case R.id.btn_baoming:
                doBaoming();
                break;
            case R.id.btn_left:
                doBtnLeft();
                break;
            case R.id.btn_onemore_right:
                doBtnRight();
                break;
            case R.id.btn_option_add:
                doAddOption();
                break;//添加选项
            case R.id.rl_endtime:
                doEndtime();
                break;//截止时间
            case R.id.rl_piao_show:
                doPiaoShow();
                break;//投票对象
            case R.id.rl_piao_count:
                doPiaoCount();
                break;//限制人数
            case R.id.rl_overtime:
                doOvertime();
                break;//结束时间
        }
    }

    private void showLimitPhotoDialog()
    {
        AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
        buider.setTitle(R.string.dialog_alert);
        buider.setMessage("最多上传5张图片！");
        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        buider.show();
    }

    private void doCommit()
    {
        // Checks run in order and the first failure shows a message and returns before anything is
        // sent: option count for mType 2, end date, end time, title, then content.
        if (mType == 2)
        {
            // Only the list matching piao_type is counted, e.g. three typed options but one book
            // under piao_type 2 is rejected.
            if (piao_type == 1)
            {
                if (list_add_option.size() < 2)
                {
                    showMessage("投票项不足2！");
                    return;
                }
            }
            if (piao_type == 2)
            {
                if (list_add_option2.size() < 2)
                {
                    showMessage("投票项不足2！");
                    return;
                }
            }
        }

        // An end date is required for every mType 2 post, and for mType 3 only while btn_baoming
        // is selected, when piao_type is 3.
        if (mType == 2 || (mType == 3 && piao_type == 3 && btn_baoming.isSelected()))
        {
            if (piao_endtime.equals(""))
            {
                showMessage("截止日期不能为空！");
                return;
            }
        }

        if (mType == 3 && piao_type == 3 && btn_baoming.isSelected())
        {
            if (piao_overtime.equals(""))
            {
                showMessage("活动结束时间不能为空！");
                return;
            }
        }

        String title = mInputTitle.getText().toString();
        if (TextUtils.isEmpty(title))
        {
            showMessage("标题不能为空！");
            return;
        }

        String content = mInputContent.getText().toString();
        if (TextUtils.isEmpty(content))
        {
            showMessage("内容不能为空！");
            return;
        }

        // The progress indicator is dismissed in the response callback, which runs on both success
        // and error.
        showProgress(null);
        ArrayList<String> imagePaths = mAdapter.getImagePaths();
        ArrayList<File> files = null;
        // files stays null when no image was added.
        if (imagePaths != null && imagePaths.size() > 0)
        {
            files = new ArrayList<File>(imagePaths.size());
            for (String imagePath : imagePaths)
            {
                File file = new File(imagePath);
                files.add(file);
            }
        }
        RQTPostSave postSave = new RQTPostSave();
        postSave.setMid(UserData.getInstance().getMid());
        postSave.setMenu(mMenuId);
        postSave.setTitle(title);
        postSave.setContent(content);
        // Book is always -1 from this screen.
        postSave.setBook(-1);

        // The piao settings go out for mType 2, and for mType 3 only while btn_baoming is
        // selected; otherwise this code leaves them unset on the request.
        if ((mType == 2) || (mType == 3 && btn_baoming.isSelected()))
        {
            postSave.setPiao_type(piao_type);
            postSave.setPiao_show(piao_show);
            postSave.setPiao_count(piao_count);
            postSave.setPiao_endtime(piao_endtime);
        }

        if (mType == 3 && btn_baoming.isSelected())
        {
            postSave.setPiao_overtime(piao_overtime);
        }

        // piao_type 1 sends the typed names; piao_type 2 sends each book id as a string, e.g.
        // books 12 and 40 become ["12", "40"].
        if (mType == 2)
        {//投票
            postSave.setPiao_onemore(piao_onemore);
            if (piao_type == 1)
            {
                String[] piao_option = new String[list_add_option.size()];
                for (int i = 0; i < list_add_option.size(); i++)
                {
                    piao_option[i] = list_add_option.get(i).getName();
                }
                postSave.setPiao_option(piao_option);
            }
            if (piao_type == 2)
            {
                String[] piao_option = new String[list_add_option2.size()];
                for (int i = 0; i < list_add_option2.size(); i++)
                {
                    piao_option[i] = "" + list_add_option2.get(i).getBookid();
                }
                postSave.setPiao_option(piao_option);
            }
        }

        HttpModel.getInstance()
                    .sendRequestWithFilesByPost(postSave, files, "image", new HttpModel.ResponseListener()
                    {
                        @Override public void onRequestCompleted(String responseString, String error)
                        {
                            dismissProgress();
                            // A null response means the request failed; error is shown as is.
                            if (responseString == null)
                            {
                                showMessage(error);
                            }
                            else
                            {
                                Gson gson = new Gson();
                                EResponse response = gson.fromJson(responseString, EResponse.class);
                                // Status 1 is success: confirming the dialog returns RESULT_OK to
                                // the caller and closes the screen. Any other status shows the
                                // returned info and leaves the form open for another try.
                                if (response.getStatus() == 1)
                                {
                                    //成功
                                    AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
                                    buider.setTitle(R.string.dialog_alert);
                                    buider.setMessage(response.getInfo());
                                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
                                    {
                                        @Override public void onClick(DialogInterface dialog, int which)
                                        {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                    buider.show();
                                }
                                else
                                {
                                    AlertDialog.Builder buider = new AlertDialog.Builder(PostEditActivity.this);
                                    buider.setTitle(R.string.dialog_alert);
                                    buider.setMessage(response.getInfo());
                                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
                                    {
                                        @Override public void onClick(DialogInterface dialog, int which)
                                        {

                                        }
                                    });
                                    buider.show();
                                }
                            }
                        }
                    });
    }

    /**
     * Holds the local file paths of attached images and shows them in the horizontal list; the
     * activity reads the same list through getImagePaths when committing.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>
    {
        public static class ViewHolder extends RecyclerView.ViewHolder
        {
            @Bind(R.id.iv_image) SimpleDraweeView mIvImage;
            @Bind(R.id.btn_delete) Button mBtnDelete;

            public ViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        private ArrayList<String> mImagePaths = new ArrayList<>();

        public ImageAdapter(Context context)
        {
        }

        /**
         * Refreshes the whole list itself, so callers need not notify.
         */
        public void addImage(String imagePath)
        {
            mImagePaths.add(imagePath);
            notifyDataSetChanged();
        }

        public ArrayList<String> getImagePaths()
        {
            // Returns the live list rather than a copy, so doCommit sees every deletion made from
            // the rows.
            return mImagePaths;
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_edit_image, parent, false);
            return new ViewHolder(v);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position)
        {
            String imagePath = mImagePaths.get(position);
            holder.mIvImage.setImageURI(Uri.fromFile(new File(imagePath)));
            // The delete button carries its position as a tag; after a removal
            // notifyDataSetChanged rebinds every row, so remaining tags are renumbered, e.g.
            // removing position 1 of 3 moves the old position 2 to 1.
            holder.mBtnDelete.setTag(position);
            holder.mBtnDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    int tag = (int) v.getTag();
                    // The tag is cast to int, so remove(int) drops the element at that index
                    // rather than an object equal to it.
                    mImagePaths.remove(tag);
                    notifyDataSetChanged();
                }
            });
        }

        @Override public int getItemCount()
        {
            return mImagePaths == null ? 0 : mImagePaths.size();
        }
    }

    /**
     * 适配器
     */
    public class OptionAdapter extends BaseAdapter
    {
        /**
         * Row views are found once per inflated row and kept in the row's tag for reuse in
         * getView.
         */
        class ViewHolder
        {
            @Bind(R.id.tv_name) TextView tv_name;
            @Bind(R.id.btn_delete) Button btn_delete;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }

        private LayoutInflater mInflater;
        private ArrayList<BbsOption> mDatas;

        public OptionAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        public void setDatas(ArrayList<BbsOption> datas)
        {
            // Keeps the caller's list itself; updateViewOption relies on this so changes to
            // list_add_option or list_add_option2 show without copying.
            this.mDatas = datas;
        }

        public void addDatas(ArrayList<BbsOption> datas)
        {
            // Appends into the current list, which after setDatas is one of the activity's option
            // lists; with no list yet, the given list is adopted.
            if (null != mDatas)
            {
                this.mDatas.addAll(datas);
            }
            else
            {
                this.mDatas = datas;
            }
        }

        @Override public int getCount()
        {
            return (mDatas == null) ? 0 : mDatas.size();
        }

        @Override public BbsOption getItem(int position)
        {
            return mDatas.get(position);
        }

        public boolean removeItem(int positon)
        {
            // Returns false for a null or empty list or an index outside 0 to size - 1; otherwise
            // removes the entry and returns true without notifying.
            if (null == mDatas || mDatas.size() == 0 || positon < 0 || positon > mDatas.size() - 1)
            {
                return false;
            }
            mDatas.remove(positon);
            return true;
        }

        @Override public long getItemId(int position)
        {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;

            // A new row is inflated only when there is no view to reuse.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.list_item_edit_option, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            final BbsOption bean = mDatas.get(position);

            holder.tv_name.setText(bean.getName());
            // Tags carry the position so the listeners know which entry was tapped; they are reset
            // on every getView because recycled rows move to new positions.
            holder.tv_name.setTag(position);
            holder.tv_name.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View view)
                {
                    int index = (int) view.getTag();
                    // OptionAdapter is an inner class, so it can call the activity's
                    // editOptionAction and delOptionAction directly.
                    editOptionAction(index);
                }
            });

            holder.btn_delete.setTag(position);
            holder.btn_delete.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View view)
                {
                    int index = (int) view.getTag();
                    delOptionAction(index);
                }
            });
            return convertView;
        }
    }
}
