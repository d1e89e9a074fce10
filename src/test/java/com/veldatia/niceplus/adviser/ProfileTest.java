package com.veldatia.niceplus.adviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.LargeImageActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Jobs 4-6: an adviser's profile, liking them, and chatting with them from it. */
@RunWith(StandInRunner.class)
public class ProfileTest {

    private final AppHost host = new AppHost();

    /**
     * Opens the profile straight from an intent carrying the consultant id, without going through
     * home.
     */
    private Activity profile(int userId, int consultantId) {
        Kit.signIn(userId);
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyAdviserActivity.class)
                .putExtra(MyAdviserActivity.ADVISER_ID, consultantId));
        return host.run(1000);
    }

    /**
     * True if any like record pairs the user with the consultant.
     */
    private static boolean liked(int userId, int consultantId) {
        Store store = Kit.server().state();
        synchronized (store) {
            for (Store.LikedConsultant l : store.liked) {
                if (l.user_id == userId && l.consultant_id == consultantId) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void profileShowsInfoServicesAndPictures() {
        Kit.signIn(101);
        host.start();
        Kit.tap(host.run(2000), "顾问广场");
        Kit.tap(host.run(200), "王芳");
        Activity profile = host.run(1000);
        assertTrue(profile instanceof MyAdviserActivity);
        assertTrue(AppHost.shows(profile), AppHost.shows(profile).contains("王芳 | 减脂、饮食结构调整 | +关注 | "
                + "离服务到期还有：20天 | 服务时间：20"));
        assertTrue(AppHost.shows(profile).endsWith("擅长 | 减脂 | 耐心 | 个人介绍 | 国家二级营养师，8 年体重管理经验。 | "
                + "资质认证 | 国家二级营养师 | 服务 | 减脂月卡 | 199.00 | 咨询 |"));

        Kit.tap(profile, "减脂月卡");
        Activity detail = host.run(1000);
        // The service row opens the detail screen of SKU 11, the seed's 减脂月卡.
        assertEquals(11, detail.getIntent().getIntExtra(ServiceDetailActivity.KEY_SKU_ID, 0));
        assertTrue(AppHost.shows(detail), AppHost.shows(detail).contains("减脂月卡"));
        // The detail screen is closed before the avatar tap, so the next run gives the picture
        // screen.
        detail.finish();

        // The avatar takes no text to find, so it is clicked by its id.
        profile.findViewById(R.id.iv_adviser_avatar).performClick();
        Activity picture = host.run(500);
        assertTrue(picture instanceof LargeImageActivity);
        assertEquals("http://cdn.example/seed/consultant-1.png",
                picture.getIntent().getStringExtra(LargeImageActivity.KEY_IMAGE_URL));
    }

    /**
     * Seed user 101 already likes 陈静. Unliking then liking again must update both the Store and
     * the advisers list that is still open underneath.
     */
    @Test
    public void likeAndUnlikeAreRecordedAndTheLikedListFollows() {
        Kit.signIn(101);
        host.start();
        Kit.tap(host.run(2000), "我的");
        Kit.tap(host.run(500), "我的顾问");
        Activity advisers = host.run(1000);
        Kit.tap(advisers, "关注的顾问");
        host.run(100);
        Kit.tap(advisers, "陈静");
        Activity profile = host.run(1000);

        Kit.tap(profile, "取消关注");
        // An unlike asks first; only the positive button sends it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        assertFalse(liked(101, 3));
        assertTrue(AppHost.shows(profile).contains("陈静 | 控糖、孕期营养 | +关注 |"));
        // With its only like gone, the liked tab shows its empty text.
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).endsWith("暂无关注的顾问 |"));

        Kit.tap(profile, "+关注");
        host.run(1000);
        assertTrue(liked(101, 3));
        assertEquals("已添加成功，您可以至我的顾问页面查看。", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.shows(profile).contains("陈静 | 控糖、孕期营养 | 取消关注 |"));
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).endsWith("陈静 |"));
    }

    @Test
    public void chatFromTheProfileOpensTheServiceTalk() {
        // User 101 has a service with 王芳, so the chat opens that service's existing talk, 202.
        Activity profile = profile(101, 1);
        Kit.tap(profile, "咨询");
        Activity chat = host.run(1000);
        assertTrue(chat instanceof AdviserChatActivity);
        assertEquals(202, chat.getIntent().getIntExtra("KEY_TALK_ID", 0));
        assertTrue(AppHost.shows(chat), AppHost.shows(chat).startsWith("王芳 | "));
    }

    @Test
    public void chatWithoutAServiceOpensTheTalkTheStandInMakes() {
        Activity profile = profile(103, 2);
        Kit.tap(profile, "咨询");
        Activity chat = host.run(1000);
        int talk = 0;
        Store store = Kit.server().state();
        synchronized (store) {
            for (Store.Talk t : store.talks.values()) {
                talk = t.user_id == 103 && t.consultant_id == 2 ? t.id : talk;
            }
        }
        assertTrue(talk > 0);
        assertEquals(talk, chat.getIntent().getIntExtra("KEY_TALK_ID", 0));
        assertTrue(AppHost.shows(chat), AppHost.shows(chat).startsWith("李强 |"));
    }

    @Test
    public void anUnlikeCanBeCancelledAndALikeTheStandInRefusesChangesNothing() {
        Store store = Kit.server().state();
        synchronized (store) {
            Store.LikedConsultant like = new Store.LikedConsultant();
            like.user_id = 102;
            like.consultant_id = 1;
            store.liked.add(like);
        }
        Activity profile = profile(102, 1);
        Kit.tap(profile, "取消关注");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(500);
        assertTrue(liked(102, 1));
        assertTrue(AppHost.shows(profile).contains("王芳 | 减脂、饮食结构调整 | 取消关注 |"));

        Activity other = profile(102, 2);
        synchronized (store) {
            Store.LikedConsultant like = new Store.LikedConsultant();
            like.user_id = 102;
            like.consultant_id = 2;
            store.liked.add(like);
        }
        Kit.tap(other, "+关注");
        host.run(1000);
        assertEquals("已经关注过了", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.shows(other).contains("李强 | 增肌、运动计划 | +关注 |"));
    }
}
