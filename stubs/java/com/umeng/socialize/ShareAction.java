/*
 * Stand-in for the Umeng share service. open() shows the share board as a plain list dialog: the
 * display-list platforms, then the app's own addButton entries. The picked entry goes to the
 * share-board callback if there is one, otherwise it is shared directly. Outside platforms can't
 * be reached here, so share() only shows a Toast saying sharing is unavailable.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity mActivity;
    private final List<SnsPlatform> mBoard = new ArrayList<>();
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMImage mMedia;
    private String mText;
    private String mTitle;
    private String mTargetUrl;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mBoard.clear();
        for (SHARE_MEDIA platform : platforms) {
            mBoard.add(new SnsPlatform(platform.getKeyword(), platform.getShowWord(), platform));
        }
        return this;
    }

    /**
     * Adds one of the app's own entries. showWord names a string resource (used as the label
     * itself when there is no such resource); the icon names are not drawn.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        int id = mActivity.getResources().getIdentifier(showWord, "string", mActivity.getPackageName());
        String label = id != 0 ? mActivity.getString(id) : showWord;
        mButtons.add(new SnsPlatform(keyword, label, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
        return this;
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>(mBoard);
        entries.addAll(mButtons);
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform picked = entries.get(which);
                        if (mBoardListener != null) {
                            mBoardListener.onclick(picked, picked.mPlatform);
                        } else if (picked.mPlatform != null) {
                            setPlatform(picked.mPlatform).share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** No outside platform can be reached: tells the user and sends nothing. */
    public void share() {
        Toast.makeText(mActivity, "分享不可用", Toast.LENGTH_SHORT).show();
    }
}
