/*
 * Shows one lesson of a course: a horizontal strip of numbered lesson chips, plus the selected
 * lesson's title, play count, subtitle and HTML content in a WebView. The host passes the lesson
 * set to setData, which selects the first lesson. A chip tap, or a choice in the lesson-list
 * dialog opened from tv_ml, updates the selection, fetches that lesson's details through
 * VollayRequest.getBookClassInfo and reports its id and video and audio URLs to the listener given
 * to setClicklistener. The detail views change only when a fetch succeeds, in setData1. The
 * adapter is created in doFlow, so setData must come after the view is set up.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.entity.SubjectLessionInfo;
import com.velvitro.mobook.view.SubjectLessionListDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class KCMsgFragment extends BaseFragment {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_ml)
    TextView tvML;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Backing list for the chip adapter, refilled by setData. Adapter positions index both this
     * list and subjectLessionInfo.getLesson_list(), so the two must keep the same length and
     * order.
     */
    private List<SubjectLessionInfo.LessonListBean> list = new ArrayList<>();
    private MyBaseAdapter<SubjectLessionInfo.LessonListBean> adapter;
    private SubjectLessionInfo subjectLessionInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Id of the lesson whose details are requested; it is assigned before every getLessionData
     * call.
     */
    private String currLessionId;
    BookClassInfo bookClassInfo;
    /**
     * Both selection paths call this without a null check, so it must be set through
     * setClicklistener before the user can pick a lesson.
     */
    private ClickListenerInterface clickListenerInterface;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kc_msg;
    }

    @Override
    public void doFlow(View view) {
        initView();
    }

    private void initView() {
        adapter = new MyBaseAdapter<SubjectLessionInfo.LessonListBean>(context,list,R.layout.list_item_lession_select) {
            @Override
            public void convert(MyViewHolder holder, SubjectLessionInfo.LessonListBean lessonListBean, int i) {
                // The chip label is the 1-based position, so index 0 shows "1" and index 4 shows
                // "5".
                holder.setText(2131165930,i+1+"");
                TextView tv=holder.getView(2131165930);
                // The checked flag alone picks the colour: main_color for the selected lesson,
                // colorGray5 for the rest.
                if(lessonListBean.isChecked()){
                    tv.setTextColor(getResources().getColor(R.color.main_color));
                }else{
                    tv.setTextColor(getResources().getColor(R.color.colorGray5));
                }
            }
        };

        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {


                // The adapter position is used directly as an index into the lesson list, which
                // relies on setData having filled both in the same order.
                currLessionId=subjectLessionInfo.getLesson_list().get(position).getLesson_cid();
                getLessionData();

                cposition=position;
                clickListenerInterface.doClick(currLessionId,subjectLessionInfo.getLesson_list().get(position).getVideo(),subjectLessionInfo.getLesson_list().get(position).getAudio());
                // Leaves exactly one entry checked, the tapped one; notifyDataSetChanged then
                // redraws every chip so the old highlight is cleared.
                for (int i = 0; i <list.size() ; i++) {
                    if(i==position){
                        list.get(i).setChecked(true);
                    }else{
                        list.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * Index of the selected lesson. It starts at 0 to match the first lesson that setData selects,
     * and it is handed to the dialog so the dialog can show the current lesson.
     */
    private int cposition=0;

    @OnClick(R.id.tv_ml)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ml:
                // Needs setData to have run first; until then the tap is ignored.
                if (subjectLessionInfo == null) {
                    break;
                }
                // The dialog gets the whole lesson list and the current index; its doSelectKC
                // callback repeats the chip-tap steps for the chosen position.
                SubjectLessionListDialog subjectLessionListDialog=new SubjectLessionListDialog(context,subjectLessionInfo.getLesson_list(),cposition);
                subjectLessionListDialog.show();
                subjectLessionListDialog.setClicklistener(new SubjectLessionListDialog.ClickListenerInterface() {
                    @Override
                    public void doSelectKC(String cid, int position) {
                        subjectLessionListDialog.dismiss();
                        cposition=position;
                        currLessionId=subjectLessionInfo.getLesson_list().get(position).getLesson_cid();
                        getLessionData();
                        clickListenerInterface.doClick(currLessionId,subjectLessionInfo.getLesson_list().get(position).getVideo(),subjectLessionInfo.getLesson_list().get(position).getAudio());
                        for (int i = 0; i <list.size() ; i++) {
                            if(i==position){
                                list.get(i).setChecked(true);
                            }else{
                                list.get(i).setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }
    /**
     * Requires a non-empty lesson list, because the first lesson's id is read and that entry is
     * marked checked. The lesson's details are then fetched asynchronously.
     */
    public void setData(SubjectLessionInfo subjectLessionInfo) {
        list.clear();
        this.subjectLessionInfo=subjectLessionInfo;
        currLessionId=subjectLessionInfo.getLesson_list().get(0).getLesson_cid();
        list.addAll(subjectLessionInfo.getLesson_list());
        list.get(0).setChecked(true);
        adapter.notifyDataSetChanged();
        getLessionData();
    }

    /**
     * Asynchronous. On success the result is stored in bookClassInfo and shown by setData1. On
     * failure nothing changes, so the views keep the previously loaded lesson's details.
     */
    private void getLessionData() {
        VollayRequest.getBookClassInfo(currLessionId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the callback delivers a BookClassInfo for this request.
                bookClassInfo=(BookClassInfo)object;
                setData1();
            }

            @Override
            public void onFiled(Object object) {

            }
        });
    }

    public interface  ClickListenerInterface {

        void doClick(String cid, String videourl,String audiourl);

    }
    private void setData1() {
        tvTitle.setText(bookClassInfo.getTitle());
        // The play count is shown after a fixed label.
        tvNum.setText("播放量："+bookClassInfo.getPlay_times());
        tvDesc.setText(bookClassInfo.getSub_title());
        Utils.setWebView(context,webView,bookClassInfo.getContent(),"");
    }
}
