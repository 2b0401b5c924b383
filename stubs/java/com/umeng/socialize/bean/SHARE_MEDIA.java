/* Stand-in for the Umeng share service: the outside platforms the app lists on its share board. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("weixin", "微信"),
    WEIXIN_CIRCLE("weixin_circle", "微信朋友圈"),
    QQ("qq", "QQ"),
    QZONE("qzone", "QQ空间"),
    DOUBAN("douban", "豆瓣"),
    RENREN("renren", "人人网");

    private final String mKeyword;
    private final String mShowWord;

    SHARE_MEDIA(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getShowWord() {
        return mShowWord;
    }
}
