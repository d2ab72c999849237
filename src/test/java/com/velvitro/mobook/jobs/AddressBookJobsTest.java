/*
 * Checks that the me tab shows the address book row to the company test account and the VIP
 * payment row to the personal one, and that the book lists the colleagues and the company.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AddressBookActivity;

import org.junit.Test;

/** A company user's address book. */
public class AddressBookJobsTest extends JobDriver {
    @Test
    public void aCompanyUserOpensTheCompanyAddressBook() throws Exception {
        signIn("13800000003");
        MainActivity main = meTab();
        // A company user's VIP-payment row is GONE and takes no space.
        assertEquals(View.GONE, me(main, R.id.rl_vip_pay).getVisibility());
        AddressBookActivity book = click(main, me(main, R.id.rl_txl), AddressBookActivity.class);
        // Both the colleague's and the signed-in user's own phone numbers appear, along with the
        // company name and role.
        assertTrue(shows(book, "13800000004"));
        assertTrue(shows(book, "维维读书会"));
        assertTrue(shows(book, "编辑"));
        assertTrue(shows(book, "13800000003"));
    }

    @Test
    public void aPersonalUserHasNoAddressBookEntry() throws Exception {
        signIn("13800000001");
        MainActivity main = meTab();
        // INVISIBLE keeps the row's space in the layout, unlike the GONE VIP row in the other
        // test.
        assertEquals(View.INVISIBLE, me(main, R.id.rl_txl).getVisibility());
        assertEquals(View.VISIBLE, me(main, R.id.rl_vip_pay).getVisibility());
    }
}
