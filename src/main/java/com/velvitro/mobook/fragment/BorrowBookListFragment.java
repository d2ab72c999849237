/*
 * Shows a banner carousel above a list of book lists, with pull-to-refresh. getData requests the
 * banners and then starts the list request at once, without waiting for the banner reply. Tapping
 * a banner branches on its type string to a screen; types 4 to 9 first require a stored login
 * token. Tapping a row opens its details. Long-pressing a row offers to pin or unpin it through
 * doTop, whose success reloads the list. The isLongClick flag, shared between these callbacks,
 * blocks a tap from navigating while the pin dialog is being handled.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksListDetailActivity;
import com.velvitro.mobook.activity.FamilyShareActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.ImageCarouselLayout;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.entity.NewBannerInfo;
import com.velvitro.mobook.entity.SDInfo;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BorrowBookListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;

    /**
     * Created in code in initView and added to llAdv; the banner callback fills it with images and
     * starts its timer.
     */
    private ImageCarouselLayout imageCarouselLayout;
    private MyBaseAdapter<SDInfo> adapter;
    /**
     * The adapter reads this instance directly, so getList refills it in place.
     */
    private List<SDInfo> list = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_borrow_book_list;
    }


    @Override
    public void doFlow(View view) {
        initView(view);
        getData();
    }

    private void getData() {

        // A failed banner request is ignored, so the carousel keeps whatever it showed before.
        VollayRequest.getSDBanner(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<NewBannerInfo.BannersBean> banners = (List<NewBannerInfo.BannersBean>) o;

                // An empty banner list hides the whole ad container rather than showing an empty
                // carousel.
                if (banners.size() <= 0) {
                    llAdv.setVisibility(View.GONE);
                } else {
                    llAdv.setVisibility(View.VISIBLE);
                    // This local list of picture URLs shadows the list field; it only feeds the
                    // carousel.
                    final ArrayList<String> list = new ArrayList<>();
                    for (NewBannerInfo.BannersBean info : banners) {
                        list.add(info.getAd_picture());
                    }
                    imageCarouselLayout.setImageResources(list, new ImageCarouselLayout.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(int position, View imageView) {
                            // Dispatch on the banner's type string; equals is called on the
                            // literal, so a null type simply matches no branch and the tap does
                            // nothing.
                            if ("1".equals(banners.get(position).getType())) {
                                Intent intent = new Intent(context, BookClassInfoActivity.class);

                                // This target gets its id, title and origin through static fields
                                // on MBApplication, not intent extras, so they must be set before
                                // startActivity.
                                MBApplication.ID = banners.get(position).getAd_link();
                                MBApplication.TITLE_NAME = banners.get(position).getAd_title();
                                MBApplication.FROM = "1";
                                startActivity(intent);
                            } else if ("2".equals(banners.get(position).getType())) {

                                Utils.startActivity(context, BookInfoActivity.class, banners.get(position).getAd_link());
                            } else if ("3".equals(banners.get(position).getType())) {

                                Utils.startActivity(context, ActivityInfoActivity.class, banners.get(position).getAd_link());
                            } else if ("4".equals(banners.get(position).getType())) {

                                // Types 4 through 9 each check for a saved token first; an empty
                                // or absent token calls needLogin instead of opening the screen.
                                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context);
                                } else {
                                    Utils.startActivity(context, NewVipPayActivity.class, "1");
                                }
                            } else if ("5".equals(banners.get(position).getType())) {

                                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context);
                                } else {
                                    Intent intent = new Intent(context, WebViewActivity.class);

                                    intent.putExtra("title", "合伙人");
                                    intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                                    startActivity(intent);
                                }
                            } else if ("6".equals(banners.get(position).getType())) {

                                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context);
                                } else {
                                    Utils.startActivity(context, FamilyShareActivity.class);
                                }
                            } else if ("7".equals(banners.get(position).getType())) {

                                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context);
                                } else {
                                    Utils.startActivity(context, BorrowBooksInfoActivity.class, banners.get(position).getAd_link());

                                }
                            }else if ("8".equals(banners.get(position).getType())) {
                                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context);
                                } else {
                                    Utils.startActivity(context, IntegerGoodsDetailActivity.class, banners.get(position).getAd_link());


                                }
                            }else if ("9".equals(banners.get(position).getType())) {
                                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context);
                                } else {
                                    // Type 9 opens a custom page from the banner's own URL field
                                    // rather than from ad_link.
                                    Utils.jumpCustomPage(context, banners.get(position).getAnd_url());
                                }
                            }

                        }
                    });
                    // The timer starts only after the images are set, so an empty banner list
                    // never starts it.
                    imageCarouselLayout.startImageTimerTask();
                }

            }

            @Override
            public void onFiled(Object o) {

            }
        });

        getList();
    }

    /**
     * Fetches the whole set of book lists with no paging; each success replaces every row. The
     * pull refresh and the pin action both land here.
     */
    private void getList() {
        VollayRequest.getSDList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Called before the list is touched, on both paths, so the pull header is always
                // released.
                mPtrFrame.refreshComplete();
                list.clear();
                list.addAll((List<SDInfo>) o);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object o) {
                mPtrFrame.refreshComplete();
            }
        });
    }


    private void initView(View view) {
        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);

        adapter = new MyBaseAdapter<SDInfo>(context, list, R.layout.list_item_book_list_in_borrow) {
            @Override
            public void convert(MyViewHolder holder, SDInfo info, int position) {
                holder.setImageURI(R.id.iv_pic, info.getImg_url(),8)
                        .setText(R.id.tv_title, info.getName())
                        .setText(R.id.tv_desc, info.getBook_list_content())
                        .setText(R.id.tv_info, info.getTime_show() + "    包含 " + info.getBook_num() + " 册书籍");

                TextView tv = (TextView) holder.getView(R.id.tv_title);
                // Both branches are needed because row views are recycled: without the reset, a
                // pinned row's bold title would carry over to an unpinned row.
                if (info.getIs_top()==1){
                    tv.getPaint().setFakeBoldText(true);
                }else{
                    tv.getPaint().setFakeBoldText(false);
                }
            }

        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        // Turns off nested scrolling so the list does not scroll on its own inside the scrolling
        // page that also holds the carousel.
        rv.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While a pin dialog started by a long press is pending, taps do not open the
                // details screen.
                if(!isLongClick){
                    Intent intent = new Intent(context, BorrowBooksListDetailActivity.class);
                    intent.putExtra("bean_id", list.get(position).getId());
                    intent.putExtra("name",list.get(position).getName());
                    startActivity(intent);
                }

                Log.i("wrr","duan");
            }
            @Override
            public void onItemLongClick(View itemView, int position) {
                isLongClick = true;

                String title = "";
                String buttonText = "";
                // The row's pinned flag (1 means pinned) picks the dialog text, so the one dialog
                // serves both pin and unpin.
                if (list.get(position).getIs_top()==1){//已置顶, 取消置顶
                    title = "取消书单置顶？";
                    buttonText = "取消置顶";
                }else{//未置顶, 置顶
                    title = "将书单置顶？";
                    buttonText = "置顶";
                }

                final MessageDialog messageDialog = new MessageDialog(context, title, buttonText, "取消");
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Clears the flag before the request so taps work again straight away.
                        isLongClick = false;
                        messageDialog.dismiss();

                        // Uses the position captured at the long press; the server call toggles
                        // the row's pin state.
                        doTop(list.get(position).getId());
                    }
                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();
                        isLongClick = false;
                    }
                });
            }
        });
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A refresh reloads the banners and the list together, through getData.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });


    }

    /**
     * Set by a long press and cleared by either dialog button; onItemClick reads it.
     */
    private boolean isLongClick;

    /**
     * On success it reloads the whole list so the server's new order and bold state show; on
     * failure it shows the failure object's text as a toast.
     */
    private void doTop(String id) {
        VollayRequest.doSDTop(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                getList();
            }

            @Override
            public void onFiled(Object o) {
                Utils.showToast(context, o.toString());
            }
        });

    }
}
