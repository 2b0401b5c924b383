/*
 * Keeps a reader app's local state in two places. The first is a folder tree on external storage
 * for downloaded books, page drawings, share images, update packages, unpacked EPUB files and
 * photos. The second is one private SQLite database of reading positions, bookmarks, annotations,
 * drawing paths, CMRead chapter lists and EPUB display options. A single instance is built by
 * initialize with a Context, which creates the tables and folders and fills the path fields before
 * getInstance hands the instance out. Every database method opens the database, runs one query or
 * write and closes it again, so no connection is held between calls. Downloads go through
 * AsyncHttpClient and report through IDownloadListener.result(file, flag, message): progress comes
 * as a null file with a "percent:total" message, failure as a null file with an error text, and
 * success as a non-null file.
 */
package com.jalvilio.elibrary.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.classes.CMRead;
import com.jalvilio.elibrary.classes.Noteinfo;
import com.jalvilio.elibrary.util.CustomFileCipherUtil;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Singleton holding the storage paths and the database helpers. The no-argument constructor leaves
 * mContext and every path field null; only the Context constructor sets them up.
 */
public class BookModel {

    /**
     * Context behind every openOrCreateDatabase call and the external files lookup, held for the
     * life of the singleton.
     */
    private Context mContext;

    /**
     * Download generation number. downloadBook raises it before each network download and stores
     * the new value as that request's client max connections, and the callbacks compare the two so
     * that only the newest download reports. It starts at 10, so the first download is generation
     * 11, the next 12.
     */
    private int count = 10;
    /**
     * Listener of the latest downloadShareConver or downloadBook call. Callbacks read this field
     * when they fire, not when their request starts, so a later call redirects the results of an
     * earlier request still in flight.
     */
    private IDownloadListener mDownloadListener;
    /**
     * Set once by initialize and never cleared.
     */
    private static BookModel mInstance;

    /**
     * Root folder, set by createDir. The sub-folder paths below end with a slash so that file
     * names can be appended to them directly.
     */
    public String PATH_DOCUMENT;
    public String PATH_DOCUMENT_BOOKS;
    public String PATH_DOCUMENT_EDITORS;
    public String PATH_DOCUMENT_SHARES;
    public String PATH_DOCUMENT_UPDATE;
    public String PATH_DOCUMENT_EPUB_UNZIP;
    public String PATH_DOCUMENT_PHOTOS;

    /**
     * Every table lives in this one database file, opened in private mode.
     */
    private static final String DB_NAME = "BookRead.db";
    /**
     * One last-read page per book. book_id is the primary key here, while the mark, editor and
     * annotation tables keep book_id as an ordinary column beside their own _id.
     */
    private static final String TABLE_READ_PAGE = "table_read_page";
    private static final String TABLE_CMREAD_CHAPTER = "table_cmread_chapter";
    /**
     * Shared by every table as the book key.
     */
    private static final String COLUMN_BOOK_ID = "book_id";
    private static final String COLUMN_BOOK_PAGE = "book_page";

    /**
     * Bookmarks by book and page. book_mark is always written as 1, so the mark is really the
     * presence of a row.
     */
    private static final String TABLE_MARK = "table_mark";
    private static final String COLUMN_BOOK_MARK = "book_mark";

    /**
     * Maps a book page to the path of its saved drawing PNG. TABLE_EPUB_EDITOR does the same per
     * chapter and page.
     */
    private static final String TABLE_EDITOR = "table_editor";
    private static final String COLUMN_BOOK_EDITOR = "book_editor";

    /**
     * Last EPUB position per book, as a chapter and page pair, with book_id as the primary key.
     */
    private static final String TABLE_EPUB_PAGE = "table_epub_page";
    private static final String COLUMN_EPUB_CHAPTER = "epub_chapter";
    private static final String COLUMN_EPUB_PAGE = "epub_page";

    private static final String TABLE_EPUB_EDITOR = "table_epub_editor";

    private static final String TABLE_EPUB_MARK = "table_epub_mark";

    /**
     * Display options keyed by _id. That column has no key constraint, so setEpubOption keeps it
     * unique by updating before inserting.
     */
    private static final String TABLE_EPUB_OPTIONS = "table_epub_options";
    private static final String COLUMN_EPUB_LIGHT = "epub_light";
    private static final String COLUMN_EPUB_TEXTSIZE = "epub_textsize";
    private static final String COLUMN_EPUB_THEME = "epub_theme";

    // 划线批注
    private static final String TABLE_ANNOTATION = "table_annotation_nn";
    /**
     * Chapter and chapter name are written only by annotationEpub. Rows from annotation() leave
     * both null.
     */
    private static final String COLUMN_BOOK_CHAPTER_NAME = "book_chapter_name";
    private static final String COLUMN_BOOK_CHAPTER = "book_chapter";
    private static final String COLUMN_BOOK_NAME = "book_name";// 书名
    private static final String COLUMN_BOOK_IMAGE = "book_image";// 书的封面
    private static final String COLUMN_BOOK_ATHOR = "book_athor";// 作者
    private static final String COLUMN_BOOK_TIME = "book_time";// 时间
    private static final String COLUMN_BOOK_ANNOTATION = "book_annotation";// 批注

    // 咪咕
    private static final String COLUMN_CMREAD_chapterID = "cmread_chapterID";
    /**
     * These columns mirror the CMRead fields that setCMReadChapter writes and getCMReadChapter
     * reads back, one row per chapter.
     */
    private static final String COLUMN_CMREAD_chapterName = "cmread_chapterName";
    private static final String COLUMN_CMREAD_type = "cmread_type";
    private static final String COLUMN_CMREAD_readed = "cmread_readed";
    private static final String COLUMN_CMREAD_buyed = "cmread_buyed";
    private static final String COLUMN_CMREAD_content = "cmread_content";

    private BookModel() {

    }

    /**
     * Tables are created and path fields filled here, so every later call on the instance can rely
     * on both existing.
     */
    private BookModel(Context mContext) {
        this.mContext = mContext;
        createDatabase();
        createDir();
    }

    /**
     * Only the first call builds the instance. Later calls, even with another Context, keep the
     * first one and its folders.
     */
    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new BookModel(context);
        }
    }

    /**
     * initialize must have run first. Otherwise mInstance is null and, with assertions disabled,
     * null is returned.
     */
    public static BookModel getInstance() {
        assert (mInstance != null);
        return mInstance;
    }

    /**
     * 创建图书缓存目录
     */
    private void createDir() {
        // Prefers the app-specific external files folder. getExternalFilesDir returns null when
        // shared storage is unavailable, and the code then falls back to the public external
        // storage root.
        File file = mContext.getExternalFilesDir(null);
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
        }
        PATH_DOCUMENT = file.getAbsolutePath() + "/elibrary";// 电子书缓存目录

        PATH_DOCUMENT_BOOKS = PATH_DOCUMENT + "/books/";
        PATH_DOCUMENT_EDITORS = PATH_DOCUMENT + "/editors/";
        PATH_DOCUMENT_SHARES = PATH_DOCUMENT + "/shares/";

        PATH_DOCUMENT_UPDATE = PATH_DOCUMENT + "/updates/";
        PATH_DOCUMENT_EPUB_UNZIP = PATH_DOCUMENT + "/epub-unzip/";
        PATH_DOCUMENT_PHOTOS = PATH_DOCUMENT + "/photos/";
        // Each folder is made with mkdir, not mkdirs, so the root has to exist before its
        // children. That is why this block runs first. A failed mkdir is not reported; later
        // writes into that folder would then fail instead.
        File mPATH_DOCUMENT = new File(PATH_DOCUMENT);
        if (!mPATH_DOCUMENT.exists()) {
            mPATH_DOCUMENT.mkdir();
        }

        File mPATH_DOCUMENT_BOOKS = new File(PATH_DOCUMENT_BOOKS);
        if (!mPATH_DOCUMENT_BOOKS.exists()) {
            mPATH_DOCUMENT_BOOKS.mkdir();
        }

        File mPATH_DOCUMENT_EDITORS = new File(PATH_DOCUMENT_EDITORS);
        if (!mPATH_DOCUMENT_EDITORS.exists()) {
            mPATH_DOCUMENT_EDITORS.mkdir();
        }
        File mPATH_DOCUMENT_SHARES = new File(PATH_DOCUMENT_SHARES);
        if (!mPATH_DOCUMENT_SHARES.exists()) {
            mPATH_DOCUMENT_SHARES.mkdir();
        }

        File mPATH_DOCUMENT_UPDATE = new File(PATH_DOCUMENT_UPDATE);
        if (!mPATH_DOCUMENT_UPDATE.exists()) {
            mPATH_DOCUMENT_UPDATE.mkdir();
        }
        File mPATH_DOCUMENT_EPUB_UNZIP = new File(PATH_DOCUMENT_EPUB_UNZIP);
        if (!mPATH_DOCUMENT_EPUB_UNZIP.exists()) {
            mPATH_DOCUMENT_EPUB_UNZIP.mkdir();
        }
        File mPATH_DOCUMENT_PHOTOS = new File(PATH_DOCUMENT_PHOTOS);
        if (!mPATH_DOCUMENT_PHOTOS.exists()) {
            mPATH_DOCUMENT_PHOTOS.mkdir();
        }
    }

    /**
     * Sums the five cache folders and formats the total with getFileSize. The editors folder is
     * not included, so saved page drawings are left out of the figure, just as clearCache leaves
     * them.
     */
    public String cacheSize() {
        long size;
        // 书籍大小
        File filebooks = new File(PATH_DOCUMENT_BOOKS);
        long books = getFolderSize(filebooks);
        // 分享图片大小
        File fileshares = new File(PATH_DOCUMENT_SHARES);
        long shares = getFolderSize(fileshares);
        // 升级包大小
        File fileupdates = new File(PATH_DOCUMENT_UPDATE);
        long updates = getFolderSize(fileupdates);
        // epub 解压出来文件大小
        File fileepubs = new File(PATH_DOCUMENT_EPUB_UNZIP);
        long epubs = getFolderSize(fileepubs);
        // 头像大小
        File filephotos = new File(PATH_DOCUMENT_PHOTOS);
        long photos = getFolderSize(filephotos);

        // Example: 716800 bytes of books plus 512000 bytes of photos is 1228800 bytes, which
        // getFileSize shows as 1.17M.
        size = books + shares + updates + epubs + photos;
        return getFileSize(size);
    }

    /**
     * Recurses into sub-folders and adds only file lengths, not directory entries. A folder that
     * does not exist counts as 0.
     */
    private long getFolderSize(File file) {
        long size = 0;
        if (file.exists()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Below one mebibyte the value is shown in KB, otherwise in M, with at most two decimals and
     * no trailing zeros from the ###.## pattern. Examples: 512000 bytes gives f = 0.488, so the KB
     * branch prints 500KB. 3145728 bytes prints 3M. 0 bytes prints 0KB. The decimal separator
     * follows the default locale.
     */
    public String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("###.##");
        float f = ((float) size / (1024 * 1024));
        String str;
        // Edge case: 1048575 bytes is just under 1.0, so it takes the KB branch, and 1023.999
        // rounds to two decimals as 1024KB.
        if (f < 1.0) {
            float f2 = (float) size / 1024;
            str = df.format(f2) + "KB";
        } else {
            str = df.format(f) + "M";
        }
        return str;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // 书籍、分享图片、升级包、epub 解压缓存文件、头像
        deleteFolderFile(PATH_DOCUMENT_BOOKS, false);
        // deleteThisPath is false, so each cache folder itself survives and only its contents go.
        // The editors folder is not listed, so saved drawings and their database rows stay in
        // step.
        deleteFolderFile(PATH_DOCUMENT_SHARES, false);
        deleteFolderFile(PATH_DOCUMENT_UPDATE, false);
        deleteFolderFile(PATH_DOCUMENT_EPUB_UNZIP, false);
        deleteFolderFile(PATH_DOCUMENT_PHOTOS, false);
    }

    /**
     * Depth first: children are removed with deleteThisPath true before their parent is checked. A
     * directory is deleted only once it has become empty, so one that still holds a file whose
     * delete failed is kept. An empty or null path does nothing.
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isDirectory()) {// 处理目录
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {// 如果是文件，删除
                    file.delete();
                } else {// 目录
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Builds a new photo name from the current epoch milliseconds, so two calls in the same
     * millisecond return the same path. The file itself is not created here.
     */
    public String getImagePath() {
        Date date = new Date();
        return PATH_DOCUMENT_PHOTOS + date.getTime() + ".jpg";
    }


    /**
     * Fixed name, so anything written to it replaces the previous head image.
     */
    public String getHeadPath() {
        return PATH_DOCUMENT_PHOTOS + "head.jpg";
    }


    /**
     * Returns the path of the cipher file only if it exists, else null. The type comes from the
     * caller rather than from a URL as in isBookExist, but colons are stripped the same way, so
     * the three book methods agree on file names.
     */
    public String getBookPath(int id, String name, String type) {
        name = name.replaceAll(":", "");
        String pathName = PATH_DOCUMENT_BOOKS + id + "_" + name + "." + type + ".cipher";
        File file = new File(pathName);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Always targets shares/cover.png, replacing any earlier cover, and getShareCoverPath reads
     * the same name. Both callbacks pass false as the flag and report to whatever
     * mDownloadListener holds when they fire.
     */
    public void downloadShareConver(String url, IDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
        String pathName = PATH_DOCUMENT_SHARES + "cover.png";
        File file = new File(pathName);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(file) {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, File file) {
                if (mDownloadListener != null) {
                    mDownloadListener.result(null, false, "下载失败");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (mDownloadListener != null) {
                    mDownloadListener.result(file, false, "");
                }
            }
        });
    }

    /**
     * Null until a cover has been downloaded, and null again after clearCache empties the shares
     * folder.
     */
    public String getShareCoverPath() {
        String pathName = PATH_DOCUMENT_SHARES + "cover.png";
        File file = new File(pathName);
        if (!file.exists()) {
            pathName = null;
        }
        return pathName;
    }

    // id,name获取
    public boolean isBookExist(String url, int id, String name) {
        // A URL ending in neither .pdf nor .epub leaves type empty. For id 5 and name Title that
        // gives 5_Title..cipher, which downloadBook would build the same way.
        String type = "";
        if (url.endsWith(".pdf")) {
            type = "pdf";
        } else if (url.endsWith(".epub")) {
            type = "epub";
        }
        name = name.replaceAll(":", "");
        String pathName = PATH_DOCUMENT_BOOKS + id + "_" + name + "." + type
                + ".cipher";
        File file = new File(pathName);
        return file.exists();
    }

    /**
     * Three outcomes reach the listener. A book already stored as .cipher is reported at once with
     * flag true. Otherwise a network download reports progress messages, then either a file with
     * flag false or a failure text. Only the newest network download talks to the listener,
     * through the count check.
     */
    public void downloadBook(String url, int id, String name,
                             IDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
        String type = "";
        if (url.endsWith(".pdf")) {
            type = "pdf";
        } else if (url.endsWith(".epub")) {
            type = "epub";
        }
        // Colons are removed, as in isBookExist and getBookPath. For example, id 12, name "A:B" and a URL ending ".epub"
        // give books/12_AB.epub, and after encryption books/12_AB.epub.cipher.
        name = name.replaceAll(":", "");
        String pathName = PATH_DOCUMENT_BOOKS + id + "_" + name + "." + type;
        final String pathName_mi = pathName + ".cipher";
        File file = new File(pathName);
        File file_mi = new File(pathName_mi);
        if (file_mi.exists()) { // 已经下载
            // With a null listener the cached branch does nothing at all, not even decrypt.
            if (mDownloadListener != null) {
                // decrypt is given the .cipher path, and the File it returns goes straight to the
                // listener. A second decrypt of the same path then runs on a plain thread after a
                // one-second sleep, and its result is not used.
                file = CustomFileCipherUtil.decrypt(pathName_mi);
                mDownloadListener.result(file, true, "");
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        CustomFileCipherUtil.decrypt(pathName_mi);
                    }
                }.start();
            }
        } else {
            // Raise the generation before building the client, so this request carries the new
            // number and every older request's comparison now fails.
            count++;
            AsyncHttpClient client = new AsyncHttpClient();
            client.setMaxConnections(count);
            // The download lands in the plain books/id_name.type file, without the .cipher suffix.
            client.get(url, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, File file) {
                    // A failure from a download that has since been overtaken is dropped silently.
                    if ((client.getMaxConnections() == count)
                            && mDownloadListener != null) {
                        mDownloadListener.result(null, false, "下载失败");
                    }
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    if (mDownloadListener != null) {
                        super.onProgress(bytesWritten, totalSize);
                        if (client.getMaxConnections() == count) {
                            // Example: 524288 of 2097152 bytes gives percent 25 and the message
                            // 25:2097152. The listener tells progress from success by the null
                            // file, not by the flag.
                            int percent = (int) (((double) bytesWritten / totalSize) * 100);
                            String temp = percent + ":" + totalSize;
                            mDownloadListener.result(null, false, temp);
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      File file) {
                    // Only the newest download reaches encryption. An overtaken download leaves
                    // its plain file in books/ without a .cipher copy.
                    if ((client.getMaxConnections() == count)
                            && mDownloadListener != null) {
                        String path = file.getAbsolutePath();
                        System.out.println(path);
                        // With a null result from encrypt the download is reported as failed.
                        final String newpath = CustomFileCipherUtil.encrypt(file.getAbsolutePath());
                        if (newpath != null) {
                            // The File handed to the listener comes from decrypting the path that
                            // encrypt returned. The delayed thread below repeats that decrypt in
                            // the same way as the cached branch.
                            file = CustomFileCipherUtil.decrypt(newpath);
                            mDownloadListener.result(file, false, "");
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    CustomFileCipherUtil.decrypt(newpath);
                                }
                            }.start();
                        } else {
                            mDownloadListener.result(null, false, "下载失败");
                        }
                    }
                }
            });
        }
    }

    public void cancelRequest() {
    }


    /**
     * Uses the caller's listener directly, not the shared field, so it does not change where book
     * or cover downloads report. The saved file name is the last URL segment, placed under
     * updates/.
     */
    public void downloadUpdate(String url, final IDownloadListener listener) {

        // A null or empty url fails at once, with the same message the split check uses.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.result(null, false, "下载链接错误！");
            }
            return;
        }
        String[] splits = url.split("/");
        if ((splits == null) || (splits.length == 0)) {
            if (listener != null) {
                listener.result(null, false, "下载链接错误！");
            }
            return;
        }
        int length = splits.length;
        String textName = splits[length-1];
        String name = PATH_DOCUMENT_UPDATE + textName;
        File file = new File(name);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, File file) {
                if (listener != null) {
                    listener.result(null, false, "下载失败");
                }
            }

            // Same percent:total message format as downloadBook, but with no generation check, so
            // every update request reports.
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (listener != null) {
                    super.onProgress(bytesWritten, totalSize);
                    int percent = (int) (((double) bytesWritten / totalSize) * 100);
                    String temp = percent + ":" + totalSize;
                    listener.result(null, false, temp);

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  File file) {
                if (listener != null) {
                    // Success passes the downloaded file with flag false and an empty message.
                    listener.result(file, false, "");
                }
            }
        });
    }

    /**
     * create table if not exists lets this run on every start without touching stored rows. It
     * also means a column added here later is not applied to a table that already exists.
     */
    private void createDatabase() {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        // Autoincrement on book_id does not matter in practice, because setPage always inserts an
        // explicit id.
        String sqlPage = "create table if not exists " + TABLE_READ_PAGE + " ("
                + COLUMN_BOOK_ID + " integer primary key autoincrement,"
                + COLUMN_BOOK_PAGE + " integer);";

        String createAnnotation = "create table if not exists "
                + TABLE_ANNOTATION + " (" + "_id integer primary key autoincrement,"
                + COLUMN_BOOK_ID + " integer,"
                + COLUMN_BOOK_CHAPTER + " integer,"// 章节
                + COLUMN_BOOK_CHAPTER_NAME + " varchar,"// 章节名
                + COLUMN_BOOK_PAGE + " integer,"
                + COLUMN_BOOK_NAME + " varchar,"// 书名
                + COLUMN_BOOK_IMAGE + " varchar,"// 书封面
                + COLUMN_BOOK_ATHOR + " varchar,"// 作者
                + COLUMN_BOOK_TIME + " varchar,"// 时间
                + COLUMN_BOOK_ANNOTATION + " varchar"// 批注
                + ");";

        String sqlMark = "create table if not exists " + TABLE_MARK + " ("
                + "_id integer primary key autoincrement," + COLUMN_BOOK_ID
                + " integer," + COLUMN_BOOK_PAGE + " integer,"
                + COLUMN_BOOK_MARK + " integer);";

        String sqlEditor = "create table if not exists " + TABLE_EDITOR + " ("
                + "_id integer primary key autoincrement," + COLUMN_BOOK_ID
                + " integer," + COLUMN_BOOK_PAGE + " integer,"
                + COLUMN_BOOK_EDITOR + " varchar);";

        // Like the read-page table, but one row per book holding a chapter and a page.
        String sqlEpubPage = "create table if not exists " + TABLE_EPUB_PAGE
                + " (" + COLUMN_BOOK_ID + " integer primary key autoincrement,"
                + COLUMN_EPUB_CHAPTER + " integer," + COLUMN_EPUB_PAGE
                + " integer);";

        String sqlEpubMark = "create table if not exists " + TABLE_EPUB_MARK
                + " (" + "_id integer primary key autoincrement,"
                + COLUMN_BOOK_ID + " integer," + COLUMN_EPUB_CHAPTER
                + " integer," + COLUMN_EPUB_PAGE + " integer,"
                + COLUMN_BOOK_MARK + " integer);";

        // 咪咕表
        String sqlCMReadChapter = "create table if not exists "
                + TABLE_CMREAD_CHAPTER + " (_id integer primary key autoincrement,"
                + COLUMN_BOOK_ID
                + " integer,"
                + COLUMN_CMREAD_chapterID
                + " varchar,"
                + COLUMN_CMREAD_chapterName + " varchar," + COLUMN_CMREAD_type
                + " integer," + COLUMN_CMREAD_readed + " integer,"
                + COLUMN_CMREAD_buyed + " integer," + COLUMN_CMREAD_content
                + " varchar);";

        String sqlEpubEditor = "create table if not exists "
                + TABLE_EPUB_EDITOR
                + " (" + "_id integer primary key autoincrement,"
                + COLUMN_BOOK_ID + " integer," + COLUMN_EPUB_CHAPTER
                + " integer," + COLUMN_EPUB_PAGE + " integer,"
                + COLUMN_BOOK_EDITOR + " varchar);";

        // The only table without an autoincrement key. _id values come from EpubOption.
        String sqlEpubOptions = "create table if not exists "
                + TABLE_EPUB_OPTIONS
                + " (" + "_id integer," + COLUMN_EPUB_LIGHT
                + " integer," + COLUMN_EPUB_TEXTSIZE + " integer,"
                + COLUMN_EPUB_THEME
                + " integer);";

        // All nine tables are created in one open-close cycle of the database.
        db.execSQL(sqlPage);
        db.execSQL(createAnnotation);
        db.execSQL(sqlMark);
        db.execSQL(sqlEditor);
        db.execSQL(sqlEpubPage);
        db.execSQL(sqlEpubMark);
        db.execSQL(sqlCMReadChapter);
        db.execSQL(sqlEpubEditor);
        db.execSQL(sqlEpubOptions);
        db.close();
    }

    /**
     * Defaults to page 1 when no row exists. If rows matched, the last one read wins, although
     * book_id as primary key allows at most one.
     */
    public int getPage(int id) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_READ_PAGE, null, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        int page = 1;
        if (cursor != null) {
            // This local count hides the download generation field of the same name.
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    page = cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_PAGE));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return page;
    }

    /**
     * 设置最后页码
     */
    public void setPage(int id, int page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOK_PAGE, page);
        // Update-then-insert upsert. update returns the number of rows changed, and only when none
        // matched is book_id added and a new row inserted.
        long update = db.update(TABLE_READ_PAGE, values, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)});
        if (update <= 0) {
            values.put(COLUMN_BOOK_ID, id);
            db.insert(TABLE_READ_PAGE, null, values);
        }

        db.close();
    }

    /**
     * Replaces a book's stored chapter list: all its rows are deleted, then each chapter is
     * inserted in list order. There is no surrounding transaction, so each statement commits
     * alone. An empty list just clears the book.
     */
    public void setCMReadChapter(int bookID, ArrayList<CMRead> chapters) {

        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_CMREAD_CHAPTER, COLUMN_BOOK_ID + "=? ",
                new String[]{String.valueOf(bookID)});
        for (int i = 0; i < chapters.size(); i++) {
            CMRead chapter = chapters.get(i);
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOOK_ID, bookID);
            values.put(COLUMN_CMREAD_chapterID, chapter.getChapterID());
            values.put(COLUMN_CMREAD_chapterName, chapter.getChapterName());
            values.put(COLUMN_CMREAD_type, chapter.getType());
            values.put(COLUMN_CMREAD_readed, chapter.getReaded());
            values.put(COLUMN_CMREAD_buyed, chapter.getBuyed());
            values.put(COLUMN_CMREAD_content, chapter.getContent());
            db.insert(TABLE_CMREAD_CHAPTER, null, values);
        }

        db.close();

    }

    /**
     * Returns an empty list, never null, when nothing is stored. The query has no ORDER BY, so the
     * row order is left to SQLite.
     */
    public ArrayList<CMRead> getCMReadChapter(int bookID) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_CMREAD_CHAPTER, null,
                COLUMN_BOOK_ID + "=?", new String[]{String.valueOf(bookID)},
                null, null, null);
        ArrayList<CMRead> chapters = new ArrayList<CMRead>();
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CMRead chapter = new CMRead();
                    chapter.setChapterID(cursor.getString(cursor
                            .getColumnIndex(COLUMN_CMREAD_chapterID)));
                    chapter.setChapterName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_CMREAD_chapterName)));
                    chapter.setContent(cursor.getString(cursor
                            .getColumnIndex(COLUMN_CMREAD_content)));
                    chapter.setType(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_CMREAD_type)));
                    chapter.setReaded(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_CMREAD_readed)));
                    chapter.setBuyed(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_CMREAD_buyed)));
                    chapters.add(chapter);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return chapters;
    }

    /**
     * 书签
     */
    public void mark(int id, int page) {
        // Inserts without checking hasMark, so marking the same page twice stores two rows. unMark
        // then removes all of them at once.
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOK_ID, id);
        values.put(COLUMN_BOOK_PAGE, page);
        values.put(COLUMN_BOOK_MARK, 1);
        db.insert(TABLE_MARK, null, values);
        db.close();
    }

    public void unMark(int id, int page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        // Deletes every row for this book and page, duplicates included.
        db.delete(TABLE_MARK, COLUMN_BOOK_ID + "=? and " + COLUMN_BOOK_PAGE
                        + "=?",
                new String[]{String.valueOf(id), String.valueOf(page)});
        db.close();
    }

    /**
     * True when at least one bookmark row exists for this book and page.
     */
    public boolean hasMark(int id, int page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_MARK, null, COLUMN_BOOK_ID + "=? and "
                        + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page)}, null,
                null, null);
        boolean flag = false;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                flag = true;
            }
            cursor.close();
        }
        db.close();
        return flag;
    }

    /**
     * Returns null, not an empty array, when the book has no bookmarks, so callers must check for
     * null. Otherwise it returns the page numbers in query order, sized by the row count.
     */
    public int[] getMarks(int id) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_MARK, null, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        int[] marks = null;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                marks = new int[count];
                int i = 0;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int page = cursor
                            .getInt(cursor.getColumnIndex(COLUMN_BOOK_PAGE));
                    marks[i] = page;
                    i++;
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return marks;
    }

    /**
     * 删除图书的全部批注
     *
     * @param id 图书id
     */
    public void annotationDelAll(int id) {
        // Removes both page-only and chapter-and-page annotations of the book, since both kinds
        // share the one table.
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_ANNOTATION, COLUMN_BOOK_ID + "=? ",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * 批注
     *
     * @param id         图书id
     * @param page       页码
     * @param annotation 批注
     * @param mBookInfo  图书
     */
    public void annotation(int id, int page, String annotation,
                           RSPBookInfo mBookInfo) {
        // Delete-then-insert keeps at most one row per book and page. Passing a null annotation
        // just deletes. The delete matches on book and page only, so it also removes
        // annotationEpub rows of any chapter that carry this page number. mBookInfo must be
        // non-null whenever annotation is.
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_ANNOTATION, COLUMN_BOOK_ID + "=? and "
                        + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page)});
        if (annotation != null) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOOK_ANNOTATION, annotation);
            values.put(COLUMN_BOOK_ID, id);
            values.put(COLUMN_BOOK_PAGE, page);
            values.put(COLUMN_BOOK_NAME, mBookInfo.getName());
            values.put(COLUMN_BOOK_IMAGE, mBookInfo.getImage());
            values.put(COLUMN_BOOK_ATHOR, mBookInfo.getAuthor());
            // The time is stored as text in yyyy-MM-dd HH:mm form. getAllAnnotations sorts that
            // text, and the string order matches time order because the fields are zero-padded and
            // run from most to least significant.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            values.put(COLUMN_BOOK_TIME, df.format(new Date()));
            db.insert(TABLE_ANNOTATION, null, values);
        }
        db.close();
    }

    /**
     * Returns null if nothing matches, or the last matching row read. There is no getCount check:
     * moveToFirst on an empty cursor leaves isAfterLast true, so the loop body never runs.
     */
    public String getAnnotation(int id, int page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_ANNOTATION, null, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page)}, null,
                null, null);
        String annotation = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                annotation = cursor.getString(cursor
                        .getColumnIndex(COLUMN_BOOK_ANNOTATION));
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return annotation;
    }

    /**
     * A null or empty name deletes the row for this page. Any other name is upserted by book and
     * page, storing the full PNG path that getEditor later decodes.
     */
    private void saveEditorToDB(int id, int page, String name) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        if (TextUtils.isEmpty(name)) {
            db.delete(TABLE_EDITOR, COLUMN_BOOK_ID + "=? and "
                            + COLUMN_BOOK_PAGE + "=?",
                    new String[]{String.valueOf(id), String.valueOf(page)});
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOOK_EDITOR, name);
            long update = db.update(TABLE_EDITOR, values, COLUMN_BOOK_ID
                    + "=? and " + COLUMN_BOOK_PAGE + "=?", new String[]{
                    String.valueOf(id), String.valueOf(page)});
            if (update <= 0) {
                values.put(COLUMN_BOOK_ID, id);
                values.put(COLUMN_BOOK_PAGE, page);
                db.insert(TABLE_EDITOR, null, values);
            }
        }
        db.close();
    }

    private void deleteEditorFromDB(int id, int page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_EDITOR, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page)});
        db.close();
    }

    /**
     * Null when no drawing is recorded for this page.
     */
    private String getEditorFromDB(int id, int page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EDITOR, null, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page)}, null,
                null, null);
        String editor = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                editor = cursor.getString(cursor
                        .getColumnIndex(COLUMN_BOOK_EDITOR));
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return editor;
    }

    /**
     * bitmap保存文件
     */
    public void saveEditor(Bitmap bitmap, int id, String name, int page) {

        // The name argument goes into the file name: id 3, name a and page 7 give
        // editors/3_a_7.png. The database stores this full path.
        String name_ = PATH_DOCUMENT_EDITORS + id + "_" + name + "_" + page + ".png";
        File file = new File(name_);
        if (bitmap != null) {
            BufferedOutputStream fos;
            try {
                fos = new BufferedOutputStream(new FileOutputStream(file));
                if (fos != null) {
                    // PNG is lossless, so compress ignores the quality value 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                    // The row is written only after the stream is closed. If compress or the
                    // stream throws, the exception is printed and the database is left unchanged.
                    saveEditorToDB(id, page, name_);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null bitmap clears the page: the PNG file, if present, and its database row both
            // go.
            if (file.exists()) {
                file.delete();
            }
            deleteEditorFromDB(id, page);
        }
    }

    /**
     * Null when no row exists or when decodeFile cannot read the stored path, for example after
     * the file was deleted.
     */
    public Bitmap getEditor(int id, int page) {
        Bitmap bitmap = null;
        String path = getEditorFromDB(id, page);
        if (path != null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * Defaults to chapter 0, page 1 when nothing is stored for the book.
     */
    public EpubPage getEpubPage(int id) {

        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EPUB_PAGE, null, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        EpubPage page = new EpubPage();
        page.setChapter(0);
        page.setPage(1);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                page.setChapter(cursor.getInt(cursor
                        .getColumnIndex(COLUMN_EPUB_CHAPTER)));
                page.setPage(cursor.getInt(cursor.getColumnIndex(COLUMN_EPUB_PAGE)));
                cursor.moveToNext();
            }
            cursor.close();
        }

        db.close();
        return page;
    }

    public void setEpubPage(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_EPUB_CHAPTER, page.getChapter());
        values.put(COLUMN_EPUB_PAGE, page.getPage());
        // Same update-first upsert as setPage, writing chapter and page together.
        long update = db.update(TABLE_EPUB_PAGE, values, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)});
        if (update <= 0) {
            values.put(COLUMN_BOOK_ID, id);
            db.insert(TABLE_EPUB_PAGE, null, values);
        }

        db.close();
    }

    /**
     * Like mark, it does not check for an existing row, so repeated calls store duplicates that
     * unMarkEpub removes together.
     */
    public void markEpub(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOK_ID, id);
        values.put(COLUMN_EPUB_CHAPTER, page.getChapter());
        values.put(COLUMN_EPUB_PAGE, page.getPage());
        values.put(COLUMN_BOOK_MARK, 1);
        db.insert(TABLE_EPUB_MARK, null, values);
        db.close();
    }

    public void unMarkEpub(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_EPUB_MARK, COLUMN_BOOK_ID + "=? and "
                        + COLUMN_EPUB_CHAPTER + "=? and " + COLUMN_EPUB_PAGE
                        + "=?",
                new String[]{String.valueOf(id), String.valueOf(page.getChapter()),
                        String.valueOf(page.getPage())});
        db.close();
    }

    /**
     * Matches on book, chapter and page. A mark on the same page number in another chapter does
     * not count.
     */
    public boolean hasMarkEpub(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EPUB_MARK, null, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_EPUB_CHAPTER + "=? and "
                        + COLUMN_EPUB_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page.getChapter()),
                        String.valueOf(page.getPage())}, null, null, null);
        boolean flag = false;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                flag = true;
            }
            cursor.close();
        }
        db.close();
        return flag;
    }

    /**
     * Null rather than an empty list when the book has no EPUB bookmarks.
     */
    public ArrayList<EpubPage> getMarksEpub(int id) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EPUB_MARK, null, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        ArrayList<EpubPage> marks = null;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                marks = new ArrayList<EpubPage>(count);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    EpubPage mark = new EpubPage();
                    mark.setChapter(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_EPUB_CHAPTER)));
                    mark.setPage(cursor.getInt(cursor.getColumnIndex(COLUMN_EPUB_PAGE)));
                    marks.add(mark);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return marks;
    }

    /**
     * Same delete-then-insert as annotation, but keyed by book, chapter and page and also storing
     * chapterName. The delete leaves page-only rows alone, because their chapter is null and a
     * null column never equals a bound value in SQL.
     */
    public void annotationEpub(int id, EpubPage page, String annotation,
                               RSPBookInfo mBookInfo, String chapterName) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_ANNOTATION, COLUMN_BOOK_ID + "=? and "
                        + COLUMN_BOOK_CHAPTER + "=? and " + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id),
                        String.valueOf(page.getChapter()),
                        String.valueOf(page.getPage())});
        if (annotation != null) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOOK_ANNOTATION, annotation);
            values.put(COLUMN_BOOK_ID, id);
            values.put(COLUMN_BOOK_CHAPTER, page.getChapter());
            values.put(COLUMN_BOOK_CHAPTER_NAME, chapterName);
            values.put(COLUMN_BOOK_PAGE, page.getPage());
            values.put(COLUMN_BOOK_NAME, mBookInfo.getName());
            values.put(COLUMN_BOOK_IMAGE, mBookInfo.getImage());
            values.put(COLUMN_BOOK_ATHOR, mBookInfo.getAuthor());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            values.put(COLUMN_BOOK_TIME, df.format(new Date()));
            db.insert(TABLE_ANNOTATION, null, values);
        }
        db.close();
    }

    /**
     * Last matching row, or null. Page-only rows never match here because their chapter is null.
     */
    public String getAnnotationEpub(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_ANNOTATION, null, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_BOOK_CHAPTER + "=? and "
                        + COLUMN_BOOK_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page.getChapter()),
                        String.valueOf(page.getPage())}, null, null, null);
        String annotation = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                annotation = cursor.getString(cursor
                        .getColumnIndex(COLUMN_BOOK_ANNOTATION));
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return annotation;
    }

    /**
     * Reads every annotation of the book, including page-only rows from annotation(), whose null
     * chapter comes back as 0 from getInt. Returns null rather than an empty list when there are
     * none.
     */
    public ArrayList<EpubPage> getAnnotationsEpub(int id) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_ANNOTATION, null, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        ArrayList<EpubPage> annotations = null;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                annotations = new ArrayList<EpubPage>(count);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    EpubPage annotation = new EpubPage();
                    annotation.setChapter(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_BOOK_CHAPTER)));
                    annotation.setPage(cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_PAGE)));
                    annotations.add(annotation);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return annotations;
    }

    /**
     * Lists the annotations of every book, newest first by the stored time text. Returns an empty
     * list, not null, when there are none.
     */
    public ArrayList<Noteinfo> getAllAnnotations() {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_ANNOTATION, null, "", new String[]{},
                null, null, "book_time desc");
        ArrayList<Noteinfo> notes = new ArrayList<Noteinfo>();
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Noteinfo bean = new Noteinfo();
                    bean.setBookid(cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_ID)));
                    bean.setChapter(cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_CHAPTER)));
                    bean.setChapterName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_BOOK_CHAPTER_NAME)));
                    bean.setPage(cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_PAGE)));
                    bean.setName(cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_NAME)));
                    bean.setAuthor(cursor.getString(cursor
                            .getColumnIndex(COLUMN_BOOK_ATHOR)));
                    bean.setContent(cursor.getString(cursor
                            .getColumnIndex(COLUMN_BOOK_ANNOTATION)));
                    bean.setTime(cursor.getString(cursor
                            .getColumnIndex(COLUMN_BOOK_TIME)));
                    bean.setImage(cursor.getString(cursor
                            .getColumnIndex(COLUMN_BOOK_IMAGE)));
                    notes.add(bean);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return notes;
    }

    /**
     * EPUB twin of the page version above: a null or empty name deletes, any other name upserts by
     * book, chapter and page.
     */
    private void saveEditorToDB(int id, EpubPage page, String name) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        if (TextUtils.isEmpty(name)) {
            db.delete(TABLE_EPUB_EDITOR, COLUMN_BOOK_ID + "=? and "
                            + COLUMN_EPUB_CHAPTER + "=? and " + COLUMN_EPUB_PAGE + "=?",
                    new String[]{String.valueOf(id),
                            String.valueOf(page.getChapter()),
                            String.valueOf(page.getPage())});
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOOK_EDITOR, name);
            long update = db.update(TABLE_EPUB_EDITOR, values, COLUMN_BOOK_ID
                            + "=? and " + COLUMN_EPUB_CHAPTER + "=? and "
                            + COLUMN_EPUB_PAGE + "=?",
                    new String[]{String.valueOf(id),
                            String.valueOf(page.getChapter()),
                            String.valueOf(page.getPage())});
            if (update <= 0) {
                values.put(COLUMN_BOOK_ID, id);
                values.put(COLUMN_EPUB_CHAPTER, page.getChapter());
                values.put(COLUMN_EPUB_PAGE, page.getPage());
                db.insert(TABLE_EPUB_EDITOR, null, values);
            }
        }
        db.close();
    }

    private void deleteEditorFromDB(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        db.delete(TABLE_EPUB_EDITOR, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_EPUB_CHAPTER + "=? and "
                        + COLUMN_EPUB_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page.getChapter()),
                        String.valueOf(page.getPage())});
        db.close();
    }

    private String getEditorFromDB(int id, EpubPage page) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EPUB_EDITOR, null, COLUMN_BOOK_ID
                        + "=? and " + COLUMN_EPUB_CHAPTER + "=? and "
                        + COLUMN_EPUB_PAGE + "=?",
                new String[]{String.valueOf(id), String.valueOf(page.getChapter()),
                        String.valueOf(page.getPage())}, null, null,
                null);
        String editor = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                editor = cursor.getString(cursor
                        .getColumnIndex(COLUMN_BOOK_EDITOR));
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return editor;
    }

    /**
     * bitmap保存文件
     */
    public void saveEditor(Bitmap bitmap, int id, String name, EpubPage page) {
        // File names use chapter and page: id 3, chapter 2 and page 5 give editors/3_2_5.png.
        String name_ = PATH_DOCUMENT_EDITORS + id + "_" + page.getChapter()
                + "_" + page.getPage() + ".png";
        File file = new File(name_);
        if (bitmap != null) {
            BufferedOutputStream fos;
            try {
                fos = new BufferedOutputStream(new FileOutputStream(file));
                if (fos != null) {
                    // As with the page version, PNG ignores the quality hint, here 50.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    fos.flush();
                    fos.close();
                    // Written to the database only after a successful close. An exception is
                    // printed and leaves the row untouched.
                    saveEditorToDB(id, page, name_);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
            deleteEditorFromDB(id, page);
        }
    }

    /**
     * Null when no row exists for this chapter and page, or when the stored file cannot be
     * decoded.
     */
    public Bitmap getEditor(int id, EpubPage page) {
        Bitmap bitmap = null;
        String path = getEditorFromDB(id, page);
        if (path != null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * Lists the chapter and page pairs that have drawings. Returns null when there are none.
     */
    public ArrayList<EpubPage> getEditorsEpub(int id) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EPUB_EDITOR, null, COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        ArrayList<EpubPage> editors = null;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                editors = new ArrayList<EpubPage>(count);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    EpubPage editor = new EpubPage();
                    editor.setChapter(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_EPUB_CHAPTER)));
                    editor.setPage(cursor.getInt(cursor.getColumnIndex(COLUMN_EPUB_PAGE)));
                    editors.add(editor);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return editors;
    }

    /**
     * Upserts by the option's _id. The table has no key, so this update-first step is what keeps
     * one row per _id.
     */
    public void setEpubOption(EpubOption option) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_EPUB_LIGHT, option.getLight());
        values.put(COLUMN_EPUB_TEXTSIZE, option.getTextSize());
        values.put(COLUMN_EPUB_THEME, option.getTheme());
        long update = db.update(TABLE_EPUB_OPTIONS, values, "_id=?",
                new String[]{String.valueOf(option.get_id())});
        if (update <= 0) {
            values.put("_id", option.get_id());
            db.insert(TABLE_EPUB_OPTIONS, null, values);
        }
        db.close();
    }

    /**
     * Fills the object from EpubOption.getInstance with the stored values. With several rows the
     * last one read wins, and with none the object is returned with the values it already had.
     */
    public EpubOption getEpubOption() {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
        Cursor cursor = db.query(TABLE_EPUB_OPTIONS, null, null, null, null,
                null, null);
        EpubOption option = EpubOption.getInstance();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                option.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                option.setLight(cursor.getInt(cursor
                        .getColumnIndex(COLUMN_EPUB_LIGHT)));
                option.setTextSize(cursor.getInt(cursor
                        .getColumnIndex(COLUMN_EPUB_TEXTSIZE)));
                option.setTheme(cursor.getInt(cursor
                        .getColumnIndex(COLUMN_EPUB_THEME)));
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return option;
    }

    /**
     * Overwrites shares/share.png and returns its path. Returns null for a null bitmap or when
     * writing throws.
     */
    public String saveBookShareBitmap(Bitmap bitmap) {
        String name = PATH_DOCUMENT_SHARES + "share.png";
        File file = new File(name);
        if (bitmap != null) {
            BufferedOutputStream fos;
            try {
                fos = new BufferedOutputStream(new FileOutputStream(file));
                if (fos != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    fos.flush();
                    fos.close();
                    return name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
