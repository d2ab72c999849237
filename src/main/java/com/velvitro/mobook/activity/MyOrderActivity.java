/*
 * Lists the user's orders with pull-to-refresh and load-more paging, and lets an unpaid order be
 * cancelled or paid through Alipay. getData appends each fetched page to the shared list that the
 * adapter renders. A refresh, a successful cancel and a successful payment each clear that list,
 * reset page to 1 and fetch again. Payment runs on a worker thread and returns its result to the
 * main thread through handler. A play bar for the first recent record is filled by getRecData on
 * resume while MBApplication.IS_PLAYING is set.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.OrderInfo;
import com.velvitro.mobook.entity.PayResult;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    private MyBaseAdapter<OrderInfo> adapter;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Records for the play bar; only the first entry is ever shown or opened.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    /**
     * Backing list for the adapter. Fetched pages are appended to it, so every full reload must
     * clear it first.
     */
    private List<OrderInfo> list = new ArrayList<>();
    /**
     * Page number sent by getData; it starts at 1.
     */
    private int page = 1;
    /**
     * Loading dialog for a cancel request, kept in a field so the callbacks can close it.
     */
    private Dialog dialog;
    @Override
    public void doFlow() {
        initView();
        list.clear();
        // The argument is not what gets requested: getData sends the page field, which is 1 at
        // this point.
        getData(0);
    }

    private void initView() {
        Utils.setTitleStyle(titleView,"我的订单",this);
        adapter = new MyBaseAdapter<OrderInfo>(context, list, R.layout.list_item_order) {
            @Override
            public void convert(MyViewHolder holder, final OrderInfo info, int i) {
                //状态0未支付1已支付
                holder.setText(R.id.tv_time, "订单时间："+info.getOrder_time())
                        .setText(R.id.tv_status_name,info.getOrder_status_desc())
                        .setText(R.id.tv_content,"购买内容："+info.getOrder_type_desc())
                        .setText(R.id.tv_price,"实付金额："+info.getOrder_pay_amount()+"元")
                        .setText(R.id.tv_study,"折后价格："+info.getDiscount_amount()+"元")
                        .setText(R.id.tv_jf,"积分抵扣："+info.getOrder_integral_amount()+"元");
                // The pay and cancel buttons in ll_pay show only for status "0". Any other status,
                // including null, hides them.
                if (!"0".equals(info.getOrder_status()))
                {
                    holder.getView(R.id.ll_pay).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
                }
                //取消
                holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doCancel(info.getId());
                    }
                });
                holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final PayDialog payDialog1=new PayDialog(context,info.getOrder_pay_amount(),info.getOrder_id());
                        payDialog1.show();
                        payDialog1.setClicklistener(new PayDialog.ClickListenerInterface() {
                            @Override
                            public void doPay(int Type,boolean isCheck) {
                                payDialog1.dismiss();
                                doAliPay(info.getId());
                            }
                        });
                    }
                });
            }
        };

        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);

        mPtrFrame = (PtrClassicFrameLayout)findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page counter advances before the request and is rolled back on failure, so a
                // failed load-more asks for that page again on the next try.
                page++;
                getData(page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the list and redraws before the request, so page 1 is appended to an
                // empty list rather than added after the old rows.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getData(page);
            }
        });
    }

    private void doAliPay(String product_id) {
        VollayRequest.doAliPay(product_id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(final Object bean) {
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MyOrderActivity.this);
                        // This call runs on the worker thread, not the UI thread. Its result map
                        // travels back through handler as message 1003, so the UI is updated on
                        // the main thread.
                        Map<String,String> result = alipay.payV2(bean.toString(),true);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = result;

                        handler.sendMessage(msg);

                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFiled(Object errorMgs) {
                Utils.showToast(context,errorMgs.toString());
            }
        });

    }
    /**
     * Built as a field initializer on the main thread, so handleMessage runs there and can touch
     * views and the list.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Utils.showToast(context,"支付成功");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        page=1;
                        getData(page);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Utils.showToast(context,"支付失败");
                    }
                    break;
                case 2001:
                    // Shows msg.obj as a toast and closes the loading dialog.
                    Utils.showToast(context,msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
            }

        }
    };
    private void doCancel(final String id){
        final MessageDialog messageDialog=new MessageDialog(context,"确认取消订单吗？","确认","取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();
                // The dialog is created before the request, and both callbacks close it.
                dialog=LoadingDialogUtils.createLoadingDialog(context,"加载中...");
                VollayRequest.cancelOrder(id, new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        Utils.showToast(context,bean.toString());
                        LoadingDialogUtils.closeDialog(dialog);
                        // After a cancel, the list is rebuilt from page 1 so the order's state is
                        // fetched again.
                        page=1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getData(page);
                    }

                    @Override
                    public void onFiled(Object errorMsg) {
                        Utils.showToast(context,errorMsg.toString());
                        LoadingDialogUtils.closeDialog(dialog);
                    }
                });
            }

            @Override
            public void doCancel() {
                messageDialog.dismiss();
            }
        });
    }
    private void getData(int page){
        // The request sends the page field, not the parameter. Callers set the field first, so a
        // refresh sends 1 and the third load-more after it sends 4.
        VollayRequest.getOrderList(this.page, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Each page is appended, so the list grows across load-more calls. The empty view
                // shows only when the combined list is empty.
                list.addAll((List<OrderInfo>)data);
                mPtrFrame.refreshComplete();
                adapter.notifyDataSetChanged();
                if (list.size()==0)
                {
                    nullView.setVisibility(View.VISIBLE);
                }
                else {
                    nullView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFiled(Object errorMsg) {
                mPtrFrame.refreshComplete();
                // Rolls back a failed load-more, for example from 3 to 2; page 1 is never lowered.
                if (MyOrderActivity.this.page > 1) {
                    MyOrderActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.rl_play, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_play:
                // Only the first record is read. rlPlay becomes visible only after getRecData
                // finds at least one record, so the list is not empty when this click arrives.
                // Types "1" and "3" both open BookClassInfoActivity with extra "from" set to "1"
                // and differ only in MBApplication.FROM ("1" versus "2"). Any other type opens
                // PlayMusicActivity with the record's URL, title, description and id stored in
                // MBApplication.
                if ("1".equals(listRec.get(0).getClass_type()))
                {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                }
                else   if ("3".equals(listRec.get(0).getClass_type()))
                {

                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH =     listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE =  listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC =  listRec.get(0).getDescription();
                    MBApplication.STUDY_ID =  listRec.get(0).getId();
                    startActivity(intent);
                }

                break;
            case R.id.iv_close:
                // Hides the bar until the next resume shows it again.
                rlPlay.setVisibility(View.GONE);
                break;
        }
    }
    private void getRecData(){
        // Clears the records and hides the bar before the request, so no stale record stays
        // visible. If the request fails, the bar stays hidden.
        listRec.clear();
        rlPlay.setVisibility(View.GONE);
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                listRec.addAll((List<RecordInfo>)data);
                Log.i("wrr",list.toString());

                if (listRec.size()==0)
                {
                    rlPlay.setVisibility(View.GONE);
                }
                else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context,listRec.get(0).getClass_picture(),rivPic);
                }
            }
            @Override
            public void onFiled(Object errorMsg) {
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The bar is refreshed on each resume only while something is playing; otherwise it is
        // hidden.
        if (MBApplication.IS_PLAYING)
        {
            getRecData();
        }
        else {
            rlPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }
}
