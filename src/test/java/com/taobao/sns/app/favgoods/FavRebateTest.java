/*
 * Checks that the favourites screen lists two server items and removes one once the user confirms.
 * The shared gateway starts before the test and stops after it. The test long-presses a row,
 * presses the confirm dialog's positive button and runs the main looper. It then checks the
 * adapter shrank and the remove request carried the expected ids.
 */
package com.taobao.sns.app.favgoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourites (rebate manifest): the list from the server, and removing one after confirming. */
@RunWith(RobolectricTestRunner.class)
public class FavRebateTest {

    @Before
    public void start() throws Exception {
        startGateway();
    }

    @After
    public void stop() {
        stopGateway();
    }

    @Test
    public void listsTheFavouritesAndRemovesOneAfterConfirming() throws Exception {
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fav.findViewById(R.id.fav_recycler_view);
        // two items and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);

        // an id that is no number goes as spiderId
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted removal, so the count drops from 3 to 2 before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The success toast can come only after the server answers, so it is polled rather than
        // read at once.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject removed = new JSONObject(sent("com.etao.mobile.collection.removeUserCollection").get(0));
        // nid falls back to "0" when the id is not numeric.
        assertEquals("0", removed.getString("nid"));
        assertEquals("abc", removed.getString("spiderId"));
    }
}
