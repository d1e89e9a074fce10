/*
 * Tests the robot chat opened from the robot talk row. It covers the choice, date, multi-choice
 * and number questions, and the tool panel that records weight, finds advisers, opens a web page
 * and lists weight history. It also checks that answers outside the rules are refused before
 * anything is sent. Helpers find each question row by its title with position and row, act on it,
 * and let host.run advance so the answer is sent and the robot's next message arrives. Answers are
 * checked against the store under its lock, and counting the robot talk's messages shows when
 * nothing was sent.
 */
package com.veldatia.niceplus.chat;

import static com.veldatia.niceplus.chat.ChatKit.count;
import static com.veldatia.niceplus.chat.ChatKit.drag;
import static com.veldatia.niceplus.chat.ChatKit.home;
import static com.veldatia.niceplus.chat.ChatKit.owner;
import static com.veldatia.niceplus.chat.ChatKit.position;
import static com.veldatia.niceplus.chat.ChatKit.row;
import static com.veldatia.niceplus.chat.ChatKit.settle;
import static com.veldatia.niceplus.chat.ChatKit.signIn;
import static com.veldatia.niceplus.chat.ChatKit.state;
import static com.veldatia.niceplus.chat.ChatKit.talkOf;
import static com.veldatia.niceplus.chat.ChatKit.tap;
import static com.veldatia.niceplus.chat.ChatKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.ui.RobotChatActivity;
import com.veldatia.niceplus.client.ui.WeightRecordHistoryActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.PrefUtils;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** The robot chat: its questions and tools (job 14) and the weight history it opens (job 15). */
@RunWith(StandInRunner.class)
public class RobotChatTest {

    private AppHost host = new AppHost();

    /** Each test starts as a fresh install, whose first robot chat starts the robot. */
    @Before
    public void freshInstall() {
        PrefUtils.remove("pref_robot_sended");
    }

    private ListView openRobot(int userId) {
        signIn(userId);
        Activity home = home(host);
        tap((View) withText(home, "小N助手").getParent());
        // The robot chat is given longer than the other screens to open and post its first
        // messages.
        Activity robot = host.run(2000);
        assertTrue(robot instanceof RobotChatActivity);
        return robot.findViewById(R.id.lvChatList);
    }

    /** Taps an option of the question shown with title. */
    private void choose(ListView list, String title, String option) {
        // The option is looked up only inside the question's own row, so a same-labelled option in
        // another question is not tapped.
        tap(owner(withText(row(list, position(list, title)), option)));
        host.run(1500);
    }

    private void pickDate(ListView list, int year, int month, int day) {
        tap(row(list, position(list, "你的生日是哪天？")).findViewById(R.id.tvDescription));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month like DatePickerDialog itself: 1992, 2, 5 is the
        // fifth of March, stored as 1992-03-05.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1500);
    }

    private void submitGoals(ListView list, String... goals) {
        View question = row(list, position(list, "你的目标是？（可多选）"));
        // Each goal is toggled by tapping its label; with no goals given, submit is pressed with
        // nothing chosen.
        for (String goal : goals) {
            tap(withText(question, goal));
        }
        tap(question.findViewById(R.id.btSubmit));
        host.run(1500);
    }

    private void tool(ListView list, int tool) {
        Activity robot = (Activity) list.getContext();
        // The tool panel is opened first, then tool, which is a view id inside that panel, is
        // tapped.
        tap(robot.findViewById(R.id.viewWeightRecord));
        tap(robot.findViewById(tool));
        host.run(1500);
    }

    private void enterWeight(ListView list, String weight) {
        tap(row(list, position(list, "今天的体重是多少？")).findViewById(R.id.tvDescription));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(weight);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1500);
    }

    @Test
    public void robotAsksEachKindOfQuestionAndTakesTheAnswers() throws IOException {
        ListView list = openRobot(102);
        choose(list, "先认识一下，你的性别是？", "女");
        assertNotNull(withText(row(list, position(list, "你的生日是哪天？")), "点击选择日期"));
        pickDate(list, 1992, 2, 5);
        submitGoals(list, "减脂", "控糖");
        // Two goals are echoed in one message joined by a Chinese comma, and are stored as codes
        // in the order they were tapped.
        withText((Activity) list.getContext(), "我的目标是减脂，控糖");
        synchronized (state()) {
            Store.User tom = state().users.get(102);
            assertEquals("female", tom.sex_type);
            assertEquals("1992-03-05", tom.birthday);
            assertEquals(Arrays.asList("lose_fat", "sugar_control"), tom.goals);
        }

        tool(list, R.id.viewRecordWeight);
        enterWeight(list, "58.5");
        withText((Activity) list.getContext(), "我今天的体重是58.5公斤");
        // The weight is stored as the typed string, with no unit.
        assertEquals("58.5", latestWeight(102).weight);

        tool(list, R.id.viewFindConsultant);
        choose(list, "你想找哪方面的顾问？", "减脂塑形");
        // The card list's title names the chosen direction and the number of advisers found.
        View cards = row(list, position(list, "为你推荐「减脂塑形」方向的 2 位顾问"));
        tap(((View) withText(cards, "王芳").getParent()).findViewById(R.id.viewGetMore));
        Intent adviser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyAdviserActivity.class.getName(), adviser.getComponent().getClassName());
        // The more view on the chosen adviser's card opens the adviser page with ADVISER_ID 1.
        assertEquals(1, adviser.getIntExtra("ADVISER_ID", 0));

        // Tapping the robot's avatar on a question opens the browser on the chatbot page, carrying
        // the session token in its query.
        tap(row(list, position(list, "你想找哪方面的顾问？")).findViewById(R.id.iv_userhead));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://nicex.veldatia.com/api/v1/chatbots.html?token=" + AccountUtils.getToken(),
                page.getStringExtra(BrowserActivity.KEY_URL));
        // ChatKit.page loads that address; the page must show the weight just recorded, with its
        // unit.
        assertTrue(ChatKit.page(page.getStringExtra(BrowserActivity.KEY_URL)).contains("58.5 公斤"));
        assertFalse(host.open(page).isFinishing());
    }

    @Test
    public void answersOutsideTheRulesAreRefusedBeforeSending() {
        ListView list = openRobot(103);
        choose(list, "先认识一下，你的性别是？", "男");
        pickDate(list, 1988, 0, 1);
        // stored is the message count before the empty submit; it must stay the same, since the
        // refusal comes before any send.
        int stored = robotMessages();
        submitGoals(list);
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, robotMessages());

        tool(list, R.id.viewRecordWeight);
        int asked = robotMessages();
        // 500 is above the allowed 20.0 to 300.0 range, so the toast states the range, no message
        // is sent and no record is stored.
        enterWeight(list, "500");
        assertEquals("可输入范围为: 20.0 ~ 300.0", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, robotMessages());
        assertNull(latestWeight(103));
    }

    /** The user's newest weight record at the stand-in, or null. */
    private static Store.Weight latestWeight(int userId) {
        // record_on is compared as a string, which orders correctly only in the fixed yyyy-MM-dd
        // form; because the comparison is strict, the first record found wins a tie.
        Store.Weight latest = null;
        synchronized (state()) {
            for (Store.Weight weight : state().weights) {
                if (weight.user_id == userId && (latest == null || weight.record_on.compareTo(latest.record_on) > 0)) {
                    latest = weight;
                }
            }
        }
        return latest;
    }

    private static int robotMessages() {
        // Counts the messages in user 103's robot talk, the user that the refusal test signs in
        // as.
        return count(talkOf(103, 4));
    }

    @Test
    public void aRobotChatWithoutATalkEndsAtOnceAndLeavesTheRobotStartForLater() {
        signIn(101);
        // The intent carries no talk id; the chat must finish at once and show no toast.
        Activity lost = host.open(new Intent(RuntimeEnvironment.getApplication(), RobotChatActivity.class));
        host.run(1000);
        assertTrue(lost.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        ListView list = openRobot(101);
        host.run(1000);
        Store.Weight latest = latestWeight(101);
        // Opening from the row afterwards still gets the opening greeting with the latest weight
        // and its date, so the failed start did not use up the robot's first start.
        assertTrue(position(list, "你好，莉莉！你最近一次记录的体重是 " + latest.weight + " 公斤（" + latest.record_on
                + "）。我可以帮你：记录体重、找健康顾问、完善资料。") >= 0);
    }

    @Test
    public void weightHistoryFromTheRobotToolsAppendsTheNextPage() {
        synchronized (state()) {
            for (int day = 1; day <= 21; day++) {
                Store.Weight weight = new Store.Weight();
                weight.user_id = 101;
                // Weight is 80 - day / 10.0, so the first seeded day is 79.9, the value checked at
                // the end.
                weight.weight = String.valueOf(80 - day / 10.0);
                weight.record_on = String.format("2020-01-%02d", day);
                state().weights.add(weight);
            }
        }
        ListView list = openRobot(101);
        tool(list, R.id.viewBrowseRecord);
        Activity history = host.run(1500);
        assertTrue(history instanceof WeightRecordHistoryActivity);
        assertEquals("体重记录", history.getTitle().toString());
        RecyclerView records = history.findViewById(R.id.rvContent);
        // The first page holds 20 rows.
        assertEquals(20, records.getAdapter().getItemCount());
        withText(history, "2020-01-06");

        drag(records, -3000);
        host.run(1500);
        // 25 rows after the second load is 4 more than the 21 seeded, so user 101 already had
        // other records in the store; those are listed ahead of the seeded ones, since the second
        // page brings seeded days five to one.
        assertEquals(25, records.getAdapter().getItemCount());
        // Row 24 is the last of 25; settle lets the rows lay out before withText searches them.
        records.scrollToPosition(24);
        settle();
        withText(history, "2020-01-01");
        withText(history, "2020-01-05");
        withText(history, "79.9 公斤");
    }
}
