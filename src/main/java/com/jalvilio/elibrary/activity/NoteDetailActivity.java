/*
 * Lists the stored annotations of one book and reopens that book at a chosen annotation. The book
 * comes from the Noteinfo extra, and requestData filters BookModel's full annotation list by that
 * book id into InfosListAdapter. Tapping a row fetches the book's info; doRead then picks a reader
 * activity and passes the note's chapter and page under the default_chapter and default_page keys.
 * gol_noteinfo carries the tapped note across the asynchronous requests. Each return from a
 * reader, and each confirmed delete, rebuilds the list from BookModel.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBookInfo;
import com.jalvilio.elibrary.bean.RQTRead;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.bean.RSPRead;
import com.jalvilio.elibrary.classes.Noteinfo;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.EpubPage;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.util.ArrayList;

public class NoteDetailActivity extends UINavigatorActivity {

    /**
     * Extra key for the chapter the reader should open at. doRead passes the tapped note's chapter
     * under this key.
     */
    public static String default_chapter = "default_chapter";

    /**
     * Extra key for the page the reader should open at, filled from the tapped note's page.
     */
    public static String default_page = "default_page";
    @Bind(R.id.lv_notes)
    ListView lv_notes;


    private InfosListAdapter mAdapterInfos;
    private RSPBookInfo mBookInfo;
    /**
     * The note handed in through the intent. Only its name (for the title) and its book id (for
     * filtering) are used.
     */
    private  Noteinfo noteinfo;

    /**
     * The note last tapped in the list. It is set before the book info request so that doRead,
     * which runs from that request's callback, knows which chapter and page to open.
     */
    private  Noteinfo gol_noteinfo;


    // 评论页面 请求码
    public static final int REQUEST_CODE_COMMENT = 22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        ButterKnife.bind(this);
        // The intent must carry a Noteinfo under the key "Noteinfo"; without it, getName on the
        // next line throws a NullPointerException.
        noteinfo = (Noteinfo) getIntent().getSerializableExtra("Noteinfo");
        setTitle(noteinfo.getName());
        initViews();



        // Must run after initViews, because it writes into the adapter that initViews creates.
        requestData();

    }

    // 请求数据
    private void requestData() {

        // A new list is built on every call, so the adapter's list is replaced rather than
        // appended to, and removed notes drop out.
        ArrayList<Noteinfo> infos = new ArrayList<>();

        ArrayList<Noteinfo> all_infos =  BookModel.getInstance().getAllAnnotations();
        for (int j=0;j<all_infos.size();j++) {
            Noteinfo noteinfo  = all_infos.get(j);
            // The loop variable shadows the field, so the screen's own note is reached through
            // this. Book ids are compared with ==.
            if(noteinfo.getBookid() == this.noteinfo.getBookid()) {
                infos.add(noteinfo);
            }

        }

        mAdapterInfos.setInfos(infos);
        mAdapterInfos.notifyDataSetChanged();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound list view reference once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    private void initViews() {

        mAdapterInfos = new InfosListAdapter(this);
        lv_notes.setAdapter(mAdapterInfos);

        lv_notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's private list directly, which Java allows for an outer class
                // reading an inner class's members.
                Noteinfo noteinfo = mAdapterInfos.mReadInfos.get(position);
                requestBookInfo(noteinfo);
            }
        });


    }
    private void requestBookInfo(Noteinfo noteinfo ) {

        gol_noteinfo = noteinfo;
        showProgress(null);
        RQTBookInfo rqtBookInfo = new RQTBookInfo();
        rqtBookInfo.setMid(UserData.getInstance().getMid());
        // The book to fetch is the tapped note's book, not the field note's, though the list holds
        // only notes of that book.
        rqtBookInfo.setBook(noteinfo.getBookid());

        HttpModel.getInstance().sendRequestByGet(rqtBookInfo, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {

                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPBookInfo response = gson.fromJson(responseString, RSPBookInfo.class);

                    // Only status 1 counts as success; any other status shows the server's info
                    // text.
                    if (response.getStatus() == 1) {
                        mBookInfo = response;

                        doRead();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }
    public void doRead() {
        // Books with cmread 1 open ReadCMReadActivity at once, with read_id 0 and no read request.
        // All other books first post an RQTRead and use the readid it returns.
        if (mBookInfo.getCmread() == 1) {
            Intent intent = new Intent(this, ReadCMReadActivity.class);
            intent.putExtra("read_type", 1);
            intent.putExtra("book", mBookInfo);
            intent.putExtra("read_id", 0);

            // 设置跳转到 默认 章节 默认页码
            intent.putExtra(this.default_chapter,gol_noteinfo.getChapter());
            intent.putExtra(this.default_page,gol_noteinfo.getPage());


            // Whatever the reader returns, onActivityResult reloads the list without checking this
            // request code.
            startActivityForResult(intent, REQUEST_CODE_COMMENT);

        } else {
            showProgress(null);
            RQTRead request = new RQTRead();
            request.setMid(UserData.getInstance().getMid());
            request.setBook(mBookInfo.getId());

            HttpModel.getInstance().sendRequestByPost(request, new HttpModel.ResponseListener() {

                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        RSPRead response = gson.fromJson(responseString, RSPRead.class);

                        if (response.getStatus() == 1) {
                            System.out.println(AppEnvironment.host + mBookInfo.getUrl());
                            // The reader is chosen by URL suffix: .pdf and .epub each open their
                            // reader with the response's read id. Any other suffix opens nothing
                            // and shows no message.
                            if (mBookInfo.getUrl().endsWith(".pdf")) {

                                Intent intent = new Intent(NoteDetailActivity.this, ReadPDFActivity.class);
                                intent.putExtra("read_type", 1);
                                intent.putExtra("book", mBookInfo);
                                intent.putExtra("read_id", response.getReadid());

                                // 设置跳转到 默认 章节 默认页码
                                intent.putExtra(NoteDetailActivity.default_chapter,gol_noteinfo.getChapter());
                                intent.putExtra(NoteDetailActivity.default_page,gol_noteinfo.getPage());

                                startActivityForResult(intent, REQUEST_CODE_COMMENT);
                            } else if (mBookInfo.getUrl().endsWith(".epub")) {

                                Intent intent = new Intent(NoteDetailActivity.this, ReadEPubActivity.class);
                                intent.putExtra("read_type", 1);
                                intent.putExtra("book", mBookInfo);
                                intent.putExtra("read_id", response.getReadid());

                                // 设置跳转到 默认 章节 默认页码
                                intent.putExtra(NoteDetailActivity.default_chapter,gol_noteinfo.getChapter());
                                intent.putExtra(NoteDetailActivity.default_page,gol_noteinfo.getPage());

                                startActivityForResult(intent, REQUEST_CODE_COMMENT);
                            }
                        } else {
                            showMessage(response.getInfo());
                        }
                    }
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads before calling super, for every request and result code, so any change to
        // BookModel's annotations made while another screen was open appears here.
        requestData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * mReadInfos stays null until setInfos is called, and getCount treats that as an empty list.
     * The list passed in is held by reference, not copied.
     */
    public class InfosListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<Noteinfo> mReadInfos;

        public InfosListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setInfos(ArrayList<Noteinfo> infos) {
            mReadInfos = infos;
        }

        /**
         * Appends to the current list, or adopts the given list as the current one when none is
         * set yet.
         */
        public void addInfos(ArrayList<Noteinfo> infos) {
            if (mReadInfos != null) {
                mReadInfos.addAll(infos);
            } else {
                mReadInfos = infos;
            }
        }


        @Override
        public int getCount() {
            return mReadInfos == null ? 0 : mReadInfos.size();
        }


        public Noteinfo getItem(int position) {
            return mReadInfos.get(position);
        }

        /**
         * 移除一个记录
         * @param positon
         * @return
         */
        public boolean removeItem(int positon ) {
            // Rejects an unset or empty list and any position outside 0 to size-1. For example,
            // with three notes, positions 0 to 2 are removed and 3 returns false. This changes
            // only the adapter's list, not BookModel, and does not notify the view.
            if(mReadInfos == null || mReadInfos.size() == 0 || positon<0 || positon >( mReadInfos.size() -1 )  ) {
                return false;
            }
            mReadInfos.remove(positon);
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and tags a holder only for new rows; recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_note_detail, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Noteinfo info = mReadInfos.get(position);

            // Notes with no chapter name show the page number plus one instead, so page 0 displays
            // as 1.
            String name = info.getChapterName();
            if (name == null) {
                name = (info.getPage() + 1) + "";
            }

            viewHolder.mTvName.setText("章节："+name);
            viewHolder.tv_content.setText(info.getContent());
            viewHolder.mTvTimes.setText(info.getTime());

            // The row position is stored on the delete view and read back on click. Because the
            // listener is set again each time a row is bound, a recycled row uses its current
            // position.
            viewHolder.tv_delete.setTag(position);
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int tempposition =(Integer) v.getTag() ;
                    final   Noteinfo bean = mReadInfos.get(tempposition);

                    AlertDialog.Builder buider     = new AlertDialog.Builder(NoteDetailActivity.this) ;
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage("确定要删除吗？");
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A null chapter name selects the page-only annotation call; otherwise
                            // an EpubPage carrying chapter and page is built. Both calls pass null
                            // for their remaining arguments. requestData then rebuilds the list
                            // from BookModel.
                            if (bean.getChapterName() == null) {
                                BookModel.getInstance().annotation(bean.getBookid(), bean.getPage(), null, null);
                            } else {
                                EpubPage ep = new EpubPage();
                                ep.setPage(bean.getPage());
                                ep.setChapter(bean.getChapter());
                                BookModel.getInstance().annotationEpub(bean.getBookid(), ep, null, null, null);
                            }

                            requestData();
                        }
                    });
                    // Cancel only closes the dialog and leaves the note in place.
                    buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    buider.show();

                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_name)
            TextView mTvName;
            @Bind(R.id.tv_time)
            TextView mTvTimes;

            @Bind(R.id.tv_content)
            TextView tv_content;

            @Bind(R.id.tv_delete)
            TextView tv_delete;

            /**
             * Binds the row's four text views so that getView can reach them through the holder
             * kept in the row's tag.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
