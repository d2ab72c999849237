/*
 * Builds the family-sharing landing page from one getFamilyClubIndex response, which is kept in
 * familyInfo for the click handlers. doFlow sets up the three-column book grid once. Each reload
 * refills the shared books list in place, so the adapter keeps the same list. The poster plays the
 * intro video and the bottom button passes the whole response on to FamilyTeamActivity. Both do
 * nothing until a load has succeeded.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.FamilyInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭共享 (family club) landing: intro video, title, description, rule and family book list; the
 * bottom button opens FamilyTeamActivity to create or manage the user's family. Reloads in onResume
 * so joining or leaving shows on return.
 */
public class FamilyShareActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.tv_books)
    View tvBooks;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    /**
     * Last successful response; it stays null until the first load, and the click handlers check
     * for that.
     */
    private FamilyInfo familyInfo;
    private MyBaseAdapter<FamilyInfo.FamilyBooksBean> adapter;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled, never replaced, so the
     * adapter always sees the current books.
     */
    private List<FamilyInfo.FamilyBooksBean> books = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_family_share;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "家庭共享", this);
        // Hidden until data arrives, because its label depends on whether the user has a club.
        tvTeam.setVisibility(View.GONE);
        adapter = new MyBaseAdapter<FamilyInfo.FamilyBooksBean>(context, books, R.layout.list_item_family_book) {
            @Override
            public void convert(MyViewHolder holder, FamilyInfo.FamilyBooksBean book, int position) {
                holder.setImageURI(R.id.riv_pic, book.getClass_picture())
                        .setText(R.id.tv_title, book.getClass_title());
            }
        };
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter displays.
                openBook(context, books.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /**
     * Type "2" is a collection (BookInfoActivity); other types open the course screen, type "3" as
     * FROM "2" like the record lists do.
     */
    static void openBook(android.content.Context context, FamilyInfo.FamilyBooksBean book) {
        if ("2".equals(book.getClass_type())) {
            // A collection gets only its id, through Utils.startActivity.
            Utils.startActivity(context, BookInfoActivity.class, book.getId());
            return;
        }
        Intent i = new Intent(context, BookClassInfoActivity.class);
        i.putExtra("bean_id", book.getId());
        i.putExtra("from", "1");
        i.putExtra("title", book.getClass_title());
        // Besides the extras, the id, title and source flag are written to MBApplication's static
        // fields; the "from" extra is always "1", whatever the type.
        MBApplication.ID = book.getId();
        MBApplication.FROM = "3".equals(book.getClass_type()) ? "2" : "1";
        MBApplication.TITLE_NAME = book.getClass_title();
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only place the page data is loaded; doFlow only builds the views.
        getData();
    }

    private void getData() {
        VollayRequest.getFamilyClubIndex(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                familyInfo = (FamilyInfo) info;
                Utils.showImgUrl(context, familyInfo.getFamily_video_poster(), ivPoster);
                tvTitle.setText(familyInfo.getFamily_title());
                tvContent.setText(familyInfo.getFamily_description());
                // Example: family_num "12" gives 已有12人加入, and an empty count shows nothing.
                tvNum.setText(TextUtils.isEmpty(familyInfo.getFamily_num()) ? ""
                        : "已有" + familyInfo.getFamily_num() + "人加入");
                String rule = familyInfo.getFamily_rule();
                // The rule arrives as HTML and is rendered as styled text; an empty rule clears
                // the view.
                tvRule.setText(TextUtils.isEmpty(rule) ? "" : Html.fromHtml(rule));
                books.clear();
                if (familyInfo.getFamily_books() != null) {
                    books.addAll(familyInfo.getFamily_books());
                }
                // The books heading is hidden when the list is empty.
                tvBooks.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // has_club 1 means the user already has a family, and any other value offers to
                // create one; the button becomes visible only here, after a successful load.
                tvTeam.setText(familyInfo.getHas_club() == 1 ? "管理我的家庭" : "创建我的家庭");
                tvTeam.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFiled(Object info) {
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    @OnClick({R.id.iv_poster, R.id.tv_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_poster:
                // Plays only after a successful load with a video URL, and passes the title as the
                // second argument.
                if (familyInfo != null && !TextUtils.isEmpty(familyInfo.getFamily_video())) {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("arg1", familyInfo.getFamily_video());
                    intent.putExtra("arg2", familyInfo.getFamily_title());
                    startActivity(intent);
                }
                break;
            case R.id.tv_team:
                if (familyInfo != null) {
                    Intent intent = new Intent(context, FamilyTeamActivity.class);
                    // The whole response goes along, so FamilyTeamActivity can show the same book
                    // list without loading it again.
                    intent.putExtra("bean", familyInfo);
                    startActivity(intent);
                }
                break;
        }
    }
}
