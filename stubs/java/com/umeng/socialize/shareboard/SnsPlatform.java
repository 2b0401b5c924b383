/* Stand-in for the Umeng share service: one entry of the share board (an outside platform or one of the app's own buttons). */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    /** The entry's keyword: the platform's keyword, or the keyword the app gave addButton. */
    public String mKeyword;
    /** The label shown on the board. */
    public String mShowWord;
    /** The outside platform, or null for one of the app's own buttons. */
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String keyword, String showWord, SHARE_MEDIA platform) {
        mKeyword = keyword;
        mShowWord = showWord;
        mPlatform = platform;
    }
}
