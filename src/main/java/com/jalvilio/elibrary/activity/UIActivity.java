/*
 * Base activity giving shared UI helpers: toasts, one reusable loading dialog, a version check
 * with update download and install, drawing and sharing a book image through Umeng, posting a
 * shared book as a review, and hiding the keyboard on touch. Network helpers show the loading
 * dialog before sending and dismiss it first thing in their callback. The share path runs
 * bookShare to draw and save an image, then umengShare opens the share board, whose custom circle
 * button leads to bookBack. Update progress arrives as encoded strings through the download
 * listener and drives a separate horizontal progress dialog.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTPostSave;
import com.jalvilio.elibrary.bean.RQTVersion;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.bean.RSPVersion;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.IDownloadListener;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.ActivityUtil;

import java.io.File;

import net.tuofang.utils.UiUtil;

public class UIActivity extends BaseActivity {
    /**
     * The translucent loading dialog; a new one is created only when none is showing.
     */
    private Dialog mProgress;
    /**
     * Horizontal download dialog for the update, created when the user accepts the update.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Arguments are optional; without them the text is shown as given.
     */
    protected void showMessage(String msg, Object... args) {
        String message = createMessage(msg, args);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * String.format runs only when arguments are passed, so a message containing a literal percent
     * sign and no arguments is not parsed as a format.
     */
    private String createMessage(String message, Object... args) {
        if (args.length != 0) {
            message = String.format(message, args);
        }
        return message;
    }

    protected void showProgress(String message) {
        // Nested calls while a dialog is showing reuse it, so a single dismissProgress closes it;
        // the message parameter is not used.
        if (mProgress == null || !mProgress.isShowing()) {
            mProgress = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            mProgress.setContentView(R.layout.dialog_progress);
            mProgress.show();
            // The size is set after show and makes a 100 by 100 dp box, converted to pixels with
            // the screen density.
            mProgress.getWindow().setLayout(UiUtil.dp2px(getResources().getDisplayMetrics().density, 100),
                    UiUtil.dp2px(getResources().getDisplayMetrics().density, 100));
        }
    }

    protected void dismissProgress() {
        // Any exception from dismissing is printed and swallowed, so callbacks that arrive late do
        // not crash the screen.
        try {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isProgressing() {
        return mProgress != null && mProgress.isShowing();
    }

    /**
     * Uses type 1 by default.
     */
    protected void requestVersion(final boolean isShowFail) {
        requestVersion(isShowFail, 1);
    }

    /**
     * When isShowFail is true the request goes out without mid and type. An update dialog appears
     * only when the server reports a newer version code. The "latest version" alert appears only
     * when isShowFail is true. A null response or a status other than 1 is silent.
     */
    protected void requestVersion(final boolean isShowFail, int type) {
        showProgress(null);
        final RQTVersion version = new RQTVersion();
        if (!isShowFail) {
            version.setMid(UserData.getInstance().getMid());
            version.setType(type);
        }
        HttpModel.getInstance().sendRequestByGet(version, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String strResponse, String errDesc) {
                dismissProgress();
                if (strResponse != null) {
                    Gson gson = new Gson();
                    RSPVersion response = gson.fromJson(strResponse, RSPVersion.class);
                    if (response.getStatus() == 1) {
                        // Compared as integers, for example server 12 against installed 11 opens
                        // the update dialog, while 11 against 11 does not.
                        if (response.getVersionCode() > getVersionCode()) {
                            showUpdateDialog(response);
                        } else {
                            if (isShowFail) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(UIActivity.this);
                                builder.setTitle(R.string.dialog_alert);
                                builder.setMessage("当前已是最新版本!");
                                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Lists name, content and time of the new version; accepting starts the download with a
     * non-cancelable 0 to 100 progress dialog, and finishing it installs the file.
     */
    private void showUpdateDialog(final RSPVersion version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_alert);
        builder.setMessage("有新的版本：" + version.getVersionName()
                + "\n更新内容：\n" + version.getContent()
                + "\n更新时间：\n" + version.getTime());
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProgressDialog = new ProgressDialog(UIActivity.this);
                mProgressDialog.setMessage("下载进度");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.show();

                // The version URL is relative and is joined to the app host.
                final String strUrl = AppEnvironment.host + version.getUrl();
                BookModel.getInstance().downloadUpdate(strUrl, new IDownloadListener() {
                    @Override
                    public void result(File file, boolean already, String errDesc) {
                        // A null file with errDesc "下载失败" means failure. Any other null-file call
                        // carries progress as "percent:bytes". A non-null file means the download
                        // has finished.
                        if (file == null) {
                            if (errDesc.equals("下载失败")) {
                                mProgressDialog.dismiss();
                                showMessage(errDesc);
                            } else {
                                String[] ps = errDesc.split(":");
                                int progress = Integer.parseInt(ps[0]);
                                // Integer division truncates to whole megabytes, for example
                                // "40:10485760" gives 10 and "40:900000" gives 0.
                                int size = Integer.parseInt(ps[1]) / 1024 / 1024;
                                mProgressDialog.setMessage("下载进度(大小:" + size + "M)");
                                mProgressDialog.setProgress(progress);
                            }
                        } else {
                            mProgressDialog.dismiss();
                            installApk(file);
                        }
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Draws the excerpt, cover, name, author, app icon and label onto the share background, saves
     * the image and opens the share board. inScaled is false, so the fixed pixel coordinates below
     * apply to the resource's own pixels rather than to a density-scaled copy.
     */
    protected void bookShare(RSPBookInfo bookInfo, String content, int type) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bgBm = BitmapFactory.decodeResource(getResources(), R.drawable.bg_share, options);
        // Canvas needs a mutable bitmap, so the decoded resource is copied and the original
        // recycled.
        Bitmap newBm = bgBm.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBm);
        bgBm.recycle();

        if (content != null) {
            int length = content.length();
            // Text longer than 110 characters is cut to 109 and given an ellipsis, so 150
            // characters become 110.
            if (length > 110) {
                content = content.substring(0, 109);
                content = content + "…";
            }
            TextPaint tpContent = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tpContent.setTextSize(25.0f);
            tpContent.setColor(getResources().getColor(R.color.text_dark_gray));
            // The width leaves 75 pixels on each side, matching the 75 pixel horizontal translate
            // below.
            StaticLayout layout = new StaticLayout(content, tpContent, newBm.getWidth() - 150, Layout.Alignment.ALIGN_NORMAL, 1, 10.0f, true);
            // No save or restore separates the blocks, so each later translate is added to this
            // one.
            canvas.translate(75.0f, 240.0f);
            layout.draw(canvas);
        }

        if (bookInfo != null) {
            String coverPath = BookModel.getInstance().getShareCoverPath();
            Bitmap coverBm = null;
            if (coverPath != null) {
                coverBm = BitmapFactory.decodeFile(coverPath, options);
                // The cover is forced to 150 by 200 without filtering and drawn at (10, 270) in
                // the current translated space.
                coverBm = Bitmap.createScaledBitmap(coverBm, 150, 200, false);
                canvas.drawBitmap(coverBm, 10, 270.0f, null);
            }

            String bookName = bookInfo.getName();
            if (bookName != null) {
                TextPaint tpName = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                tpName.setTextSize(30.0f);
                tpName.setColor(Color.BLACK);
                StaticLayout layout = new StaticLayout(bookName, tpName, newBm.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, true);
                // The name starts 30 pixels from the left, or 180 when a 150-wide cover is
                // present; the cover is recycled once its width is read.
                int x = 30;
                if (coverBm != null) {
                    x += coverBm.getWidth();
                    coverBm.recycle();
                }
                canvas.translate(x, 290.0f);
                layout.draw(canvas);
            }
            String author = bookInfo.getAuthor();
            if (author != null) {
                author = "作者：" + author;
                TextPaint tpAuthor = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                tpAuthor.setTextSize(25.0f);
                tpAuthor.setColor(getResources().getColor(R.color.text_dark_gray));
                StaticLayout layout = new StaticLayout(author, tpAuthor, newBm.getWidth() - 100, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, true);
                // The author line sits 50 pixels below the name's origin, relative to the name
                // translate.
                canvas.translate(0.0f, 50.0f);
                layout.draw(canvas);
            }
        }

        // The icon and app label are drawn only when the app's own package info resolves.
        PackageInfo info = getPackageInfo();
        if (info != null) {
            Bitmap iconBm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share, options);
            if (iconBm != null) {
                canvas.drawBitmap(iconBm, 400.0f, 210.0f, null);
            }
            String appName = info.applicationInfo.loadLabel(getPackageManager()).toString();
            if (appName != null) {
                TextPaint tpAppName = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                tpAppName.setTextSize(25.0f);
                tpAppName.setColor(getResources().getColor(R.color.text_dark_gray));
                StaticLayout layout = new StaticLayout(appName, tpAppName, newBm.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, true);
                int x = 420;
                int y = 210;
                if (iconBm != null) {
                    x += iconBm.getWidth();
                    // The label sits to the right of the icon, moved down to roughly center a 30
                    // pixel line: a 60 pixel icon gives y = 210 + 15 = 225.
                    y += (iconBm.getHeight() - 30) / 2;
                    iconBm.recycle();
                }
                canvas.translate(x, y);
                layout.draw(canvas);
            }
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Sharing goes ahead only when the image was saved; the composed bitmap is recycled before
        // that.
        String path = BookModel.getInstance().saveBookShareBitmap(newBm);
        newBm.recycle();
        System.gc();
        if (path != null) {
            // The possibly truncated content is passed on for the review post, with an empty
            // message, so the image path alone passes the emptiness check.
            umengShare(bookInfo, content, "", path, type);
        }
    }

    /**
     * At least one of message or imagePath must be non-empty. Platform buttons share the image.
     * The custom circle button posts a review: type 0 first asks the user for text prefilled with
     * a default, and any other type posts the content directly.
     */
    protected void umengShare(final RSPBookInfo bookInfo, final String content, String message, String imagePath, final int type) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(imagePath)) {
            showMessage("分享内容不能为空！");
            return;
        }
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.DOUBAN,
                        SHARE_MEDIA.RENREN
                };

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final UMImage image = new UMImage(this, bitmap);

        ShareAction sa = new ShareAction(UIActivity.this);
        sa.setDisplayList(displaylist);
        // The keyword "circle" is what the click callback matches to tell this button from the
        // platforms.
        sa.addButton("umeng_socialize_text_circle", "circle", "tab_circles_selected", "tab_circles_normal");
        sa.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (snsPlatform.mKeyword.equalsIgnoreCase("circle")) {
                    if (type == 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
                        final EditText input = (EditText) view.findViewById(R.id.input_annotation);
                        input.setText("是本好书，值得推荐！");
                        AlertDialog.Builder buider = new AlertDialog.Builder(UIActivity.this);
                        buider.setView(view);
                        buider.setPositiveButton("分享", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String inputStr = input.getText().toString();
                                bookBack(bookInfo, inputStr);
                            }
                        });
                        buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        buider.show();
                    } else {
                        bookBack(bookInfo, content);
                    }
                } else {
                    new ShareAction(UIActivity.this).setPlatform(share_media)
                            .withMedia(image)
                            .share();
                }
            }
        });
        sa.open();
    }

    /**
     * Shares title and text with a link to the download page; an empty title stops with a toast.
     */
    protected void umengShare(String title, String content) {
        if (TextUtils.isEmpty(title)) {
            showMessage("分享内容不能为空！");
            return;
        }
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.DOUBAN,
                        SHARE_MEDIA.RENREN
                };
        new ShareAction(this)
                .setDisplayList(displaylist)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(AppEnvironment.host + "/wap/download.jhtml")
                .open();
    }

    /**
     * Posts the book as a review with menu -1, the book's name as title and the given text;
     * success and failure are each reported in an alert.
     */
    private void bookBack(final RSPBookInfo bookInfo, String content) {
        showProgress(null);
        RQTPostSave postSave = new RQTPostSave();
        postSave.setMid(UserData.getInstance().getMid());
        postSave.setMenu(-1);
        postSave.setTitle(bookInfo.getName());
        postSave.setContent(content);
        postSave.setBook(bookInfo.getId());
        HttpModel.getInstance().sendRequestByPost(postSave, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String strResponse, String errDesc) {
                dismissProgress();
                // A null response means the request failed, and its error text is shown instead of
                // an alert.
                if (strResponse == null) {
                    showMessage(errDesc);
                    return;
                }
                Gson gson = new Gson();
                EResponse response = gson.fromJson(strResponse, EResponse.class);
                if (response.getStatus() == 1) {
                    AlertDialog.Builder buider = new AlertDialog.Builder(UIActivity.this);
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage("分享成功，请到书虫圈-书评查看");
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    buider.show();
                } else {
                    AlertDialog.Builder buider = new AlertDialog.Builder(UIActivity.this);
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage(response.getInfo());
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    buider.show();
                }
            }
        });
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng receives the result too, so platform share and login callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据触点动作隐藏键盘，避免键盘自动弹起事件
     *
     * @param ev 触点动作event
     * @return true:消费事件 false:不消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only when isHeng() is true, and only on ACTION_DOWN, is the keyboard hidden for the
        // focused view; the event is always passed on.
        if (isHeng()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    View view = getCurrentFocus();
                    ActivityUtil.hideKeyboard(ev, view, UIActivity.this);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软盘方法
     */
    public void hideSoftKeyboard(View view) {
        // The keyboard is closed through the given view's window token with no flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
