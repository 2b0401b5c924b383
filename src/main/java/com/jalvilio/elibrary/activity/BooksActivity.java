/*
 * Shows one category of books in a grid, chosen by the int extra EXTRA_BOOKS_TYPE (4 to 8, as the
 * comment on that constant lists). onCreate checks the type, sets the title, wires the grid and
 * fetches page 1 by GET, with this activity as the listener. Tapping a book opens a series or
 * single-book detail screen. For types 5 to 8, a long press asks for confirmation and then POSTs a
 * delete or unfavorite request; its callback reloads the whole list on status 1 and always shows
 * the server's info text in a dialog. mType drives the title, whether long press is active and
 * which request doCommit sends, while mAdapter holds the list that positions index into.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTBookBuyDel;
import com.jalvilio.elibrary.bean.RQTBookDownloadDel;
import com.jalvilio.elibrary.bean.RQTBookReadDel;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.bean.RQTFavorite;
import com.jalvilio.elibrary.bean.RSPBooks;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BookGridAdapter;

/**
 * 函数名称：书籍列表 <br>
 * 作用描述： 1.查询捐赠的书 ,查询家长已购买的书籍
 * 2. 家长已购买的书籍可以删除;我的下载可以删除
 * <p/>
 */
public class BooksActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener, HttpModel.ResponseListener {
    // 种类 4：捐赠的书 5：已购买的书籍 6：我的收藏 7：我的下载 8：阅读历史
    public static final String EXTRA_BOOKS_TYPE = "books_type";
    @Bind(R.id.gv_books)
    GridView mGvBooks;
    private BookGridAdapter mAdapter;
    /**
     * Stays -1 when the extra is absent, which onCreate treats as an error and closes the screen.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(EXTRA_BOOKS_TYPE, -1);
        // The return after finish stops initViews and requestBooks from running with no valid
        // type.
        if (mType == -1) {// 错误
            showMessage("数据错误！");
            finish();
            return;
        }
        setTitle(takeTitle());
        initViews();
        requestBooks();
    }

    /**
     * Falls back to the app name for any type outside 4 to 8, so an unexpected type still gets a
     * title instead of failing.
     */
    private String takeTitle() {
        String title = getString(R.string.app_name);
        switch (mType) {
            // 种类 4：捐赠的书 5：已购买的书籍 6：我的收藏 7：我的下载 8：阅读历史
            case 4:
                title = getString(R.string.books_title_donate);
                break;
            case 5:
                title = getString(R.string.books_title_purchase);
                break;
            case 6:
                title = getString(R.string.books_title_favorites);
                break;
            case 7:
                title = getString(R.string.books_title_download);
                break;
            case 8:
                title = getString(R.string.books_title_history);
                break;
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view binding so mGvBooks is nulled once the activity is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Must run after ButterKnife.bind in onCreate, because mGvBooks is only set by the binder.
     */
    private void initViews() {
        mAdapter = new BookGridAdapter(this);
        mGvBooks.setNumColumns(GRID_BOOK_NUM);
        mGvBooks.setAdapter(mAdapter);
        mGvBooks.setOnItemClickListener(this);
        // Long press is wired only for types 5, 6, 7 and 8, so the donated list (4) has no removal
        // action. Returning true consumes the long press so the item click does not also open the
        // book.
        if (mType == 5 || mType == 7 || mType == 6 || mType == 8) {
            mGvBooks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showDialogWithType(mType, position);
                    return true;
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Book book = mAdapter.getItem(position);
        // A xulie value of 1 opens the series detail screen; any other value opens the single-book
        // screen, and both receive the book id under "book_id".
        if (book.getXulie() == 1) {// 系列书籍
            Intent intent = new Intent(this, BookSeriesInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BookInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        }
    }

    /**
     * Uses the same confirmation text for every type except 6, which asks about removing a
     * favorite. OK forwards the unchanged type and position to doCommit. Cancel does nothing
     * beyond the dialog's own dismissal.
     */
    private void showDialogWithType(final int type, final int position) {
        String message = "确定要删除吗？";
        if (type == 6) {
            message = "确定要取消收藏吗？";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doCommit(type, position);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    // 处理
    private void doCommit(int type, int position) {
        Book book = mAdapter.getItem(position);
        if (type == 7) {// 删除下载
            requestDeleteDownload(book.getId());
        } else if (type == 6) {// 取消收藏
            reqeustUnFavorite(book.getId());
        } else if (type == 8) {// 阅读历史删除
            requestDeleteHistory(book.getId());
        } else if (type == 5) {// 购买历史
            requestDeletePurchase(book.getId());
        }
    }

    private void showUnFavoriteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_alert);
        builder.setMessage("确定要取消收藏吗？");
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqeustUnFavorite(position);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    // 请求列表
    private void requestBooks() {
        showProgress(null);
        RQTBooks books = new RQTBooks();
        books.setMid(UserData.getInstance().getMid());
        books.setType(mType);
        books.setPage(1);
        books.setClassify(-1);
        books.setTopic(-1);
        HttpModel.getInstance().sendRequestByGet(books, this);
    }

    @Override
    public void onRequestCompleted(String responseString, String error) {
        dismissProgress();
        if (responseString == null) {
            showMessage(error);
        } else {
            Gson gson = new Gson();
            RSPBooks response = gson.fromJson(responseString, RSPBooks.class);
            // Status 1 replaces the adapter's list and redraws the grid. Any other status leaves
            // the current books in place, but the server's info text is shown either way.
            if (response.getStatus() == 1) {
                mAdapter.setBooks(response.getList());
                mAdapter.notifyDataSetChanged();
            }
            showMessage(response.getInfo());
        }
    }

    // 删除下载
    private void requestDeleteDownload(int bookId) {
        showProgress(null);
        RQTBookDownloadDel downloadDel = new RQTBookDownloadDel();
        downloadDel.setMid(UserData.getInstance().getMid());
        downloadDel.setId(bookId);
        HttpModel.getInstance().sendRequestByPost(downloadDel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    // Only the status and info fields are read from the parsed reply.
                    EResponse response = gson.fromJson(responseString, RSPBooks.class);
                    // 1表示操作成功
                    if (response.getStatus() == 1) {
                        // A status of 1 triggers a full page-1 reload, which shows its own
                        // progress and message on top of the dialog below.
                        requestBooks();
                    }
                    // Shows the server's info text whatever the status. The OK button only closes
                    // the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BooksActivity.this);
                    builder.setTitle(R.string.dialog_alert);
                    builder.setMessage(response.getInfo());
                    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
    }

    // 删除购买
    private void requestDeletePurchase(int bookId) {
        showProgress(null);
        RQTBookBuyDel buyDel = new RQTBookBuyDel();
        buyDel.setMid(UserData.getInstance().getMid());
        buyDel.setId(bookId);
        HttpModel.getInstance().sendRequestByPost(buyDel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, RSPBooks.class);
                    // 1表示操作成功
                    if (response.getStatus() == 1) {
                        requestBooks();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(BooksActivity.this);
                    builder.setTitle(R.string.dialog_alert);
                    builder.setMessage(response.getInfo());
                    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
    }

    // 删除历史记录
    private void requestDeleteHistory(int bookId) {
        showProgress(null);
        RQTBookReadDel readDel = new RQTBookReadDel();
        readDel.setMid(UserData.getInstance().getMid());
        readDel.setId(bookId);
        HttpModel.getInstance().sendRequestByPost(readDel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, RSPBooks.class);
                    // 1表示操作成功
                    if (response.getStatus() == 1) {
                        requestBooks();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(BooksActivity.this);
                    builder.setTitle(R.string.dialog_alert);
                    builder.setMessage(response.getInfo());
                    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
    }

    // 取消收藏
    private void reqeustUnFavorite(int bookId) {
        showProgress(null);
        RQTFavorite favorite = new RQTFavorite();
        favorite.setMid(UserData.getInstance().getMid());
        favorite.setBook(bookId);
        favorite.setType(2);
        HttpModel.getInstance().sendRequestByPost(favorite, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, RSPBooks.class);
                    // 1表示操作成功
                    if (response.getStatus() == 1) {
                        requestBooks();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(BooksActivity.this);
                    builder.setTitle(R.string.dialog_alert);
                    builder.setMessage(response.getInfo());
                    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
    }
}
