/*
 * Checks that publishing a discussion uploads each picture before sending the add request, and
 * that a failed upload stops the publish. The test starts the core, routes cube requests through
 * the mtop proxy and points the gateway at the "issue" recordings. One model then publishes three
 * times: two pictures, one picture listed twice, and one picture with the gateway on the "missing"
 * folder. A listener appends one word per callback, and each publish waits until that list is
 * non-empty. Afterwards, the recorded upload and add requests are inspected.
 */
package com.taobao.sns.app.issue;

import android.app.Application;

import com.taobao.sns.request.ISRequestProxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestManager;

import static com.taobao.sns.SnsCore.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publishing a discussion: the pictures are uploaded first, then the discussion is sent with their URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IssuePublishTest {
    /**
     * API name of the add request, looked up after each publish.
     */
    private static final String ADD = "com.etao.wanke.item.add";

    @After
    public void tearDown() {
        stopGateway();
    }

    private static IssueImg picture(String name) throws Exception {
        // A real temporary file gives the upload a path that exists and can be read; the three
        // bytes are never checked.
        File file = File.createTempFile("issue-" + name, ".jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        IssueImg img = new IssueImg();
        img.imgPath = file.getPath();
        return img;
    }

    @Test
    public void picturesAreUploadedBeforeTheDiscussionIsSent() throws Exception {
        start();
        // as ISBaseApplication does: cube requests go through the mtop client
        RequestManager.getInstance().setRequestProxyFactory(ISRequestProxy.getInstance());
        startGateway("issue");
        // Any callback ends a publish, so waiting for a non-empty list waits for the outcome, and
        // the first entry says which one it was.
        final List<String> outcome = new ArrayList<>();
        IssueDataModel model = new IssueDataModel();
        model.setOnIssueListener(new IssueDataModel.OnIssueListener() {
            public void onRequestFinish(JsonData jsonData) { outcome.add("sent"); }
            public void onRequestFail(FailData failData) { outcome.add("failed"); }
            public void onUploadError(String type, String errCode, String errMsg) { outcome.add("upload " + errCode); }
        });
        ArrayList<IssueImg> imgs = new ArrayList<>();
        imgs.add(picture("a"));
        imgs.add(picture("b"));

        model.publish("7", "hello", imgs);
        waitFor(() -> !outcome.isEmpty());
        assertEquals("sent", outcome.get(0));
        // One upload request per picture: two pictures give exactly two uploads.
        assertEquals(2, sent("mtop.upload.file").size());
        JSONObject data = new JSONObject(sent(ADD).get(0));
        assertEquals("7", data.optString("site_id"));
        assertEquals("hello", data.optString("content"));
        // The images field joins the uploaded URLs with a comma, one per picture in list order;
        // the recorded upload answer gives the same URL each time.
        assertEquals("https://img.example/p1.jpg,https://img.example/p1.jpg", data.optString("images"));

        // The same picture added twice: each copy gets its URL, and the discussion is sent.
        outcome.clear();
        ArrayList<IssueImg> twice = new ArrayList<>();
        twice.add(picture("d"));
        twice.add(new IssueImg());
        // The second entry gets the first one's path, so both refer to one file.
        twice.get(1).imgPath = twice.get(0).imgPath;
        model.publish("7", "twice", twice);
        waitFor(() -> !outcome.isEmpty());
        assertEquals("sent", outcome.get(0));
        // Index 1 is the second add request, the one this publish sent.
        assertEquals("https://img.example/p1.jpg,https://img.example/p1.jpg", new JSONObject(sent(ADD).get(1)).optString("images"));

        // A failed upload stops the publishing: the discussion is not sent.
        outcome.clear();
        // With the gateway on the "missing" folder, the upload reports an error, as the first
        // outcome checked below shows.
        startGateway("missing");
        ArrayList<IssueImg> more = new ArrayList<>();
        more.add(picture("c"));
        model.publish("7", "again", more);
        waitFor(() -> !outcome.isEmpty());
        assertTrue(outcome.get(0).startsWith("upload "));
        // The add requests recorded earlier are gone after the gateway restart, so an empty list
        // means this publish sent none.
        assertTrue(sent(ADD).isEmpty());
    }
}
