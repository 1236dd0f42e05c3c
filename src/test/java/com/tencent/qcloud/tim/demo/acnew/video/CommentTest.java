/*
 * Exercises the comment sheet and the replies sheet opened on one video, which setUp loads into a
 * video pager by id. Each test gets the open sheet from ShadowDialog.getLatestDialog, posts
 * through the send helper and reads rows through Video.row, which lays the list out first so view
 * holders exist. The first test walks posting, replying, liking and deleting, and checks that the
 * page's comment count follows. The second adds two replies to bring up the more link, then works
 * inside the replies sheet.
 */
package com.tencent.qcloud.tim.demo.acnew.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.widget.CommentDialog;
import com.tencent.qcloud.tim.demo.widget.CommentMoreDialog;
import com.tencent.qcloud.tuicore.been.CommentBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The comment sheet of a video and the replies sheet of one comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * The pager's list and its first video; the first test compares the sheet and the page against
     * this object's comment count.
     */
    private RecyclerView page;
    private VideoBeen video;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        FragmentActivity pager = Video.oneVideo("400002");
        page = Video.list(pager);
        video = Video.<VideoBeen>items(page).get(0);
    }

    /** Opens the sheet from the page's comment icon; the pager screen shows it. */
    private Dialog openComments() {
        Video.row(page, 0).findViewById(R.id.iv_comment).performClick();
        TestApp.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommentDialog);
        return sheet;
    }

    /**
     * Every post goes through this helper: fill the input, click send, then TestApp.idle before
     * any assertion reads the result.
     */
    private static void send(Dialog sheet, String text) {
        ((EditText) sheet.findViewById(R.id.et_comment)).setText(text);
        sheet.findViewById(R.id.btn_send).performClick();
        TestApp.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCommentSheetPostsRepliesLikesAndDeletesAndThePageCountFollows() {
        // The count is held as a numeric string, so parseInt throws on anything else; after one
        // post the page should show comments + 1, for example 5 becoming 6.
        int comments = Integer.parseInt(video.getCommentsCnt());
        Dialog sheet = openComments();
        assertEquals(comments + "条评论", text(sheet.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = sheet.findViewById(R.id.recycler_view);

        send(sheet, "拍得真好");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("拍得真好", text(Video.row(list, 0), R.id.tv_content));
        assertEquals(String.valueOf(comments + 1), text(Video.row(page, 0), R.id.tv_comment_num));

        // Clicking reply on the new row turns the input's hint toward that comment's author, who
        // is the signed-in user here, so the hint carries their own nickname.
        Video.row(list, 0).findViewById(R.id.tv_reply).performClick();
        String nick = UserInfo.getInstance().getNickname();
        assertEquals("回复" + nick, ((EditText) sheet.findViewById(R.id.et_comment)).getHint().toString());
        send(sheet, "谢谢");
        View row = Video.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_reply).getVisibility());
        assertEquals("回复" + nick + ": 谢谢", text(row, R.id.tv_value1));
        // With a single reply the more link stays GONE; the second test shows it appearing after
        // two replies.
        assertEquals(View.GONE, row.findViewById(R.id.tv_more).getVisibility());

        row.findViewById(R.id.iv_like).performClick();
        TestApp.idle();
        assertEquals("1", text(Video.row(list, 0), R.id.tv_like_num));
        ((CommentDialog) sheet).queryData(false, false);
        TestApp.idle();
        // Calling queryData on the sheet before this read means the like flag comes from the data
        // fetched again, not only from the row's drawn count.
        assertEquals("true", Video.<CommentBeen>items(list).get(0).getIsLike());

        Video.row(list, 0).findViewById(R.id.tv_delete).performClick();
        Taps.confirmDialog();
        assertFalse(Video.<CommentBeen>items(list).stream().anyMatch(c -> "拍得真好".equals(c.getContent())));
        // Deleting the comment does not lower the count on the video object from setUp: it still
        // reads comments + 1, as it did after the post.
        assertEquals(String.valueOf(comments + 1), video.getCommentsCnt());
    }

    @Test
    public void theRepliesSheetListsTheRepliesAndTakesNewOnes() {
        Dialog sheet = openComments();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        send(sheet, "第一条");
        // Two replies on the same top comment are what make the more link visible below.
        for (String reply : new String[]{"甲", "乙"}) {
            Video.row(list, 0).findViewById(R.id.tv_reply).performClick();
            send(sheet, reply);
        }
        View row = Video.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_more).getVisibility());
        row.findViewById(R.id.tv_more).performClick();
        TestApp.idle();
        Dialog replies = ShadowDialog.getLatestDialog();
        assertTrue(replies instanceof CommentMoreDialog);
        // The replies sheet titles itself with the reply count, 2 here, and heads its content with
        // the parent comment's text.
        assertEquals("2条评论", text(replies.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("第一条", text(replies.getWindow().getDecorView(), R.id.tv_content));
        RecyclerView replyList = replies.findViewById(R.id.recycler_view);
        assertEquals(2, replyList.getAdapter().getItemCount());

        Video.row(replyList, 0).findViewById(R.id.tv_reply).performClick();
        send(replies, "丙");
        // Replying inside this sheet raises the title from 2 to 3 and places the new reply first
        // in its list.
        assertEquals("3条评论", text(replies.getWindow().getDecorView(), R.id.tv_title));
        List<CommentBeen> shown = Video.items(replyList);
        assertTrue(shown.get(0).getContent().endsWith(": 丙"));

        // Deleting the top comment closes the sheet once the server has done it.
        assertEquals(View.VISIBLE, replies.findViewById(R.id.tv_delete).getVisibility());
        replies.findViewById(R.id.tv_delete).performClick();
        TestApp.idle();
        assertFalse(replies.isShowing());
    }
}
