/*
 * Shows one borrow order's details, loaded by the order id passed in the "bean_id" extra, and lets
 * the user act on that order. doFlow builds three list adapters over the fields list, books and
 * photos. onResume then calls getData, which fetches the order, stores it in info and has setInfo
 * fill the text views, refill those lists and notify the adapters. Each action button calls the
 * server or opens another screen, and each successful server action calls getData again so the
 * page redraws from fresh data. info stays null until the first load succeeds, and the click
 * handler and book rows depend on it.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.MyBorrowInfo;
import com.velvitro.mobook.entity.ReturnBookInitInfo;
import com.velvitro.mobook.entity.ShopcartGoodsInfo;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 租阅订单详情
 */
public class MyBorrowOrderInfoActivity extends BaseActivity {

    @BindView(R.id.tv_jyyq)
    TextView tvJYYQ;
    @BindView(R.id.tv_fwf)
    TextView tvFWF;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shows the name/value rows from the response's more-info list; it is bound to the list field,
     * so setInfo updates it by refilling that list.
     */
    private MyBaseAdapter<MyBorrowInfo.MoreInfoBean> adapter;
    @BindView(R.id.tv_bzj)
    TextView tvBZJ;
    @BindView(R.id.tv_axj)
    TextView tvAXJ;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_gh)
    TextView tvGH;
    @BindView(R.id.tv_return)
    TextView tvReutrn;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_time1)
    TextView tvSendTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_ssq)
    TextView tvSSQ;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    private MyBaseAdapter<ShopcartGoodsInfo> bookAdapter;

    /**
     * Backs bookAdapter and is refilled in place on every refresh, so the adapter keeps pointing
     * at the same list object.
     */
    private List<ShopcartGoodsInfo> books = new ArrayList<>();

    @BindView(R.id.tv_order_sn)
    TextView tvOrderSN;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Backs adapter; setInfo clears it before adding, so repeated refreshes never pile up
     * duplicate rows.
     */
    private List<MyBorrowInfo.MoreInfoBean> list = new ArrayList<>();
    /**
     * Latest order response. It is replaced on every successful getData and read by setInfo, the
     * book rows, the click handler and the share code.
     */
    MyBorrowInfo info;
    /**
     * Order id taken from the launching intent in initView and reused by every getData call.
     */
    private String id;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.rl_back_ship)
    RelativeLayout rlBackShip;

    @BindView(R.id.tv_back_ship_number)
    TextView tvBackShipNum;

    @BindView(R.id.tv_cancal_return)
    TextView tvCancelReturn;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_see)
    TextView tvSee;

    @BindView(R.id.rl_finish_img)
    RelativeLayout rlFinishImg;

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    private MyBaseAdapter<String> photoAdapter;
    /**
     * URLs of the finish images shown in the grid; refilled only when the response has at least
     * one image.
     */
    private List<String> photos = new ArrayList<>();

    @BindView(R.id.tv_ts)
    TextView tvTS;

    @BindView(R.id.tv_qrsh)
    TextView tvQRSH;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @Override
    public void doFlow() {
        // Only builds the views here; loading is left to onResume, so the order is fetched again
        // each time the screen comes back to the foreground.
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_borrow_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which also refreshes the page after returning from the refund,
        // return or express screens.
        getData();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "订单详情", this);
        // A missing extra leaves id null, which is passed as is to every request.
        id = getIntent().getStringExtra("bean_id");
        adapter = new MyBaseAdapter<MyBorrowInfo.MoreInfoBean>(context, list, R.layout.list_item_more_info) {
            @Override
            public void convert(MyViewHolder holder, MyBorrowInfo.MoreInfoBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_value, bean.getValue());
            }
        };
        // Rows are stacked vertically; nested scrolling is turned off so the list does not scroll
        // on its own inside its parent.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);

        bookAdapter = new MyBaseAdapter<ShopcartGoodsInfo>(context, books, R.layout.list_item_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, ShopcartGoodsInfo infos, int position) {
                // The price line joins the market price and the discount price into one string;
                // the red colour set below applies to the whole line.
                holder.setText(R.id.tv_name, infos.getBook_name())
                        .setText(R.id.tv_value_book, "市场价：￥" + infos.getBook_market_price() + "  折扣价：￥" + infos.getDiscount_price())
                        .setImageURI(R.id.iv_pic, infos.getBook_img_url());
                TextView textView = (TextView) holder.getView(R.id.tv_value_book);
                textView.setTextColor(ContextCompat.getColor(context, R.color.red));
                TextView button = (TextView) holder.getView(R.id.tv_buy_book);
                // TextUtils.isEmpty is true for both null and "", so either one clears the refund
                // text instead of showing stale row content.
                holder.setText(R.id.tv_refund_desc, TextUtils.isEmpty(infos.getRefundDesc()) ? "" : infos.getRefundDesc());
                //状态不是3，不会有购买
                if (info.getOrderInfo().getStatus() == 3) {
                    button.setVisibility(View.VISIBLE);
                    //已经购买了
                    if (infos.getButtonType() == 2) {
                        button.setText("已购买");
                        button.setTextColor(ContextCompat.getColor(context, R.color.red));
                        button.setBackground(null);
                    } else if (infos.getButtonType() == 1) {//还没有购买
                        button.setText("购买本书");
                        button.setTextColor(ContextCompat.getColor(context, R.color.colorGray7));
                        button.setBackgroundResource(R.drawable.btn_login_seletor);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                } else {
                    button.setVisibility(View.GONE);
                }
                // The listener is attached even when the button is hidden. A tap on a bought book
                // (type 2) does nothing; otherwise the item's own button text becomes the dialog's
                // question.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (infos.getButtonType() == 2) {
                            return;
                        }
                        final MessageDialog messageDialog = new MessageDialog(context, infos.getButtonText(), "确认", "取消");
                        messageDialog.show();
                        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                messageDialog.dismiss();
                                // Sends this book's sn with the current order id; success reloads
                                // the page, so the button turns into the bought state.
                                buyOrderBook(infos.getSn());
                            }

                            @Override
                            public void doCancel() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        rvBook.setAdapter(bookAdapter);
        rvBook.setLayoutManager(new LinearLayoutManager(context));
        rvBook.setNestedScrollingEnabled(false);

        photoAdapter = new MyBaseAdapter<String>(context, photos, R.layout.list_item_pic) {
            @Override
            public void convert(MyViewHolder holder, String photo, int position) {
                // Each grid cell shows one finish image loaded from its URL.
                holder.setImageURI(R.id.siv, photo);
            }
        };
        rvPhoto.setAdapter(photoAdapter);
        // Finish images are laid out three per row.
        GridLayoutManager manager1 = new GridLayoutManager(context, 3);
        rvPhoto.setLayoutManager(manager1);
        photoAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This local list shadows the field and holds only the tapped URL, so the browser
                // opens a one-image array. For example, tapping position 2 of 5 passes just the
                // third URL as both imageUrls and curImageUrl.
                ArrayList<String> photos = new ArrayList<>();
                photos.add(MyBorrowOrderInfoActivity.this.photos.get(position));
                Intent intent = new Intent();
                intent.putExtra("imageUrls", (String[]) photos.toArray(new String[photos.size()]));
                intent.putExtra("curImageUrl", photos.get(0));
                intent.setClass(context, PhotoBrowserActivity.class);
                context.startActivity(intent);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getData() {
        // Asynchronous request; the views are only touched from the callbacks.
        VollayRequest.getMyBorrowOrderInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast without a type check, so the request is expected to return a
                // MyBorrowInfo on success.
                info = (MyBorrowInfo) data;
                setInfo();
            }

            @Override
            public void onFiled(Object data) {
                // A "999" message is handed to Utils.needLogin; any other failure shows the
                // message, and both dialog buttons close the screen, so it never stays open
                // without data.
                if ("999".equals(data.toString())) {
                    Utils.needLogin(data.toString(), context);
                } else {
                    final MessageDialog messageDialog = new MessageDialog(context, data.toString(), "确定", "确定", true);
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            MyBorrowOrderInfoActivity.this.finish();
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                            MyBorrowOrderInfoActivity.this.finish();

                        }
                    });
                }


            }
        });
    }

    /**
     * Redraws the whole page from info. It relies on the order remark and the finish image list
     * being non-null, since both are dereferenced directly.
     */
    private void setInfo() {
        tvBZJ.setText("￥" + info.getOrderInfo().getDeposit_amount());
        tvFreight.setText("￥" + info.getOrderInfo().getFreight());
        tvFWF.setText("￥" + info.getOrderInfo().getService_price());
        tvTotalMoney.setText("￥" + info.getOrderInfo().getOrder_amount());
        tvRemark.setText(info.getOrderInfo().getOrder_remark().isEmpty() ? "备注：无" : "备注：" + info.getOrderInfo().getOrder_remark());

        // The return shipping number controls two views together: with no number, both the
        // shipping row and the cancel-return button are hidden.
        if (TextUtils.isEmpty(info.getOrderInfo().getBack_ship_number())) {
            rlBackShip.setVisibility(View.GONE);
            tvCancelReturn.setVisibility(View.GONE);
        } else {
            rlBackShip.setVisibility(View.VISIBLE);
            tvBackShipNum.setText(info.getOrderInfo().getBack_ship_number());
            tvCancelReturn.setVisibility(View.VISIBLE);
        }

        // Only an extensionButton value of 1 shows the extension button and its tip. The tip text
        // is set in every case, but it stays hidden otherwise.
        if (info.getOrderInfo().getExtensionButton() == 1) {
            tvJYYQ.setVisibility(View.VISIBLE);
            tvTS.setVisibility(View.VISIBLE);
        } else {
            tvJYYQ.setVisibility(View.GONE);
            tvTS.setVisibility(View.GONE);
        }
        tvTS.setText(info.getOrderInfo().getExtensionText());

        tvOrderStatus.setText(info.getOrderInfo().getStatus_string());
        tvSendTime.setText(info.getOrderInfo().getExpect_ship_date());

        list.clear();
        list.addAll(info.getMoreInfo());
        adapter.notifyDataSetChanged();

        tvName.setText(info.getOrderInfo().getName());
        tvPhone.setText(info.getOrderInfo().getPhone());
        // Province, city, county and street address are joined with no separators.
        tvSSQ.setText(info.getOrderInfo().getProvince() + info.getOrderInfo().getCity() + info.getOrderInfo().getCounty()
                + info.getOrderInfo().getAddress());

        books.clear();
        books.addAll(info.getOrderInfo().getOrderBook());
        bookAdapter.notifyDataSetChanged();

        tvOrderSN.setText(info.getOrderInfo().getOrder_sn());
        tvCreateTime.setText(info.getOrderInfo().getCreate_time());
        // Shown as "<start>至<end>".
        tvTime.setText(info.getOrderInfo().getBorrow_start_time() + "至" + info.getOrderInfo().getBorrow_end_time());
        // Hidden first, so only the status 2 branch below can reveal the confirm-receipt button.
        tvQRSH.setVisibility(View.GONE);

        // Status picks the single action shown: 1 shows the refund button, 2 shows confirm receipt
        // and 3 shows return books. Status 4, status 5 and any other value show none of the three.
        if (1 == info.getOrderInfo().getStatus()) {
            tvGH.setVisibility(View.GONE);
            tvReutrn.setVisibility(View.VISIBLE);
        } else if (2 == info.getOrderInfo().getStatus()) {
            tvGH.setVisibility(View.GONE);
            tvReutrn.setVisibility(View.GONE);
            tvQRSH.setVisibility(View.VISIBLE);
        } else if (3 == info.getOrderInfo().getStatus()) {
            tvGH.setVisibility(View.VISIBLE);
            tvReutrn.setVisibility(View.GONE);
        } else if (4 == info.getOrderInfo().getStatus()) {
            tvGH.setVisibility(View.GONE);
            tvReutrn.setVisibility(View.GONE);
        } else if (5 == info.getOrderInfo().getStatus()) {
            tvGH.setVisibility(View.GONE);
            tvReutrn.setVisibility(View.GONE);
        } else {
            tvGH.setVisibility(View.GONE);
            tvReutrn.setVisibility(View.GONE);
        }

        // The express tracking button appears only when the order has a shipping number.
        if (TextUtils.isEmpty(info.getOrderInfo().getShip_number())) {
            tvSee.setVisibility(View.GONE);
        } else {
            tvSee.setVisibility(View.VISIBLE);
        }
        // With an empty list the section is hidden but photos keeps its previous contents; only a
        // non-empty list replaces them.
        if (info.getOrderInfo().getFinish_image_list().size() <= 0) {
            rlFinishImg.setVisibility(View.GONE);
        } else {
            rlFinishImg.setVisibility(View.VISIBLE);
            photos.clear();
            photos.addAll(info.getOrderInfo().getFinish_image_list());
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * info is set only after the first load succeeds; taps before that are ignored.
     */
    @OnClick({R.id.tv_see, R.id.tv_return, R.id.tv_gh, R.id.tv_cancal_return, R.id.tv_jyyq, R.id.tv_qrsh, R.id.tv_share})
    public void onViewCLicked(View view) {
        if (info == null) {
            return;
        }
        // Each branch passes a different key: express tracking gets the order sn, the return
        // screen gets the order id, and the refund screen gets the whole response as the "bean"
        // extra.
        switch (view.getId()) {
            case R.id.tv_see://查看物流
                Utils.startActivity(context, SeeExpressActivity.class, info.getOrderInfo().getOrder_sn());
                break;
            case R.id.tv_return://去退租
                Intent intent = new Intent(context, BorrowReturnMoneyActivity.class);
                intent.putExtra("bean", info);
                startActivity(intent);
                break;
            case R.id.tv_gh://去归还
                Utils.startActivity(context, ReturnBookActivity.class, info.getOrderInfo().getId());
                break;
            case R.id.tv_cancal_return:
                doCancel();
                break;
            case R.id.tv_jyyq:
                if (info != null) {
                    showPivkView(info.getOrderInfo().getId());
                }
                break;

            case R.id.tv_qrsh:
                final MessageDialog messageDialog = new MessageDialog(context, "是否确认借阅书籍已收到?", "确认", "取消");
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                        comfireRecivier();
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_share:
                // From API 23 on, storage write access must be granted at run time. If it is
                // missing, the code requests it with PermissionGen (request code 100) and returns
                // without sharing, so sharing starts only on a later tap once access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionState =
                            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.with(this)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request();
                        return;
                    } else {
                        doShare();
                    }
                } else {
                    // Below API 23 the permission comes with install, so sharing starts directly.
                    doShare();
                }
                break;
        }
    }

    private void doCancel() {
        // Sends the order id; on success the message is toasted and the page reloads, so the
        // cancel-return button and the shipping row hide once the server clears the number.
        VollayRequest.doCancleKD(info.getOrderInfo().getId(), new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
                getData();
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());


            }
        });
    }

    /**
     * Asks for confirmation first; the day picker appears only after Confirm, and cancelling only
     * closes the question.
     */
    private void showPivkView(final String id) {
        final MessageDialog messageDialog = new MessageDialog(context, "请确认是否将此订单借阅时长延期一个月?", "确认", "取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();
                // Builds 30 options labelled "1天" to "30天". Each carries its day count, so picker
                // index 0 maps to 1 day and index 29 maps to 30 days.
                final List<ReturnBookInitInfo.ExpressCompanyBean> days = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    ReturnBookInitInfo.ExpressCompanyBean c = new ReturnBookInitInfo.ExpressCompanyBean(i + "天", i);
                    days.add(c);
                }

                OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the chosen index into days; for example, index 6 gives day
                        // 7, which is sent to the server.
                        int day = days.get(options1).getDay();
                        doYANQI(id, day);
                    }
                }).setTitleText("选择延期天数")
                        .setDividerColor(Color.TRANSPARENT)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();
                pvOptions.setPicker(days);
                pvOptions.show();
            }

            @Override
            public void doCancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Sends the order id and the chosen number of days; success toasts the message and reloads, so
     * the borrow period and the extension button reflect the server's answer.
     */
    private void doYANQI(String orderId, int day) {
        VollayRequest.doYANQI(orderId, day, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
                getData();
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());
            }
        });
    }

    private void comfireRecivier() {
        // This call identifies the order by its sn, while the cancel, extension and purchase calls
        // use the order id.
        VollayRequest.getComfireRecivier(info.getOrderInfo().getOrder_sn(), new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
                getData();
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());
            }
        });
    }

    private void buyOrderBook(String sn) {
        // Identifies the book by the order id plus the book's own sn; success reloads the page so
        // the row's buttonType changes.
        VollayRequest.buyOrderBook(info.getOrderInfo().getId(), sn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
                getData();
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());
            }
        });
    }


    /**
     * Runs Utils.shareMini on a new background thread, which it stores in the thread field. The
     * share title, link and image all come from the current info.
     */
    private void doShareMin() {
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                Utils.shareMini(context, "", "", info.getOrderInfo().getBook_name(), "", info.getOrderInfo().getShare_url(), info.getOrderInfo().getShare_image(), "");
            }
        };
        thread.start();
    }

    /**
     * Holds the most recently started background thread (share or image save); each new start
     * overwrites it.
     */
    Thread thread;
    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread; the image download reports back through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2001 is handled: its obj is shown as a toast, and other message codes are
            // ignored.
            if (msg.what == 2001) {
                Utils.showToast(context, msg.obj.toString());
            }
        }
    };

    private void doShare() {
        // The user counts as not logged in when no "token" is stored; the empty default makes a
        // missing key count as not logged in.
        boolean notLogin = TextUtils.isEmpty(MBApplication.sp.getString("token", ""));
        final ShareDialog shareDialog = new ShareDialog(context, info.getOrderInfo().getShare_image(), notLogin, true);
        shareDialog.show();
        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doSavePic() {
                // Downloads the share image off the main thread; the result comes back through
                // handler.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, info.getOrderInfo().getShare_image(), handler);
                    }
                });
                thread.start();
            }

            @Override
            public void doClick() {


            }

            @Override
            public void doClick1() {
                shareDialog.dismiss();
                // The share runs on its own thread, and the server is told of the share right away
                // without waiting for that thread to finish.
                doShareMin();
                doShareSuccess();
            }

            @Override
            public void doClick2() {
                shareDialog.dismiss();

            }

            @Override
            public void doClick3() {
                shareDialog.dismiss();
            }

            @Override
            public void doClick4() {
                shareDialog.dismiss();

            }
        });

    }

    /**
     * Reports a completed share to the server and toasts whatever message comes back, on success
     * or failure.
     */
    private void doShareSuccess() {
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());
            }
        });
    }
}
