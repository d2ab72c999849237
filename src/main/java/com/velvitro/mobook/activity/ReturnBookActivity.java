/*
 * Runs the return flow for one order. doFlow builds the book list, then fetches the return data
 * for the order id taken from the launching intent. When that data arrives, setinfo fills in the
 * receiving address, the weight and the books, and getMoreReturn fetches how many other orders are
 * waiting to be returned. newReturnBookInfo is the shared state: the address picker result and the
 * pickup-time dialog write into it, and doCommit reads it to check the input and submit.
 * Submission may first ask whether to return the other pending items together and passes 1 or 0 to
 * the server to match the answer.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.NewReturnBookInfo;
import com.velvitro.mobook.entity.ShopcartGoodsInfo;
import com.velvitro.mobook.view.SendExpressDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class ReturnBookActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_ssq)
    TextView tvSSQ;
    @BindView(R.id.tv_my_ssq)
    TextView tvMySSQ;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_fright)
    TextView tvFreight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    /**
     * Read from the "bean_id" intent extra; sent with both the initial-data request and the return
     * request.
     */
    private String orderId;
    private MyBaseAdapter<ShopcartGoodsInfo> adapter;
    /**
     * Backing list owned by the adapter; setinfo appends the loaded books to it.
     */
    private List<ShopcartGoodsInfo> books = new ArrayList<>();
    /**
     * Null until getReturnInitData succeeds; the click handlers and doCommit check it, so taps
     * made before loading do nothing.
     */
    private NewReturnBookInfo newReturnBookInfo;
    /**
     * Number of other orders waiting to be returned. It stays 0 if getMoreReturn fails or has not
     * finished, and then doCommit submits without the combine prompt.
     */
    private int leaseOrderNum = 0;

    @Override
    public void doFlow() {
        // initView must run first, because getInitData's callback reaches setinfo, which notifies
        // the adapter created there.
        initView();
        getInitData();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "我要归还", this);
        orderId = getIntent().getStringExtra("bean_id");
        adapter = new MyBaseAdapter<ShopcartGoodsInfo>(context, books, R.layout.list_item_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, ShopcartGoodsInfo data, int position) {
                // Each row shows the book name, the weight in the form "重量 N克" (a weight of 350
                // gives "重量 350克") and the cover image.
                holder.setText(R.id.tv_name, data.getBook_name())
                        .setText(R.id.tv_weight, "重量 " + data.getWeight() + "克")
                        .setImageURI(R.id.iv_pic, data.getBook_img_url());
            }
        };
        rvBook.setAdapter(adapter);
        rvBook.setLayoutManager(new LinearLayoutManager(context));
    }

    private void getInitData() {
        VollayRequest.getReturnInitData(orderId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object t) {
                newReturnBookInfo = (NewReturnBookInfo) t;
                // getMoreReturn is chained here, so the count request starts only after the
                // initial data arrives; if the first call fails, neither value is set and the
                // screen stays empty.
                setinfo();
                getMoreReturn();
            }

            @Override
            public void onFiled(Object t) {
            }
        });
    }

    private void getMoreReturn() {
        VollayRequest.getISHaveMoreReturnBook(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object t) {
                MessageEvent event = (MessageEvent) t;
                leaseOrderNum = event.getLeaseOrderNum();
            }

            @Override
            public void onFiled(Object t) {
            }
        });
    }

    private void setinfo() {
        tvName.setText(newReturnBookInfo.getReceiveAddress().getNameX());
        tvPhone.setText(newReturnBookInfo.getReceiveAddress().getPhoneX());
        tvSSQ.setText(newReturnBookInfo.getReceiveAddress().getFullAddress());
        setMyAddress();
        tvTime.setText("请选择上门时间");
        // The total weight is shown with a "KG" suffix, so 1.2 becomes "1.2KG".
        tvWeight.setText(newReturnBookInfo.getTotalWeight() + "KG");
        // The adapter shares this list, so appending and then notifying is enough to show the
        // books.
        books.addAll(newReturnBookInfo.getBook_list());
        adapter.notifyDataSetChanged();
    }

    private void setMyAddress() {
        // An empty sender name means no sender has been chosen yet, so placeholders are shown in
        // place of the sender fields.
        if (newReturnBookInfo.getName().isEmpty()) {
            tvMyName.setText("寄件人信息");
            tvMyPhone.setText("");
            tvMySSQ.setText("请输入真实信息");
            return;
        }
        tvMyName.setText(newReturnBookInfo.getName());
        tvMyPhone.setText(newReturnBookInfo.getPhone());
        // The four address parts are joined with no separator: province A, city B, county C and
        // address D show as "ABCD".
        tvMySSQ.setText(newReturnBookInfo.getProvince() +
                newReturnBookInfo.getCity() + newReturnBookInfo.getCounty() + newReturnBookInfo.getAddress());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_return_book;
    }

    @OnClick({R.id.btn_commit, R.id.rl_my_address, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                doCommit();
                break;
            case R.id.rl_my_address:
                // The picker result is written into newReturnBookInfo, so the picker opens only
                // after loading; it is sent type extra 1 and request code 1001.
                if (newReturnBookInfo != null) {
                    Intent intent = new Intent(context, AddressListActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.rl_time:
                showTimeDialog();
                break;
        }
    }

    private void showTimeDialog() {
        // The time list comes from newReturnBookInfo, so the dialog opens only after the initial
        // data has loaded.
        if (newReturnBookInfo == null) {
            return;
        }
        // The dialog is built from the time list currently held in newReturnBookInfo, which
        // undataTime can replace after an address change.
        SendExpressDialog sendExpressDialog = new SendExpressDialog(context, newReturnBookInfo.getTimeList());
        sendExpressDialog.show();
        sendExpressDialog.setClicklistener(new SendExpressDialog.ClickListenerInterface() {
            @Override
            public void doSelect(String time, int type, String starttime, String endtime) {
                sendExpressDialog.dismiss();
                if (newReturnBookInfo != null) {
                    // The slot type and its start and end times are kept here for canCommit to
                    // send.
                    newReturnBookInfo.setType(type);
                    newReturnBookInfo.setStartTime(starttime);
                    newReturnBookInfo.setEndTime(endtime);
                }
                // A time "T" with start "09:00" and end "11:00" shows "预约 T 09:00-11:00".
                tvTime.setText("预约 " + time + " " + starttime + "-" + endtime);
            }
        });
    }

    private void doCommit() {
        // The checks run in order (data loaded, sender chosen, time chosen), and each failure
        // shows a toast and stops.
        if (newReturnBookInfo == null) {
            return;
        }
        if (newReturnBookInfo.getName().isEmpty()) {
            Utils.showToast(context, "请选择寄件人信息");
            return;
        }
        // An empty start time means no slot is chosen; undataTime leaves it this way after the
        // address changes.
        if (newReturnBookInfo.getStartTime().isEmpty()) {
            Utils.showToast(context, "请选择预约上门时间");
            return;
        }

        // When other orders are waiting, the user chooses between returning them together and
        // returning only this one before anything is sent.
        if (leaseOrderNum > 0) {
            MessageDialog messageDialog = new MessageDialog(context, "当前有多个租赁产品待归还，建议同时归还，否则会产生运费",
                    "同时归还", "不用了");
            messageDialog.show();
            messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    messageDialog.dismiss();
                    // Confirm submits with ishave 1 and cancel submits with 0; the dialog is
                    // dismissed first in both cases.
                    canCommit(1);
                }

                @Override
                public void doCancel() {
                    messageDialog.dismiss();
                    canCommit(0);
                }
            });
        } else {
            canCommit(0);
        }
    }

    private void canCommit(int ishave) {
        // Sends the order id, the slot type turned into a string, the slot times and the sender
        // address fields, with ishave passed through unchanged.
        VollayRequest.doReturnBook(ishave, orderId, newReturnBookInfo.getType() + "",
                newReturnBookInfo.getStartTime(), newReturnBookInfo.getEndTime(),
                newReturnBookInfo.getName(),
                newReturnBookInfo.getPhone(),
                newReturnBookInfo.getProvince(),
                newReturnBookInfo.getCity(),
                newReturnBookInfo.getCounty(),
                newReturnBookInfo.getAddress(),
                new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        Utils.showToast(context, t.toString());
                        // The screen is finished before SeeExpressActivity starts with the order
                        // number, so going back does not return to this form.
                        finish();
                        Utils.startActivity(context, SeeExpressActivity.class, newReturnBookInfo.getOrder_sn());
                    }

                    @Override
                    public void onFiled(Object t) {
                        // On failure the server message is shown and the form stays filled in, so
                        // the user can submit again.
                        Utils.showToast(context, t.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data is ignored.
        if (data == null) {
            return;
        }
        // Only result code 1001 is treated as a chosen address; its six extras replace the sender
        // fields.
        if (resultCode == 1001 && data != null) {
            newReturnBookInfo.setName(data.getStringExtra("name"));
            newReturnBookInfo.setPhone(data.getStringExtra("phone"));
            newReturnBookInfo.setCity(data.getStringExtra("city"));
            newReturnBookInfo.setProvince(data.getStringExtra("province"));
            newReturnBookInfo.setCounty(data.getStringExtra("county"));
            newReturnBookInfo.setAddress(data.getStringExtra("address"));
            setMyAddress();
            // The time list is fetched again for the new address, and any chosen slot is cleared.
            undataTime();
        }

    }

    private void undataTime() {
        // Asks for pickup slots for the current province, city, county and address. On success it
        // replaces the time list, puts back the placeholder label and empties the start and end
        // times, so doCommit asks for a new choice. On failure the old list and choice remain.
        VollayRequest.updataPickupTime(newReturnBookInfo.getProvince(), newReturnBookInfo.getCity(), newReturnBookInfo.getCounty(),
                newReturnBookInfo.getAddress(), new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        newReturnBookInfo.setTimeList((List) t);
                        tvTime.setText("请选择上门时间");
                        newReturnBookInfo.setEndTime("");
                        newReturnBookInfo.setStartTime("");
                    }

                    @Override
                    public void onFiled(Object t) {

                    }
                });
    }
}
