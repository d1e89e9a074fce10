/*
 * Drives the ID-card screen and the full-screen picture viewer against StandInServer. idCardScreen
 * reaches CetificationIdActivity from the account settings. pick feeds a freshly written PNG back
 * through SelectPictureActivity as an album result. save triggers the toolbar's single menu item.
 * The first test saves a card, checks the server's stored card and upload, then reopens the screen
 * and overwrites the name. The second downloads a picture from LargeImageActivity and checks the
 * gallery insert. Server state is read only inside blocks synchronized on it.
 */
package com.veldatia.niceplus.account;

import static com.veldatia.niceplus.account.Ui.tap;
import static com.veldatia.niceplus.account.Ui.text;
import static com.veldatia.niceplus.account.Ui.toast;
import static com.veldatia.niceplus.account.Ui.type;
import static com.veldatia.niceplus.account.Ui.until;
import static com.veldatia.niceplus.account.Ui.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.CetificationIdActivity;
import com.veldatia.niceplus.client.ui.LargeImageActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.ProfileSettingActivity;
import com.veldatia.niceplus.client.ui.SelectPictureActivity;
import com.veldatia.niceplus.client.util.Md5FileNameGenerator;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.StandInServer;
import standin.server.Store;

/** Jobs 8 and 12: ID-card details with two pictures, a picture full-screen and saved. */
@RunWith(StandInRunner.class)
public class ImageTest {

    /**
     * Shared by the tests; its state holds the saved ID cards and the uploaded files.
     */
    private final StandInServer server = Ui.server();
    private final AppHost host = new AppHost();

    @After
    public void settle() {
        Ui.settle(host);
    }

    /**
     * Opens ProfileSettingActivity directly, then taps the ID-card row and returns once
     * CetificationIdActivity is on top.
     */
    private Activity idCardScreen() {
        Activity account = host.open(new Intent(RuntimeEnvironment.getApplication(), ProfileSettingActivity.class));
        tap(account, R.id.tv_id_card);
        return until(host, CetificationIdActivity.class);
    }

    /** Taps a picture, and the album that SelectPictureActivity opens hands back a new PNG. */
    private void pick(Activity card, int id) throws Exception {
        // The file is made in the activity's cache dir. A 16 by 10 RGB image gives it real PNG
        // bytes rather than an empty file.
        File png = File.createTempFile("card", ".png", card.getCacheDir());
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        tap(card, id);
        Activity select = until(host, SelectPictureActivity.class);
        // Answers the pick intent of SelectPictureActivity with RESULT_OK and the file's URI. That
        // screen must then finish, and host.run(100) lets the card screen take the picture.
        shadowOf(select).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(select.isFinishing());
        host.run(100);
    }

    /** Taps the one "保存" of the toolbar. */
    private void save(Activity card) {
        // The menu must hold exactly one item with this title before it is triggered, so a changed
        // menu fails here rather than saving something else.
        Menu menu = ((Toolbar) card.findViewById(R.id.toolbar)).getMenu();
        assertEquals(1, menu.size());
        assertEquals("保存", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    @Test
    public void idCardDetailsAreAddedThenOverwritten() throws Exception {
        Ui.signIn(101);
        Activity card = idCardScreen();
        // The first number is refused with the field error; the second differs only in its last
        // digit and passes. Saving with it still stops at the photo prompt, since no picture is
        // chosen yet.
        type(card, R.id.input_name, "王莉");
        type(card, R.id.input_idnum, "110105199005010027");
        save(card);
        assertEquals("请输入正确的身份证号码", Ui.error(card, R.id.input_idnum).toString());
        type(card, R.id.input_idnum, "110105199005010026");
        save(card);
        assertEquals("请上传照片", toast());

        pick(card, R.id.iv_id_front);
        pick(card, R.id.iv_id_back);
        // Asks the activity to rebuild its options menu before save looks it up again.
        card.invalidateOptionsMenu();
        save(card);
        untilToast(host, "上传成功");
        assertTrue(card.isFinishing());
        Store.IdCard stored;
        // Reads the stored card and its upload while holding the state's lock, as every read of
        // server state here does.
        synchronized (server.state()) {
            stored = server.state().idCards.get(101);
            // photo_a keys the upload of the front picture, which must hold bytes.
            assertTrue(server.state().uploads.get(stored.photo_a).bytes.length > 0);
        }
        assertEquals("王莉", stored.name);
        assertEquals("110105199005010026", stored.id_no);

        // Reopening must load the stored card, both pictures and the saved name and number.
        Activity again = idCardScreen();
        ImageView front = (ImageView) again.findViewById(R.id.iv_id_front);
        ImageView back = (ImageView) again.findViewById(R.id.iv_id_back);
        Drawable frontBefore = front.getDrawable();
        Drawable backBefore = back.getDrawable();
        // The drawables are captured first, so the wait ends only when both views have been given
        // new ones.
        until(host, () -> front.getDrawable() != frontBefore && back.getDrawable() != backBefore);
        assertEquals("王莉", text(again, R.id.input_name));
        assertEquals("110105199005010026", text(again, R.id.input_idnum));
        // Changing only the name and saving must overwrite the stored card; this second save is
        // answered with a different toast from the first.
        type(again, R.id.input_name, "王小莉");
        save(again);
        untilToast(host, "修改成功");
        synchronized (server.state()) {
            assertEquals("王小莉", server.state().idCards.get(101).name);
        }
    }

    @Test
    public void aPictureShownFullScreenIsSavedToTheGallery() {
        host.start();
        // Signed out, the start ends on the login screen, which then opens the viewer for one
        // picture URL.
        LargeImageActivity.comeOnBaby(until(host, LoginActivity.class), "http://cdn.example/seed/avatar-lily.png");
        Activity large = until(host, LargeImageActivity.class);
        tap(large, R.id.iv_download);
        // The download button is enabled again once saving is done, and the toast then names the
        // saved file.
        until(host, () -> large.findViewById(R.id.iv_download).isEnabled());
        // The name is the Md5FileNameGenerator output for the URL plus ".jpg". The first gallery
        // insert must carry that same name as DISPLAY_NAME.
        String name = new Md5FileNameGenerator().generate("http://cdn.example/seed/avatar-lily.png") + ".jpg";
        assertEquals("图片已保存到Pictures/nicex/" + name, toast());
        ContentValues saved = shadowOf(large.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(name, saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }
}
