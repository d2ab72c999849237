/*
 * Shows the detail page of one borrowable book, identified by the "bean_id" intent extra, and lets
 * the user add it to or remove it from the borrowing cart, ask for a restock notice, share it, or
 * open related screens. doFlow builds the views once, and each onResume calls getData. getData
 * fires two independent requests: the book info, whose success stores info and repaints every view
 * through setinfo, and a share image kept in shareImgInfo. Most click actions first require a
 * stored login token, and the cart actions also require info to be loaded. Cart actions toggle on
 * info.isInCart() and record in needNewbuy which of the two cart buttons the callback must
 * restyle.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.velvitro.mobook.common.view.BorrowsImageCarouselLayout;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.BMInfo;
import com.velvitro.mobook.entity.BookClassTypeInfo;
import com.velvitro.mobook.entity.BorrowBookAllInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.ShareImgInfo;
import com.velvitro.mobook.view.BZDialog;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Detail screen for one book: its layout comes from getLayoutResId, and the annotated view fields
 * are injected from that layout, so they can be used only after binding.
 */
public class BorrowBooksInfoActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.rl_member)
    RelativeLayout rlMember;
    @BindView(R.id.tv_bz)
    TextView tvBZ;
    @BindView(R.id.tv_zq)
    TextView tvZQ;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn_borrow)
    Button btnBorrow;
    @BindView(R.id.btn_noction)
    Button btnNoction;
    @BindView(R.id.btn_buy_new)
    Button btnBuyNew;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_auther)
    TextView tvAuther;
    @BindView(R.id.tv_pubilsher)
    TextView tvPublisher;
    @BindView(R.id.tv_borrow_num)
    TextView tvBorrowNum;
    /**
     * Cart-count badge. setinfo shows it with the number when the count is above zero and hides it
     * otherwise; the cart callbacks rewrite it after each change.
     */
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    /**
     * Marker that setinfo makes visible only when the book's is_borrowed flag equals 1.
     */
    @BindView(R.id.tv_borrowed)
    TextView tvBorrowed;
    @BindView(R.id.rv_flag)
    RecyclerView rvFlag;
    @BindView(R.id.iv_server)
    ImageView ivServer;

    /**
     * Book loaded by getData. It stays null until the first successful response, which is why the
     * cart buttons check it before acting, and it is replaced on every resume.
     */
    private BorrowBookAllInfo info;
    /**
     * Book id read once in initView and sent with the info, share-image and restock-notice
     * requests; it is null if the launching intent carried no "bean_id" extra.
     */
    private String sn;
    /**
     * Set only when the share-image request succeeds; while it is null, doShare returns without
     * showing anything.
     */
    private ShareImgInfo shareImgInfo;
    /**
     * Loading dialog shared by getData and getBookClassTypeList; each call overwrites the
     * reference with a newly created dialog.
     */
    private Dialog dialog;
    private BorrowsImageCarouselLayout imageCarouselLayout;

    /**
     * Most recently started background thread, either for saving the share image or for the
     * mini-program share; it is reassigned on each start and never joined.
     */
    Thread thread;
    /**
     * Backing list handed to tagAdapter. setinfo changes it in place, so the adapter keeps the
     * same list and only needs notifyDataSetChanged.
     */
    private List<String> tags = new ArrayList();
    private MyBaseAdapter<String> tagAdapter;

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the activity. doSavePic hands it to Utils.downloadImg on a worker thread; only
     * messages whose what is 2001 are acted on, showing their obj text in a dialog, and all others
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2001) {
                final MessageDialog messageDialog = new MessageDialog(context, msg.obj.toString(), "确定", "取消", true);
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();

                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();
                    }
                });
            }
        }
    };

    /**
     * One-time setup only. Loading is left to onResume, so the page also refreshes when the user
     * comes back from the cart, login or other screens.
     */
    @Override
    public void doFlow() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Creates imageCarouselLayout and tagAdapter, which setinfo later fills, and reads sn, which
     * getData needs.
     */
    private void initView() {
        // Placeholder text; setinfo replaces it with the ad title from the server.
        tv11.setText(Html.fromHtml("加入会员立即<font color='#F67648'>线上听书</font>"));
        sn = getIntent().getStringExtra("bean_id");
        imageCarouselLayout = new BorrowsImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);
        Utils.setTitleStyle(titleView, "", this);
        titleView.setBgColor(getResources().getColor(R.color.transparent));
        // Binds each tag string to a pill; consecutive tags alternate between two backgrounds.
        tagAdapter = new MyBaseAdapter<String>(context, tags, R.layout.list_item_flag_borrow) {
            @Override
            public void convert(MyViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_flag1, s);
                // Even positions (0, 2, 4…) use the first background and odd positions use the
                // second.
                if (position % 2 == 0) {
                    holder.getView(R.id.tv_flag1).setBackgroundResource(R.drawable.btn_cir_flag1_color);
                } else {
                    holder.getView(R.id.tv_flag1).setBackgroundResource(R.drawable.btn_cir_flag2_color);
                }
            }
        };
        rvFlag.setAdapter(tagAdapter);
        // A horizontal layout manager keeps the tags in a single row that scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFlag.setLayoutManager(layoutManager);
    }

    /**
     * Single handler for every bound click id. Most branches first check for an empty "token"
     * preference and, if it is empty, send the user to login with code "999", the same code
     * getData treats as a login error.
     */
    @OnClick({R.id.tv_bz, R.id.rl_member, R.id.tv_buy, R.id.btn_noction, R.id.tv_deposit, R.id.iv_server, R.id.tv_share, R.id.tv_shopcart,
            R.id.btn_borrow, R.id.btn_buy_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bz:
                new BZDialog(context).show();
                break;
            case R.id.iv_server:
                Utils.showServerInfo(context);
                break;
            case R.id.rl_member:
            // The member banner and its buy label share one branch, which opens the category list
            // for type 1.
            case R.id.tv_buy:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    getBookClassTypeList(1);
                }
                break;
            case R.id.tv_shopcart:
                // The fast-double-click guard drops a rapid second tap, so the cart screen is not
                // started twice.
                if (!DoubleUtils.isFastDoubleClick()) {
                    Utils.startActivity(context, ShopCartActivity.class);
                }
                break;
            case R.id.tv_deposit:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, DepositInfoActivity.class);
                }
                break;
            case R.id.btn_buy_new:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    // Acts only once info is loaded. needNewbuy is set before the request so the
                    // callback knows which button to restyle: 1 for btnBuyNew, which is shown only
                    // when stock is zero, and 0 for btnBorrow.
                    if (info != null && !DoubleUtils.isFastDoubleClick()) {
                        needNewbuy = 1;
                        // Toggle: a book already in the cart is removed; otherwise it is added.
                        if (info.isInCart()) {
                            delShopCart();
                        } else {
                            addShopCart();
                        }
                    }
                }
                break;
            case R.id.btn_borrow:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    if (info != null && !DoubleUtils.isFastDoubleClick()) {
                        needNewbuy = 0;
                        if (info.isInCart()) {
                            delShopCart();
                        } else {
                            addShopCart();
                        }
                    }
                }
                break;
            case R.id.tv_share:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    // From Android M on, storage permission is granted at runtime. If it is
                    // missing, this tap only requests it with code 100 and does not start sharing.
                    // Below M the permission is granted at install, so sharing starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionGen.with(this)
                                    .addRequestCode(100)
                                    .permissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                    .request();
                        } else {
                            doShare();
                        }
                    } else {
                        doShare();
                    }
                }
                break;
            case R.id.btn_noction:
                doRequestNoction();
                break;
        }
    }

    /**
     * Sends sn with no login check. On success it shows a fixed confirmation toast; on failure it
     * shows the server's message.
     */
    private void doRequestNoction() {
        VollayRequest.doBookNoction(sn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, "预约成功，该商品到货后会第一时间通知您。\n");
            }

            @Override
            public void onFiled(Object errorMsg) {
                Utils.showToast(context, errorMsg.toString());
            }
        });
    }

    /**
     * Which cart button the current request belongs to (0 or 1). The click handler sets it, and it
     * is passed as the first argument of the cart requests and read again in their callbacks.
     */
    private int needNewbuy = 0;

    /**
     * On success, marks info as not in the cart, returns the button chosen by needNewbuy to its
     * add style, and updates the badge from the returned BMInfo. For example, a cart count of 3
     * shows "3" and a count of 0 hides the badge. Errors go to Utils.showModleMsg.
     */
    private void delShopCart() {
        VollayRequest.delShopcartBook(needNewbuy, info.getId(), new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                info.setInCart(false);
                if (needNewbuy == 1) {
                    btnBuyNew.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
                    btnBuyNew.setTextColor(Color.parseColor("#2c2b2a"));
                    btnBuyNew.setText("加入借阅车");
                } else {
                    btnBorrow.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
                    btnBorrow.setTextColor(Color.parseColor("#2c2b2a"));
                    btnBorrow.setText("加入借阅车");
                }
                // The success payload of this request is a BMInfo that carries the new cart count.
                BMInfo m = (BMInfo) data;
                if (m.getCartNum() > 0) {
                    tvRedPoint.setText("" + m.getCartNum());
                } else {
                    tvRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(Object errorMsg) {
                Utils.showModleMsg(context, errorMsg.toString());
            }
        });
    }

    /**
     * On success, shows a confirmation dialog, shows the badge with the returned count, marks info
     * as in the cart, and switches the button chosen by needNewbuy to its remove style. On
     * failure, shows the server's message in a dialog.
     */
    private void addShopCart() {
        VollayRequest.Add2ShopCart(needNewbuy, info.getId(), new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                final MessageDialog messageDialog = new MessageDialog(context, "加入借阅车成功", "确定", "取消", true);
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();

                    }
                });
                tvRedPoint.setVisibility(View.VISIBLE);
                // The payload's string form is used directly as the badge number.
                tvRedPoint.setText(data.toString());
                info.setInCart(true);
                if (needNewbuy == 1) {
                    btnBuyNew.setBackgroundColor(Color.parseColor("#E55E58"));
                    btnBuyNew.setTextColor(ContextCompat.getColor(context, R.color.white));
                    btnBuyNew.setText("取消加入");
                } else {
                    btnBorrow.setBackgroundColor(Color.parseColor("#E55E58"));
                    btnBorrow.setTextColor(ContextCompat.getColor(context, R.color.white));
                    btnBorrow.setText("取消加入");
                }
            }

            @Override
            public void onFiled(Object errorMsg) {
                final MessageDialog messageDialog = new MessageDialog(context, errorMsg.toString(), "确定", "取消", true);
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();

                    }
                });
            }
        });
    }

    /**
     * needWxapp is true only when no login token is stored; it is passed on to ShareDialog.
     */
    private void doShare() {
        boolean needWxapp = false;
        if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
            needWxapp = true;
        } else {
            needWxapp = false;
        }

        // Reads shareImgInfo.getShare_image(), so nothing is shown until the share-image request
        // in getData has succeeded.
        if (shareImgInfo == null) {
            return;
        }
        // Of the dialog options, only doClick1 starts a share (doShareMin) and doSavePic saves the
        // image; the other options just dismiss the dialog.
        final ShareDialog shareDialog = new ShareDialog(context, shareImgInfo.getShare_image(), needWxapp,true);
        shareDialog.show();
        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doClick1() {
                shareDialog.dismiss();
                doShareMin();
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

            @Override
            public void doSavePic() {
                // The download runs on a worker thread to keep network work off the main thread;
                // its outcome comes back through handler.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, shareImgInfo.getShare_image(), handler);
                    }
                });
                thread.start();
            }

            @Override
            public void doClick() {

            }
        });
    }

    /**
     * Reports the share to the server and, without waiting for that reply, runs Utils.shareMini on
     * a background thread with info's share title, URL and image.
     */
    private void doShareMin() {
        doShareSuccess();
        thread = new Thread() {
            @Override
            public void run() {
                super.run();

                Utils.shareMini(context, "", "", info.getShare_title(), "", info.getShare_url(), info.getShare_img(), "");
            }
        };
        thread.start();
    }


    /**
     * Starts two requests with no ordering between them. Only the book-info request uses the
     * loading dialog, which closes on both outcomes. A "999" error goes to login; any other error
     * shows a dialog whose buttons both close the activity, since the page cannot show without
     * info. A failed share-image request is ignored, leaving shareImgInfo unchanged.
     */
    private void getData() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getNewBorrowBookInfo(sn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                info = (BorrowBookAllInfo) data;
                setinfo();
            }

            @Override
            public void onFiled(Object errorMsg) {
                LoadingDialogUtils.closeDialog(dialog);
                if ("999".equals(errorMsg.toString())) {
                    Utils.needLogin(errorMsg.toString(), context);
                } else {
                    final MessageDialog messageDialog = new MessageDialog(context, errorMsg.toString(), "确定", "确定", true);
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                            finish();

                        }
                    });
                }
            }
        });

        VollayRequest.getNewBorrowBookInfoShareImg(sn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Enables sharing: doShare returns early until this has been set.
                shareImgInfo = (ShareImgInfo) data;
            }

            @Override
            public void onFiled(Object errorMsg) {

            }
        });
    }

    /**
     * Repaints every view from info. btnBorrow is styled from the in-cart flag before the stock
     * check, so it is already correct if the stock branch shows it.
     */
    private void setinfo() {
        if (info.getIs_show_ad() == 1) {
            rlMember.setVisibility(View.VISIBLE);
        } else {
            rlMember.setVisibility(View.GONE);
        }
        // The badge is shown only for a count above zero; for example, 0 hides it and 5 shows "5".
        if (info.getCartNum() > 0) {
            tvRedPoint.setVisibility(View.VISIBLE);
            tvRedPoint.setText("" + info.getCartNum());
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
        if (info.isInCart()) {
            btnBorrow.setBackgroundColor(Color.parseColor("#E55E58"));
            btnBorrow.setTextColor(ContextCompat.getColor(context, R.color.white));
            btnBorrow.setText("取消加入");
        } else {
            btnBorrow.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
            btnBorrow.setTextColor(Color.parseColor("#2c2b2a"));
            btnBorrow.setText("加入借阅车");
        }
        if (info.getIs_borrowed() == 1) {
            tvBorrowed.setVisibility(View.VISIBLE);
        } else {
            tvBorrowed.setVisibility(View.GONE);
        }

        // Server texts replace the placeholder set in initView.
        tv11.setText(info.getAd_title_text());
        tvBuy.setText(info.getAd_button_text());
        tvBZ.setText("保障  " + info.getDesc());
        tvPrice.setText(info.getPrice_string());
        // The price text is filled in but the view is kept hidden.
        tvPrice.setVisibility(View.GONE);
        Utils.setWebView(context, webView, info.getContent_url(), "");

        // The carousel is filled and its timer started only when the server sent an image list.
        if (info.getImages() != null) {
            imageCarouselLayout.setImageResources((ArrayList) info.getImages(), new BorrowsImageCarouselLayout.ImageCycleViewListener() {

                @Override
                public void onImageClick(int position, View imageView) {

                }
            });
            imageCarouselLayout.startImageTimerTask();
        }
        // setinfo runs on every resume, so drop the tags of the previous load
        tags.clear();
        tags.addAll(info.getTags());
        tagAdapter.notifyDataSetChanged();
        tvTitle.setText(info.getName());
        tvAuther.setText("作者: " + info.getAuthor());
        tvPublisher.setText("出版商: " + info.getPublisher());
        tvBorrowNum.setText("累计借阅  " + info.getBorrow_num());
        // Lease books (flag 1) show the rent text and hide author and publisher; other books show
        // the lease-term text.
        if (info.getIs_lease_book() == 1) {
            tvZQ.setText("租金：" + info.getLease_book_string());
            tvZQ.setVisibility(View.VISIBLE);
            tvAuther.setVisibility(View.GONE);
            tvPublisher.setVisibility(View.GONE);
        } else {
            tvZQ.setText("租期：" + info.getLease_term_string());
            tvZQ.setVisibility(View.VISIBLE);
        }

        // With zero stock left, the borrow button gives way to the notice button and btnBuyNew,
        // and btnBuyNew takes the in-cart styling. Otherwise only btnBorrow is visible, so just
        // one cart button is ever shown, matching needNewbuy.
        if (info.getResidue_stock() == 0) {
            btnBorrow.setVisibility(View.GONE);
            btnNoction.setVisibility(View.VISIBLE);
            btnBuyNew.setVisibility(View.VISIBLE);
            if (info.isInCart()) {
                btnBuyNew.setBackgroundColor(Color.parseColor("#E55E58"));
                btnBuyNew.setTextColor(ContextCompat.getColor(context, R.color.white));
                btnBuyNew.setText("取消加入");
            } else {
                btnBuyNew.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
                btnBuyNew.setTextColor(Color.parseColor("#2c2b2a"));
                btnBuyNew.setText("加入借阅车");
            }
        } else {
            btnBorrow.setVisibility(View.VISIBLE);
            btnNoction.setVisibility(View.GONE);
            btnBuyNew.setVisibility(View.GONE);
        }
    }

    /**
     * Both outcomes show the server's text (success data or error) in a dialog.
     */
    private void doShareSuccess() {
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                final MessageDialog messageDialog = new MessageDialog(context, data.toString(), "确定", "取消", true);
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();

                    }
                });
            }

            @Override
            public void onFiled(Object errorMsg) {
                final MessageDialog messageDialog = new MessageDialog(context, errorMsg.toString(), "确定", "取消", true);
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();

                    }
                });

            }
        });
    }

    /**
     * For type 1, opens PhotoBrowserActivity with a one-element URL array holding the QR code,
     * which is also passed as the current image. Any other type loads the service image into
     * ivServer. Failures are ignored.
     */
    private void getServerPic(final int type) {
        VollayRequest.getServerPic(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                MessageEvent m = (MessageEvent) data;
                if (type == 1) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(m.getQrcode());
                    Intent intent = new Intent();
                    // The list always has exactly one entry here, so the array and the
                    // "curImageUrl" extra both hold the QR code URL.
                    intent.putExtra("imageUrls", (String[]) imgs.toArray(new String[imgs.size()]));
                    intent.putExtra("curImageUrl", imgs.get(0));
                    intent.setClass(context, PhotoBrowserActivity.class);
                    context.startActivity(intent);
                } else {
                    Utils.showImgUrl(context, m.getService_img(), ivServer);
                }
            }

            @Override
            public void onFiled(Object errorMsg) {

            }
        });
    }

    /**
     * Prepends an "all" entry with id "0" to the server's category list before opening
     * AllBookClassActivity. For example, a server list [A, B] becomes [all, A, B]. The title extra
     * is "all books" for type 1 and "all courses" otherwise.
     */
    private void getBookClassTypeList(final int type) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getBookClassTypeList(type + "", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                List<BookClassTypeInfo> infos = new ArrayList<>();
                infos.add(new BookClassTypeInfo("0", "全部"));
                // The payload is cast to a list of BookClassTypeInfo; because infos is an
                // ArrayList, the later cast for the intent extra holds.
                infos.addAll((List<BookClassTypeInfo>) data);
                Intent intent = new Intent(context, AllBookClassActivity.class);
                if (type == 1) {
                    intent.putExtra("bean_id", "全部书籍");
                } else {
                    intent.putExtra("bean_id", "全部课程");
                }
                intent.putExtra("bean", (ArrayList<BookClassTypeInfo>) infos);
                startActivity(intent);
            }

            @Override
            public void onFiled(Object errorMsg) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_borrow_books_info;
    }
}
