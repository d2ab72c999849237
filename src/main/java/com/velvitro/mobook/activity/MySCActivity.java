/*
 * Shows the user's saved items in a pull-to-refresh RecyclerView, plus a strip for a recently
 * played record. doFlow builds the views through initView and then calls getData. getData empties
 * the shared list, requests it again through VollayRequest.getSCList and appends the result on
 * success. Pull-to-refresh repeats that same call. Tapping a row opens one of four detail screens,
 * chosen by the item's class type. onResume checks MBApplication.IS_PLAYING to decide whether to
 * fetch the record list; the first record fills the rlPlay strip and is what a tap on that strip
 * opens.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.entity.SCInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MySCActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Both are created in initView with list passed to the adapter. list is changed only in place
     * (clear, addAll), each time followed by adapter.notifyDataSetChanged(). The click handler
     * reads rows from list by the adapter position.
     */
    private MyBaseAdapter<SCInfo> adapter;
    private List<SCInfo> list = new ArrayList<>();
    /**
     * Looked up with findViewById in initView rather than bound, so it stays null until initView
     * runs. Both getData callbacks call refreshComplete on it.
     */
    private PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.layout_null)
    NullView nullView;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Filled only by getRecData. Only its first element is ever read, for the strip's text and
     * image and for the rl_play click.
     */
    private List<RecordInfo> listRec = new ArrayList<>();

    @Override
    public void doFlow() {
        // Must run before getData: getData calls adapter.notifyDataSetChanged() and its callbacks
        // use mPtrFrame, and both are assigned in initView.
        initView();
        list.clear();
        getData(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_sc;
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "我的收藏", this);

        adapter = new MyBaseAdapter<SCInfo>(context, list, R.layout.list_item_sc) {
            @Override
            public void convert(MyViewHolder holder, SCInfo bean, int position) {
                // Binds one SCInfo to a row: image URI, title, description and add time, each into
                // its own view id.
                holder.setImageURI(R.id.riv_pic, bean.getClass_image())
                        .setText(R.id.tv_title, bean.getClass_title())
                        .setText(R.id.tv_content, bean.getClass_desc())
                        .setText(R.id.tv_time, bean.getAdd_time());
            }
        };

        rv.setAdapter(adapter);
        // Vertical and not reversed, so the first list element is drawn at the top.
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManagerVertical);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing here means the list is empty while the request is in flight; getData
                // notifies the adapter of the empty list.
                list.clear();
                getData(0);
            }
        });

        // Routes by class_type. "1" opens BookClassInfoActivity with class_id and also writes id,
        // from and title into MBApplication statics. "2" opens BookInfoActivity with class_id. "3"
        // opens ActivityInfoActivity with saloon_id. Any other value opens VideoInfoActivity with
        // saloon_id. Because the comparison is written "1".equals(...), a null class_type reaches
        // the video branch instead of throwing.
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SCInfo bean = list.get(position);
                if ("1".equals(bean.getClass_type())) {
                    Intent it = new Intent(context, BookClassInfoActivity.class);
                    it.putExtra("bean_id", bean.getClass_id());
                    it.putExtra("from", "1");
                    it.putExtra("title", bean.getClass_title());
                    MBApplication.ID = bean.getClass_id();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = bean.getClass_title();
                    startActivity(it);
                } else if ("2".equals(bean.getClass_type())) {
                    Utils.startActivity(context, BookInfoActivity.class, bean.getClass_id());
                } else if ("3".equals(bean.getClass_type())) {
                    Utils.startActivity(context, ActivityInfoActivity.class, bean.getSaloon_id());
                } else {
                    Intent it = new Intent(context, VideoInfoActivity.class);
                    it.putExtra("title", bean.getClass_title());
                    it.putExtra("bean_id", bean.getSaloon_id());
                    startActivity(it);
                }
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Clears the list and notifies first, so the rows disappear before the request returns. The
     * type argument is not read in this body. The success path casts the callback object to
     * List<SCInfo> and appends it.
     */
    private void getData(int type) {
        list.clear();
        adapter.notifyDataSetChanged();
        VollayRequest.getSCList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Called on both the success and the failure path, so the pull header is released
                // whatever the outcome.
                mPtrFrame.refreshComplete();
                list.addAll((List<SCInfo>) obj);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object obj) {
                mPtrFrame.refreshComplete();
                // Hands the failure object's text to Utils.needLogin; obj must be non-null for
                // toString to run.
                Utils.needLogin(obj.toString(),context);
            }
        });

    }

    /**
     * On success, replaces listRec with the result. An empty result hides the strip; otherwise the
     * strip shows the first record's title and picture. On failure, listRec and the strip's
     * visibility are left as they were.
     */
    private void getRecData() {
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                listRec.clear();
                listRec.addAll((List<RecordInfo>) obj);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            @Override
            public void onFiled(Object msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground. When nothing is playing, the strip
        // is hidden without making a request.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }

    /**
     * iv_close only hides the strip and keeps listRec. rl_play reads listRec.get(0), which
     * getRecData fills before it makes the strip visible.
     */
    @OnClick({R.id.iv_close, R.id.rl_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent it = new Intent(context, BookClassInfoActivity.class);
                    it.putExtra("bean_id", listRec.get(0).getId());
                    it.putExtra("from", "1");
                    it.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(it);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent it = new Intent(context, BookClassInfoActivity.class);
                    it.putExtra("bean_id", listRec.get(0).getId());
                    it.putExtra("from", "1");
                    it.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(it);
                } else {
                    // No extras are put on this intent; the player's inputs are passed through the
                    // MBApplication statics assigned just below.
                    Intent itMusic = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = listRec.get(0).getDescription();
                    MBApplication.STUDY_ID = listRec.get(0).getId();
                    startActivity(itMusic);
                }
                break;
        }
    }
}
