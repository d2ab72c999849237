/*
 * Drives the address screens as user 1, who starts with two addresses on the stub server. The
 * tests check the list, deleting, the form's validation, adding and editing, and picking an
 * address for a borrow order. Each screen is built by hand from the intent its parent tried to
 * start. The results are compared with both the views and the server's addresses table.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AddAddressActivity;
import com.velvitro.mobook.activity.AddressListActivity;
import com.velvitro.mobook.activity.MakeBorrowOrderActivity;
import com.velvitro.mobook.activity.PersonInfoActivity;
import com.velvitro.mobook.common.view.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The delivery address book and its picker. */
public class AddressJobsTest extends JobDriver {
    @Before
    public void setUp() throws Exception {
        // Written before signIn, so every test starts with teenager_mode_show already true in
        // preferences.
        MBApplication.sp.edit().putBoolean("teenager_mode_show", true).commit();
        signIn("13800000001");
    }

    /**
     * Reads the stub server's addresses table directly and returns the names of one user's rows in
     * table order.
     */
    private List<String> addresses(String uid) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.store().table("addresses")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    private static RecyclerView rows(AddressListActivity list, int n) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv);
        // Waiting for both the adapter count and the laid-out child count makes sure getChildAt(i)
        // returns bound rows.
        assertTrue(until(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n, 10000));
        return rv;
    }

    /**
     * The path is: tab rb2, then the me page's rl2 to PersonInfoActivity, then rl_address to the
     * list. Each screen is built from the intent its parent tried to start.
     */
    private ActivityController<AddressListActivity> openList() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.rb2));
        click(me(main).findViewById(R.id.rl2));
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, nextStarted(main, PersonInfoActivity.class)).setup().get();
        click(info.findViewById(R.id.rl_address));
        return Robolectric.buildActivity(AddressListActivity.class, nextStarted(info, AddressListActivity.class)).setup();
    }

    private static void pick(int index) throws Exception {
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        // Each pick selects one level of the region chooser, and the pump lets the next level's
        // dialog open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        pump(50);
    }

    @Test
    public void listShowsTheUsersAddressesAndDeleteRemovesOne() throws Exception {
        AddressListActivity list = openList().get();
        RecyclerView rv = rows(list, 2);
        List<String> shown = texts(rv);
        assertTrue(shown.containsAll(List.of("林小书", "13800000001", "浙江省杭州市西湖区文一路88号3幢201", "林爸爸")));

        // The second row's tv_edit brings up a MessageDialog, and its tv_comfire confirms the
        // delete.
        click(rv.getChildAt(1).findViewById(R.id.tv_edit));
        click(dialog(MessageDialog.class).findViewById(R.id.tv_comfire));
        assertTrue(until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        rows(list, 1);
        // Only the first address is left on the server.
        assertEquals(List.of("林小书"), addresses("1"));
    }

    @Test
    public void addRefusesEmptyFieldsThenAddsAndEditsAnAddress() throws Exception {
        ActivityController<AddressListActivity> listC = openList();
        rows(listC.get(), 2);
        click(listC.get().findViewById(R.id.tv_add));
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(listC.get(), AddAddressActivity.class)).setup().get();
        View save = add.findViewById(R.id.btn_save);
        // The save checks run in a fixed order: name, phone, region, then detail address. Each
        // refusal shows its own toast.
        click(save);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("林妈妈");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1390000");
        click(save);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000002");
        click(save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_ssq));
        pick(0);
        pick(0);
        // Items 0, 0 and 1 give 浙江省, 杭州市 and then 上城区.
        pick(1);
        assertEquals("浙江省杭州市上城区", ((TextView) add.findViewById(R.id.tv_ssq)).getText().toString());
        click(save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address)).setText("湖滨路1号");
        click(save);
        assertTrue(until(add::isFinishing, 10000));
        // The new address is appended after user 1's existing two.
        assertEquals(List.of("林小书", "林爸爸", "林妈妈"), addresses("1"));

        // Pausing and resuming the list makes it load again and show the new row.
        listC.pause().resume();
        RecyclerView rv = rows(listC.get(), 3);
        assertTrue(texts(rv).contains("浙江省杭州市上城区湖滨路1号"));
        click(rv.getChildAt(2).findViewById(R.id.tv_address_edit));
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(listC.get(), AddAddressActivity.class)).setup().get();
        assertEquals("林妈妈", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("湖滨路2号");
        click(edit.findViewById(R.id.btn_save));
        assertTrue(until(edit::isFinishing, 10000));
        assertEquals(List.of("林小书", "林爸爸", "林妈妈"), addresses("1"));
        // Index 3 of the whole table holds the address just added; editing changed it in place and
        // left the count at three.
        assertEquals("湖滨路2号", server.store().table("addresses").get(3).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void pickerHandsTheTappedAddressBackToMakeBorrowOrder() throws Exception {
        MakeBorrowOrderActivity order = Robolectric.buildActivity(MakeBorrowOrderActivity.class).setup().get();
        TextView name = order.findViewById(R.id.tv_name);
        // The order screen fills in the user's first address, 林小书, on its own.
        assertTrue(until(() -> "林小书".contentEquals(name.getText()), 10000));
        click(order.findViewById(R.id.rl_address));
        Intent ask = nextStarted(order, AddressListActivity.class);
        // The intent carries type 1, which makes the list hand back the tapped address instead of
        // opening it.
        assertEquals(1, ask.getIntExtra("type", 0));

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, ask).setup().get();
        // Tapping the second row (林爸爸) finishes the list with result 1001.
        rows(list, 2).getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(1001, shadowOf(list).getResultCode());
        // The result is passed back by hand, since Robolectric does not return it on its own.
        shadowOf(order).receiveResult(ask, 1001, shadowOf(list).getResultIntent());
        assertEquals("林爸爸", name.getText().toString());
        assertEquals("北京市北京市海淀区中关村南大街5号", ((TextView) order.findViewById(R.id.tv_ssq)).getText().toString());
    }
}
