/*
 * Shows the user's identity-card record (name, ID number, front and back photos), lets them
 * replace either photo and saves it to the server. onCreate binds the views, injects three use
 * cases and fetches the current card. If a card arrives, the form is filled and both photos are
 * downloaded, each turned into a file and then into a multipart part, so an unchanged record can
 * be saved again without picking photos. Tapping a photo opens the album picker, and the picked
 * path replaces that side's part. The save menu item validates the text fields, requires both
 * parts, then sends everything through the add use case when no card was loaded or the put use
 * case when one was.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.IdCards;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.FileUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.MultiPartUtil;
import com.veldatia.niceplus.client.util.RegularUtils;
import com.veldatia.niceplus.domain.interactor.AddIdCardsUseCase;
import com.veldatia.niceplus.domain.interactor.IdCardUseCase;
import com.veldatia.niceplus.domain.interactor.PutIdCardsUseCase;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;

@RouterMap("activity://CetificationIdActivity")
public class CetificationIdActivity extends BaseToolBarActivity {

    @BindView(R.id.iv_id_front)
    ImageView ivIdFront;
    @BindView(R.id.iv_id_back)
    ImageView ivIdBack;
    @BindView(R.id.input_name)
    TextInputLayout inputName;
    @BindView(R.id.input_idnum)
    TextInputLayout inputIdnum;

    /**
     * Local path of the last picked front photo, set only from a picker result; photo_b holds the
     * same for the back.
     */
    private String photo_a;
    private String photo_b;
    /**
     * Request codes passed to the picker and matched again in onActivityResult to tell which side
     * a returned picture belongs to, so the two must differ.
     */
    public static final int REQUEST_ID_FRONT = 18;
    public static final int REQUEST_ID_BACK = 19;
    /**
     * Stays null until loadData delivers a card. saveIdCard() uses the add use case while it is
     * null and the put use case otherwise.
     */
    private IdCards.IdCardEntity idCard;

    /**
     * Both parts must be non-null before saveIdCard() will save. Each is filled either from the
     * downloaded server image or from a newly picked file.
     */
    private MultipartBody.Part idFrontPart;
    private MultipartBody.Part idBackPart;

    @Inject
    IdCardUseCase mIdCardUseCase;
    @Inject
    AddIdCardsUseCase mAddIdCardsUseCase;
    @Inject
    PutIdCardsUseCase mPutIdCardsUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        // Views are bound and fields injected before loadData runs, because the fetch needs
        // mIdCardUseCase and its callback writes into inputName, inputIdnum and the image views.
        ButterKnife.bind(this);
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
        handleIntent();
        loadData();
    }

    private void handleIntent() {

    }

    private void loadData() {
        // Fetches the saved card; on success it sets idCard, which switches saving from the add
        // path to the put path.
        mIdCardUseCase.execute(new BaseSubscriber<IdCards>() {
            @Override
            public void onNext(IdCards idCards) {
                super.onNext(idCards);
                idCard = idCards.id_card;
                inputName.getEditText().setText(idCard.name);
                inputIdnum.getEditText().setText(idCard.id_no);

                // The photo URL gets the account token appended as a query parameter, and both
                // memory and disk caching are turned off, so every load fetches the image from the
                // server again.
                ImageLoader.getInstance()
                        .load(idCard.photo_a + "?token=" + AccountUtils.getToken())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                    GlideAnimation<? super Bitmap> glideAnimation) {
                                ivIdFront.setImageBitmap(resource);
                                // The downloaded bitmap is written to a file named photo_a and
                                // wrapped as the photo_a part, so idFrontPart is ready even if the
                                // user never picks a new front photo.
                                File fileA = FileUtils.bitmap2File(resource, "photo_a");
                                idFrontPart = MultiPartUtil.prepareFilePart("photo_a",
                                        fileA.getPath());
                            }
                        });
                ImageLoader.getInstance()
                        .load(idCard.photo_b + "?token=" + AccountUtils.getToken())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                    GlideAnimation<? super Bitmap> glideAnimation) {
                                ivIdBack.setImageBitmap(resource);
                                // Same as the front side, producing idBackPart under the field
                                // name photo_b.
                                File fileB = FileUtils.bitmap2File(resource, "photo_b");
                                idBackPart = MultiPartUtil.prepareFilePart("photo_b",
                                        fileB.getPath());
                            }
                        });
            }

            @Override
            public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                return true;
            }
        });
    }

    @OnClick({R.id.iv_id_front, R.id.iv_id_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_id_front:
                SelectPictureActivity.startWithSelectAlbum(this, REQUEST_ID_FRONT, true);
                break;
            case R.id.iv_id_back:
                SelectPictureActivity.startWithSelectAlbum(this, REQUEST_ID_BACK, true);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST must match the check in onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, 1, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            saveIdCard();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result that carries data is used; the picked path is read from the
        // KEY_RESULT_PICTURES extra, and any other request code is ignored.
        if (resultCode == RESULT_OK && data != null) {
            String image = data.getStringExtra("KEY_RESULT_PICTURES");
            if (requestCode == REQUEST_ID_FRONT) {
                photo_a = image;
                prepareIdFront(photo_a);
            } else if (requestCode == REQUEST_ID_BACK) {
                photo_b = image;
                prepareIdBack(photo_b);
            }
        }
    }

    //准备身份证正面
    private void prepareIdFront(String photo_a) {
        // Overwrites any part built from the downloaded image, so a newly picked photo always wins
        // over the server copy; the same placeholder serves for loading and for error.
        idFrontPart = MultiPartUtil.prepareFilePart("photo_a", photo_a);

        ImageLoader.loadImageNoCache(photo_a, ivIdFront,
                R.mipmap.img_add_identity_card_front,
                R.mipmap.img_add_identity_card_front);
    }

    //准备身份证反面
    private void prepareIdBack(String photo_b) {
        // Mirrors prepareIdFront for the back side under the field name photo_b.
        idBackPart = MultiPartUtil.prepareFilePart("photo_b", photo_b);

        ImageLoader.loadImageNoCache(photo_b, ivIdBack,
                R.mipmap.img_add_identity_card_back,
                R.mipmap.img_add_identity_card_back);
    }


    /**
     * Checks run in order (name, then ID number, then photos), and only the first failure is
     * reported before the method stops, so nothing is sent until all three pass.
     */
    private void saveIdCard() {
        String name = inputName.getEditText().getText().toString().trim();
        String id_no = inputIdnum.getEditText().getText().toString().trim();
        if (!DataUtils.isInputLayoutValid(inputName)) {
            inputName.setError("请输入真实姓名");
        } else if (!RegularUtils.isIdCard(id_no)) {
            inputIdnum.setError("请输入正确的身份证号码");
        } else {
            inputIdnum.setErrorEnabled(false);

            // Name and ID number travel as text parts in this map, separate from the two photo
            // parts set on the use case.
            Map<String, String> partMap = new HashMap<>();
            MultiPartUtil.putRequestBodyMap(partMap, "name", name);
            MultiPartUtil.putRequestBodyMap(partMap, "id_no", id_no);

            // Both parts must exist. Each comes either from a server download that has finished or
            // from a picked file, so saving too soon after opening the screen can hit this toast.
            if (idFrontPart == null || idBackPart == null) {
                ToastUtils.showToast("请上传照片");
                return;
            }

            // idCard is non-null only when loadData succeeded, so its presence chooses between
            // creating a new record and updating the existing one.
            if (idCard == null) {

                // The body and both parts are set on the use case before execute, which is
                // expected to send them.
                mAddIdCardsUseCase.setBody(partMap);
                mAddIdCardsUseCase.setIdFrontPart(idFrontPart);
                mAddIdCardsUseCase.setIdBackPart(idBackPart);

                mAddIdCardsUseCase.execute(new BaseSubscriber<IdCards>() {

                    @Override
                    public void onNext(IdCards idCards) {
                        super.onNext(idCards);
                        ToastUtils.showToast("上传成功");
                        // RESULT_OK tells the calling screen that the record was saved before this
                        // one closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                        // Shows the server's message, or a fixed fallback when it is empty, in a
                        // dialog whose only button just closes it. Returning true keeps the screen
                        // open so the user can correct the input and save again.
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setMessage(
                                        TextUtils.isEmpty(e.message) ? "身份信息有误，请稍后重试！"
                                                : e.message)
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        dialog.show();
                        return true;
                    }
                });

            } else {

                mPutIdCardsUseCase.setBody(partMap);
                mPutIdCardsUseCase.setIdFrontPart(idFrontPart);
                mPutIdCardsUseCase.setIdBackPart(idBackPart);
                // Update path; it mirrors the add branch in setup and in error handling and
                // differs only in the use case and the success toast.
                mPutIdCardsUseCase.execute(new BaseSubscriber<IdCards>() {
                    @Override
                    public void onNext(IdCards idCards) {
                        super.onNext(idCards);
                        ToastUtils.showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setMessage(
                                        TextUtils.isEmpty(e.message) ? "身份信息有误，请稍后重试！"
                                                : e.message)
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        dialog.show();
                        return true;
                    }
                });
            }
        }
    }

}
