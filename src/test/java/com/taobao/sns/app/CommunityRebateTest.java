/*
 * Robolectric tests of the community screens: site list, topic, discussion detail, personal page,
 * publishing with an album picker, and reporting. Each test opens a screen with the intent extras
 * it needs. It waits with SnsCore.waitFor for list adapters to fill or for requests to be
 * recorded, then drives clicks and dialogs and checks the JSON data sent to each API. Signing in
 * sets the login.account system property before Login.login. The after-method clears that property
 * and logs out, so a signed-in user does not carry into the next test. A nested ContentProvider
 * serves temporary files as the device's image store for the album.
 */
package com.taobao.sns.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;
import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.issue.IssueActivity;
import com.taobao.sns.app.photo.AlbumActivity;
import com.taobao.sns.app.report.ReportActivity;
import com.taobao.sns.app.site.SiteActivity;
import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.user.UserDataModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gateway.MtopGateway;

import static com.taobao.sns.SnsCore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community pages of the rebate app (rebate manifest: ISApplication), each opened with the
 * intent its route gives, against the gateway stand-in's data folder "community".
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityRebateTest {
    /**
     * JUnit builds one test instance per test method, so each test gets its own gateway.
     */
    private final MtopGateway gateway = new MtopGateway();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/community"));
        gateway.useForClient();
    }

    @After
    public void stop() {
        gateway.stop();
        // clearProperty returns the old value, so only tests that signed in log out. The main
        // looper is then idled so main-thread work from the logout runs before the next test.
        if (System.clearProperty("login.account") != null) {
            Login.logout();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Parses the data of every recorded request to the API into JSON, in arrival order.
     */
    private List<JSONObject> sent(String api) throws Exception {
        List<JSONObject> data = new ArrayList<>();
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals(api)) {
                data.add(new JSONObject(request.data));
            }
        }
        return data;
    }

    private void signIn() {
        // The account name is set before Login.login, and the idle lets the signed-in state settle
        // before the assertion.
        System.setProperty("login.account", "tester");
        Login.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserDataModel.getInstance().hasSignedIn());
    }

    private Intent started() {
        // Reads the next start from the application's shadow, so starts from any activity are
        // seen, each one only once.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void siteListShowsTheSitesAndOpensTheTopicOfARow() throws Exception {
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class).setup().get();
        final ListView list = (ListView) site.findViewById(R.id.site_listview);
        // The list fills from the gateway's answer off the main thread, so the wait needs at least
        // two entries before the first row is built.
        waitFor(() -> list.getAdapter().getCount() >= 2);
        // getView with a null convert view builds a fresh row, which is enough to read its text
        // views.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Deals", text(row, R.id.site_listview_title));
        // The info text joins a count with a time text, with two spaces between them.
        assertEquals("12条参与  today", text(row, R.id.site_listview_info));

        // Calls the list's item click listener with position 1 and id 1, and the topic screen
        // started gets 8 as its id extra.
        list.performItemClick(row, 1, 1);
        Intent topic = started();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("8", topic.getStringExtra("id"));
    }

    @Test
    public void topicPageListsBothSortsSwitchesTabsAndOpensPublishing() throws Exception {
        Intent intent = new Intent(app, TopicActivity.class).putExtra("id", "7");
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        final ListView list = (ListView) topic.findViewById(R.id.topic_listview);
        // one discussion and the footer; both sorts asked for
        waitFor(() -> list.getAdapter().getCount() == 2 && sent("com.etao.wanke.zhan.feed").size() == 2);
        assertEquals("Cheap tea", text(list.getAdapter().getView(0, null, list), R.id.topic_item_content));
        List<String> sorts = new ArrayList<>();
        for (JSONObject data : sent("com.etao.wanke.zhan.feed")) {
            assertEquals("7", data.getString("id"));
            // Both requests name topic 7 and send s as 0. Only sort_type differs between them.
            assertEquals("0", data.getString("s"));
            sorts.add(data.getString("sort_type"));
        }
        // Checked with contains, so the two sorts pass in either arrival order.
        assertTrue(sorts.contains("new") && sorts.contains("replay"));

        // The second sort tab turns the pager to the hot list.
        ((ViewGroup) topic.findViewById(R.id.choose_head)).getChildAt(1).performClick();
        // getChildAt(1) is the second tab inside choose_head.
        assertEquals(1, ((ViewPager) topic.findViewById(R.id.topic_viewpager)).getCurrentItem());

        // Publishing needs a signed-in user, then opens the publish page for this topic's site.
        signIn();
        // Discards any start left over from sign-in, so the next read is the one the publish click
        // caused.
        started();
        topic.findViewById(R.id.topic_publish).performClick();
        Intent issue = started();
        assertEquals(IssueActivity.class.getName(), issue.getComponent().getClassName());
        // The topic id reaches the publish page under IssueActivity.KEY_TOPIC_ID.
        assertEquals("7", issue.getStringExtra(IssueActivity.KEY_TOPIC_ID));
    }

    @Test
    public void discussionShowsItsCommentsTakesCommentsDiggsAndDeletes() throws Exception {
        // Sign-in comes before the page opens, so the page runs as the signed-in user for the
        // actions below.
        signIn();
        Intent intent = new Intent(app, DiscussDetailActivity.class).putExtra("id", "42");
        DiscussDetailActivity detail = Robolectric.buildActivity(DiscussDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.discuss_detail_load_more_list);
        // One comment loaded marks the page as ready, and the item request names discussion 42.
        waitFor(() -> comments(list) == 1);
        assertEquals("42", sent("com.etao.wanke.item.get").get(0).getString("id"));

        // a comment: sent, and put at the top of the list
        ((EditText) detail.findViewById(R.id.discuss_bottom_input)).setText("me too");
        detail.findViewById(R.id.discuss_bottom_send).performClick();
        // The comment count rises to two, and the request sends pid as 0.
        waitFor(() -> comments(list) == 2);
        JSONObject comment = sent("com.etao.wanke.comment.add").get(0);
        assertEquals("42", comment.getString("obj_id"));
        assertEquals("me too", comment.getString("content"));
        assertEquals("0", comment.getString("pid"));
        // The bottom bar's comment count follows the list and reads 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.discuss_bottom_comment)).getText().toString());

        // a digg, then its cancel
        TextView digg = (TextView) detail.findViewById(R.id.discuss_bottom_digg);
        digg.performClick();
        // The digg count reads 3 right after the click, before the request is even recorded, so
        // the label changes before any answer.
        assertEquals("3", digg.getText().toString());
        waitFor(() -> sent("com.etao.wanke.action.digg").size() == 1);
        digg.performClick();
        waitFor(() -> sent("com.etao.wanke.action.digg").size() == 2);
        // act is 1 for the digg and 0 for its cancel, in the order the two were sent.
        assertEquals("1", sent("com.etao.wanke.action.digg").get(0).getString("act"));
        assertEquals("0", sent("com.etao.wanke.action.digg").get(1).getString("act"));

        // deleting one's own comment: long press, "delete", confirm
        list.getOnItemLongClickListener().onItemLongClick(list, list, list.getHeaderViewsCount(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> comments(list) == 1);
        // c2 is the id of the comment at the top of the list.
        assertEquals("c2", sent("com.etao.wanke.comment.delete").get(0).getString("id"));

        // deleting one's own discussion from the header menu closes the page
        int more = detail.getResources().getIdentifier("ly_title_bar_right", "id", detail.getPackageName());
        detail.findViewById(more).performClick();
        // The header menu's first item leads to a dialog that has its own positive button id, so
        // it is clicked through findViewById, not as an AlertDialog button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.is_views_material_dialog_positive).performClick();
        // The page finishing marks the end, and the delete request names discussion 42.
        waitFor(detail::isFinishing);
        assertEquals("42", sent("com.etao.wanke.item.delete").get(0).getString("id"));
    }

    private static int comments(ListView list) {
        // Counts the items of the adapter that HeaderViewListAdapter wraps, so header and footer
        // views are left out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void personalPageLooksUpTheUserThenFillsItsThreeTabs() throws Exception {
        // "mine": the signed-in user's own page, with no user id in the intent
        signIn();
        IndividualActivity page = Robolectric.buildActivity(IndividualActivity.class).setup().get();
        final ListView published = (ListView) page.findViewById(R.id.individual_listview);
        // The list requests use u9, not tester, so that id comes from the user info answer. This
        // means these requests follow the info lookup.
        waitFor(() -> comments(published) == 1 && !sent("com.etao.wanke.user.digg_list").isEmpty());
        assertEquals("Cheap tea", text(published.getAdapter().getView(0, null, published), R.id.topic_item_content));
        assertEquals("tester", sent("com.etao.wanke.user.info").get(0).getString("id"));
        assertEquals("u9", sent("com.etao.wanke.user.publish_list").get(0).getString("wanke_user_id"));
        assertEquals("u9", sent("com.etao.wanke.user.digg_list").get(0).getString("wanke_user_id"));

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        waitFor(() -> sent("mtop.com.taobao.washai.user.topic.mark").size() == 1);
    }

    @Test
    public void aFailedUserLookupIsSentOnceMoreOnly() throws Exception {
        signIn();
        // Restarted on the rebate-lists data folder, against which the user info lookup fails.
        gateway.stop();
        gateway.start(new File("src/test/resources/gateway/rebate-lists"));
        gateway.useForClient();
        Robolectric.buildActivity(IndividualActivity.class).setup();
        // At least two: the first lookup and the one retry.
        waitFor(() -> sent("com.etao.wanke.user.info").size() >= 2);
        idleHalfASecond();
        // The asking has stopped (pages that earlier tests left open ask once more too).
        int asked = sent("com.etao.wanke.user.info").size();
        // The count taken after the first idle is the baseline, and a second half second must add
        // nothing to it.
        idleHalfASecond();
        assertEquals(asked, sent("com.etao.wanke.user.info").size());
    }

    private static void idleHalfASecond() throws InterruptedException {
        // Ten rounds of a 50 ms sleep and a main-looper idle let background answers arrive and
        // their main-thread callbacks run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device's image store (MediaStore): two pictures. */
    public static class Pictures extends ContentProvider {
        /**
         * Static and shared across tests. The publishing test fills it before the provider is
         * registered.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Each path becomes a one-value row under the projection asked for; the uri, selection and
         * order are not used.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void publishingPicksPicturesInTheAlbumThenSendsTheDiscussion() throws Exception {
        for (String name : new String[] {"a", "b"}) {
            // Each temporary file gets three bytes, so the album has real files at the listed
            // paths.
            File file = File.createTempFile("album-" + name, ".jpg");
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            Pictures.PATHS.add(file.getPath());
        }
        // Registers the provider under the MediaStore authority, so the album's queries of media
        // URIs reach it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(app, IssueActivity.class).putExtra(IssueActivity.KEY_TOPIC_ID, "7");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        int publish = issue.getResources().getIdentifier("ly_title_bar_right", "id", issue.getPackageName());

        // nothing to publish yet
        issue.findViewById(publish).performClick();
        // With nothing entered, publishing only shows the empty toast.
        assertEquals(issue.getString(R.string.issue_empty), ShadowToast.getTextOfLatestToast());

        // the add cell opens the album, which returns the picture tapped
        GridView thumbs = (GridView) issue.findViewById(R.id.issue_thumb_grid);
        // The grid's first cell holds the add button.
        thumbs.getAdapter().getView(0, null, thumbs).findViewById(R.id.plus).performClick();
        Intent pick = started();
        assertEquals(AlbumActivity.class.getName(), pick.getComponent().getClassName());
        // The album is told the most pictures it may return, IssueActivity.MAX_IMG_COUNT.
        assertEquals(IssueActivity.MAX_IMG_COUNT, pick.getIntExtra(AlbumActivity.KEY_MAX_COUNT, 0));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        // Both files from the provider are listed.
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1, the second picture, with the grid itself passed as the view.
        grid.performItemClick(grid, 1, 1);
        // The album's own title-bar right button, with the same id, confirms the choice.
        album.findViewById(publish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent picked = shadowOf(album).getResultIntent();
        // Only the second path comes back, matching the tapped position.
        assertEquals(Pictures.PATHS.subList(1, 2), picked.getStringArrayListExtra(AlbumActivity.KEY_PATHS));
        // The result is delivered to the publish page with the same intent it started, as the
        // framework would on return.
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, picked);
        // With the picture received, the grid grows to two cells.
        assertEquals(2, thumbs.getAdapter().getCount());

        ((EditText) issue.findViewById(R.id.issue_content)).setText("hello");
        issue.findViewById(publish).performClick();
        // The wait ends when the page finishes. One upload request is recorded for the one picked
        // picture.
        waitFor(issue::isFinishing);
        assertEquals(1, sent("mtop.upload.file").size());
        JSONObject data = sent("com.etao.wanke.item.add").get(0);
        // The topic id from the intent is sent as site_id.
        assertEquals("7", data.getString("site_id"));
        assertEquals("hello", data.getString("content"));
        // The static isFinish flag reads true afterwards.
        assertTrue(IssueActivity.isFinish);
    }

    @Test
    public void reportSendsThePickedReasonOnlyOnceOneIsPicked() throws Exception {
        signIn();
        Intent intent = new Intent(app, ReportActivity.class).putExtra("obj_id", "42").putExtra("obj_type", ReportActivity.TYPE_DISCUSS);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // This submit comes before any reason is picked, and the single report request checked
        // below shows it sent nothing.
        report.findViewById(R.id.is_report_submit).performClick();
        ViewGroup reasons = (ViewGroup) report.findViewById(R.id.report_view_container);
        reasons.getChildAt(6).performClick();   // the 4th reason (items and dividers alternate)
        report.findViewById(R.id.is_report_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals(1, sent("com.etao.wanke.spam.report").size());
        JSONObject data = sent("com.etao.wanke.spam.report").get(0);
        assertEquals("42", data.getString("obj_id"));
        // TYPE_DISCUSS is sent as obj_type 2, and the fourth reason picked is sent as type 4.
        assertEquals("2", data.getString("obj_type"));
        assertEquals("4", data.getString("type"));
    }
}
