/*
 * Shows a reply with its replies beneath it, and lets the user answer it or one of its replies,
 * delete their own replies and like it, using getTwoReply, deleteReply, doCommitReply and
 * doReplyLike. initView reads the "bean_id" extra and sets up the adapter over a shared list;
 * getData then refetches everything and redraws the header, the list and the like icon. A row tap
 * stores that row's id and switches replyLevel to 3; the next successful send resets it to 2 and
 * reloads. Deleting a reply also ends in a reload.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ReplyInfo;
import com.velvitro.mobook.entity.TwoReplyInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class TwoReplyActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.riv_head)
    RoundImageView rivhead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_dz)
    TextView tvDZ;
    /**
     * Refilled in place by getData and read by the adapter, so the adapter only sees changes
     * through this one list object.
     */
    private List<ReplyInfo> list = new ArrayList<>();
    private MyBaseAdapter<ReplyInfo> adapter;
    private TwoReplyInfo twoReplyInfo;
    private Dialog dialog;
    /**
     * From the "bean_id" extra; the id for fetch, like and level 2 answers.
     */
    private String id;
    /**
     * Tracks the like state shown on tvDZ between fetches; doDZ flips it only after the server
     * accepts.
     */
    private boolean isCurrLike;

    /**
     * Chooses the send target: 2 for the shown reply, 3 for the row tapped last.
     */
    private int replyLevel = 2;
    private String otherRelplyId;



    @Override
    public void doFlow() {
       // The order matters: getData uses id and the adapter, which initView sets up.
       initView();
       getData();
    }

    private void initView() {
        id = getIntent().getStringExtra("bean_id");
        Utils.setTitleStyle(titleView,"",this);
        // convert binds each row; both branches of each visibility check run, so recycled rows
        // never keep an old state.
        adapter = new MyBaseAdapter<ReplyInfo>(context,list,R.layout.list_item_reply) {
            @Override
            public void convert(MyViewHolder holder, final ReplyInfo info, int position) {

                holder.setImageURI(R.id.riv_head,info.getAvatar())
                        .setText(R.id.tv_name,info.getNickname())
                        .setText(R.id.tv_time,info.getReply_time())
                        .setText(R.id.tv_reply,info.getReply_num())
                        .setText(R.id.tv_dz,info.getLike_num());
                TextView tvDZ = (TextView) holder.getView(R.id.tv_dz);
                TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);

                // Only an item with is_mine equal to 1 shows delete.
                if (info.getIs_mine()==1){
                    tvDelete.setVisibility(View.VISIBLE);
                }else {
                    tvDelete.setVisibility(View.GONE);
                }
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete goes out only after the user confirms in the MessageDialog.
                        final MessageDialog dialog = new MessageDialog(TwoReplyActivity.this.context,"确认删除？","删除","取消");
                        dialog.show();
                        dialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                dialog.dismiss();
                                // info is final, so the id is the one bound to this row when the
                                // listener was set.
                                doDelReply(info.getId());
                            }

                            @Override
                            public void doCancel() {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                TextView tvCount = (TextView) holder.getView(R.id.tv_reply);
                if (!TextUtils.isEmpty(info.getBe_reply_nickname())){
                    // Prefixes the replied-to name as a colored "@" tag before the content, e.g.
                    // Bo and hi give "@Bo" in #7D7DFF, three spaces, then hi.
                    holder.setText(R.id.tv_content, Html.fromHtml("<font color='#7D7DFF'>@"+ info.getBe_reply_nickname()+"</font>" +"   "+
                            info.getContent()));
                }else {
                    holder.setText(R.id.tv_content,info.getContent());
                }

                // Both counts are hidden for every row even though their text was set.
                tvDZ.setVisibility(View.GONE);
                tvCount.setVisibility(View.GONE);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvReply.setAdapter(adapter);
        rvReply.setLayoutManager(manager);
    }


    //获取2级回复信息
    private void getData() {
        // Clears before the request so old rows vanish and the new result does not stack on them.
        list.clear();
        adapter.notifyDataSetChanged();
        VollayRequest.getTwoReply(id,new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {

                // On failure only a log line is written, and the list stays empty until the next
                // successful fetch.
                twoReplyInfo =  (TwoReplyInfo) data;
                tvTitle.setText(twoReplyInfo.getTitle());
                Utils.showImgUrl(context,twoReplyInfo.getAvatar(),rivhead);
                tvTime.setText(twoReplyInfo.getReply_time());
                tvName.setText(twoReplyInfo.getNickname());
                tvContent.setText(twoReplyInfo.getContent());
                list.addAll(twoReplyInfo.getReplies());
                adapter.notifyDataSetChanged();
                isCurrLike = twoReplyInfo.isIs_like();
                doChangeDZ(twoReplyInfo.isIs_like());
            }

            @Override
            public void onFiled(Object errorMessage) {
                Log.i("wrr",errorMessage.toString());
            }
        });
        // Replaced on each getData call, not stacked.
        etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Returns true only when the send action has non-empty trimmed text; blank input
                // like three spaces returns false and sends nothing.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    //获取输入框的文本内容
                    String commentStr = etReply.getText().toString().trim();
                    if (TextUtils.isEmpty(commentStr)) {
                        return false;
                    } else {
                        doCommitReply(2,id,commentStr);
                        flag = true;
                    }
                }
                return flag;
            }
        });

        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a row with id 7 and nickname Lee sends the next answer to 7 at level 3
                // and sets the hint to @Lee.
                replyLevel = 3;
                otherRelplyId = list.get(position).getId();
                etReply.setHint("@"+list.get(position).getNickname());
                Utils.showSoftInputFromWindow(etReply);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    private void doDelReply(String id) {
        VollayRequest.deleteReply(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context,data.toString());
                // Reloading removes the deleted row; a failed delete only shows the error.
                getData();
            }

            @Override
            public void onFiled(Object errorMessage) {
                Utils.showToast(context,errorMessage.toString());
            }
        });
    }

    private void doCommitReply(int level ,String id, String content ) {
        // Takes target and level from the fields: otherRelplyId when replyLevel is 3, else the
        // shown reply's id; the level argument is not read.
        VollayRequest.doCommitReply(replyLevel==3?otherRelplyId:id,replyLevel ,content, new VollayInterface.AsynCallBack() {

            @Override
            public void onSuccess(Object data) {
                // On failure the level, target and typed text are kept, so sending again retries
                // the same answer.
                replyLevel = 2;
                etReply.setHint("有话要说");
                etReply.setText("");
                getData();
                Utils.hideSoftInput(etReply);
            }

            @Override
            public void onFiled(Object errorMessage) {
                Utils.showToast(context,errorMessage.toString());
            }
        });
    }

    private void doChangeDZ( boolean isCurrLike){
        if (isCurrLike){
            Drawable drawable_like =getResources().getDrawable(R.drawable.icon_zan);
            // Bounds are set before setCompoundDrawables, which uses them as given instead of the
            // intrinsic size.
            drawable_like.setBounds(0, 0, drawable_like.getMinimumWidth(), drawable_like.getMinimumHeight());
            tvDZ.setCompoundDrawables(null,drawable_like,null,null);
            tvDZ.setCompoundDrawablePadding(3);
            tvDZ.setTextColor(getResources().getColor(R.color.gold));
        }else {
            Drawable drawable_unlike =getResources().getDrawable(R.drawable.icon_dianzan);
            drawable_unlike.setBounds(0, 0, drawable_unlike.getMinimumWidth(), drawable_unlike.getMinimumHeight());
            tvDZ.setCompoundDrawables(null,drawable_unlike,null,null);
            tvDZ.setCompoundDrawablePadding(3);
            tvDZ.setTextColor(getResources().getColor(R.color.colorGray5));
        }
    }


    @OnClick(R.id.tv_dz)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dz:
                doDZ();
                break;
        }
    }

    private void doDZ(){
        VollayRequest.doReplyLike(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The new state is computed locally, e.g. a liked reply becomes unliked and shows
                // icon_dianzan in colorGray5.
                isCurrLike = !isCurrLike;
                doChangeDZ(isCurrLike);
            }

            @Override
            public void onFiled(Object errorMessage) {
                Utils.showToast(context,errorMessage.toString());
            }
        });

    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_two_reply;
    }
}
