/*
 * Lets a member book a courier pickup for books they are selling back. It loads the init data
 * (receiving address, the selected books, pickup time slots) and shows it, then collects a sender
 * address from AddressListActivity and a time slot from SendExpressDialog. All of these choices
 * are written into the one NewReturnBookInfo held in initInfo. doCommit reads everything it sends
 * from that object, so nothing can be done until the first load succeeds.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.NewReturnBookInfo;
import com.velvitro.mobook.entity.ShopcartGoodsInfo;
import com.velvitro.mobook.view.SendExpressDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员闲置书回收：快递上门取件。显示收件地址和已选书籍，选择寄件人地址和上门时间后提交
 * （非会员版为 NoVipSellBookSendActivity，需自行寄出并填写单号）。
 */
public class SellBookSendActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_ssq)
    TextView tvSSQ;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_my_ssq)
    TextView tvMySSQ;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Null until getSellBookReturnInitData succeeds. After that it is the single store for the
     * sender address, slot type and start/end time that doCommit submits.
     */
    private NewReturnBookInfo initInfo;
    private MyBaseAdapter<ShopcartGoodsInfo> adapter;
    /**
     * Backing list passed to the adapter. It is cleared and refilled in place, so the adapter's
     * reference stays valid.
     */
    private List<ShopcartGoodsInfo> books = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sell_book_send;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "预约上门取件", this);
        // Reuses the borrow-order row layout and hides its buy button, leaving only the cover and
        // title.
        adapter = new MyBaseAdapter<ShopcartGoodsInfo>(context, books, R.layout.list_item_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, ShopcartGoodsInfo goodsInfo, int position) {
                holder.setText(R.id.tv_name, goodsInfo.getBook_name())
                        .setImageURI(R.id.iv_pic, goodsInfo.getBook_img());
                holder.getView(R.id.tv_buy_book).setVisibility(View.GONE);
            }
        };
        rvBook.setAdapter(adapter);
        rvBook.setLayoutManager(new LinearLayoutManager(context));

        getInitData();
    }

    private void getInitData() {
        VollayRequest.getSellBookReturnInitData(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // Replaces any earlier initInfo, so a sender or slot chosen before this reply
                // arrives is lost.
                initInfo = (NewReturnBookInfo) info;
                tvName.setText(initInfo.getReceiveAddress().getNameX());
                tvPhone.setText(initInfo.getReceiveAddress().getPhoneX());
                tvSSQ.setText(initInfo.getReceiveAddress().getFullAddress());
                setMyAddress();
                // The chosen slot lives in initInfo, which was just replaced, so the label is
                // reset to the prompt.
                tvTime.setText("请选择上门时间");
                books.clear();
                // A null book list is treated as empty rather than failing on addAll.
                if (initInfo.getList() != null) {
                    books.addAll(initInfo.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object err) {
                Utils.needLogin(err.toString(), context);
            }
        });
    }

    /**
     * An empty sender name counts as no address and shows placeholders. Otherwise the four address
     * parts are joined with no separators, e.g. "P" + "C" + "D" + "12 Road" gives "PCD12 Road".
     */
    private void setMyAddress() {
        if (TextUtils.isEmpty(initInfo.getName())) {
            tvMyName.setText("寄件人信息");
            tvMyPhone.setText("");
            tvMySSQ.setText("请输入真实信息");
        } else {
            tvMyName.setText(initInfo.getName());
            tvMyPhone.setText(initInfo.getPhone());
            tvMySSQ.setText(initInfo.getProvince() + initInfo.getCity() + initInfo.getCounty() + initInfo.getAddress());
        }
    }

    private void showTimeDialog() {
        // Built from the current timeList, so after a sender-address change it offers the
        // refreshed slots.
        final SendExpressDialog sendExpressDialog = new SendExpressDialog(context, initInfo.getTimeList());
        sendExpressDialog.show();
        sendExpressDialog.setClicklistener(new SendExpressDialog.ClickListenerInterface() {
            @Override
            public void doSelect(String time, int type, String starttime, String endtime) {
                sendExpressDialog.dismiss();
                // The slot type and times go into initInfo, where doCommit reads them. With time
                // "Mon", starttime "09:00" and endtime "11:00", the label reads "预约 Mon
                // 09:00-11:00".
                initInfo.setType(type);
                initInfo.setStartTime(starttime);
                initInfo.setEndTime(endtime);
                tvTime.setText("预约 " + time + " " + starttime + "-" + endtime);
            }
        });
    }

    private void doCommit() {
        // The sender name is the marker for a chosen address, the same test setMyAddress uses. An
        // empty start time means no slot was picked, or it was cleared after an address change.
        if (TextUtils.isEmpty(initInfo.getName())) {
            Utils.showToast(context, "请选择寄件人信息");
            return;
        }
        if (TextUtils.isEmpty(initInfo.getStartTime())) {
            Utils.showToast(context, "请选择预约上门时间");
            return;
        }
        // The type is an int turned into a string by concatenation, e.g. 2 becomes "2".
        VollayRequest.doSendSellBook(initInfo.getType() + "", initInfo.getStartTime(), initInfo.getEndTime(),
                initInfo.getName(), initInfo.getPhone(), initInfo.getProvince(), initInfo.getCity(),
                initInfo.getCounty(), initInfo.getAddress(), new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object info) {
                        // On success the server's message is shown, this screen closes and the
                        // recycle order list opens.
                        Utils.showToast(context, info.toString());
                        finish();
                        Utils.startActivity(context, BookRecycleOrderListActivity.class);
                    }

                    @Override
                    public void onFiled(Object err) {
                        Utils.showToast(context, err.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used when opening AddressListActivity. The result code is
        // not checked, so any returned Intent is applied.
        if (requestCode != 1001 || data == null || initInfo == null) {
            return;
        }
        // A missing extra comes back as null, and that null is stored as is.
        initInfo.setName(data.getStringExtra("name"));
        initInfo.setPhone(data.getStringExtra("phone"));
        initInfo.setProvince(data.getStringExtra("province"));
        initInfo.setCity(data.getStringExtra("city"));
        initInfo.setCounty(data.getStringExtra("county"));
        initInfo.setAddress(data.getStringExtra("address"));
        setMyAddress();
        // Pickup slots depend on the sender address, so they are fetched again and the chosen slot is cleared.
        VollayRequest.updataPickupTime(initInfo.getProvince(), initInfo.getCity(), initInfo.getCounty(), initInfo.getAddress(),
                new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        // The reply object is cast as the new slot list without a type check.
                        initInfo.setTimeList((List<NewReturnBookInfo.TimeListBean>) t);
                        initInfo.setStartTime("");
                        initInfo.setEndTime("");
                        tvTime.setText("请选择上门时间");
                    }

                    @Override
                    public void onFiled(Object t) {

                    }
                });
    }

    @OnClick({R.id.rl_my_address, R.id.rl_time, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Every action needs the init data, which also carries the chosen address and time.
        if (initInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_my_address:
                Intent intent = new Intent(context, AddressListActivity.class);
                // The result comes back through onActivityResult under request code 1001.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_time:
                showTimeDialog();
                break;
            case R.id.btn_commit:
                doCommit();
                break;
        }
    }
}
