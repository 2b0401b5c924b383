/*
 * Shows the user's annotations grouped by book, one row per book with a note count, and lets the
 * user open a book's notes or delete all of them. search pulls every annotation from the BookModel
 * singleton, folds them into one head entry per book id, and hands that list to InfosListAdapter.
 * Returning from NoteDetailActivity, or confirming a delete, runs search again so the rows are
 * rebuilt from the model. getNoteinfo passes the matched position back to search through
 * gol_index.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Noteinfo;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;

import java.util.ArrayList;

public class NotesActivity extends UINavigatorActivity {
    @Bind(R.id.lv_notes)
    ListView lv_notes;

    private InfosListAdapter mAdapterInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        ButterKnife.bind(this);
        setTitle("笔记");
        // initViews creates mAdapterInfos, which search writes into, so these two calls must stay
        // in this order.
        initViews();
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initViews() {
        mAdapterInfos = new InfosListAdapter(this);
        lv_notes.setAdapter(mAdapterInfos);
        lv_notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the grouped list, so the extra is the head note of one book,
                // whose list holds all of that book's notes.
                Noteinfo info = mAdapterInfos.mReadInfos.get(i);
                Intent intent = new Intent(NotesActivity.this, NoteDetailActivity.class);
                intent.putExtra("Noteinfo", info);
                startActivityForResult(intent, 999);

            }
        });
    }

    /**
     * Groups notes by book id in order of first appearance. For example, annotations for books 3,
     * 5, 3 give two rows: the first book-3 note with list [n0, n2] and the book-5 note with list
     * [n1]. The head entry is the model's own object, and its list is replaced here.
     */
    private void search() {
        ArrayList<Noteinfo> tempList = new ArrayList<>();
        ArrayList<Noteinfo> infos = BookModel.getInstance().getAllAnnotations();
        for (int i = 0; i < infos.size(); i++) {
            Noteinfo bean = infos.get(i);
            // On a hit, getNoteinfo also stores the match position in gol_index, which the else
            // branch reads right away.
            Noteinfo tempbean = getNoteinfo(tempList, bean.getBookid());
            if (tempbean == null) {
                ArrayList<Noteinfo> sublist = new ArrayList<>();
                sublist.add(bean);
                // The head of a new group lists itself, so every row's count is at least 1.
                bean.setList(sublist);
                tempList.add(bean);
            } else {
                ArrayList<Noteinfo> sublist = tempbean.getList();
                sublist.add(bean);
                tempbean.setList(sublist);
                // gol_index is only valid straight after a non-null getNoteinfo, and the set
                // writes the same object back into its own slot.
                tempList.set(gol_index, tempbean);
            }
        }

        mAdapterInfos.setInfos(tempList);
        mAdapterInfos.notifyDataSetChanged();

    }

    // 通过BookID 设定 此类型是否存在在集合中  找不到返回null
    private int gol_index = 0;

    /**
     * A linear scan that returns the first entry with a matching book id. Since there is one head
     * per book, the match is unique, and an empty list returns null at once.
     */
    private Noteinfo getNoteinfo(ArrayList<Noteinfo> infos, int bookid) {
        for (int i = 0; i < infos.size(); i++) {
            Noteinfo noteinfo = infos.get(i);
            if (noteinfo.getBookid() == bookid) {
                gol_index = i;
                return noteinfo;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for any request or result code, so changes made in NoteDetailActivity show up on
        // return.
        search();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the grouped head entries. As an inner class, its delete dialog can use the
     * activity as context and call search.
     */
    public class InfosListAdapter extends BaseAdapter {

        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;
            @Bind(R.id.tv_name)
            TextView mTvName;
            @Bind(R.id.tv_author)
            TextView tv_author;
            @Bind(R.id.tv_times)
            TextView mTvTimes;
            @Bind(R.id.tv_delete)
            TextView tv_delete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private LayoutInflater mInflater;
        private ArrayList<Noteinfo> mReadInfos;

        public InfosListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setInfos(ArrayList<Noteinfo> infos) {
            mReadInfos = infos;
        }

        /**
         * Appends to the current list, which is the same list object passed earlier to setInfos.
         * If no list is set yet, it adopts the given one.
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

        @Override
        public Noteinfo getItem(int position) {
            return mReadInfos.get(position);
        }

        /**
         * Returns false and changes nothing for a null or empty list or a position outside
         * 0..size-1 (for example size 2 and position 2). Otherwise it removes the entry and
         * returns true, without notifying the list view.
         */
        public boolean removeItem(int positon) {
            boolean isSuc = false;
            if (mReadInfos == null || mReadInfos.size() == 0 || positon < 0 || positon > mReadInfos.size() - 1)
                return isSuc;
            mReadInfos.remove(positon);
            isSuc = true;
            return isSuc;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its tagged holder; only a new row is inflated and tagged.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_notes, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Noteinfo info = mReadInfos.get(position);

            // The image URI is the host prefix joined directly to the note's image path.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + info.getImage()));
            holder.mTvName.setText(info.getName());
            holder.tv_author.setText(info.getAuthor());
            int count = 0;
            if (info.getList() != null) {
                count = info.getList().size();
            }
            holder.mTvTimes.setText("笔记数：" + count);
            // The row position rides on the delete view's tag, because a recycled row gets its tag
            // and listener reset on each bind.
            holder.tv_delete.setTag(position);
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int tempposition = (Integer) view.getTag();
                    final Noteinfo bean = mReadInfos.get(tempposition);

                    AlertDialog.Builder buider = new AlertDialog.Builder(NotesActivity.this);
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage("确定要删除吗？");
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletes every annotation for that book id, then search rebuilds the
                            // rows from the model.
                            BookModel.getInstance().annotationDelAll(bean.getBookid());
                            search();
                        }
                    });
                    buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    buider.show();
                }
            });
            return convertView;

        }
    }
}
