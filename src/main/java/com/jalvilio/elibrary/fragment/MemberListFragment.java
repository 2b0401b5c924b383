/*
 * Shows one of three lists about a friend (dongtai entries, focus members or fans) and opens a
 * detail screen when a row is tapped. The caller sets the type and friend id before the view is
 * created. View setup binds the views, builds the adapter for mType and requests page 1 of that
 * list over HTTP. Gson parses the JSON reply, and on status 1 the list goes to that adapter, which
 * redraws. When isHeng() is true, a GridView gets its own adapter as well.
 */
package com.jalvilio.elibrary.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.MemberDetailActivity;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.bean.RQTMemberDetail;
import com.jalvilio.elibrary.bean.RSPMemberDetail;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.classes.MemberDongtai;
import com.jalvilio.elibrary.classes.MemberFans;
import com.jalvilio.elibrary.classes.MemberFocus;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.FocusListAdapter;

import java.util.ArrayList;

public class MemberListFragment extends BaseCacheFragment implements AdapterView.OnItemClickListener {

    /**
     * Picks the list and is also sent as the request type: 1 dongtai, 2 focus, 3 fans. Any other
     * value leaves every adapter null, so no rows appear and taps do nothing.
     */
    private int mType;
    /**
     * Stays -1 until setFriendId is called. requestList treats -1 as missing data and sends
     * nothing, so the id must be set before the view is first created.
     */
    private int mFriendId = -1;

    public void setType(int type) {
        mType = type;
    }

    public void setFriendId(int friendId) {
        mFriendId = friendId;
    }

    @Bind(R.id.lv_member)
    ListView mLvMember;

    /**
     * Only looked up when isHeng() is true, so it stays null otherwise and is touched only inside
     * those checks.
     */
    GridView mGvMember;//仅为横屏模式使用

    /**
     * Only the adapter matching mType is created. setViewData and onItemClick skip the other two
     * while they are null.
     */
    private DongtaiListAdapter mDongtaiAdapter;
    private FocusListAdapter mFocusAdapter;
    private FansListAdapter mFansAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs inside this callback in a fixed order. Views are bound first because initView
        // dereferences mLvMember, and requestList comes last because it fills the adapters that
        // initView creates.
        View view = setContentView(inflater, container, R.layout.fragment_member, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {

                ButterKnife.bind(getFragmentContext(), view);

                if (isHeng()) {
                    mGvMember = (GridView) view.findViewById(R.id.gv_member);
                }

                initView();
                requestList();
            }
        });
        return view;
    }

    /**
     * Gives the ListView a new adapter of the mType kind, and when isHeng() is true gives the
     * GridView a second one. That second assignment overwrites the field, so setViewData then
     * fills the grid's adapter and onItemClick reads from it.
     */
    private void initView() {
        if (mType == 1) {
            mDongtaiAdapter = new DongtaiListAdapter(getActivityContext());
            mLvMember.setAdapter(mDongtaiAdapter);
        } else if (mType == 2) {
            mFocusAdapter = new FocusListAdapter(getActivityContext());
            mLvMember.setAdapter(mFocusAdapter);
        } else if (mType == 3) {
            mFansAdapter = new FansListAdapter(getActivityContext());
            mLvMember.setAdapter(mFansAdapter);
        }
        mLvMember.setOnItemClickListener(this);

        if (isHeng()) {
            if (mType == 1) {
                mDongtaiAdapter = new DongtaiListAdapter(getActivityContext());
                mGvMember.setAdapter(mDongtaiAdapter);
            } else if (mType == 2) {
                mFocusAdapter = new FocusListAdapter(getActivityContext());
                mGvMember.setAdapter(mFocusAdapter);
            } else if (mType == 3) {
                mFansAdapter = new FansListAdapter(getActivityContext());
                mGvMember.setAdapter(mFansAdapter);
            }
            mGvMember.setOnItemClickListener(this);
        }
    }

    /**
     * Sends one GET for page 1 of the chosen list, using the member id held by UserData and
     * mFriendId, and shows progress until the listener fires.
     */
    private void requestList() {

        if (mFriendId == -1) {
            showMessage("数据错误！");
        } else {
            showProgress(null);

            RQTMemberDetail md = new RQTMemberDetail();
            md.setMid(UserData.getInstance().getMid());
            md.setFriend(mFriendId);
            md.setPage(1);
            md.setType(mType);

            HttpModel.getInstance().sendRequestByGet(md, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();

                    // A null body means failure, and error carries the message to show. A non-null
                    // body is parsed even when error is set.
                    if (responseString == null) {
                        showMessage(error);
                    } else {

                        Gson gson = new Gson();
                        RSPMemberDetail response = gson.fromJson(responseString, RSPMemberDetail.class);
                        // Status 1 means success. Any other status shows the server's info text
                        // and leaves the lists unchanged.
                        if (response.getStatus() == 1) {
                            setViewData(response);
                        } else {
                            showMessage(response.getInfo());
                        }
                    }
                }
            });
        }
    }

    /**
     * Hands the list for mType to its adapter by reference, replacing any earlier list, then
     * notifies the adapter so the view redraws.
     */
    private void setViewData(RSPMemberDetail detail) {
        if (mType == 1) {
            if (mDongtaiAdapter != null) {
                mDongtaiAdapter.setDongtais(detail.getDongtaiList());
                mDongtaiAdapter.notifyDataSetChanged();
            }
        } else if (mType == 2) {
            if (mFocusAdapter != null) {
                mFocusAdapter.setFocuses(detail.getFocusList());
                mFocusAdapter.notifyDataSetChanged();
            }
        } else if (mType == 3) {
            if (mFansAdapter != null) {
                mFansAdapter.setFanses(detail.getFansList());
                mFansAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Focus and fans rows open MemberDetailActivity with the row's id as friend_id. Dongtai rows
     * open a book, a post, or both.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (mType == 1) {
            if (mDongtaiAdapter != null) {
                MemberDongtai dongtai = mDongtaiAdapter.getItem(position);

                //跳转到书籍详情页面
                if(dongtai.getBookid() != 0){
                    // The post check below is independent, so an entry with both ids starts both
                    // activities, book first, and an entry with neither id opens nothing.
                    Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
                    intent.putExtra("book_id", dongtai.getBookid());
                    startActivity(intent);
                }

                //跳转到帖子详情页面
                if(dongtai.getPostid() != 0){
                    BBSPost post = new BBSPost();
                    post.setId(dongtai.getPostid());
                    Intent it = new Intent(getActivityContext(), PostInfoActivity.class);
                    it.putExtra("post", post);
                    startActivity(it);
                }
            }
        } else if (mType == 2) {
            if (mFocusAdapter != null) {
                MemberFocus focus = mFocusAdapter.getItem(position);
                Intent intent = new Intent(getActivityContext(), MemberDetailActivity.class);
                intent.putExtra("friend_id", focus.getId());
                startActivity(intent);
            }
        } else if (mType == 3) {
            if (mFansAdapter != null) {
                MemberFans fans = mFansAdapter.getItem(position);
                Intent intent = new Intent(getActivityContext(), MemberDetailActivity.class);
                intent.putExtra("friend_id", fans.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Holds the dongtai list it is given by reference rather than copying it. getCount reports
     * zero rows while that list is null.
     */
    public class DongtaiListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private ArrayList<MemberDongtai> mDongtais;

        public DongtaiListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setDongtais(ArrayList<MemberDongtai> dongtais) {
            mDongtais = dongtais;
        }

        /**
         * Appends into the held list when one exists, so the caller's earlier list object grows
         * too. With no list yet it adopts the argument. Neither path notifies the view.
         */
        public void addDongtais(ArrayList<MemberDongtai> dongtais) {
            if (mDongtais != null) {
                mDongtais.addAll(dongtais);
            } else {
                mDongtais = dongtais;
            }
        }

        @Override
        public int getCount() {
            return mDongtais == null ? 0 : mDongtais.size();
        }

        @Override
        public MemberDongtai getItem(int position) {
            return mDongtais.get(position);
        }

        /**
         * Removes only a valid index: with 3 items, positions 0 to 2 are removed and return true,
         * while -1 or 3 return false. The caller must notify the view itself.
         */
        public boolean removeItem(int positon) {
            boolean removed = false;
            if (mDongtais != null && mDongtais.size() != 0 && positon >= 0 && positon <= mDongtais.size() - 1) {
                mDongtais.remove(positon);
                removed = true;
            }
            return removed;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is inflated and its ViewHolder stored as the tag only when convertView is null.
         * Otherwise the stored holder is reused, which skips the lookups.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_dongtai, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MemberDongtai dongtai = mDongtais.get(position);
            // The entry's image path is appended to AppEnvironment.host to form the URI that the
            // SimpleDraweeView loads.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + dongtai.getImage()));
            holder.mTvName.setText(dongtai.getName());
            holder.mTvContent.setText(dongtai.getContent());

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;

            @Bind(R.id.tv_name)
            TextView mTvName;

            @Bind(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Uses the same pattern as DongtaiListAdapter for fans rows, with the member row layout.
     */
    public class FansListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private ArrayList<MemberFans> mFanses;

        public FansListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setFanses(ArrayList<MemberFans> fanses) {
            mFanses = fanses;
        }

        public void addFanses(ArrayList<MemberFans> fanses) {
            if (mFanses != null) {
                mFanses.addAll(fanses);
            } else {
                mFanses = fanses;
            }
        }

        @Override
        public int getCount() {
            return mFanses == null ? 0 : mFanses.size();
        }

        @Override
        public MemberFans getItem(int position) {
            return mFanses.get(position);
        }

        public boolean removeItem(int positon) {
            boolean removed = false;
            if (mFanses != null && mFanses.size() != 0 && positon >= 0 && positon <= mFanses.size() - 1) {
                mFanses.remove(positon);
                removed = true;
            }
            return removed;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_member, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MemberFans fans = mFanses.get(position);
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + fans.getHead()));
            holder.mTvNick.setText(fans.getNick());
            // Joins two counts on one line: a dongtai count of 5 and a fans count of 12 give 动态5
            // 粉丝12, with two spaces between them.
            holder.mTvDescription.setText("动态" + fans.getDongtaiCount() + "  粉丝" + fans.getFansCount());

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;

            @Bind(R.id.tv_nick)
            TextView mTvNick;

            @Bind(R.id.tv_description)
            TextView mTvDescription;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
